/*
 * Groups the derivative kinds available for a security: a warrant/CBBC count block, plus lists of
 * future and option strings. The outer hasData delegates to the block's own hasData. Warrants
 * therefore count only when call_put_count or bull_bear_count is positive.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZDerivativeType extends DZBaseBean {
    public DZDerivativeWarrantCBBCType warrants;//窩輪
    public List<String> futures;//期货
    public List<String> options;//期权

    @Override
    public boolean hasData() {
        return (null != warrants && warrants.hasData()) ||
                (null != futures && futures.size() > 0) ||
                (null != options && options.size() > 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "[" + warrants + "," + futures + "," + options + "]";
    }

    public static final class DZDerivativeWarrantCBBCType extends DZBaseBean {
        public int all_count;//窩輪總數
        public int call_put_count;//认购/牛证数量
        public int bull_bear_count;//认沽/熊证数量

        @Override
        public boolean hasData() {
            // all_count is not checked. A block with all_count 5 and both side counts at 0 reports
            // no data.
            return call_put_count > 0 || bull_bear_count > 0;
        }

        @NonNull
        @Override
        public String toString() {
            return "[" + all_count + "," + call_put_count + "," + bull_bear_count + "]";
        }
    }
}
