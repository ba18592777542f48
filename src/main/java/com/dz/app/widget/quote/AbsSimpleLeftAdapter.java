/*
 * Base class for quote-list left-column adapters that show a stock name, code and market mark.
 * Inflation and binding are handed to the static SimpleLeftAdapterHelper, which subclasses reach
 * through getHelper from handleConvertItemView. The helper keeps the convert callback for text
 * sizes and a StockStateHandler. Its handleItemView fills the views of a row inflated from
 * item_stock_quote_left_content.
 */
package com.dz.app.widget.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dz.app.R;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.main.trade.bean.TradeMarketType;
import com.dz.common.AppUtil;
import com.velvono.quote.Transfers;
import com.velvono.quote.list.IConvert;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.util.UIUtils;
import com.velvono.widget.ItemCardView;

public abstract class AbsSimpleLeftAdapter<T> extends LeftAdapter<T> {

    private final SimpleLeftAdapterHelper mHelper;

    public AbsSimpleLeftAdapter(Context context, IConvert<T> convertCallback) {
        super(context, convertCallback);
        mHelper = new SimpleLeftAdapterHelper(convertCallback);
    }

    @Override
    public abstract boolean handleConvertItemView(LeftViewHold viewHold, T object);

    @Override
    public View createConvertItemView(LayoutInflater inflater) {
        // Inflated without a parent view.
        return mHelper.getView(inflater);
    }

    public final SimpleLeftAdapterHelper getHelper() {
        return mHelper;
    }

    public static class SimpleLeftAdapterHelper {

        private final IConvert<?> convertCallback;
        private final StockStateHandler mStockStateHandler;

        public SimpleLeftAdapterHelper(IConvert<?> convert) {
            this.convertCallback = convert;
            mStockStateHandler = new StockStateHandler();
        }

        /**
         * 设置mark的view宽高
         */
        private void setMarkLayoutHeight(View parent, ItemCardView markLayout) {
            // Also makes the mark visible, so a reused row whose mark was hidden earlier shows it
            // again.
            AppUtil.setMarkLayoutWidthHeight(parent.getContext(), markLayout);
            markLayout.setVisibility(View.VISIBLE);
        }

        public View getView(LayoutInflater inflater) {
            return inflater.inflate(R.layout.item_stock_quote_left_content, null);
        }

        public boolean handleItemView(View parent, String name, String code, String mark, float roundRadius, int symbolFlag, String marketCode) {
            TextView titleTv = parent.findViewById(R.id.center_title_id);
            TextView codeTv = parent.findViewById(R.id.code_id);
            ItemCardView markLayout = parent.findViewById(R.id.mark_layout_id);
            // Empty names and the literal text "null" are both shown as "--".
            if (TextUtils.isEmpty(name) || "null".equals(name)) {
                name = "--";
            }
            titleTv.setText(Transfers.INSTANCE.checkNameLength(name));
            codeTv.setText(code);
            titleTv.setTextSize(convertCallback.getTitleTextSizeSp());
            codeTv.setTextSize(convertCallback.getCodeTextSizeSp());
            // A fund market code takes priority over the mark argument: the card always shows "MF"
            // in the fund colours.
            if (Stocks.isFund(marketCode)) {
                markLayout.setCardBackgroundColor(Stocks
                        .getMarkColorByTradeType(parent.getContext(),
                                TradeMarketType.FUND.getValue()));
                markLayout.setText("MF");
                markLayout.setTextColor(Stocks.getMarkTextColorByTradeType(parent.getContext(), TradeMarketType.FUND.getValue()));
                setMarkLayoutHeight(parent, markLayout);
            } else {
                // With no mark, the card is removed from the layout.
                if (TextUtils.isEmpty(mark)) {
                    markLayout.setVisibility(View.GONE);
                } else {
                    markLayout.setText(mark);
                    markLayout.setViewBackground(null, Stocks.getMarkColorBy(parent.getContext(), mark));
                    markLayout.setTextColor(Stocks.getMarkTextColor(parent.getContext(), mark));
                    setMarkLayoutHeight(parent, markLayout);
                }
            }
            // An empty code makes the code view INVISIBLE, so it keeps its space, and the title is
            // aligned to the start.
            if (TextUtils.isEmpty(code)) {
                codeTv.setVisibility(View.INVISIBLE);
                titleTv.setGravity(Gravity.START);
            } else {
                codeTv.setVisibility(View.VISIBLE);
                codeTv.setGravity(Gravity.TOP | Gravity.START);
            }
            // A 10 dp margin and the symbol flag go to the state handler, which works on the title
            // view.
            int marginPx = UIUtils.dp2px(parent.getContext(), 10f);
            mStockStateHandler.handleStockStateByOldQuoteList(parent, titleTv, marginPx, symbolFlag);
            return true;
        }

        public void setNameCodePadding(View parent, int left, int top, int right, int bottom) {
            TextView titleTv = parent.findViewById(R.id.center_title_id);
            TextView codeTv = parent.findViewById(R.id.code_id);
            // The same padding is applied to both the name and the code view.
            titleTv.setPadding(left, top, right, bottom);
            codeTv.setPadding(left, top, right, bottom);
        }

        public boolean handleItemView(View parent, String name,
                                      String code, String mark, int symbolFlag, String marketCode) {
            // Passes a round radius of 15.
            return handleItemView(parent, name, code, mark, 15f, symbolFlag, marketCode);
        }
    }

}
