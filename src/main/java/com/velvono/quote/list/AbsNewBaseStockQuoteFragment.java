/*
 * Builds a two-pane quote list whose column titles, column indexes and sort types all come from
 * one string array resource, and keeps price pushes registered for the rows on screen. initLayout
 * gets a MarketQuotationViewModel scoped to this fragment, gives it the subclass's QuoteUrl and
 * observes its symbol LiveData. Results reach dispatchPushData through the static
 * dispatchSymbolResult bridge. When scrolling stops, the visible slice of the right adapter's list
 * is turned into stock keys by the subclass and handed to registerPushing. Pushes are merged into
 * adapter rows by key in handleSymbolPushing, and the redraw is then deferred to the handler with
 * MSG_PUSH_TYPE.
 */
package com.velvono.quote.list;

import android.content.Context;
import android.os.Message;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dz.app.FragmentObserver;
import com.dz.app.main.trade.guide.GuideTaskRunnable;
import com.velvono.quote.Fields;
import com.velvono.quote.MarketQuotationViewModel;
import com.velvono.quote.QuoteUrl;
import com.velvono.quote.Transfers;
import com.velvono.quote.UpdateQuotePushView;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.util.NumberUtils;
import com.velvono.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 行情列表Fragment基类，标题由字符串数组资源解析，并负责可见行的行情推送。
 */
