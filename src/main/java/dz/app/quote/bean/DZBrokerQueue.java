/*
 * Represents the broker queue of one security on one market. The buy and sell sides are lists of
 * level and seat pairs, and hasData is true when either side holds at least one pair.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZBrokerQueue extends DZBaseBean {
    public int market_id;
    public String code;
    public List<DZBroker> buys;
    public List<DZBroker> sells;

    @Override
    public boolean hasData() {
        // Both sides are null-checked before size(), so a response missing one side still reports
        // data from the other.
        return (null != buys && buys.size() > 0) || (null != sells && sells.size() > 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + market_id + ", " + code + ", buys=" + buys + ", sells=" + sells + "]";
    }

    public static class DZBroker extends DZBaseBean {
        public int level;
        public int broker_seat;

        @NonNull
        @Override
        public String toString() {
            return "[" + level + ", " + broker_seat + "]";
        }
    }
}
