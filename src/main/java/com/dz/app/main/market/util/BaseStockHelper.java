/*
 * Writes a BaseStock's price, change and change percentage into up to three caller-supplied
 * TextViews, and colours all of them with the colour BUtils.getColor returns for the change. The
 * setters choose the text sizes and whether each view is auto-fitted. updateView then applies
 * those choices on each refresh and skips any view that is null. Change and percentage normally go
 * to separate views; when the merge flag is set, both go into the change view and the percentage
 * view is hidden.
 */
package com.dz.app.main.market.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dz.app.base.BaseStock;
import com.dz.common.BUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

public class BaseStockHelper {

    /**
     * optionType value that makes a missing option price fall back to bid, then ask, then last
     * close; any other value falls back straight to lastClose.
     */
    private static final int OPTION = 1;

    private boolean needPriceAutoFit = true;
    private boolean needChangeAutoFit = true;
    private boolean needChangePctAutoFit = true;
    /**
     * Default sizes, replaced by setTextSize; in separate mode each updateView resets the view to
     * these sizes before any auto-fit, so a shrink from an earlier refresh does not carry over.
     */
    private float priceTextSize = 24;
    private float changeTextSize = 12;
    //是否将涨跌和涨跌幅合并到一个显示区，默认分开显示
    private boolean needChangeAndChangePctAutoFit = false;

    private final TextView mPriceView;
    private final TextView mStkChangeView;
    private final TextView mStkChangePctView;
    private final Context mContext;

    public BaseStockHelper(final Context context, TextView priceView, TextView changeView, TextView changePctView) {
        this.mContext = context;
        this.mPriceView = priceView;
        this.mStkChangeView = changeView;
        this.mStkChangePctView = changePctView;
    }

    /**
     * Uses priceTextSize for the price view and changeTextSize for the others, then fits the text
     * between that size and two less, e.g. 24 down to 22 for the price. A view with zero measured
     * width goes to UIUtils.autoFitTextSize, and a measured one goes to
     * autoFitTextSizeWithoutPost.
     */
    private void autoFitTextSizeByChecking(@NonNull TextView tv) {
        float size = tv == mPriceView ? priceTextSize : changeTextSize;
        if (tv.getMeasuredWidth() > 0) {
            UIUtils.autoFitTextSizeWithoutPost(tv, size, size - 2, 6);
        } else {
            UIUtils.autoFitTextSize(tv, size, size - 2, 6);
        }
    }

    public TextView[] getValueViews() {
        return new TextView[]{mPriceView, mStkChangeView, mStkChangePctView};
    }

    public void setNeedChangeAndChangePctAutoFit(boolean value) {
        this.needChangeAndChangePctAutoFit = value;
    }

    public void setNeedChangeAutoFit(boolean value) {
        this.needChangeAutoFit = value;
    }

    public void setNeedChangePctAutoFit(boolean value) {
        this.needChangePctAutoFit = value;
    }

    public void setNeedPriceAutoFit(boolean value) {
        this.needPriceAutoFit = value;
    }

    public void setTextSize(float priceTextSize, float changeTextSize) {
        this.priceTextSize = priceTextSize;
        this.changeTextSize = changeTextSize;
    }

    public void updateView(BaseStock stock, boolean isOptionStock, int optionType) {
        double price = stock.price;
        double change = stock.getChange();
        double changePct = stock.getChangePct();
        // The colour comes from the raw change, before the NaN override below.
        int color = BUtils.getColor(mContext, change);

        int dec = stock.dec;
        // For an option with no price and optionType 1, the first non-NaN of buyPrice0, sellPrice0
        // and lastClose is shown, e.g. a NaN bid with a 3.2 ask shows 3.2; any other type shows
        // lastClose.
        if (isOptionStock && Double.isNaN(price)) {
            if (optionType == OPTION) {
                price = !Double.isNaN(stock.buyPrice0) ? stock.buyPrice0 : (!Double.isNaN(stock.sellPrice0) ? stock.sellPrice0 : stock.lastClose);
            } else {
                price = stock.lastClose;
            }
        }
        // This test asks the stock rather than the local price, so a fallback price chosen above
        // does not by itself keep change and percentage from being set to NaN here.
        if (stock.isPriceNaN()) {
            change = Double.NaN;
            changePct = Double.NaN;
        }

        if (mPriceView != null) {
            mPriceView.setTextSize(priceTextSize);
            mPriceView.setText(QuoteUtils.getPrice(price, dec));
            mPriceView.setTextColor(color);
            if (needPriceAutoFit)
                autoFitTextSizeByChecking(mPriceView);
        }
        //涨跌和涨跌幅合并显示
        if (needChangeAndChangePctAutoFit) {
            // In merged mode the change view is always auto-fitted, whatever needChangeAutoFit
            // says, and its size is not reset to changeTextSize first.
            if (mStkChangePctView != null) {
                mStkChangePctView.setVisibility(View.GONE);
            }
            if (mStkChangeView != null) {
                // A NaN change shows as "--"; the text is the signed change, two spaces, then the
                // signed percentage with two decimals.
                String priceChg = Double.isNaN(change) ? "--" : QuoteUtils.getWithSign(change, dec);
                String text = priceChg + "  ";
                text += QuoteUtils.getPercentWithSign(changePct, 2);
                mStkChangeView.setText(text);
                mStkChangeView.setTextColor(color);
                autoFitTextSizeByChecking(mStkChangeView);
            }
        } else {//涨跌和涨跌幅按分区显示
            if (mStkChangeView != null) {//涨跌
                mStkChangeView.setTextSize(changeTextSize);
                mStkChangeView.setText(Double.isNaN(change) ? "--" : QuoteUtils.getWithSign(change, dec));
                mStkChangeView.setTextColor(color);
                if (needChangeAutoFit)
                    autoFitTextSizeByChecking(mStkChangeView);
            }
            if (mStkChangePctView != null) {//涨跌幅
                mStkChangePctView.setTextSize(changeTextSize);
                mStkChangePctView.setText(QuoteUtils.getPercentWithSign(changePct, 2));
                mStkChangePctView.setTextColor(color);
                if (needChangePctAutoFit)
                    autoFitTextSizeByChecking(mStkChangePctView);
            }
        }

    }

    /**
     * No option fallback applies here, so a NaN price stays NaN.
     */
    public void updateView(BaseStock stock) {
        updateView(stock, false, 0);
    }
}
