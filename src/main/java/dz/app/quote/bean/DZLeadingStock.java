package dz.app.quote.bean;

/**
 * 领涨领跌股: a snapshot row, with the block it leads when the request named blocks.
 */
public class DZLeadingStock extends DZQuoteSnapshots {
    public int block_id;
}
