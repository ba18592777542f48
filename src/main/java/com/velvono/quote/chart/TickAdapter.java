/*
 * Holds ViewTickItem rows for a RecyclerView and binds each row to a time, price and volume cell.
 * Data arrives through replaceAll, update, append or addAll into the single backing list mList.
 * The isListReverse flag decides whether newer rows go at the front or the back, and append and
 * addAll then cut the list to maxCount. At bind time, marketId, timeZone, dec, the
 * TickSettingAdapter colours and the CalculateAdapter rules shape the text, and the optional
 * callback supplies the previous close used to colour prices. setShowReverse only affects later
 * insertions, so it belongs before data is loaded.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvono.R;
import com.velvono.quote.Fields;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.Settings;
import com.velvono.quote.entity.ViewTickItem;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TickAdapter extends RecyclerView.Adapter<TickAdapter.TickViewHolder> {
    private final Context mContext;
    private TickSettingAdapter settingAdapter;
    private List<ViewTickItem> mList;
    private int dec;
    private float textSize;
    private int itemHeight;
    /**
     * TickView 显示的行数
     */
    private int visibleCount = 20;
    /**
     * Pixel cap on the row height derived from itemHeight. It is fixed in the constructor from the
     * default 20dp setting, and a later setSettingAdapter does not change it.
     */
    private final int minItemHeight;
    /**
     * Unit labels from R.array.number_unit, handed to QuoteUtils.getAmount when a volume is
     * abbreviated.
     */
    private final String[] mUnits;
    private int marketId;
    private double lastClose = Double.NaN;
    public static final int MAX_COUNT = 2000;
    /**
     * Hour offset set by setMarketId and added to each tick timestamp in onBindViewHolder.
     */
    private int timeZone;// 时区
    /**
     * Supplies the previous close for each tick time; while it is null, every price is drawn in
     * timeColor.
     */
    private BSTickDataWrap.OnGetValueCallback mCallback = null;

    /**
     * 列表反序显示标志位
     */
    private boolean isListReverse = false;
    /**
     * Limit used by append and addAll when trimming. It is separate from the MAX_COUNT constant
     * and is changed through setMaxCount.
     */
    private int maxCount = 2000; // 最大项数：默认2000项

    public int getCount() {
        return mList.size();
    }

    /**
     * 添加与设置数据
     */
    public void replaceAll(List<ViewTickItem> list) {
        // Works on a copy, so the caller's list keeps its order; in reverse mode the copy is
        // flipped before it replaces the contents.
        mList.clear();
        List<ViewTickItem> tempList = new ArrayList<>(list);
        if (isListReverse) {
            Collections.reverse(tempList);
        }
        mList.addAll(tempList);
        notifyDataSetChanged();
    }

    /**
     * 追加数据（新数据往已有列表添加）
     */
    public void append(List<ViewTickItem> list) {
        // Null or empty input does nothing. In reverse mode the passed list itself is flipped, so
        // the caller sees it reversed, and the rows go to the end; normal mode puts them at the
        // front in the given order. No adapter notification is sent here; notifyAppendList
        // refreshes the visible rows.
        if (list == null || list.isEmpty()) return;
        if (isListReverse) {
            Collections.reverse(list);
            mList.addAll(list);
        } else {
            mList.addAll(0, list);
        }
        // 设置最大（2000项）
        int size = mList.size();
        // Trimming keeps the newest maxCount entries. Example: with maxCount 2000 and size 2050,
        // reverse mode keeps indices 50 to 2049 and normal mode keeps 0 to 1999. mList then
        // becomes a new list holding a copy of that range.
        if (size > maxCount) {
            if (isListReverse) {
                mList = new ArrayList<>(mList.subList(size - maxCount, size));
            } else {
                mList = new ArrayList<>(mList.subList(0, maxCount));
            }
        }
    }

    /**
     * 更新数据
     *
     * @param list 新数据
     */
    public void update(List<ViewTickItem> list) {
        // Replaces the contents in the given order, without applying isListReverse or maxCount;
        // null or empty input leaves the current rows untouched.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * list must not be null, since it is copied first. Reverse mode flips the copy, inserts it at
     * index 0 and then keeps the last maxCount rows; normal mode appends in order and keeps the
     * first maxCount rows.
     */
    public void addAll(List<ViewTickItem> list) {
        List<ViewTickItem> addList = new ArrayList<>(list); // 拷贝一份
        final int size = list.size();
        final boolean isReverse = isListReverse;
        if (isReverse) {
            Collections.reverse(addList);
            mList.addAll(0, addList);
            // 设置最大（2000项）
            final int itemCount = getItemCount();
            final int maxCount = this.maxCount;
            if (itemCount > maxCount) {
                mList = new ArrayList<>(mList.subList(itemCount - maxCount, itemCount));
            }
            notifyItemRangeInserted(0, size);
        } else {
            mList.addAll(list);
            // 设置最大（2000项）
            final int itemCount = getItemCount();
            final int maxCount = this.maxCount;
            // With 1990 rows, adding 20 gives itemCount 2010, so the list is cut to rows 0 to 1999
            // and the insert notice starts at 1990 for 10 rows. Without a cut, adding 20 to 100
            // rows notifies 20 rows from position 100.
            if (itemCount > maxCount) {
                mList = new ArrayList<>(mList.subList(0, maxCount));
                notifyItemRangeInserted(itemCount - size, maxCount - (itemCount - size));
            } else {
                notifyItemRangeInserted(itemCount > size ? itemCount - size : 0, size);
            }
        }
    }

    /**
     * 返回指定位置的项，若不存在则返回 null
     */
    public ViewTickItem getItem(int position) {
        // Out-of-range positions, including -1, give null instead of throwing.
        if (mList.size() > position && position >= 0) {
            return mList.get(position);
        }
        return null;
    }

    /**
     * 获取最后一条数据
     *
     * @return ViewTickItem
     */
    public ViewTickItem getLastItem() {
        ViewTickItem tickItem = null;
        try {
            // On an empty list getCount() - 1 is -1, so the result is null.
            tickItem = getItem(getCount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tickItem;
    }

    /**
     * Returns the live list, not a copy. append and addAll replace mList when they trim, so a
     * reference held across those calls can go stale.
     */
    public List<ViewTickItem> getList() {
        return mList;
    }

    /**
     * Bundle of colours, resources and rules read by the view holders and by binding. The
     * constructor fills defaults, with the up and down colours taken from Settings at
     * construction.
     */
    public static class TickSettingAdapter {
        public int timeColor;
        public int priceColor;
        public int volumeColor;
        public int upColor;
        public int downColor;

        public int tickDealStatsTabTextColorSelector;
        public int tickDealStatsTabBackgroundSelector;
        public int tickDealStatsBackgroundColor;
        public int tickDealStatsItemBackgroundColor;

        /**
         * Default row minimum height in dp, converted to pixels on each bind.
         */
        public int minTickHeightDp;
        public CalculateAdapter calculateAdapter;

        public TickSettingAdapter() {
            timeColor = Color.parseColor("#999999");
            priceColor = Color.parseColor("#999999");
            volumeColor = Color.parseColor("#999999");

            upColor = Settings.INSTANCE.getRedColor();
            downColor = Settings.INSTANCE.getGreenColor();

            tickDealStatsTabTextColorSelector = R.color.dz_selector_text_quotation_circle;
            tickDealStatsTabBackgroundSelector = R.drawable.dz_shape_border_tick_frame;

            tickDealStatsBackgroundColor = Color.parseColor("#DBDBDB");
            tickDealStatsItemBackgroundColor = Color.parseColor("#FFFFFF");

            minTickHeightDp = 20;

            // Default rules: every market counts as HK and none as HS or US, HK volume units are
            // off, and red means up.
            calculateAdapter = new CalculateAdapter() {
                @Override
                public boolean isUsingHKUnit(int marketId) {
                    return false;
                }

                @Override
                public boolean isHSMarket(int marketId) {
                    return false;
                }

                @Override
                public boolean isHKMarket(int marketId) {
                    return true;
                }

                @Override
                public boolean isUSMarket(int marketId) {
                    return false;
                }

                @Override
                public boolean isRedColorUp(Context context) {
                    return true;
                }
            };
        }
    }

    /**
     * Market rules queried by marketId during binding; isRedColorUp picks the up and down arrow
     * icons.
     */
    public interface CalculateAdapter {
        boolean isUsingHKUnit(int marketId);

        boolean isHSMarket(int marketId);

        boolean isHKMarket(int marketId);

        boolean isUSMarket(int marketId);

        boolean isRedColorUp(Context context);
    }

    public static class TickViewHolder extends RecyclerView.ViewHolder {
        TextView mTimeView;
        TextView mPriceView;
        TextView mVolumeView;

        /**
         * Initial text colours come from the settings passed at creation; binding then resets the
         * time, price and volume colours for each row.
         */
        public TickViewHolder(@NonNull View itemView, TickSettingAdapter adapter) {
            super(itemView);
            mTimeView = itemView.findViewById(R.id.time_id);
            mPriceView = itemView.findViewById(R.id.price_id);
            mVolumeView = itemView.findViewById(R.id.volume_id);

            mTimeView.setTextColor(adapter.timeColor);
            mPriceView.setTextColor(adapter.priceColor);
            mVolumeView.setTextColor(adapter.volumeColor);
        }
    }


    /**
     * minItemHeight comes from the default settings created here, before any setSettingAdapter
     * call. dec is the price decimal count passed to QuoteUtils.getPrice.
     */
    public TickAdapter(Context context, int dec) {
        mContext = context;
        this.dec = dec;
        mList = new ArrayList<>(10);
        settingAdapter = new TickSettingAdapter();
        minItemHeight = UIUtils.dp2px(context, settingAdapter.minTickHeightDp);
        mUnits = UIUtils.getStringArray(context.getResources(), R.array.number_unit);
    }

    /**
     * Null is ignored. Holders built earlier keep their creation colours until they are rebound.
     */
    public void setSettingAdapter(TickSettingAdapter settingAdapter) {
        if (settingAdapter != null) {
            this.settingAdapter = settingAdapter;
        }
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    @NonNull
    @Override
    public TickViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dz_item_tick, parent, false);
        return new TickViewHolder(view, settingAdapter);
    }

    @Override
    public void onBindViewHolder(@NonNull TickViewHolder holder, int position) {
        // The height is set even when the item is null; the text is filled only for a real item.
        ViewTickItem dealStats = getItem(position);

        // Without itemHeight, the minimum is minTickHeightDp in pixels. With it, the minimum is a
        // tenth of itemHeight, capped at minItemHeight, and the paint's text height wins if it is
        // larger. Example: itemHeight 150 gives 15, which stays 15 under a cap of 60, so a text
        // height of 40 sets the minimum to 40.
        int dp1 = UIUtils.dp2px(mContext, settingAdapter.minTickHeightDp);
        int h = itemHeight;
        if (h != 0) {
            dp1 = itemHeight / 10;
            if (dp1 > minItemHeight) dp1 = minItemHeight;
        }
        float textHeight = UIUtils.getPaintHeight(holder.mTimeView.getPaint());
        int ap = textHeight > dp1 ? (int) textHeight : dp1;
        holder.itemView.setMinimumHeight(ap);

        if (dealStats != null) {
            double price = dealStats.getPrice();
            int priceColor = getPriceColorBy(price, dealStats.getTime());
            String time = dealStats.getTime();

            long timeStamp = DateTimeUtils.getTime(time, "yyyy-MM-dd H:m:s.SSSSSS"); // 格式2022-02-10 9:21:15.500000
            // 时间戳 + 时区 * 3600000
            String timeFormat = DateTimeUtils.convertToDate(timeStamp + timeZone * 3600000, "HH:mm");
            holder.mTimeView.setText(timeFormat);
            holder.mTimeView.setTextColor(settingAdapter.timeColor);

            // Only HS markets scale volume: a market unit of 1 or less becomes 100, and any larger
            // unit is used as is; all other markets keep 1.
            long unit = 1;

            if (settingAdapter.calculateAdapter.isHSMarket(marketId)) {
                long showVolumeUnit = MarketUtils.getShowVolumeUnit(marketId);
                unit = showVolumeUnit <= 1 ? 100 : showVolumeUnit;
            }

            double volume = QuoteUtils.getVolume(dealStats.getVolume(), unit);
            // Volumes under the threshold show as whole numbers; the threshold is 1000 with HK
            // units and 10000 otherwise. Larger volumes are abbreviated by getAmount with two
            // decimals and mUnits, so 5000 prints as 5000 without HK units but is abbreviated with
            // them.
            String volumeStr = settingAdapter.calculateAdapter.isUsingHKUnit(marketId) ?
                    volume < 1000 ? String.valueOf((int) volume) : QuoteUtils.getAmount(volume, 2, true, mUnits, false) :
                    volume < 10000 ? String.valueOf((int) volume) : QuoteUtils.getAmount(volume, 2, false, mUnits, false);
            String priceStr = QuoteUtils.getPrice(price, dec);
            holder.mVolumeView.setText(volumeStr);
            holder.mVolumeView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            holder.mPriceView.setText(priceStr);
            holder.mPriceView.setTextColor(priceColor);

            // Volume colour and arrow both follow the flag: 2 is up, 1 is down and any other value
            // is neutral.
            holder.mVolumeView.setTextColor(getColorBy(dealStats.getFlag()));
            holder.mVolumeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, getIconBy(dealStats.getFlag()), 0);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns dec2 for volumes of at least 1000 in HK and US markets, or at least 10000 in HS and
     * all other markets; smaller volumes get 0.
     */
    private int getVolumeDec(double volume, int dec2) {
        if (settingAdapter.calculateAdapter.isHSMarket(marketId)) {
            return volume >= 10000 ? dec2 : 0;
        } else if (settingAdapter.calculateAdapter.isHKMarket(marketId) || settingAdapter.calculateAdapter.isUSMarket(marketId)) {
            return volume >= 1000 ? dec2 : 0;
        } else {
            return volume >= 10000 ? dec2 : 0;
        }
    }

    private int getColorBy(int flag) {
        if (flag == 2) {
            return settingAdapter.upColor;
        } else if (flag == 1) {
            return settingAdapter.downColor;
        }
        return settingAdapter.timeColor;
    }

    /**
     * When red means up, up uses the red arrow and down the green one; otherwise the colours swap.
     */
    private int getIconBy(int flag) {
        boolean isRed = settingAdapter.calculateAdapter.isRedColorUp(mContext);
        if (flag == 2) {
            //up
            return isRed ? R.mipmap.tick_red_up : R.mipmap.tick_green_up;
        } else if (flag == 1) {
            //down
            return isRed ? R.mipmap.tick_green_down : R.mipmap.tick_red_down;
        }
        //even
        return R.mipmap.tick_even;
    }

    /**
     * Compares the price with the callback's previous close for that time. No callback, a NaN or
     * zero close, a NaN price or an equal price all fall through to timeColor.
     */
    private int getPriceColorBy(double price, String time) {
        double compare = Double.NaN;
        if (mCallback != null) {
            compare = mCallback.getPrevClose(time);
        }
        if (!Double.isNaN(compare) && compare != 0 && !Double.isNaN(price)) {
            double diff = price - compare;
            if (diff > 0) {
                return settingAdapter.upColor;
            } else if (diff < 0)
                return settingAdapter.downColor;
        }
        return settingAdapter.timeColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * 设置 item 高度
     */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setLastClose(double lastClose) {
        this.lastClose = lastClose;
    }

    /**
     * Also recomputes timeZone from the US-market check in Fields.helper, not from
     * calculateAdapter; rows bound after this call use the new offset.
     */
    public void setMarketId(int marketId) {
        this.marketId = marketId;
        timeZone = DateTimeUtils.getTimeZone(Fields.helper.isUSMarket(marketId));
    }

    /**
     * 设置最大（数据项）
     */
    public void setMaxCount(int max) {
        // Takes effect at the next append or addAll; the existing rows are not trimmed now.
        maxCount = max;
    }


    public void setOnGetValueCallback(BSTickDataWrap.OnGetValueCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 设置可见项数
     */
    public void setVisibleCount(int visibleCount) {
        if (this.visibleCount != visibleCount) {
            this.visibleCount = visibleCount;
        }
    }

    /**
     * Existing rows keep their order; only later insertions follow the new flag.
     */
    public void setShowReverse(boolean isReverse) {
        this.isListReverse = isReverse;
    }

    public boolean isShowReverse() {
        return isListReverse;
    }

    /**
     * 追加数据后刷新可见范围内的 item
     */
    public void notifyAppendList(int appendCount) {
        // Zero or negative counts do nothing. Otherwise the refresh range is sized by
        // visibleCount, not by appendCount.
        if (appendCount <= 0) {
            return;
        }
        int startPosition = 0;
        if (isListReverse) {
            int itemCount = getItemCount();
            // In reverse mode the refresh covers the last visibleCount rows, clipped to the list
            // end. Example: 100 rows and visibleCount 20 give start 80 and count 20.
            startPosition = itemCount - visibleCount;
            if (startPosition < 0) {
                startPosition = 0;
            }
            int changeCount = itemCount - startPosition;
            notifyItemRangeChanged(startPosition, changeCount);
        } else {
            // In normal mode new rows sit at the front, so the first visibleCount positions are
            // refreshed.
            notifyItemRangeChanged(startPosition, visibleCount);
        }

    }
}
