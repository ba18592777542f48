/*
 * Shows a fund's handicap. The common block uses the base class's default update, and the extra
 * section fills six rows of three values, each read by fixed field indexes through getValue.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.R;
import com.dz.app.main.market.widget.CommonHandicap;
import com.dz.app.main.market.widget.HandicapLine;
import com.velvono.quote.entity.ViewQuotation;

public class FundHandicapFragment extends AbsHandicapFragment {
    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.fund_common_handicap_titles);
    }

    @Override
    public String[] getMoreTitles() {
        return getContext().getResources().getStringArray(R.array.fund_more_handicap_titles);
    }

    @Override
    public void updateCommonHandicap(ViewQuotation instrument, CommonHandicap commonHandicap) {
        defaultUpdatingCommonHandicap(instrument, commonHandicap);
    }

    @Override
    public void updateMoreHandicap(ViewQuotation instrument, HandicapLine handicapLine, int index) {
        // Rows 0 to 5 each hold three values, and row 5 leaves its third cell empty. Any other
        // index shows "--" in all three cells.
        String[] values;
        switch (index) {
            case 0:
                values = new String[]{getValue(instrument, 92), getValue(instrument, 93), getValue(instrument, 6)};
                break;
            case 1:
                values = new String[]{getValue(instrument, 8), getValue(instrument, 94), getValue(instrument, 10)};
                break;
            case 2:
                values = new String[]{getValue(instrument, 40), getValue(instrument, 95), getValue(instrument, 33)};
                break;
            case 3:
                values = new String[]{getValue(instrument, 41), getValue(instrument, 96), getValue(instrument, 11)};
                break;
            case 4:
                values = new String[]{getValue(instrument, 83), getValue(instrument, 97), getValue(instrument, 98)};
                break;
            case 5:
                values = new String[]{getValue(instrument, 84), getValue(instrument, 71), ""};
                break;
            default:
                values = new String[]{"--", "--", "--"};
                break;
        }
        handicapLine.setValues(values);
    }
}
