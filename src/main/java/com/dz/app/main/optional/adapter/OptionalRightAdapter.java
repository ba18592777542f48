/*
 * Adapter built on AbsNewSimpleRightAdapter that fills quote-list cells and rows from OptionalBean
 * models. getData turns a column into a title index: price, change percent or change, colored by
 * BUtils.getColor from the change value, while other columns keep the default title color. After
 * each cell it clears the bean's copy-push state. drawRow hands the row to the base class's
 * flashingRowWhilePushing only when the Settings flag is on. The up, down and even background
 * drawables, right gravity and stable ids are supplied to the base class.
 */
package com.dz.app.main.optional.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

import com.dz.app.R;
import com.dz.app.main.optional.entity.OptionalBean;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.BUtils;
import com.velvono.quote.Settings;
import com.velvono.quote.list.AbsNewSimpleRightAdapter;
import com.velvono.quote.list.IConvert;
import com.velvono.quote.list.QuoteRowTableView;
import com.velvono.util.QuoteUtils;

public class OptionalRightAdapter extends AbsNewSimpleRightAdapter<OptionalBean> {

    public OptionalRightAdapter(Context context, IConvert<OptionalBean> convert) {
        super(context, convert);
    }

    /**
     * Target of RowCallback mode 0; the int and the string are ignored and only the row's default
     * canvas color is painted.
     */
    public static void drawDefaultCanvas(QuoteRowTableView rowView, Canvas canvas, int i, String s) {
        rowView.drawDefaultCanvasColor(canvas);
    }

    @Override
    public void clearCopyPushStateImpl(OptionalBean data) {
        // A null bean is skipped, so clearing does not throw on it.
        if (data != null) {
            data.clearCopyPushState();
        }
    }

    @Override
    public void drawCell(Canvas canvas, int row, int col, int cellWidth, int width, Paint paint, OptionalBean data) {
        // This override draws nothing itself; it only applies GlobalConfig's fonts to the paint.
        GlobalConfig.INSTANCE.setPaintFonts(mContext, paint);
    }

    @Override
    public void drawRow(QuoteRowTableView<OptionalBean> rowView, Canvas canvas, int position, int row, int width, Paint paint, OptionalBean data) {
        if (needFlashRow()) {
            // The callback is a RowCallback in mode 0, so it ends in drawDefaultCanvas on this row
            // view and canvas.
            flashingRowWhilePushing(rowView, data.getPrice(), data, new RowCallback(rowView, canvas, 0));
        }
    }

    @Override
    public QuoteRowTableView.ColCell getData(OptionalBean model, int i) {
        int dec = model.getDec();
        int otherDec = model.getOtherDec();
        int resId = BUtils.getColor(mContext, model.getChange(), R.attr.quote_list_item_title);
        int defaultColor = BUtils.getColorByAttr(mContext, R.attr.quote_list_item_title);

        QuoteRowTableView.ColCell cell = new QuoteRowTableView.ColCell();
        cell.color = defaultColor;

        // Only indexes 1, 2 and 3 fill the cell; any other column keeps its unset data and the
        // default color.
        int index = getIndexByTitle(findTitleBy(i));
        switch (index) {
            case 1:
                cell.color = resId;
                cell.data = QuoteUtils.getPrice(model.getPrice(), dec);
                break;
            case 2:
                cell.color = resId;
                // Percent uses dec, while the change in case 3 uses otherDec, which becomes 2 when
                // the bean has no quotation and dec is 0.
                cell.data = QuoteUtils.getPercentWithSign(model.getChangePct(), dec);
                break;
            case 3:
                cell.color = resId;
                cell.data = QuoteUtils.getWithSign(model.getChange(), otherDec);
                break;
        }
        // Each getData call clears the model's copy-push state through the base class after the
        // cell is filled.
        clearCopyPushState(model);
        return cell;
    }


    @Override
    public int getDownResourceId() {
        return R.drawable.bg_shape_r4_quote_list_green;
    }

    @Override
    public int getEvenResourceId() {
        return R.drawable.bg_shape_r4_quote_list_gray;
    }

    @Override
    public int getUpResourcesId() {
        return R.drawable.bg_shape_r4_quote_list_red;
    }

    @Override
    public boolean needFlashRow() {
        return Settings.INSTANCE.getNeedFlashRow();
    }

    @Override
    public boolean isCopyPush(OptionalBean data) {
        // A null bean counts as pushed.
        return data != null ? data.isCopyPush() : true;
    }

    @Override
    public int getItemGravity() {
        return Gravity.RIGHT;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

}
