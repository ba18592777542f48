/*
 * Base for one quote-detail tab that owns an inflated view and a main-looper Handler, and polls an
 * UpdateStatusListener for the market-closed status. inflate() builds the view from
 * getTabResourceId(), hands it to initView() and tags it with the handler. startCheckStatus()
 * schedules one delayed status check, which calls onQuoteStatusChanged() when the status becomes
 * 5, and close() cancels everything queued on the Handler.
 */
package com.dz.app.main.market.fragment.page;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.util.UpdateStatusListener;
import com.velvono.common.IUpdatable;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.LogUtils;

import java.util.List;

public abstract class AbsTeletextTabHandler<T> implements IUpdatable<T> {

    /**
     * Delay in milliseconds between startCheckStatus() and the run of checkQuoteStatusTask.
     */
    private static final int DELAY_CHECK_STATUS = 2000;

    protected Context mContext;

    protected Handler mHandler;

    protected SimpleStock mSimpleStock;

    protected LevelChoiceHandler levelChoiceHandler = null;

    protected UpdateStatusListener updateStatusListener = null;

    /**
     * Last status seen by the check task; it starts at 0, so the first check that reads 5 counts
     * as a change.
     */
    private int quoteStatus = 0;

    protected boolean isInit = false;

    private View mRootView;

    /**
     * Runs once per post and does not repost itself; it fires only on a move into 5, e.g. a status
     * of 3 then 5 refreshes, while 5 then 5 does not, and the stored status is updated on every
     * run.
     */
    public final Runnable checkQuoteStatusTask = () -> {
        if (updateStatusListener != null) {
            int currentStatus = updateStatusListener.getQuoteStatus();
            // 状态 5 表示已收盘
            if (currentStatus == 5) {
                if (currentStatus != quoteStatus) {
                    LogUtils.DEBUG.e("买卖盘", "已收盘，使用缓存刷新页面");
                    onQuoteStatusChanged();
                }
            }
            quoteStatus = currentStatus;
        }
    };

    public AbsTeletextTabHandler(Context context) {
        this(context, null);
    }

    public AbsTeletextTabHandler(Context context, SimpleStock symbol) {
        this.mContext = context;
        this.mHandler = new Handler(Looper.getMainLooper());
        // A null symbol becomes SimpleStock.EMPTY, so subclasses can read mSimpleStock fields such
        // as marketId without a null check.
        this.mSimpleStock = symbol == null ? SimpleStock.EMPTY : symbol;
    }

    public abstract int getTabResourceId();

    public abstract void initView(View view);

    public abstract void updateSymbol(ViewQuotation symbol);

    public void onQuoteStatusChanged() {
        onViewVisibleToUser();
    }

    public void onViewVisibleToUser() {

    }

    public boolean isViewUpdateEnable() {
        return true;
    }

    public void setUpdateStatusListener(UpdateStatusListener updateStatusListener) {
        this.updateStatusListener = updateStatusListener;
    }

    public void startCheckStatus() {
        // Removing first means repeated calls restart the 2000 ms wait instead of queueing several
        // checks.
        mHandler.removeCallbacks(checkQuoteStatusTask);
        mHandler.postDelayed(checkQuoteStatusTask, DELAY_CHECK_STATUS);
    }

    public void close() {
        // A null token clears every pending runnable and message on this Handler, including the
        // status check and any queued view updates.
        mHandler.removeCallbacksAndMessages(null);
    }

    public final View getView() {
        return mRootView;
    }

    public void inflate(Context context) {
        // Inflated without a parent; layout params are supplied later by whoever adds getView() to
        // a container.
        View rootView = LayoutInflater.from(context).inflate(getTabResourceId(), null);
        if (rootView != null) {
            initView(rootView);
            // The tag lets a container recover this handler from its child view, which
            // BSTeletextTabHandler relies on when it casts getTag().
            rootView.setTag(this);
            this.mRootView = rootView;
        }
    }

    @Override
    public void onUpdateDataList(List<T> dataList, int color, String zf) {

    }

    @Override
    public void onUpdateEmptyList(String errMsg) {

    }

    @Override
    public void onUpdateError(int code, String errMsg) {

    }

    public boolean isInitDone(){
        return isInit;
    }
}
