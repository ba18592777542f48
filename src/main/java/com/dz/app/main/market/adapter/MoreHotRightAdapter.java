/*
 * Supplies cell text and colors for the right-hand columns of a quote table whose rows are
 * ViewBlock entries. getData maps a column to a field code through getIndexByPosition and formats
 * that field. Percent fields get a sign and the row's decimals. Capital flow is shown as an amount
 * with units from the number_unit array, and rise and fall counts as "rise/fall". Colors follow
 * the sign of the value through BUtils.getColor. Codes not listed return a cell with no data in
 * the default title color. drawCell applies the configured paint fonts, and row flashing is turned
 * off.
 */
package com.dz.app.main.market.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dz.app.R;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.BUtils;
import com.velvono.quote.entity.ViewBlock;
import com.velvono.quote.list.AbsNewSimpleRightAdapter;
import com.velvono.quote.list.IConvert;
import com.velvono.quote.list.QuoteRowTableView;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

public class MoreHotRightAdapter extends AbsNewSimpleRightAdapter<ViewBlock> {
    public MoreHotRightAdapter(Context context, IConvert<ViewBlock> c) {
        super(context, c);
    }

    @Override
    public boolean needFlashRow() {
        return false;
    }

    @Override
    public void drawCell(Canvas canvas, int left, int top, int right, int bottom, Paint paint, ViewBlock q) {
        GlobalConfig.INSTANCE.setPaintFonts(mContext, paint);
    }

    @Override
    public QuoteRowTableView.ColCell getData(ViewBlock q, int col) {
        final QuoteRowTableView.ColCell cell = new QuoteRowTableView.ColCell();
        // This default color stays for the name and for any code that does not choose its own.
        cell.color = UIUtils.getColorByAttr(mContext, R.attr.quote_list_item_title);
        final int dec = q.getDec();
        // isHK and the unit strings are looked up for every column, but only the capital flow case
        // uses them.
        boolean isHK = Stocks.isUsingHKUnit(q.getMarketId());
        String[] res = mContext.getResources().getStringArray(R.array.number_unit);
        // The switch keys on the field code for this column, not on the column index itself.
        int flag = getIndexByPosition(col);
        switch (flag){
            default:
                break;
            // change pct
            case 2:
                cell.data = QuoteUtils.getPercentWithSign(q.getStockChangePct(), dec);
                cell.color = BUtils.getColor(mContext, q.getStockChangePct(), R.attr.quote_list_item_title);
                break;
            // name
            case 12:
                // The simplified name is passed both as the first and the last argument to
                // transferName.
                cell.data = TransferUtils.transferName(q.getStockName(), q.getStockNameTw(), q.getStockName());
                break;
            // index rise
            case 208:
                cell.data = QuoteUtils.getPercentWithSign(q.getIndexRise(), dec);
                cell.color = BUtils.getColor(mContext, q.getIndexRise(), R.attr.quote_list_item_title);
                break;
            // week rise
            case 209:
                cell.data = QuoteUtils.getPercentWithSign(q.getWeekRise(), dec);
                cell.color = BUtils.getColor(mContext, q.getWeekRise(), R.attr.quote_list_item_title);
                break;
            // month rise
            case 210:
                cell.data = QuoteUtils.getPercentWithSign(q.getMonthRise(), dec);
                cell.color = BUtils.getColor(mContext, q.getMonthRise(), R.attr.quote_list_item_title);
                break;
            // annual rise
            case 211:
                cell.data = QuoteUtils.getPercentWithSign(q.getAnnualRise(), dec);
                cell.color = BUtils.getColor(mContext, q.getAnnualRise(), R.attr.quote_list_item_title);
                break;
            // capital flow
            case 52:
                // Capital flow always uses 2 decimals, not the row's dec, and takes its unit
                // labels from res and the HK flag.
                cell.data = QuoteUtils.getAmount(q.getCapticalFlow(), 2, isHK, res, true);
                cell.color = BUtils.getColor(mContext, q.getCapticalFlow(), R.attr.quote_list_item_title);
                break;
            // rising / falling stock counts
            case 13:
            case 14:
                // A count of -1 shows as "--". For example, 12 rising and 5 falling gives "12/5"
                // in the positive color, 5 and 12 gives the negative color, and equal counts keep
                // the default title color. Codes 13 and 14 produce the same cell.
                int riseCount = q.getRiseCount();
                int fallCount = q.getFallCount();
                String rc = riseCount == -1 ? "--" : String.valueOf(riseCount);
                String fc = fallCount == -1 ? "--" : String.valueOf(fallCount);
                cell.data =  rc + "/" + fc;
                if (riseCount > fallCount) {
                    cell.color = BUtils.getColor(mContext, 1.0);
                } else if (riseCount < fallCount) {
                    cell.color = BUtils.getColor(mContext, -1.0);
                }
                break;
        }
        return cell;
    }
}
