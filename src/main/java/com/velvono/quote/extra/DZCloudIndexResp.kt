/*
 * Provides shared reply parsing for cloud indicator queries. parseBody hands the result code,
 * message and body to the subclass's parser, then lets the subclass copy out the parsed rows.
 */
package com.velvono.quote.extra

import dz.app.quote.DZResponse
import org.json.JSONObject

abstract class DZCloudIndexResp<T> : DZResponse() {
    override fun parseBody(body: JSONObject?) {
        body ?: return

        // A null body or null parser ends parsing without calling afterParsingBody.
        val parser = parser ?: return
        parser.setResult(code, message)
        parser.parse(body)
        afterParsingBody(parser)
    }

    abstract val parser: CloudIndexParser<T>?

    abstract fun afterParsingBody(parser: CloudIndexParser<T>)

    companion object Key{
        const val VOLUME_RATE = "volume_rate"
        const val MMLD = "mmld"
    }
}