public abstract class AbsNewBaseStockQuoteFragment<G> extends StockQuoteFragment<G> implements TitleCell.OnTitleSortListener,
        StockQuoteFragment.OnRequestListener, UpdateQuotePushView {

	/**
	 * Message code sent through the fragment handler; handleMessage answers it with a partial
	 * right-adapter refresh.
	 */
	private static final int MSG_PUSH_TYPE = 1000;
	/**
	 * Filled by parseTitles with one entry per title resource item, where -1 marks a title without
	 * a valid "[index,type]" prefix; read by getTitleIndex and needTitleSort.
	 */
	protected int[] indexes;
	protected int[] sortTypes;
	protected int titleCount = 0;
	/**
	 * True only between startLeftRightScroll and stopLeftRightScroll.
	 */
	private boolean isLeftRightScrolling = false;
	protected MarketQuotationViewModel mMarketQuotationViewModel = null;

    public AbsNewBaseStockQuoteFragment() {
		super();
	}

    /**
     * Both horizontal scroll views get the same flag, so the title row and the content scroll
     * under the same rule.
     */
    private void updateScrollSelfFlags() {
        final boolean canScrollSelf = canScrollSelf();
        getContentHorizontalScrollView().setCanScrollSelf(canScrollSelf);
		getTitleHorizontalScrollView().setCanScrollSelf(canScrollSelf);
	}

    /**
     * A result that carries no list is ignored and causes no update.
     */
    private void dispatchPushData(MarketQuotationViewModel.SymbolResultAns ans) {
        if (ans.getList() != null) {
            updatePushList(ans.getList());
        }
    }

    /**
     * 解析形如"[索引,排序类型]标题"的标题资源，格式不符时索引与排序类型均为-1
     */
    private List<String> parseTitles() {
        final String[] titles = getContext().getResources().getStringArray(getTitleStringArrayId());
        int size = titles.length;
        final List<String> ls = new ArrayList<>(size);
        // The arrays are rebuilt on every call, so their length always matches the latest title
        // resource.
        indexes = new int[size];
        sortTypes = new int[size];
        titleCount = size;
        for (int i = 0; i < size; i++) {
            final String title = titles[i];
            int start = title.indexOf('[');
            int end = title.indexOf(']');
            int second = title.indexOf(',');
            // The '[', ',' and ']' must all be present, with the comma strictly between the
            // brackets. For example, "[2,1]Price" gives index 2, sort type 1 and title "Price",
            // while "Price" or "[2]Price" keep the whole text and get -1 for both.
            if (start == -1 || end == -1 || second == -1
                    || second <= start || second >= end) {
                indexes[i] = -1;
                sortTypes[i] = -1;
                ls.add(title);
            } else {
                try {
                    String index = title.substring(start + 1, second);
                    String type = title.substring(second + 1, end);
                    String suffix = title.substring(end + 1);
                    // Only the text after the first ']' becomes the shown title.
                    ls.add(suffix);
                    indexes[i] = NumberUtils.toInt(index.trim());
                    sortTypes[i] = NumberUtils.toInt(type.trim());
                } catch (Exception e) {
                    indexes[i] = -1;
                    sortTypes[i] = -1;
                    ls.add(title);
                }
            }

        }
        return ls;
    }

    public abstract float getFontScale(Context context);

    @Override
	public List<String> createTitles() {
		return parseTitles();
	}

	@Override
	public List<Integer> createTitlesWidth() {
		// Returns null, so this class supplies no per-title widths.
		return null;
	}

	/**
	 * Reads the same resource as parseTitles, but through UIUtils and without touching indexes,
	 * sortTypes or titleCount.
	 */
	public final String[] getTitleStringArray() {
		return UIUtils.getStringArray(getContext().getResources(), getTitleStringArrayId());
	}

	@ArrayRes
	public abstract int getTitleStringArrayId();

    @NonNull
    public abstract QuoteUrl<?> getQuoteUrl();

    @Override
	public int getTitleIndex(String title, int columnIndex) {
		// If titles have not been parsed yet, or the column lies outside the parsed titles, the
		// base class decides.
		if (indexes == null || indexes.length <= columnIndex || columnIndex < 0) {
			return super.getTitleIndex(title, columnIndex);
		}
		return indexes[columnIndex];
	}

	@Override
	public int needTitleSort(String title, int columnIndex) {
		if (sortTypes == null || sortTypes.length <= columnIndex || columnIndex < 0) {
			return super.needTitleSort(title, columnIndex);
		}
		return sortTypes[columnIndex];
	}

	@Override
	public void afterCreatingTitleCell(TitleCell view, int count, int columnIndex) {
		view.setOnlyUpDown(true);
	}

	/**
	 * Self scrolling is on only with more than three titles; for example, four titles give true
	 * and three give false.
	 */
	public boolean canScrollSelf() {
		return titleCount > 3;
	}

	@Override
	@CallSuper
	public void initLayout(View view) {
		super.initLayout(view);
		final QuoteUrl<?> quoteUrl = getQuoteUrl();
        mMarketQuotationViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(MarketQuotationViewModel.class);
		mMarketQuotationViewModel.setQuoteUrl(quoteUrl);
		// Raw LiveData; if the view model supplies none, no observer is attached and no symbol
		// results come back by this route.
		final LiveData symbolLiveData = mMarketQuotationViewModel.getSymbolLiveData();
		if (symbolLiveData != null) {
			symbolLiveData.observe(this, new FragmentObserver(this, 14));
		}
	}

	/**
	 * Turns each quotation into a market-and-code key, keeping list order; subclasses can call it
	 * from createPushStockList.
	 */
	public List<ViewSimpleStock> createPushStockListImpl(List<ViewQuotation> data) {
		List<ViewSimpleStock> stockList = new ArrayList<>(data.size());
		for (ViewQuotation quoted : data) {
			stockList.add(ViewSimpleStock.Companion.create(quoted.getMarketId(), quoted.getCode()));
		}
		return stockList;
	}

	@Override
	public int getItemHeight() {
		float fontScale = getFontScale(getContext());
		// For example, on a 3x density screen 60dp is 180px, and a font scale of 1.2 gives 216px.
		return (int) (UIUtils.dp2px(getContext(), 60.0F) * fontScale);
	}

	@Override
	public boolean handleMessage(Message msg) {
        if (msg.what == MSG_PUSH_TYPE) {
            notifyDataPushing();
            return true;
        }
        return super.handleMessage(msg);
    }

	@Override
	public void handleConvertItemView(View view, int position, G data, String title, boolean needVisible) {}

	public void handleSymbolPushing(List<ViewQuotation> list, RightAdapter<ViewQuotation> rightAdapter) {
        final List<ViewQuotation> list1 = rightAdapter.getList();
        // Pushes are indexed by key, so each adapter row needs one lookup; rows with no matching
        // push keep their values.
        final Map<String, ViewQuotation> copySets = Transfers.INSTANCE.newCopyPush(list);

        for (ViewQuotation quoted : list1) {
            ViewQuotation map = copySets.get(quoted.getKey());
            if (map != null) {
                quoted.copyPush(map);
            }
        }
		// Rows are changed in place first, and the redraw is then queued on the handler instead of
		// run here.
		getHandler().sendEmptyMessage(MSG_PUSH_TYPE);
	}


	/**
	 * 推送数据到达后，通知界面刷新涨跌显示
	 */
	public void notifyDataPushing() {
		notifyRightAdapterPartialDataChanged();
	}

	/**
	 * Empty here; a subclass that subscribes receives the visible slice computed in
	 * onScrollStopped.
	 */
	public void registerPushing(List<ViewSimpleStock> subStockList) {}

	public final boolean isLeftRightScrolling() {
		return isLeftRightScrolling;
	}

	@Override
	public void startLeftRightScroll(int i) {
		super.startLeftRightScroll(i);
		isLeftRightScrolling = true;
	}

	@Override
	public void stopLeftRightScroll(int i) {
		super.stopLeftRightScroll(i);
		isLeftRightScrolling = false;
	}

	@Override
	public void onScrollStopped(int visibleItemIndex, int pageVisibleCount, int totalItemCount) {
		// A negative first index is clamped to 0, both for the base class and for the slice below.
		super.onScrollStopped(Math.max(0, visibleItemIndex), pageVisibleCount, totalItemCount);
		try {
            visibleItemIndex = Math.max(0, visibleItemIndex);
            int visibleSize = pageVisibleCount + visibleItemIndex;
            List<G> list = getRightAdapter().getList();
            int size = list.size();
            List<ViewSimpleStock> subStockList;
            // With 12 rows, a start of 5 and 10 visible gives rows 5 to 11, and a start of 20
            // falls back to all 12 rows; with 30 rows, a start of 2 and 10 visible gives rows 2 to
            // 11.
            if (visibleSize >= size) {
                if (visibleItemIndex >= size) {
                    subStockList = createPushStockList(list.subList(0, size));
                } else {
                    subStockList = createPushStockList(list.subList(visibleItemIndex, size));
                }
            } else {
                subStockList = createPushStockList(list.subList(visibleItemIndex, visibleSize));
            }
            if (subStockList != null && subStockList.size() > 0) {
                registerPushing(subStockList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    @Override
    public void initChildData() {
        // Child data setup is posted to run later rather than run inline.
        post(new GuideTaskRunnable(this, 11));
    }

    /**
     * 创建SymbolList
     */
    public abstract List<ViewSimpleStock> createPushStockList(List<G> s);

    public final void requestSymbolDetail(List<ViewSimpleStock> subStockList) {
        // Empty lists are skipped, as are calls made before initLayout has created the view model;
        // the hashCode-based tag and id tie the request to this fragment instance.
        if (subStockList.size() > 0 && mMarketQuotationViewModel != null) {
            mMarketQuotationViewModel.requestSymbolListNew(subStockList, Fields.helper.getFULL_SNAPSHOTS(),
                    "push_" + hashCode(), hashCode());
        }
    }

    /**
     * Static bridge that applies the scroll flags from the current titleCount; while titleCount is
     * still 0, before titles are parsed, both views get false.
     */
    public static void invokeInitChildData(final AbsNewBaseStockQuoteFragment fragment) {
        fragment.updateScrollSelfFlags();
    }

    /**
     * Static bridge that sends a symbol result into this fragment's push update path.
     */
    public static void dispatchSymbolResult(final AbsNewBaseStockQuoteFragment fragment, MarketQuotationViewModel.SymbolResultAns ans) {
        fragment.dispatchPushData(ans);
    }
}
