/*
 * Feeds a RecyclerView with per-price deal statistics rows. Each row shows the price colored
 * against the last close, the traded volume, and a three-part bar of buy, sell and neutral volume
 * with that volume's share of the total. Callers set lastClose, dec, marketId and totalVolume;
 * update or append then fill mList and notify the view. Lists over 50 items show their first 50 at
 * once, and the rest arrive in batches posted to the main looper.
 */
package com.velvono.quote.chart;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvono.R;
import com.velvono.quote.MarketUtils;
import com.velvono.quote.Settings;
import com.velvono.quote.entity.ViewDealStats;
import com.velvono.util.LogUtils;
import com.velvono.util.QuoteUtils;
import com.velvono.util.ThreadUtils;
import com.velvono.util.UIUtils;
import com.velvono.widget.ThreeProportionView;

import java.util.ArrayList;
import java.util.List;

public class DealStatisticsAdapter extends RecyclerView.Adapter<DealStatisticsAdapter.DSViewHolder> {

	static final String TAG = "成交统计";

	private final Context mContext;
	private final List<ViewDealStats.ViewStats> mList;
	/**
	 * Value 1 selects the landscape row width in DSViewHolder; any other value selects the
	 * portrait width.
	 */
	private final int orientation;
	private final ColorAdapter colorAdapter;
	/**
	 * Decimal places used for both the price text and the volume text.
	 */
	private int dec = 3;
	private int marketId;
	private double lastClose;
	/**
	 * Denominator of each row's percentage; zero or less makes every row show 0.00%.
	 */
	private double totalVolume;
	/**
	 * Largest allVolume seen by update across all its calls. It is only ever raised, so every bar
	 * is scaled to the biggest row seen since the adapter was created.
	 */
	private double maxVolumeInList;

	public DealStatisticsAdapter(Context context, int orientation, ColorAdapter colorAdapter) {
		mContext = context;
		mList = new ArrayList<>();
		this.orientation = orientation;
		this.colorAdapter = (colorAdapter == null) ? new ColorAdapter() : colorAdapter;
	}

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Adds one batch at the end of the list and reports its rows as inserted.
	 */
	private void addChunk(List<ViewDealStats.ViewStats> subList) {
		int previousSize = mList.size();
		mList.addAll(subList);
		notifyItemRangeInserted(previousSize, subList.size());
	}

	// Adds the items after the first 50 in batches of 50, pausing between batches.
	private void loadInChunks(int newSize, List<ViewDealStats.ViewStats> stats) {
		int chunkSize = 50;
		int previousSize = chunkSize;
		int nextChunk;

		// Example with newSize 130: batches [50,100) and [100,130) are posted, then min(180,130)
		// equals previousSize 130 and the loop ends; the thread sleeps 200 ms after each batch.
		while (true) {
			nextChunk = Math.min(previousSize + chunkSize, newSize);
			if (previousSize == nextChunk) {
				break;
			}
			// Each subList is a view of stats, so the caller's list must not be structurally
			// changed until every posted batch has run.
			List<ViewDealStats.ViewStats> subList = stats.subList(previousSize, nextChunk);
			// Each batch is added and reported on the main looper, so the list never holds rows
			// it has not told RecyclerView of.
			handler.post(() -> addChunk(subList));
			previousSize = nextChunk;
			ThreadUtils.sleep(200L);
		}
	}

	public void append(List<ViewDealStats.ViewStats> viewStatsList) {
		append(viewStatsList, false);
	}

