package dz.app.quote.bean;

import dz.app.quote.DZBaseBean;

/**
 * 港股价差表行 (sf 60).
 */
public class DZSpreadTable extends DZBaseBean {
}
