package com.dz.app.main.search;

import android.content.Context;

import com.dz.app.base.BaseStock;
import com.velvono.common.BasePresenter;
import com.velvono.common.BaseView;
import com.velvono.common.IRootView;

/**
 * Contract between a search result list and the presenter that adds its stocks to, or removes
 * them from, the optional list. position is the row in the list.
 */
public interface SearchContract {
    interface View extends BaseView<Presenter>, IRootView {
        Context getViewContext();

        void addOptionalSuccess(int position);

        void addOptionalFailed(int position, String msg);

        void deleteOptionalSuccess(int position, String msg);

        void deleteOptionalFailed(int position, String msg);
    }

    interface Presenter extends BasePresenter {
        void addOptional(BaseStock stock, int position);

        void deleteOptional(BaseStock stock, int position);
    }
}
