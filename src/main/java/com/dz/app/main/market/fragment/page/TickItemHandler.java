/*
 * Wraps one inflated tick row with time, price and volume text views. The combined setters set
 * text, colour and size together, and the single-property setters change one attribute of one
 * view.
 */
package com.dz.app.main.market.fragment.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velvono.R;

public class TickItemHandler {

    private final View mRootView;
    private final TextView mTimeView;
    private final TextView mPriceView;
    private final TextView mVolumeView;

    public TickItemHandler(Context context) {
        // Inflated with a null parent, so the row is detached until the caller adds getView() to a
        // container, and layout attributes on its root are not applied at inflation.
        mRootView = LayoutInflater.from(context).inflate(R.layout.dz_item_tick, null);
        mTimeView = mRootView.findViewById(R.id.time_id);
        mPriceView = mRootView.findViewById(R.id.price_id);
        mVolumeView = mRootView.findViewById(R.id.volume_id);
    }

    /**
     * The size goes through TextView.setTextSize(float), which treats the value as scaled pixels
     * (sp).
     */
    private void setView(TextView textView, String text, int color, int textSizeSP) {
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(textSizeSP);
    }

    /**
     * Returns the same root view on every call.
     */
    public View getView() {
        return mRootView;
    }

    public void setPriceView(String text, int color, int textSizeSP) {
        setView(mPriceView, text, color, textSizeSP);
    }

    public void setPriceViewColor(int color) {
        mPriceView.setTextColor(color);
    }

    public void setPriceViewText(String text) {
        mPriceView.setText(text);
    }

    /**
     * The same sp rule applies to this size setter and to the other single-size setters.
     */
    public void setPriceViewTextSize(int textSize) {
        mPriceView.setTextSize(textSize);
    }

    public void setTimeView(String text, int color, int textSizeSP) {
        setView(mTimeView, text, color, textSizeSP);
    }

    public void setTimeViewColor(int color) {
        mTimeView.setTextColor(color);
    }

    public void setTimeViewText(String text) {
        mTimeView.setText(text);
    }

    public void setTimeViewTextSize(int textSize) {
        mTimeView.setTextSize(textSize);
    }

    public void setVolumeView(String text, int color, int textSizeSP) {
        setView(mVolumeView, text, color, textSizeSP);
    }

    public void setVolumeViewColor(int color) {
        mVolumeView.setTextColor(color);
    }

    public void setVolumeViewText(String text) {
        mVolumeView.setText(text);
    }

    public void setVolumeViewTextSize(int textSize) {
        mVolumeView.setTextSize(textSize);
    }
}
