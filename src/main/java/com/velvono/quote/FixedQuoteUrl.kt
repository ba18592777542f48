/*
 * Adapts one constant address to QuoteUrl: both getters return it, hasUrl is true when it is
 * non-empty, and the binding and setter methods do nothing.
 */
package com.velvono.quote

class FixedQuoteUrl(private val fixedUrl: String): QuoteUrl<FixedQuoteUrl> {
    override fun getUrl(): String? {
        return fixedUrl
    }

    override fun getHttpUrl(): String? {
        return fixedUrl
    }

    override fun bindSelf() {

    }

    override fun unbindSelf() {

    }


    override fun hasUrl(): Boolean {
        return fixedUrl.isNotEmpty()
    }

    override fun setUrl(gateWays: List<FixedQuoteUrl>) {

    }

    override fun setHttpUrl(httpUrl: String) {

    }

}
