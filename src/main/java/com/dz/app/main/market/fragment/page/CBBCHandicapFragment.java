/*
 * Shows the handicap of a callable bull/bear contract by reusing the warrant fragment, with its
 * own title arrays and its own value rows for the extra section.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.R;
import com.dz.app.main.market.widget.HandicapLine;
import com.velvono.quote.entity.ViewQuotation;

public class CBBCHandicapFragment extends WarrantHandicapFragment {

    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.cbbc_common_handicap_titles);
    }

    @Override
    public String[] getMoreTitles() {
        return getContext().getResources().getStringArray(R.array.cbbc_more_handicap_titles);
    }

    /**
     * Each row index maps to three values read through getValue with fixed field indexes. Row 4
     * leaves its third cell empty, and any index past 4 shows "--" in all three cells.
     */
    @Override
    public void updateMoreHandicap(ViewQuotation instrument, HandicapLine handicapLine, int index) {
        String[] values;
        switch (index) {
            case 0:
                values = new String[]{getValue(instrument, 23), getValue(instrument, 20), getValue(instrument, 28)};
                break;
            case 1:
                values = new String[]{getValue(instrument, 21), getValue(instrument, 55), getValue(instrument, 29)};
                break;
            case 2:
                values = new String[]{getValue(instrument, 22), getValue(instrument, 71), getValue(instrument, 30)};
                break;
            case 3:
                values = new String[]{getValue(instrument, 61), getValue(instrument, 24), getValue(instrument, 72)};
                break;
            case 4:
                values = new String[]{getValue(instrument, 101), getValue(instrument, 19), ""};
                break;
            default:
                values = new String[]{"--", "--", "--"};
                break;
        }
        handicapLine.setValues(values);
    }
}
