/*
 * Adds stocks to the default "all" optional group and removes them from it, then reports each
 * outcome to the view by list position. Each call builds its own NewOptionalPresenter with the
 * current session code and a callback that treats request 0 as success. A successful add also
 * sends a local broadcast carrying the stock's market and code. Every method that uses the view
 * does nothing when the view is null.
 */
package com.dz.app.main.search;

import android.content.Context;
import android.content.Intent;

import com.dz.app.base.BaseStock;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.optional.entity.NewOptionalBean;
import com.dz.app.main.optional.presenter.NewOptionalPresenter;
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract;
import com.dz.app.manager.AppManager;
import com.dz.common.AppUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SearchPresenter implements SearchContract.Presenter {

    public static final String TAG = "SearchPresenter";

    /**
     * Can be null. Each method that uses it checks it first and does nothing when it is null.
     */
    private final SearchContract.View view;

    public SearchPresenter(int marketId, SearchContract.View view) {
        this.view = view;
    }

    @Override
    public void addOptional(final BaseStock stock, final int position) {
        if (view != null) {
            int groupId = NewOptionalPresenter.Companion.getHelper().findDefaultAllGroupId();
            // Final so that the callback, which runs after addStock reports back, sends the
            // broadcast with this same context.
            final Context context = view.getViewContext();
            String sessionCode = AppManager.INSTANCE.getSelfSessionCode(context);
            NewOptionalPresenter presenter = new NewOptionalPresenter(sessionCode, new SimpleNewOptionalContract() {
                @Override
                public void onAddStock(@NotNull List<NewOptionalBean> beans, int request, @Nullable String data) {
                    // Only request 0 counts as success. The position is handed back unchanged, so
                    // the view can update the same row it asked about.
                    if (request == 0) {
                        view.addOptionalSuccess(position);
                        // Receivers tell which stock was added from the "market" and "code"
                        // extras.
                        Intent intent = new Intent("action.ADD_OPTIONAL_SUCCESS");
                        intent.putExtra("market", stock.marketId);
                        intent.putExtra("code", stock.code);
                        AppUtil.sendLocalBroadcast(context, intent);
                    } else {
                        view.addOptionalFailed(position, data);
                    }
                }
            });
            // The market id is sent as text, so market 1 becomes "1".
            presenter.addStock(groupId, String.valueOf(stock.marketId), stock.code);
        }
    }

    @Override
    public void deleteOptional(BaseStock stock, final int position) {
        if (view != null) {
            String sessionCode = AppManager.INSTANCE.getSelfSessionCode(view.getViewContext());
            NewOptionalPresenter presenter = new NewOptionalPresenter(sessionCode, new SimpleNewOptionalContract() {
                @Override
                public void onDeleteStock(int groupId, @NotNull List<? extends SimpleStock> beans, int request, @Nullable String data) {
                    // Same rule as the add callback: request 0 is success, and data goes to the
                    // view in both cases.
                    if (request == 0) {
                        view.deleteOptionalSuccess(position, data);
                    } else {
                        view.deleteOptionalFailed(position, data);
                    }
                }
            });
            int groupId = NewOptionalPresenter.Companion.getHelper().findDefaultAllGroupId();
            presenter.deleteStock(groupId, stock.getSimpleStock(), false);
        }
    }

    // The result of the add-to-group dialog is not used.
    private static void ignoreGroupResult(int eventId, String data) {
    }

    /**
     * Opens the add-to-group dialog with the default all-group id and 0 as its fourth argument.
     * The dialog's result goes to ignoreOptionalResult.
     */
    private void addToOtherGroup(SimpleStock stock) {
        if (view != null) {
            int groupId = NewOptionalPresenter.Companion.getHelper().findDefaultAllGroupId();
            NewOptionalPresenter.Companion.getHelper().addOptionalDialog(view.getViewContext(),String.valueOf(stock.marketId), stock.code, 0, groupId, SearchPresenter::ignoreOptionalResult);
        }
    }

    /**
     * Matches the dialog callback's (int, String) shape and forwards to ignoreGroupResult, which
     * has an empty body.
     */
    public static void ignoreOptionalResult(int request, String data) {
        ignoreGroupResult(request, data);
    }
}
