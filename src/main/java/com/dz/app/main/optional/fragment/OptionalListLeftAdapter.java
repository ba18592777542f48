/*
 * Binds the left column of the optional stock list, which shows the name, code and mark. For each
 * row, handleConvertItemView chooses the displayed code by market, tags the row with its stock
 * key, resets padding and stale flash state, and sets the background from statusTop unless the row
 * is flashing. It then binds or hides the small curve and passes the text to the helper. The curve
 * is shown only outside landscape with chart type 0. In every other case a delayed hide task is
 * posted and stored in the curve view's tag, and each rebind cancels that task first. Static
 * helpers let CurveWrapReceiver and FragmentTaskRunnable reach curve creation and hiding.
 */
package com.dz.app.main.optional.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dz.app.R;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.optional.adapter.OptionalListRightAdapter;
import com.dz.app.main.optional.entity.OptionalBean;
import com.dz.app.main.optional.presenter.SimpleCurveHandler;
import com.dz.app.main.optional.util.OptionalListDiffHelper;
import com.dz.app.main.trade.bean.TradeMarketType;
import com.dz.app.widget.SimpleCurveView;
import com.dz.app.widget.quote.AbsSimpleLeftAdapter;
import com.dz.common.BUtils;
import com.velvono.common.TCallback;
import com.velvono.quote.Fields;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.list.IConvert;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

