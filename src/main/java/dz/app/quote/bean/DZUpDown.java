/*
 * Holds the counts of rising, falling and unchanged symbols for one market or block, keyed by
 * market_id and block_id.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

/**
 * 市场涨跌信息
 */
public class DZUpDown extends DZBaseBean {
    public int market_id; // 市场id
    public int block_id; // 板块id
    public int up; // 涨的数量
    public int down; // 跌的数量
    public int no_change; // 不涨不跌数量

    @Override
    @NonNull
    public String toString() {
        return "[" + this.market_id + "," + this.block_id + "," + this.up + "," + this.down + "," + this.no_change + "]";
    }
}
