/*
 * Serializable call-auction window; end uses the same midnight-relative seconds as begin, and
 * MarketInfo.copy sets both.
 */
package com.velvono.quote.entity2;

import java.io.Serializable;

public class CallAuction implements Serializable {

    /**
     * 相对交易日零点的秒数
     */
    public long begin;

    public long end;

    public CallAuction() {
    }

    public CallAuction(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }
}