	public ViewDealStats.ViewStats getItem(int position) {
		// Positions at or past the end give null, which onBindViewHolderImpl treats as nothing to
		// bind.
		return (mList.size() > position) ? mList.get(position) : null;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public double getTotalVolume() {
		return totalVolume;
	}

	public void setDec(int dec) {
		this.dec = dec;
	}

	public void setLastClose(double lastClose) {
		this.lastClose = lastClose;
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	public void setTotalVolume(double totalVolume) {
		this.totalVolume = totalVolume;
	}

	public void update(List<ViewDealStats.ViewStats> newes, boolean isUpdate) {
		if (newes == null) {
			return;
		}
		// The maximum is raised before any rows are added, so it also covers rows that are added
		// later in batches.
		for (ViewDealStats.ViewStats stats : newes) {
			maxVolumeInList = Math.max(stats.getAllVolume(), maxVolumeInList);
		}
		// isUpdate true keeps the existing rows and adds the new ones after them; false replaces
		// them.
		if (!isUpdate) {
			mList.clear();
		}
		int newSize = newes.size();
		if (newSize <= 50) {
			mList.addAll(newes);
			notifyDataSetChanged();
		} else {
			mList.addAll(newes.subList(0, 50));
			notifyDataSetChanged();
			// Only the first 50 rows are in mList when notifyDataSetChanged runs; the remainder
			// goes to loadInChunks through ThreadUtils.doSync.
			ThreadUtils.doSync(() -> loadInChunks(newSize, newes));
		}
	}

	/**
	 * Adds every item at once with no batching, and leaves maxVolumeInList unchanged.
	 */
	public void append(List<ViewDealStats.ViewStats> data, boolean isUpdate) {
		if (data != null) {
			if (!isUpdate) {
				mList.clear();
			}
			this.mList.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(@NonNull DSViewHolder holder, int position) {
		onBindViewHolderImpl(holder, position);
	}

	@NonNull
	@Override
	public DSViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.dz_item_deal_stats, parent, false);
		return new DSViewHolder(view, orientation, colorAdapter);
	}

	private void onBindViewHolderImpl(@NonNull DSViewHolder holder, int position) {
		ViewDealStats.ViewStats stats = getItem(position);
		if (stats == null) {
			return;
		}
		ThreeProportionView proportionView = holder.mProportionView;
		// Text sizes are set again on every bind because holders are reused for other rows.
		holder.mPriceView.setTextSize(10);
		holder.mVolumeView.setTextSize(10);
		proportionView.clean();

		// The change against lastClose is passed with the up, down and even colors to
		// UIUtils.getColor to choose the price color.
		double change = QuoteUtils.getChange(stats.getPrice(), lastClose);
		int color = UIUtils.getColor(mContext, change,
				new int[]{colorAdapter.dealStatsUpColor, colorAdapter.dealStatsDownColor, colorAdapter.dealStatsEvenColor});

		boolean isUsingHKUnit = colorAdapter.isUsingHKUnit;
		String[] unitArray = UIUtils.getStringArray(mContext.getResources(), com.velvono.R.array.number_unit);
		long unit = 1;
		// Market units apply only when isHSMarket is set; a returned unit of 1 or less is replaced
		// by 100, otherwise the unit stays 1.
		if (colorAdapter.isHSMarket) {
			unit = MarketUtils.getShowVolumeUnit(marketId);
			unit = (unit <= 1) ? 100 : unit;
		}
		double vol = QuoteUtils.getVolume(stats.getAllVolume(), unit);
		double lastVol = maxVolumeInList;
		double sellVol = stats.getSellVolume();
		double buyVol = stats.getBuyVolume();
		// Volume that is neither buy nor sell: with all 1000, buy 600 and sell 300, the neutral
		// part is 100.
		double evenVol = stats.getAllVolume() - buyVol - sellVol;
		holder.mPriceView.setText(QuoteUtils.getPrice(stats.getPrice(), dec));
		holder.mPriceView.setTextColor(color);

		holder.mVolumeView.setTextColor(colorAdapter.dealStatsEvenColor);
		holder.mVolumeView.setText(QuoteUtils.getVolume(vol, dec, isUsingHKUnit, unitArray));
		proportionView.setRectColors(colorAdapter.dealStatsUpColor, colorAdapter.dealStatsDownColor, colorAdapter.dealStatsPropEvenColor);
		// All bars share maxVolumeInList as their full length, so rows compare with each other
		// rather than with totalVolume.
		proportionView.setMaxValue((float) lastVol);
		proportionView.setRectValues((float) buyVol, (float) sellVol, (float) evenVol);
		// The negated comparison also catches NaN; such rows keep their bar but get no percentage
		// text set.
		if (!(stats.getAllVolume() > 0)) {
			LogUtils.DEBUG.e(TAG, "当前价格没有成交量，vol=" + stats.getAllVolume());
			return;
		}
		double totalVol = totalVolume;
		{
			if (!(totalVol > 0)) {
				proportionView.setTextValue("0.00%");
				LogUtils.DEBUG.e(TAG, "没有拿到总成交量，totalVol=" + totalVolume);
				return;
			}
			// Share of the total, for example 250 of 1000 passes 0.25 with 2 decimals.
			proportionView.setTextValue(QuoteUtils.getPercentWithoutSign(stats.getAllVolume() * 1.0 / totalVolume, 2));
		}
	}

	public static class DSViewHolder extends RecyclerView.ViewHolder {

		TextView mPriceView;
		TextView mVolumeView;
		ThreeProportionView mProportionView;
		View mRootView;

		public DSViewHolder(@NonNull View itemView, int orientation, final ColorAdapter color) {
			super(itemView);
			Context context = itemView.getContext();
			mRootView = itemView.findViewById(R.id.teletext_tab4_root_layout_id);
			mPriceView = itemView.findViewById(R.id.hk_deal_price_id);
			View mVolumeParent = itemView.findViewById(R.id.hk_deal_volume_parent_id);
			mVolumeView = itemView.findViewById(R.id.hk_deal_volume_id);
			mProportionView = itemView.findViewById(R.id.hk_bs_rate_id);
			// Bar colors are zeroed here and set properly on each bind.
			mProportionView.setRectColors(0, 0, 0);

			mRootView.setBackgroundColor(color.dealStatsItemBackgroundColor);
			mPriceView.setTextColor(color.dealStatsPriceColor);
			mVolumeView.setTextColor(color.dealStatsVolumeColor);
			mProportionView.setTextColor(color.dealStatsPropPctColor);

			// The chosen dp width is converted to pixels and split into three equal columns, one
			// each for price, volume and bar.
			int rootWidth = orientation == 1 ? color.dealStatsLandscapeWidthDp
					: color.dealStatsPortraitWidthDp;
			rootWidth = (int) (UIUtils.dp2px(itemView.getContext(), rootWidth) / 3f);
			int priceW = rootWidth;
			// The volume and bar columns are 5dp narrower and each has a 5dp left margin, so the
			// three columns add up to the full row width.
			int vpW = rootWidth - UIUtils.dp2px(context, 5);
			int vvW = rootWidth - UIUtils.dp2px(context, 5);

			// -1 is MATCH_PARENT and -2 is WRAP_CONTENT; every row is 22dp tall.
			RecyclerView.LayoutParams rootLp = new RecyclerView.LayoutParams(-1, UIUtils.dp2px(context, 22));
			mRootView.setLayoutParams(rootLp);
			mRootView.setPadding(0, 0, 0, 0);

			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(priceW, -2);
			lp1.weight = 0;
			mPriceView.setLayoutParams(lp1);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(vpW, UIUtils.dp2px(context, 14));
			lp2.weight = 0;
			lp2.leftMargin = UIUtils.dp2px(itemView.getContext(), 5);
			mVolumeParent.setLayoutParams(lp2);

			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(vvW, UIUtils.dp2px(context, 14));
			lp3.weight = 0;
			lp3.leftMargin = vvW == 0 ? 0 : UIUtils.dp2px(context, 5);
			mProportionView.setLayoutParams(lp3);
		}
	}

	/**
	 * The constructor fills the public fields with defaults; callers overwrite them after
	 * construction to restyle the rows and choose the volume units.
	 */
	public static class ColorAdapter {
		public int dealStatsPortraitWidthDp = 130;
		public int dealStatsLandscapeWidthDp = 160;
		public int dealStatsUpColor;
		public int dealStatsDownColor;
		public int dealStatsEvenColor;
		public int dealStatsPropEvenColor;

		public int dealStatsItemBackgroundColor;
		public int dealStatsPriceColor;
		public int dealStatsVolumeColor;
		public int dealStatsPropPctColor;

		public boolean isHSMarket;
		public boolean isUsingHKUnit;

		public ColorAdapter() {
			Settings settings = Settings.INSTANCE;
			// Up uses the Settings red and down uses the Settings green.
			this.dealStatsUpColor = settings.getRedColor();
			this.dealStatsDownColor = settings.getGreenColor();
			this.dealStatsEvenColor = Color.parseColor("#AAAAAA");
			this.dealStatsPropEvenColor = Color.parseColor("#AAAAAA");

			this.dealStatsItemBackgroundColor = Color.parseColor("#F4F4F4");
			this.dealStatsPriceColor = Color.parseColor("#999999");
			this.dealStatsVolumeColor = Color.parseColor("#999999");
			this.dealStatsPropPctColor = Color.parseColor("#999999");

			this.isHSMarket = false;
			this.isUsingHKUnit = false;
		}
	}
}
