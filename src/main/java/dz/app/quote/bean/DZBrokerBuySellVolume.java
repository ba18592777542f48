/*
 * Holds broker buy and sell amounts for one lookback window, split into two lists of broker
 * entries. hasData reports whether either side has any entry, and toString prints the window with
 * both lists for logging.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZBrokerBuySellVolume extends DZBaseBean {
    public int days;  // 1 5 22 126
    public long lastDate;  // 最近一天数据的日期。长整型，格式 yyyyMMdd
    public List<DZBrokerElement> dataListBuy;
    public List<DZBrokerElement> dataListSell;

    @Override
    public boolean hasData() {
        // Each list is null-checked before size(), so a null buy list with a one-entry sell list
        // still counts as data.
        return (null != dataListBuy && dataListBuy.size() > 0) ||
                (null != dataListSell && dataListSell.size() > 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + days + ", buy=" + dataListBuy + ", sell=" + dataListSell + "]";
    }

    public static class DZBrokerElement extends DZBaseBean {
        public String broker;  // 中介代碼
        public double chan_val;  // 成交金额

        @NonNull
        @Override
        public String toString() {
            return "[" + broker + ", " + chan_val + "]";
        }
    }
}
