/*
 * Fills the handicap panel for an index, taking its titles from the index_* string arrays. The
 * common rows use the parent's default filling. Extra rows 0 and 1 show three quotation fields
 * each, and other rows get dashes. Counts of rising, even and falling members then overwrite row
 * 1, with the first and last colored by the up and down theme colors.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.R;
import com.dz.app.main.market.widget.CommonHandicap;
import com.dz.app.main.market.widget.Handicap;
import com.dz.app.main.market.widget.HandicapLine;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewUpDownEven;
import com.velvono.util.UIUtils;

/**
 * 指数盘口
 */

public class IndexHandicapFragment extends AbsHandicapFragment {

    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.index_common_handicap_titles);
    }

    @Override
    public String[] getMoreTitles() {
        return getContext().getResources().getStringArray(R.array.index_more_handicap_titles);
    }

    @Override
    public void updateCommonHandicap(ViewQuotation quotation, CommonHandicap commonHandicap) {
        defaultUpdatingCommonHandicap(quotation, commonHandicap);
    }

    @Override
    public void updateMoreHandicap(ViewQuotation quotation, HandicapLine line, int pos) {
        String[] values;
        switch (pos) {
            // Fields 15, 6 and 8 fill row 0 left to right, formatted by the parent's getValue.
            case 0:
                values = new String[]{
                        getValue(quotation, 15),
                        getValue(quotation, 6),
                        getValue(quotation, 8)
                };
                break;
            case 1:
                values = new String[]{
                        getValue(quotation, 13),
                        getValue(quotation, 62),
                        getValue(quotation, 14)
                };
                break;
            // Any position beyond the two known rows gets three dashes, keeping the value count at
            // three.
            default:
                values = new String[]{"--", "--", "--"};
                break;
        }
        line.setValues(values);
    }

    @Override
    public void updateHandicapUpDownNum(ViewUpDownEven upDownEven) {
        // Without counts, the row keeps whatever updateMoreHandicap last wrote.
        if (upDownEven == null) {
            return;
        }

        // Replaces the fields 13, 62 and 14 written to row 1, in the order up, even, down.
        Handicap handicap = getMoreHandicapLineBy(1);
        if (handicap != null) {
            handicap.setValues(
                    String.valueOf(upDownEven.getUp()),
                    String.valueOf(upDownEven.getEven()),
                    String.valueOf(upDownEven.getDown()));
            // The middle (even) value is left uncolored.
            handicap.setValueColor(0, UIUtils.getColorByAttr(getContext(), R.attr.up_color));
            handicap.setValueColor(2, UIUtils.getColorByAttr(getContext(), R.attr.down_color));
        }
    }
}
