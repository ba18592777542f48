/*
 * Fills a warrant's handicap panel: titles come from the warrant string arrays, the common section
 * uses the shared default updater, and each expanded row takes three quotation fields by number.
 * It extends AbsHandicapFragment directly rather than StockHandicapFragment, which the US panel
 * extends.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.R;
import com.dz.app.main.market.widget.CommonHandicap;
import com.dz.app.main.market.widget.HandicapLine;
import com.velvono.quote.entity.ViewQuotation;

public class WarrantHandicapFragment extends AbsHandicapFragment {

    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.warrant_common_handicap_titles);
    }

    @Override
    public String[] getMoreTitles() {
        return getContext().getResources().getStringArray(R.array.warrant_more_handicap_titles);
    }

    @Override
    public void updateCommonHandicap(ViewQuotation symbol, CommonHandicap commonHandicap) {
        defaultUpdatingCommonHandicap(symbol, commonHandicap);
    }

    @Override
    public void updateMoreHandicap(ViewQuotation symbol, HandicapLine handicapLine, int position) {
        String values[];
        // Rows 0 to 4 are filled from fixed field numbers, left to right, and all three cells
        // carry a looked-up value in every one of these rows.
        switch (position) {
            case 0:
                values = new String[]{getValue(symbol, 23),
                        getValue(symbol, 20),
                        getValue(symbol, 32)};
                break;
            case 1:
                values = new String[]{getValue(symbol, 21),
                        getValue(symbol, 55),
                        getValue(symbol, 26)};
                break;
            case 2:
                values = new String[]{getValue(symbol, 22),
                        getValue(symbol, 71),
                        getValue(symbol, 27)};
                break;
            case 3:
                values = new String[]{getValue(symbol, 61),
                        getValue(symbol, 24),
                        getValue(symbol, 30)};
                break;
            case 4:
                values = new String[]{getValue(symbol, 101),
                        getValue(symbol, 19),
                        getValue(symbol, 72)};
                break;
            // Any position outside 0 to 4, negative included, gives three "--" cells, so an
            // unknown row shows placeholders.
            default:
                values = new String[]{"--", "--", "--"};
                break;
        }
        // Always a three-element array, the same width as the US panel's rows.
        handicapLine.setValues(values);
    }
}
