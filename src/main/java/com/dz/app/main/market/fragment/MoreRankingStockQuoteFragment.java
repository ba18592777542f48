/*
 * Shows a paged list of quotations whose loading depends on mField's type. Type 1 fetches a
 * block's or an index's constituent stocks. Type 5 slices the local mStocks list, asks for those
 * symbols and sorts the results locally. Any other type queries the index service for the first
 * stock. Loaded lists are registered for push after a detail request, and pushes are applied only
 * while the list is not scrolling or intercepted.
 */
package com.dz.app.main.market.fragment;

import com.dz.app.R;
import com.dz.app.base.SimpleStock;
import com.dz.app.entity.Field;
import com.dz.app.main.market.adapter.MoreRankingRightAdapter;
import com.dz.app.main.market.presenter.IndexStocksPresenter;
import com.dz.app.main.market.util.Stocks;
import com.dz.app.widget.quote.SimpleSymbolLeftAdapter;
import com.dz.common.Constant;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.quote.list.LeftAdapter;
import com.velvono.quote.list.RightAdapter;
import com.velvono.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreRankingStockQuoteFragment extends AbsListStockQuoteFragment<ViewQuotation> {
	protected IndexStocksPresenter mPresenter;

	@Override
	public LeftAdapter<ViewQuotation> createLeftAdapter() {
		return new SimpleSymbolLeftAdapter(getContext(), this);
	}

	@Override
	public RightAdapter<ViewQuotation> createRightAdapter() {
		return new MoreRankingRightAdapter(getMyActivity(), this);
	}

	@Override
	public int getTitleStringArrayId() {
		return R.array.ranking_titles;
	}

	/**
	 * 类型5的数据在本地自行排序
	 */
	@Override
	public void onUpdateDataList(List<ViewQuotation> dataList, int resultCode, String msg) {
		// The list is sorted in place using the field's sort type and direction before the base
		// class shows it.
		if (mField.getType() == 5) {
			Collections.sort(dataList, new Constant.SymbolComparator(mField.getSortType(), mField.getDesc()));
		}
		super.onUpdateDataList(dataList, resultCode, msg);
	}

	@Override
	public void request(int begin, int count) {
		// The local copy shadows the field; when it is null, nothing is requested.
		Field mField = this.mField;
		if (null == mField) {
			return;
		}
		if (mField.getType() == 1) {
			// Type 1 uses only the first stock. A positive blockId is requested as a SimpleStock
			// of type 3 with a tag that includes its hashCode; otherwise the stock goes to the
			// index service.
			SimpleStock stock = mStocks.get(0);
			if (stock.blockId > 0) {
				SimpleStock simpleStock = new SimpleStock(stock.blockId, 3);
				mPresenter.requestIndexStocksListFromQuotation(simpleStock, "index_stock_more_" + simpleStock.hashCode(), begin, count, Stocks.getSortFieldBySortType(mField.getSortType()), mField.getDesc());
			} else {
				mPresenter.requestIndexStocksListFromIndexService(stock, "index_stock_more", Stocks.getSortFieldBySortType(mField.getSortType()), begin, count, mField.getDesc());
			}
		} else if (5 == mField.getType()) {

			// Clamps the slice to the end of mStocks. For example, with 25 stocks, begin 20 and
			// count 10, count becomes 5 and the slice is 20 to 25. A begin of 25 gives an empty
			// slice, which shows the no-more toast. A begin of 30 makes subList throw, and the
			// catch stops loading.
			int max = begin + count;
			try {
				if (max > mStocks.size()) {
					count = mStocks.size() - begin;
				}

				// Copied into a new ArrayList, so the request list does not share structure with
				// mStocks.
				List<SimpleStock> dstList = new ArrayList<>(mStocks.subList(begin, begin + count));

				if (dstList.size() > 0) {
					// 从行情接口请求股票
					mPresenter.requestSymbolListBy(dstList);
				} else {
					setGettingMore(false);
					finishLoadingMore();
					CommonUtils.toast(getContext(), R.string.loading_no_more);
				}
			} catch (Exception ex) {
				setGettingMore(false);
				finishLoadingMore();
				ex.printStackTrace();
			}
		} else {
			// Other types query the index service for the first stock with the current sort.
			mPresenter.requestIndexStocksListFromIndexService(mStocks.get(0), "index_stock_more", Stocks.getSortFieldBySortType(mField.getSortType()), begin, count, mField.getDesc());
		}
	}

	@Override
	public List<ViewSimpleStock> createPushStockList(List<ViewQuotation> dataList) {
		// The same list is also sent for a symbol detail request before it is returned for push
		// registration.
		List<ViewSimpleStock> list = createPushStockListImpl(dataList);
		requestSymbolDetail(list);
		return list;
	}

	@Override
	public void updatePushList(List<ViewQuotation> list) {
		if (!isLeftRightScrolling() && !isNeedInterceptPush()) {
			handleSymbolPushing(list, getRightAdapter());
		}
	}

	@Override
	public void setPresenter() {
		// Called to create mPresenter, which request relies on for every type.
		mPresenter = new IndexStocksPresenter(this);
	}

}
