/*
 * Supplies the titles and cell values for a US stock's handicap panel on top of
 * StockHandicapFragment. The common section uses the shared defaultUpdatingCommonHandicap, and
 * each row of the expanded section is built from three getValue lookups, keyed by field numbers
 * fixed for that row position.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.R;
import com.dz.app.main.market.widget.CommonHandicap;
import com.dz.app.main.market.widget.HandicapLine;
import com.velvono.quote.entity.ViewQuotation;

public class USHandicapFragment extends StockHandicapFragment {

    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.us_common_handicap_titles);
    }

    @Override
    public String[] getMoreTitles() {
        return getContext().getResources().getStringArray(R.array.us_more_handicap_titles);
    }

    @Override
    public void updateCommonHandicap(ViewQuotation symbol, CommonHandicap commonHandicap) {
        defaultUpdatingCommonHandicap(symbol, commonHandicap);
    }

    @Override
    public void updateMoreHandicap(ViewQuotation symbol, HandicapLine handicapLine, int position) {
        String values[];

        // Each case fixes which three field numbers fill the row's cells from left to right;
        // swapping numbers within a case moves values between columns.
        switch (position) {
            case 0:
                values = new String[]{
                        getValue(symbol, 64),
                        getValue(symbol, 15),
                        getValue(symbol, 67)};
                break;
            case 1:
                values = new String[]{
                        getValue(symbol, 63),
                        getValue(symbol, 6),
                        getValue(symbol, 66)};
                break;
            case 2:
                values = new String[]{
                        getValue(symbol, 68),
                        getValue(symbol, 8),
                        getValue(symbol, 65)};
                break;
            case 3:
                values = new String[]{
                        getValue(symbol, 40),
                        getValue(symbol, 11),
                        getValue(symbol, 47)};
                break;
            case 4:
                values = new String[]{
                        getValue(symbol, 41),
                        getValue(symbol, 10),
                        getValue(symbol, 46)};
                break;
            case 5:
                values = new String[]{
                        getValue(symbol, 83),
                        getValue(symbol, 79),
                        getValue(symbol, 71)};
                break;
            case 6:
                // Row 6 reads only two fields; its third cell is set to an empty string rather
                // than a value.
                values = new String[]{
                        getValue(symbol, 84),
                        getValue(symbol, 78),
                        ""};
                break;
            // Any position outside 0 to 6, negative included, shows "--" in all three cells.
            default:
                values = new String[]{"--", "--", "--"};
                break;
        }
        // Every branch builds exactly three strings, so setValues always receives a three-element
        // array.
        handicapLine.setValues(values);
    }
}
