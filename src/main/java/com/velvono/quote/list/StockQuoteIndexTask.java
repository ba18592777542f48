/*
 * Runs one deferred scroll on the fragment as a Runnable, with the target index and the kind of
 * scroll fixed when the task is built.
 */
package com.velvono.quote.list;

/**
 * 股票行情的任务管理类。
 *
 */
public final class StockQuoteIndexTask implements Runnable {


    public final int action;
    public final StockQuoteFragment fragment;
    public final int index;


    /**
     * 股票行情的任务管理类构造函数。
     *
     * @param fragment 股票行情视图实现类。
     * @param index    列表数据的索引。
     * @param action   界面行为常量。
     */
    public StockQuoteIndexTask(StockQuoteFragment fragment, int index, int action) {
        this.action = action;
        this.fragment = fragment;
        this.index = index;
    }


    @Override
    public final void run() {
        switch (action) {
            case 0:
                fragment.scrollToPosition(index);
                break;

            // Every action other than 0, including negative values, scrolls the title row instead
            // of the list.
            default:
                fragment.titleScrollTo(index);
                break;
        }
    }

}
