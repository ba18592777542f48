/*
 * Supplies stock titles and values for the handicap panel built by AbsHandicapFragment. Both title
 * arrays are read from resources on each call. The common block is filled by the base class's
 * default routine. For the "more" block, updateMoreHandicap turns a row position into three
 * values, each read with getValue from a fixed field code, and hands them to
 * HandicapLine.setValues.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.R;
import com.dz.app.main.market.widget.CommonHandicap;
import com.dz.app.main.market.widget.HandicapLine;
import com.velvono.quote.entity.ViewQuotation;

public class StockHandicapFragment extends AbsHandicapFragment {

    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.stock_common_handicap_titles);
    }

    @Override
    public String[] getMoreTitles() {
        return getContext().getResources().getStringArray(R.array.stock_more_handicap_titles);
    }

    @Override
    public void initData() {
        // Only forwards to the base initData; stock-specific setup is not needed here.
        super.initData();
    }

    @Override
    public void updateCommonHandicap(ViewQuotation viewQuotation, CommonHandicap commonHandicap) {
        defaultUpdatingCommonHandicap(viewQuotation, commonHandicap);
    }

    @Override
    public void updateMoreHandicap(ViewQuotation viewQuotation, HandicapLine handicapLine, int position) {
        String[] values;
        // Positions 0–6 fill three cells each. Position 7 fills only the first cell and leaves the
        // other two blank. Any other position shows "--" in all three cells, so rows beyond those
        // handled here still render placeholders.
        switch (position) {
            case 0:
                values = new String[]{getValue(viewQuotation, 64),
                        getValue(viewQuotation, 5), getValue(viewQuotation, 67)};
                break;
            case 1:
                values = new String[]{getValue(viewQuotation, 63),
                        getValue(viewQuotation, 6),
                        getValue(viewQuotation, 66)};
                break;
            case 2:
                values = new String[]{getValue(viewQuotation, 68),
                        getValue(viewQuotation, 8),
                        getValue(viewQuotation, 65)};
                break;
            case 3:
                values = new String[]{getValue(viewQuotation, 40),
                        getValue(viewQuotation, 11),
                        getValue(viewQuotation, 47)};
                break;
            case 4:
                values = new String[]{getValue(viewQuotation, 41),
                        getValue(viewQuotation, 10),
                        getValue(viewQuotation, 46)};
                break;
            case 5:
                values = new String[]{getValue(viewQuotation, 83), getValue(viewQuotation, 79),
                        getValue(viewQuotation, 78)};
                break;
            case 6:
                values = new String[]{getValue(viewQuotation, 84), getValue(viewQuotation, 80),
                        getValue(viewQuotation, 81)};
                break;
            case 7:
                values = new String[]{getValue(viewQuotation, 71),
                        "", ""};
                break;
            default:
                values = new String[]{"--", "--", "--"};
                break;
        }
        handicapLine.setValues(values);
    }
}
