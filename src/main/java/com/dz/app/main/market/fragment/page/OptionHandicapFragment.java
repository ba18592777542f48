/*
 * Supplies option titles and values for the handicap panel built by AbsHandicapFragment. The
 * common block reuses the base class's default filling. The "more" block is filled row by row:
 * updateMoreHandicap maps each row position to three values read with getValue from fixed field
 * codes and passes them to HandicapLine.setValues.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.R;
import com.dz.app.main.market.widget.CommonHandicap;
import com.dz.app.main.market.widget.HandicapLine;
import com.velvono.quote.entity.ViewQuotation;

public class OptionHandicapFragment extends AbsHandicapFragment {

    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.option_common_handicap_titles);
    }

    @Override
    public String[] getMoreTitles() {
        return getContext().getResources().getStringArray(R.array.option_more_handicap_titles);
    }

    @Override
    public void updateCommonHandicap(ViewQuotation viewQuotation, CommonHandicap commonHandicap) {
        defaultUpdatingCommonHandicap(viewQuotation, commonHandicap);
    }

    @Override
    public void updateMoreHandicap(ViewQuotation viewQuotation, HandicapLine handicapLine, int position) {
        String[] values;
        // Positions 0–3 fill three cells each. Position 4 fills only the first cell and leaves the
        // other two blank. Any other position shows "--" in all three cells.
        switch (position) {
            case 0:
                values = new String[]{getValue(viewQuotation, 20),
                        getValue(viewQuotation, 91),
                        getValue(viewQuotation, 85)};
                break;
            case 1:
                values = new String[]{getValue(viewQuotation, 19),
                        getValue(viewQuotation, 86),
                        getValue(viewQuotation, 87)};
                break;
            case 2:
                values = new String[]{getValue(viewQuotation, 88),
                        getValue(viewQuotation, 89),
                        getValue(viewQuotation, 76)};
                break;
            case 3:
                values = new String[]{getValue(viewQuotation, 33),
                        getValue(viewQuotation, 27),
                        getValue(viewQuotation, 75)};
                break;
            case 4:
                values = new String[]{getValue(viewQuotation, 90), "", ""};
                break;
            default:
                values = new String[]{"--", "--", "--"};
                break;
        }
        handicapLine.setValues(values);
    }
}
