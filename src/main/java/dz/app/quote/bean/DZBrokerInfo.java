/*
 * Names one broker by id in simplified, traditional and English short and full forms, with the
 * seat numbers linked to it. There is no hasData override here, so the DZBaseBean behaviour
 * applies.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZBrokerInfo extends DZBaseBean {
    public int broker_id;
    public String sname_si;  // "高盛证券"
    public String name_si;   // "高盛(亚洲)证券有限公司"
    public String sname_tr;  // "高盛證券"
    public String name_tr;   // "高盛(亞洲)證券有限公司"
    public String sname_en;  // "Gs"
    public String name_en;   // "Goldman Sachs (Asia) Securities Limited"
    /**
     * A list, so one broker id can carry several seat numbers.
     */
    public List<Integer> broker_seat;  // [ 101 ]

    @NonNull
    @Override
    public String toString() {
        return "[" + broker_id + "," + sname_si + "," + name_si + "," + sname_tr + "," + name_tr + "," +
                sname_en + "," + name_en + ", seat=" + broker_seat + "]";
    }
}
