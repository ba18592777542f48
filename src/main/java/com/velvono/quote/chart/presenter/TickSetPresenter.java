/*
 * Loads tick lists for a TickSetView. The public request methods wrap the query in a
 * TickRequestRunnable for ThreadUtils.requestSync, which calls back through the static forwarders
 * into private methods that build a NewQuotationPresenter for each request. Results reach the view
 * with a final flag that is true for more-ticks requests and false for plain ones, so the view can
 * tell which kind of result arrived.
 */
package com.velvono.quote.chart.presenter;

import com.velvono.common.BasePresenter;
import com.velvono.common.IUpdatable;
import com.velvono.quote.NewQuotationPresenter;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewTick;
import com.velvono.util.ThreadUtils;

import java.util.List;

public class TickSetPresenter implements BasePresenter
{
    public static final int EACH_COUNT = 50;
    public static final int EACH_COUNT2 = 50;
    public static final int MAX_COUNT_LEVEL0 = 4;
    private final String httpUrl;
    private final TickSetView mListener;

    /**
     * Registers itself on the view at once, so the view holds the presenter before construction
     * returns; a null view throws NullPointerException here.
     */
    public TickSetPresenter(final String httpUrl, final TickSetView mListener) {
        this.httpUrl = httpUrl;
        this.mListener = mListener;
        this.mListener.setPresenter(this);
    }

    private void requestMoreTickDataLambda(String code, ViewSimpleStock stock, String type, int startIndex, int len) {
        // A new NewQuotationPresenter is created for every call, so requests share nothing but
        // httpUrl; the false and the trailing 1 are fixed for both request kinds.
        new NewQuotationPresenter(this.httpUrl).requestTickList(code, stock, type, startIndex, len, false, new IUpdatable<ViewTick>() {
            @Override
            public void onUpdateDataList(List<ViewTick> list, int code, String msg) {
                if (TickSetPresenter.this.mListener != null) {
                    // The true flag marks this list as the result of a more-ticks request.
                    TickSetPresenter.this.mListener.onUpdateDataList(list, code, msg, true);
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (TickSetPresenter.this.mListener != null) {
                    // Empty and error results carry the same true flag, so the view can treat
                    // every outcome of a more-ticks request alike.
                    TickSetPresenter.this.mListener.onUpdateEmptyList(msg, true);
                }
            }

            @Override
            public void onUpdateError(int errCode, String errMsg) {
                if (TickSetPresenter.this.mListener != null) {
                    TickSetPresenter.this.mListener.onUpdateError(errCode, errMsg, true);
                }
            }
        }, 1);
    }

    private void requestTickDataLambda(String code, ViewSimpleStock stock, String type, int startIndex, int len) {
        // Same request as the more-ticks path; only the flag handed to the view differs.
        new NewQuotationPresenter(this.httpUrl).requestTickList(code, stock, type, startIndex, len, false, new IUpdatable<ViewTick>() {
            @Override
            public void onUpdateDataList(List<ViewTick> list, int code, String msg) {
                if (TickSetPresenter.this.mListener != null) {
                    // The false flag marks this list as the result of a plain tick request.
                    TickSetPresenter.this.mListener.onUpdateDataList(list, code, msg, false);
                }
            }

            @Override
            public void onUpdateEmptyList(String msg) {
                if (TickSetPresenter.this.mListener != null) {
                    TickSetPresenter.this.mListener.onUpdateEmptyList(msg, false);
                }
            }

            @Override
            public void onUpdateError(int errCode, String errMsg) {
                if (TickSetPresenter.this.mListener != null) {
                    TickSetPresenter.this.mListener.onUpdateError(errCode, errMsg, false);
                }
            }
        }, 1);
    }

    public void requestMoreTickData(String code, ViewSimpleStock stock, String type, int startIndex, int len) {
        // Selector 1 makes the runnable call forwardMoreTickRequest, which ends in
        // requestMoreTickDataLambda.
        ThreadUtils.requestSync(new TickRequestRunnable(this, code, stock, type, startIndex, len, 1));
    }

    public void requestTickData(String code, ViewSimpleStock stock, String type, int startIndex, int len) {
        // Selector 0 makes the runnable call forwardTickRequest, which ends in
        // requestTickDataLambda.
        ThreadUtils.requestSync(new TickRequestRunnable(this, code, stock, type, startIndex, len, 0));
    }

    /**
     * Static accessor that lets code outside the class reach the view.
     */
    public static TickSetView getListener(TickSetPresenter presenter) {
        return presenter.mListener;
    }

    /**
     * Static bridge that lets TickRequestRunnable reach the private request method.
     */
    public static void forwardMoreTickRequest(TickSetPresenter presenter, String code, ViewSimpleStock stock, String type, int startIndex, int len) {
        presenter.requestMoreTickDataLambda(code, stock, type, startIndex, len);
    }

    public static void forwardTickRequest(TickSetPresenter presenter, String code, ViewSimpleStock stock, String type, int startIndex, int len) {
        presenter.requestTickDataLambda(code, stock, type, startIndex, len);
    }
}
