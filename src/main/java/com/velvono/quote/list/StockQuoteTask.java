/*
 * Wraps one fragment UI step as a Runnable chosen by an integer action code, so the step can be
 * handed to anything that runs Runnables and carried out later on the same fragment. Codes 0
 * through 8 each map to one fragment method.
 */
package com.velvono.quote.list;

/**
 * 股票行情的任务管理类。
 *
 */
public final class StockQuoteTask implements Runnable {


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


    @Override
    public final void run() {
        // The action is final, so the same task object performs the same step each time it runs.
        switch (action) {
            case 0:
                fragment.finishRefreshing();
                break;

            case 1:
                fragment.showListAfterInit();
                break;

            case 2:
                fragment.restoreScrollTitleAfterUpdate();
                break;

            case 3:
                fragment.restoreScrollTitleAfterReplace();
                break;

            case 4:
                fragment.scrollToTop();
                break;

            case 5:
                fragment.waitLoadingMoreTimeout();
                break;

            case 6:
                fragment.scrollBackAfterTimeout();
                break;

            case 7:
                fragment.initFirstTitleRow();
                break;

            case 8:
                fragment.removeRefreshView();
                break;

            // Every code outside 0 to 8, including negative ones, clears the fragment rather than
            // doing nothing.
            default:
                fragment.clear();
                break;
        }
    }

}
