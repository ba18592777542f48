/*
 * Lists stocks as single TextView rows built in code, each showing the name and code separated by
 * two tabs. The text color shows whether the stock is selected. Clicking a row passes the stock
 * and its bound position to one OnItemClickListener through dispatchItemClick. The list given to
 * the constructor is kept by reference and read on every count and bind.
 */
package com.dz.app.main.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.common.BUtils;

import java.util.List;

public class StockChangeAdapter extends RecyclerView.Adapter<StockChangeAdapter.StockListViewHolder> {
    private final Context mContext;
    private List<BaseStock> mStocks;
    private OnItemClickListener mOnClickListener;

    public StockChangeAdapter(Context context, List<BaseStock> list) {
        mContext = context;
        mStocks = list;
    }

    /**
     * An index outside the list, such as -1 when the holder has no adapter position, gives null.
     * The bind then leaves the row's views as they were.
     */
    private BaseStock getItem(int pos) {
        if (pos >= 0 && pos < getItemCount()) return mStocks.get(pos);
        else return null;
    }

    /**
     * Only the stock and position reach the listener, and nothing happens when no listener is set.
     */
    public void dispatchItemClick(BaseStock stock, int pos, View view) {
        if (mOnClickListener != null) {
            mOnClickListener.onItemClicked(stock, pos);
        }
    }

    @Override
    public int getItemCount() {
        return mStocks != null ? mStocks.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnClickListener = l;
    }

    @Override
    public void onBindViewHolder(@NonNull StockListViewHolder holder, int boundPosition) {
        int position = holder.getAdapterPosition();
        BaseStock s = getItem(position);
        if (s != null) {
            String code = s.code;
            // Futures show their tradeCode in place of the code, but only when tradeCode is not
            // empty.
            if (Stocks.isFutures(s.marketId) && !TextUtils.isEmpty(s.tradeCode)) {
                code = s.tradeCode;
            }
            String text = s.name + "\t\t" + code;
            holder.titleView.setText(text);
            // The click reports boundPosition, the position given to this bind call.
            holder.titleView.setOnClickListener(view -> dispatchItemClick(s, boundPosition, view));

            // The color is set in both branches because a reused holder may carry the other
            // state's color.
            if (s.isSelected()) {
                holder.titleView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_checked));
            } else {
                holder.titleView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_normal));
            }
        }
    }

    @NonNull
    @Override
    public StockListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        TextView textView = new TextView(mContext);
        // Rows fill the width and wrap their height, and setMinHeight keeps each row at least 35dp
        // tall after conversion to pixels.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
        textView.setMinHeight(BUtils.dp2px(35));
        textView.setBackgroundColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_bg));
        textView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.market_stock_detail_lands_change_stock_normal));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);

        return new StockListViewHolder(textView);
    }

    public static class StockListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public StockListViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView;
        }
    }

    /**
     * Receives the clicked stock and the position captured when the row was bound.
     */
    public interface OnItemClickListener {
        void onItemClicked(BaseStock s, int position);
    }
}
