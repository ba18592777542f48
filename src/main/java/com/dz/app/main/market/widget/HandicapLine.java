package com.dz.app.main.market.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dz.app.R;

/**
 * One row of the expandable handicap: three title/value cells. The row view carries this line as
 * its tag, so the fragment finds the line again from its child views.
 */
public class HandicapLine extends Handicap {

    private final View mView;
    private final TextView[] mTitleViews;
    private final TextView[] mValueViews;

    public HandicapLine(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.fragment_market_stock_detail_handicap_line, null);
        mView.setTag(this);
        mTitleViews = new TextView[]{
                mView.findViewById(R.id.item1_title_id),
                mView.findViewById(R.id.item2_title_id),
                mView.findViewById(R.id.item3_title_id)};
        mValueViews = new TextView[]{
                mView.findViewById(R.id.item1_value_id),
                mView.findViewById(R.id.item2_value_id),
                mView.findViewById(R.id.item3_value_id)};
    }

    public View getView() {
        return mView;
    }

    @Override
    public TextView[] getTitleViews() {
        return mTitleViews;
    }

    @Override
    public TextView[] getValueViews() {
        return mValueViews;
    }
}
