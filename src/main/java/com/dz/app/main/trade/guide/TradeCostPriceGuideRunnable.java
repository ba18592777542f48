package com.dz.app.main.trade.guide;

/**
 * Posted task for the cost-price guide. view and index are captured when the task is built, so
 * run() acts on those values even if the guide has changed since.
 */
public final class TradeCostPriceGuideRunnable implements Runnable {

    public final TradeCostPriceGuideImageView view;

    public final int index;

    public final TradeCostPriceGuideHelper helper;

    public final int caseIndex;

    public TradeCostPriceGuideRunnable(TradeCostPriceGuideHelper tradeCostPriceGuideHelper, TradeCostPriceGuideImageView tradeCostPriceGuideImageView, int index, int caseIndex) {
        this.caseIndex = caseIndex;
        this.helper = tradeCostPriceGuideHelper;
        this.view = tradeCostPriceGuideImageView;
        this.index = index;
    }

    @Override
    public final void run() {
        // 0 is the layout log posted after an image update; every other value the one posted
        // when the overlay is attached. Both log the same layout.
        switch (this.caseIndex) {
            case 0: {
                TradeCostPriceGuideImageView view = this.view;
                int index = this.index;
                helper.logGuideLayout(view, index);
                return;
            }
            default: {
                TradeCostPriceGuideImageView view = this.view;
                int index = this.index;
                helper.logGuideLayout(view, index);
                return;
            }
        }
    }
}