class OptionalListLeftAdapter
extends AbsSimpleLeftAdapter<OptionalBean> {
    /**
     * Owning fragment. Each bind reads its context, strings, chart type, landscape state and right
     * adapter.
     */
    final OptionalListFragment fragment;

    public OptionalListLeftAdapter(OptionalListFragment fragment, Context context, IConvert<OptionalBean> convert) {
        super(context, convert);
        this.fragment = fragment;
    }

    /**
     * Static entry point for CurveWrapReceiver, which supplies curve data for a bean without an
     * adapter instance.
     */
    public static SimpleCurveView.CurveWrapData getCurveWrapData(OptionalBean optionalBean, ViewSimpleStock viewSimpleStock, TCallback tCallback) {
        return createCurveWrapData(optionalBean, viewSimpleStock, tCallback);
    }

    /**
     * FragmentTaskRunnable mode 0 runs this after the 80 ms delay posted in bindSimpleCurve.
     */
    public static void hideCurveView(SimpleCurveView simpleCurveView) {
        resetCurveView(simpleCurveView);
    }

    private static SimpleCurveView.CurveWrapData createCurveWrapData(OptionalBean optionalBean, ViewSimpleStock viewSimpleStock, TCallback tCallback) {
        // A null stock returns null instead of a request. Otherwise the bean's price and the
        // constant 1 go to SimpleCurveHandler together with the callback.
        if (viewSimpleStock == null) {
            return null;
        }
        return SimpleCurveHandler.INSTANCE.get(viewSimpleStock, tCallback, optionalBean.price, 1, null);
    }

    /**
     * The tag is cleared along with hiding, so the next bind finds no pending task to cancel.
     */
    private static void resetCurveView(SimpleCurveView simpleCurveView) {
        simpleCurveView.setVisibility(View.GONE);
        simpleCurveView.setTag(R.id.optionalSimpleCurveId, null);
    }

    private void bindSimpleCurve(View target, OptionalBean optionalBean) {
        // A delisted symbol always has its curve hidden and never set up.
        if (Fields.Companion.isStockDelisted(optionalBean.symbolFlag)) {
            this.hideSimpleCurve(target);
            return;
        }
        SimpleCurveView curveView = (SimpleCurveView) target.findViewById(R.id.optionalSimpleCurveId);
        if (curveView == null) {
            return;
        }
        // For example, portrait with chart type 1 does not show the curve and posts the hide task
        // instead.
        boolean showCurve = !OptionalListFragment.isLandscapeOptionalPage(this.fragment)
                && OptionalListFragment.getCurrentChartType(this.fragment) == 0;
        // In a recycled view, the tag may hold a hide task from an earlier bind. Removing it first
        // stops that delayed hide from firing after the row is rebound with the curve shown.
        Runnable pending = (Runnable) curveView.getTag(R.id.optionalSimpleCurveId);
        if (pending != null) {
            curveView.removeCallbacks(pending);
            curveView.setTag(R.id.optionalSimpleCurveId, null);
        }
        if (showCurve) {
            curveView.setVisibility(View.VISIBLE);
        } else {
            // hide the curve shortly after binding; the task is kept in the tag so a rebind can cancel it
            FragmentTaskRunnable hideTask = new FragmentTaskRunnable(curveView, 0);
            curveView.setTag(R.id.optionalSimpleCurveId, hideTask);
            curveView.postDelayed(hideTask, 80L);
        }
        // Funds are identified by market code and code only, while other stocks use marketId, code
        // and dec.
        SimpleStock viewSimpleStock = Stocks.isFund(optionalBean.marketCode)
                ? new SimpleStock(optionalBean.marketCode, optionalBean.code)
                : new SimpleStock(optionalBean.marketId, optionalBean.code, optionalBean.dec);
        // Setup runs only when the curve is shown; in the hidden case the view keeps its old data
        // until the hide task runs. The colour comes from the bean's change through
        // BUtils.getColor.
        if (showCurve) {
            curveView.setup(viewSimpleStock,
                    BUtils.getColor(this.fragment.getContext(), optionalBean.getChange(), R.attr.market_hk_ah_list_item_title),
                    new CurveWrapReceiver(optionalBean, 0));
        }
    }

    /**
     * Cancels a pending flash restore stored on the inner root view and clears its tag. The
     * background is reset to transparent only when there is no right adapter or the row is not
     * flashing, so a running flash is left intact.
     */
    private void clearStaleInnerFlashRestore(View itemView, View view) {
        if (view == null) return;
        Runnable runnable = (Runnable) view.getTag(R.id.optional_row_flash_restore);
        if (runnable != null) {
            view.removeCallbacks(runnable);
            view.setTag(R.id.optional_row_flash_restore, null);
        }
        OptionalListRightAdapter optionalListRightAdapter = (OptionalListRightAdapter) this.fragment.getRightAdapter();
        if (optionalListRightAdapter == null || !optionalListRightAdapter.isRowFlashing(itemView)) {
            view.setBackgroundColor(0);
        }
    }

    /**
     * Performs the same cancel-then-hide as the hidden path of bindSimpleCurve, but immediately. A
     * row without a curve view is ignored.
     */
    private void hideSimpleCurve(View target) {
        SimpleCurveView simpleCurveView = (SimpleCurveView) target.findViewById(R.id.optionalSimpleCurveId);
        if (simpleCurveView != null) {
            Runnable runnable = (Runnable) simpleCurveView.getTag(R.id.optionalSimpleCurveId);
            if (runnable != null) {
                simpleCurveView.removeCallbacks(runnable);
                simpleCurveView.setTag(R.id.optionalSimpleCurveId, null);
            }
            simpleCurveView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean handleConvertItemView(LeftAdapter.LeftViewHold leftViewHold, OptionalBean optionalBean) {
        // Displayed code: futures use tradeCode when it is non-empty and code otherwise, funds use
        // the ISIN, and all other beans use code. For example, a futures bean with an empty
        // tradeCode shows code.
        String code = optionalBean.code;
        if (Stocks.isFutures(optionalBean.marketId)) {
            code = TextUtils.isEmpty(optionalBean.tradeCode) ? optionalBean.code : optionalBean.tradeCode;
        } else if (Stocks.isFund(optionalBean.marketCode)) {
            code = optionalBean.getIsin();
        }
        boolean stockDelisted = Fields.Companion.isStockDelisted(optionalBean.symbolFlag);
        // The key is set before the padding step, so it is present even if that step fails.
        leftViewHold.itemView.setTag(R.id.optional_row_stock_key, OptionalListDiffHelper.stockKey(optionalBean));
        // A failure here, such as a missing root view, is only logged and the bind continues.
        // Padding is 10 dp on the left and 8 dp on the other sides.
        try {
            View rootView = leftViewHold.itemView.findViewById(R.id.left_root_layout_id);
            int padding = UIUtils.dp2px(this.fragment.getContext(), 8.0f);
            rootView.setPadding(UIUtils.dp2px(this.fragment.getContext(), 10.0f), padding, padding, padding);
            this.clearStaleInnerFlashRestore(leftViewHold.itemView, rootView);
        }
        catch (Exception exception) {
            LogUtils.ERROR.e("[OPTIONAL]",
                    "\u8bbe\u7f6e\u81ea\u9009\u5217\u8868\u5de6\u53f3\u5185\u8fb9\u8ddd\u5f02\u5e38\u3002", exception);
        }
        View view = leftViewHold.itemView;
        OptionalListRightAdapter rightAdapter = (OptionalListRightAdapter) this.fragment.getRightAdapter();
        // A statusTop of 0 gives a transparent background, and any other value gives the
        // half-transparent attribute colour. In both cases, a row that the right adapter reports
        // as flashing keeps its flash colour.
        if (optionalBean.statusTop == 0) {
            if (rightAdapter == null || !rightAdapter.isRowFlashing(view)) {
                view.setBackgroundColor(0);
            }
        } else if (rightAdapter == null || !rightAdapter.isRowFlashing(view)) {
            view.setBackgroundColor(UIUtils.getColorByAttr(this.fragment.getContext(),
                    R.attr.optional_edit_list_item_half_transparent_bg));
        }
        // The curve is bound before the text so that delisted rows also pass through it, where it
        // hides the curve.
        this.bindSimpleCurve(view, optionalBean);
        // Delisted rows show placeholder name and code strings, an empty mark and flag 0. For a
        // fund, the market code is replaced with the HKEX value.
        if (stockDelisted) {
            String name = this.fragment.getString(R.string.optional_delisted_unknown_name);
            String delistedCode = this.fragment.getString(R.string.optional_delisted_unknown_code);
            String marketCode = Stocks.isFund(optionalBean.marketCode) ? TradeMarketType.HKEX.getValue() : optionalBean.marketCode;
            return this.getHelper().handleItemView(view, name, delistedCode, "", 0, marketCode);
        }
        return this.getHelper().handleItemView(view, optionalBean.name, code, optionalBean.getMark(), optionalBean.symbolFlag, optionalBean.marketCode);
    }

    @Override
    public boolean isCopyPush(OptionalBean optionalBean) {
        // A null bean counts as not a copy push.
        return optionalBean != null && optionalBean.isCopyPush();
    }
}
