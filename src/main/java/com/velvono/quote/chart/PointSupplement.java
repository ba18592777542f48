/*
 * Provides a lazily created singleton with trade-time helpers. Its main job aligns volume-rate
 * records to trend time points: trend times are shifted by the time-zone offset and turned into
 * string keys. Rates are indexed by their time in milliseconds, and each trend point then takes
 * its matching rate or a filled one. The other methods find trade days and test whether a time
 * falls within an open-close period of a market.
 */
package com.velvono.quote.chart;

import android.text.TextUtils;

import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.entity.ViewVolumeRate;
import com.velvono.quote.entity2.IOCTime;
import com.velvono.quote.entity2.ITradeTime;
import com.velvono.quote.entity2.MarketInfo;
import com.velvono.quote.entity2.SymbolOCTime;
import com.velvono.quote.entity2.TrendData;
import com.velvono.util.DateTimeUtils;
import com.velvono.util.NumberUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PointSupplement {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static PointSupplement OBJECT;

	private PointSupplement() {
	}

	private IOCTime findOCTimeBy(ITradeTime market, long time) {
		IOCTime ocTime = null;
		if (market != null) {
			ocTime = market.findOCTimeBy(time);
		}

		return ocTime;
	}

	public static PointSupplement getInstance() {
		if (OBJECT == null) {
			OBJECT = new PointSupplement();
		}

		return OBJECT;
	}

	private List<String> getTimesBy(StockChartBean<TrendData> tls) {
		AbstractCollection<TrendData> trends = tls.getDataSet();
		List<String> items = new ArrayList(trends.size());
		// The zone offset in hours shifts each trend time; for example, time 0 with offset 8
		// becomes "28800000". A rate matches only if its seconds times 1000 equal this shifted
		// value.
		int timeZoneHour = DateTimeUtils.getTimeZone()[0];

		long time;
		for (Iterator iterator = trends.iterator(); iterator.hasNext(); items.add(String.valueOf(time + (long) (3600000 * timeZoneHour)))) {
			TrendData td = (TrendData) iterator.next();
			time = td.getTime();
		}

		return items;
	}

	private HashMap<String, ViewVolumeRate> getVolumeRateMap(List<ViewVolumeRate> rates) {
		HashMap<String, ViewVolumeRate> vols = new HashMap();
		Iterator iterator = rates.iterator();

		while (iterator.hasNext()) {
			ViewVolumeRate r = (ViewVolumeRate) iterator.next();
			if (r != null) {
				// Keys are seconds turned into milliseconds as strings; null entries are skipped,
				// and a later rate with the same time replaces the earlier one.
				vols.put(String.valueOf(r.getTime() * 1000L), r);
			}
		}

		return vols;
	}

	public String getDayByServerTime(String time) {
		return DateTimeUtils.getDayByServerTime(time);
	}

	/**
	 * Returns the next trade day during night trading, or when the market has night trading and
	 * the time lies between two trade days; otherwise the current trade day. A non-null
	 * symbolOCTime takes precedence for the night checks. market must not be null.
	 */
	public String getTradeDay(String time, MarketInfo market, SymbolOCTime symbolOCTime) {
		long timeMillis = DateTimeUtils.getTime(time);
		long min = DateTimeUtils.getMinute(time);
		boolean inNightPlateTime = true;
		if (symbolOCTime != null) {
			inNightPlateTime = symbolOCTime.inNightPlateTime(min);
		} else {
			inNightPlateTime = market.inNightPlateTime(min);
		}

		boolean hasNightPlate = (symbolOCTime != null ? symbolOCTime : market).hasNightPlate();
		return !inNightPlateTime && (!hasNightPlate || !market.isBetweenTwoTradeDay(time)) ? market.getCurrentTradeDay(time) : market.getNextTradeDay(DateTimeUtils.getTime(timeMillis));
	}

	public boolean isTradeTime(MarketInfo market, String currentTime) {
		if (market != null && !TextUtils.isEmpty(currentTime)) {
			long time = DateTimeUtils.getTime(market.getCurrentTradeDay(currentTime));
			long t = DateTimeUtils.getTime(currentTime);
			// Minutes since the current trade day's start; for example, 5,700,000 ms gives 95. A
			// null market or an empty time gives false.
			long min = (t - time) / 60000L;
			return this.validTrendData(market, min);
		} else {
			return false;
		}
	}

	public List<ViewVolumeRate> parseVolumeRateList(List<ViewVolumeRate> vrs, StockChartBean<TrendData> tls, ViewSimpleStock stock) {
		int marketId = stock.getMarketId();
		String realCode = stock.getCode();
		List<String> points = this.getTimesBy(tls);
		// The output has one entry per trend point, in trend order, however many rates were given.
		int size = points.size();
		HashMap<String, ViewVolumeRate> map = this.getVolumeRateMap(vrs);
		List<ViewVolumeRate> newList = new ArrayList(size);
		ViewVolumeRate last = null;

		for (int i = 0; i < size; ++i) {
			String time = points.get(i);
			ViewVolumeRate rate = null;
			if ((rate = map.get(time)) != null) {
				newList.add(rate);
				last = rate;
			}

			// Missing points repeat the last known rate, or zeros before the first one.
			if (rate == null) {
				// Converts the trend key back to seconds, so filled entries use the same time unit
				// as the incoming rates.
				long t = NumberUtils.toLong(time) / 1000L;
				if (last != null) {
					newList.add(ViewVolumeRate.Companion.create(marketId, last.getCode(), t, last.getVolumeRate(), last.getBuyVolumeSum(), last.getSellVolumeSum()));
				} else {
					newList.add(ViewVolumeRate.Companion.create(marketId, realCode, t, 0D, 0D, 0D));
				}
			}
		}

		return new ArrayList(newList);
	}

	/**
	 * True when the market has an open-close period for index; a null market gives false.
	 */
	public boolean validTrendData(ITradeTime market, long index) {
		return this.findOCTimeBy(market, index) != null;
	}
}
