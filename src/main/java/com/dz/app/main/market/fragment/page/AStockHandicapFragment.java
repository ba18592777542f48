/*
 * Supplies the title arrays and the value rows for a stock handicap panel by filling in the
 * handicap hooks of its base fragment. The base fragment builds the common table from
 * getDefaultTitles and splits getMoreTitles into rows of three. On each quote refresh it calls
 * updateCommonHandicap and then updateMoreHandicap once for every built row, passing the row
 * index.
 */
package com.dz.app.main.market.fragment.page;

import com.dz.app.R;
import com.dz.app.main.market.widget.CommonHandicap;
import com.dz.app.main.market.widget.HandicapLine;
import com.velvono.quote.entity.ViewQuotation;

/**
 * 股票交易五档类
 */
public class AStockHandicapFragment extends StockHandicapFragment {

    // 默认标题
    @Override
    public String[] getDefaultTitles() {
        return getContext().getResources().getStringArray(R.array.stock_common_a_handicap_titles);
    }

    // 更多标题数组
    @Override
    public String[] getMoreTitles() {
        return getContext().getResources().getStringArray(R.array.stock_a_more_handicap_titles);
    }

    @Override
    public void updateCommonHandicap(ViewQuotation symbol, CommonHandicap commonHandicap) {
        // Uses the shared six-cell fill, which also colours high, low and open against the
        // previous close.
        defaultUpdatingCommonHandicap(symbol, commonHandicap);
    }

    // 每行3个字段, 按行号取对应的行情字段
    @Override
    public void updateMoreHandicap(ViewQuotation symbol, HandicapLine handicapLine, int line) {
        String[] values;
        // The line index is the child position in the extra-rows layout, so rows 0 to 6 must stay
        // in step with the more-title array read in groups of three.
        switch (line) {
            case 0:
                values = new String[]{getValue(symbol, 64), getValue(symbol, 15), getValue(symbol, 67)};
                break;
            case 1:
                values = new String[]{getValue(symbol, 63), getValue(symbol, 6), getValue(symbol, 66)};
                break;
            case 2:
                values = new String[]{getValue(symbol, 68), getValue(symbol, 8), getValue(symbol, 65)};
                break;
            case 3:
                values = new String[]{getValue(symbol, 69), getValue(symbol, 11), getValue(symbol, 47)};
                break;
            case 4:
                values = new String[]{getValue(symbol, 70), getValue(symbol, 10), getValue(symbol, 46)};
                break;
            case 5:
                // Rows 5 and 6 carry only two fields, and the empty third string leaves that cell
                // blank.
                values = new String[]{getValue(symbol, 40), getValue(symbol, 83), ""};
                break;
            case 6:
                values = new String[]{getValue(symbol, 41), getValue(symbol, 84), ""};
                break;
            default:
                // Any row index past 6 shows dashes in all three cells instead of keeping old
                // values.
                values = new String[]{"--", "--", "--"};
        }
        handicapLine.setValues(values);
    }
}
