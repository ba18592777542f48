/*
 * Shows stocks in a RecyclerView as rows with name, code, an optional market mark, price and
 * change percent. The binding turns rows whose marketId is -1 into a "load more" row. update
 * appends BaseStock.createEmpty() to the list it receives. The mark size is measured once through
 * AppUtil, and the result is cached in maxWidth and maxHeight for every later row. Clicks on any
 * row, including the load-more row, go to one OnItemSelectedListener with the stock and its
 * position.
 */
package com.dz.app.main.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.dz.app.base.BaseStock;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.AppUtil;
import com.dz.common.BUtils;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.ItemCardView;

import java.util.List;

public class IndexStocksAdapter extends RecyclerView.Adapter<IndexStocksAdapter.IndexStocksViewHolder> {
    private final Context mContext;
    private final LayoutInflater mInflater;
    private List<BaseStock> mList;
    private OnItemSelectedListener<BaseStock> mListener;

    /**
     * These hold the cached mark size. While both are zero the size has not been measured yet.
     */
    private int maxWidth = 0;
    private int maxHeight = 0;

    public IndexStocksAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public List<BaseStock> getList() {
        return mList;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<BaseStock> l) {
        mListener = l;
    }

    public void update(List<BaseStock> list) {
        // A null or empty list is ignored, and the previous list stays on screen.
        if (list != null && list.size() > 0) {
            // The list is kept by reference, so the appended item also lands in the caller's list
            // and grows it by one.
            mList = list;
            mList.add(BaseStock.createEmpty());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull IndexStocksViewHolder holder, int position0) {
        // The lookup uses the holder's adapter position rather than the position argument, and the
        // click handler below captures this value.
        final int position = holder.getAdapterPosition();
        final BaseStock s = mList.get(position);
        // Holders are reused, so this row clears name, code and percent text and hides the mark
        // left from an earlier stock row.
        if (s.marketId == -1) {
            holder.nameView.setText("");
            holder.codeView.setText("");
            holder.changePctView.setText("");

            holder.priceView.setText(R.string.load_more);
            holder.priceView.setTextColor(BUtils.getColorByAttr(mContext, R.attr.quote_list_load_more));
            holder.priceView.setTextSize(15);
            holder.priceView.setGravity(Gravity.CENTER);
            holder.changePctView.setTextSize(15);
            holder.markView.setVisibility(View.GONE);
        } else {
            int dec = Stocks.getDecByMarket(s.marketId);

            // Gravity and text sizes are set again here because a recycled holder may still carry
            // the centered load-more layout.
            holder.priceView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            holder.priceView.setTextSize(15);
            holder.changePctView.setTextSize(15);

            String mark = Stocks.getMarkString(s.marketId);
            holder.nameView.setText(TextUtils.isEmpty(s.name) ? "--" : s.name);
            holder.codeView.setText(TextUtils.isEmpty(s.code) ? "--" : s.code);
            if (!TextUtils.isEmpty(mark)) {
                holder.markView.setVisibility(View.VISIBLE);
                holder.markView.setText(mark);
                holder.markView.setCardBackgroundColor(Stocks.getMarkColorBy(mContext, mark));
                holder.markView.setTextColor(Stocks.getMarkTextColor(mContext, mark));
                // If either cached dimension is nonzero, the size is applied directly. Otherwise
                // AppUtil measures the mark, and its callback stores the pair's first and second
                // as width and height for all later binds.
                if (maxHeight != 0 || maxWidth != 0) {
                    UIUtils.setViewWidthHeightWithoutPost(holder.markView, maxWidth, maxHeight);
                } else {
                    AppUtil.setMarkLayoutWidthHeight(mContext, holder.markView, 0, 0, (p1, p2, p3) -> {
                        maxWidth = p1.first;
                        maxHeight = p1.second;
                        UIUtils.setViewWidthHeight(holder.markView, maxWidth, maxHeight);
                    });
                }
            } else {
                holder.markView.setVisibility(View.GONE);
            }

            // A NaN or zero price falls back to the last close at the market's decimals. If the
            // last close is NaN too, the row shows "--".
            if (Double.isNaN(s.price) || s.price == 0){
                holder.priceView.setText(Double.isNaN(s.lastClose) ? "--" : NumberUtils.format(s.lastClose, dec, true));
            }
            else {
                holder.priceView.setText(NumberUtils.format(s.price, dec, true));
            }
            double changePct = s.getChangePct();
            holder.changePctView.setText(Double.isNaN(changePct)  ? "--" : NumberUtils.formatPercentWithSign(changePct, 2));
            // One color is chosen from changePct and used for both price and percent, so the two
            // always match.
            int color = BUtils.getColor(mContext, changePct, R.attr.quote_list_item_title);
            holder.priceView.setTextColor(color);
            holder.changePctView.setTextColor(color);
        }

        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(holder.itemView, s, position);
            }
        });
    }

    @NonNull
    @Override
    public IndexStocksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        // Inflating with a null parent means the inflater does not apply layout params from the
        // item layout's root.
        View view = mInflater.inflate(R.layout.item_market_hot_stk, null);
        return new IndexStocksViewHolder(view);
    }

    public static class IndexStocksViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView changePctView;
        ItemCardView markView;

        public IndexStocksViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.stock_name_id);
            codeView = itemView.findViewById(R.id.stock_code_id);
            priceView = itemView.findViewById(R.id.stk_price);
            changePctView = itemView.findViewById(R.id.stk_change_pct);
            markView = itemView.findViewById(R.id.stock_mark_id);
            // Fonts are set once per created holder, not on each bind.
            GlobalConfig.INSTANCE.setNewFonts(itemView.getContext(), priceView, changePctView);
        }
    }
}
