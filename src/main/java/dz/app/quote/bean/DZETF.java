package dz.app.quote.bean;

/**
 * 香港ETF列表项: a snapshot row of the list.
 */
public class DZETF extends DZQuoteSnapshots {
}
