package com.velvono.quote.list;

/**
 * 股票行情的任务管理类。
 *
 */
public final class StockQuoteTask implements Runnable {


    /**
     * The action is fixed at construction, so a task always makes the same fragment call each time
     * it runs.
     */
    public final int action;
    public final StockQuoteFragment fragment;


    /**
     * 股票行情的任务管理类构造函数。
     *
     * @param fragment 股票行情视图实现类。
     * @param action   界面行为常量。
     */
    public StockQuoteTask(StockQuoteFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    /**
     * Codes 0 to 8 each map to one fragment call. Any other value, negative ones included, clears
     * the fragment.
     */
    @Override
    public final void run() {
        switch (action) {
            case 0:
                fragment.finishRefreshing();
                break;

            case 1:
                StockQuoteFragment.callUpdateListShowing(fragment);
                break;

            case 2:
                StockQuoteFragment.callUpdateListScrollTitle(fragment);
                break;

            case 3:
                StockQuoteFragment.callReplaceListScrollTitle(fragment);
                break;

            case 4:
                StockQuoteFragment.callScrollTop(fragment);
                break;

            case 5:
                StockQuoteFragment.callDelayedLoadingMore(fragment);
                break;

            case 6:
                StockQuoteFragment.callLoadingMoreTimeout(fragment);
                break;

            case 7:
                StockQuoteFragment.callInitTitleLayout(fragment);
                break;

            case 8:
                fragment.removeRefreshView();
                break;

            default:
                fragment.clear();
                break;
        }
    }

}
