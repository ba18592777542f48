/*
 * Holds the ETF filter categories, each a list of items with a code and simplified and traditional
 * names. hasData checks only the first four lists for being non-null and non-empty. assetTypeList
 * is left out of that check and also out of toString, so a response carrying only asset types
 * reports no data.
 */
package dz.app.quote.bean;

import androidx.annotation.NonNull;

import dz.app.quote.DZBaseBean;

import java.util.List;

public class DZETFTypes extends DZBaseBean {
    public List<DZETFItem> typeList;  // 证券类型
    public List<DZETFItem> publisherList;  // 发行商
    public List<DZETFItem> investAreaList;  // 投资地区
    public List<DZETFItem> investDirectionList;  // 方向类目
    public List<DZETFItem> assetTypeList;

    @Override
    public boolean hasData() {
        return (null != typeList && typeList.size() > 0) ||
                (null != publisherList && publisherList.size() > 0) ||
                (null != investAreaList && investAreaList.size() > 0) ||
                (null != investDirectionList && investDirectionList.size() > 0);
    }

    @NonNull
    @Override
    public String toString() {
        // The categories are joined with newlines, one per line.
        return "[" + typeList + "\n" + publisherList + "\n" + investAreaList + "\n" + investDirectionList + "]";
    }

    public static class DZETFItem extends DZBaseBean {
        public String code;  // "ETF_1_1",
        public String name_si;  // "股指",
        public String name_tr;  // "股指",

        @NonNull
        @Override
        public String toString() {
            return "[" + code + "," + name_si + "," + name_tr + "]";
        }
    }
}
