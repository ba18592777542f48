/*
 * Receives the outcome of the optional-list add and delete requests started by doOptionals and
 * applies it on the activity's UI thread. An index of 0 is taken as success and any other value as
 * failure. Every branch re-enables the optional button that doOptionals disabled.
 */
package com.dz.app.main.market.activity;

import com.dz.app.R;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.optional.entity.NewOptionalBean;
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract;
import com.dz.common.BUtils;
import com.dz.common.DzUtilsKt;
import com.dz.common.DzWigetExtKt;
import com.velvono.util.CommonUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class DetailOptionalCallback extends SimpleNewOptionalContract {
    final AbsCommonDetailActivity activity;

    public DetailOptionalCallback(AbsCommonDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Presenter results may arrive off the main thread, so each branch is posted with
     * runOnUiThread.
     */
    @Override
    public void onAddStock(@NotNull List<NewOptionalBean> stocks, int addIndex, @Nullable String message) {
        if (addIndex == 0) {
            this.activity.runOnUiThread((Runnable)(new Runnable() {
                public final void run() {
                    onAddStockSucceeded(stocks);
                }
            }));
        } else {
            this.activity.runOnUiThread((Runnable)(new Runnable() {
                public final void run() {
                    onAddStockFailed();
                }
            }));
        }

    }

    @Override
    public void onDeleteStock(int eventFrom, @NotNull List<? extends SimpleStock> stocks, int deleteIndex, @Nullable String message) {
        if (deleteIndex == 0) {
            this.activity.runOnUiThread((Runnable)(new Runnable() {
                public final void run() {
                    onDeleteStockSucceeded(message);
                }
            }));
        } else {
            this.activity.runOnUiThread((Runnable)(new Runnable() {
                public final void run() {
                    onDeleteStockFailed(message);
                }
            }));
        }

    }

    /**
     * After refreshing the icon, shows a success bar whose action offers to add the first returned
     * stock to another group through the activity's group dialog.
     */
    void onAddStockSucceeded(List<NewOptionalBean> stocks) {
        this.activity.setOptionalEnabled(true);
        this.activity.updateOptionalState();
        DzWigetExtKt.showAddOptionalSuccess(this.activity.mRootLayout, 0, (Function0)(new Function0() {
            @Nullable
            public final Unit invoke() {
                NewOptionalBean optionalBean = stocks.get(0);
                AbsCommonDetailActivity.addStockToOtherGroup(DetailOptionalCallback.this.activity, new SimpleStock(optionalBean.getMarketCode(), optionalBean.getStockCode()));
                return null;
            }
        }));
    }

    /**
     * Failure leaves the optional state unchanged and only re-enables the button and shows a
     * toast.
     */
    void onAddStockFailed() {
        this.activity.setOptionalEnabled(true);
        CommonUtils.toast(BUtils.getApp(), this.activity.getString(R.string.optional_add_failed));
    }

    /**
     * The icon is refreshed only on success; failure keeps the current icon and just shows the
     * message.
     */
    void onDeleteStockSucceeded(String message) {
        this.activity.setOptionalEnabled(true);
        this.activity.updateOptionalState();
        DzUtilsKt.toastOptionalMessage(this.activity, message);
    }

    void onDeleteStockFailed(String message) {
        this.activity.setOptionalEnabled(true);
        DzUtilsKt.toastOptionalMessage(this.activity, message);
    }
}
