package dz.app.quote.bean;

/**
 * 窝轮牛熊证列表项: a snapshot row of the list.
 */
public class DZWarrantCBBC extends DZQuoteSnapshots {
}
