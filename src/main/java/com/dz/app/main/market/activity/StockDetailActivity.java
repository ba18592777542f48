package com.dz.app.main.market.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dz.app.base.BaseActivity;
import com.dz.app.base.BaseFragment;
import com.dz.app.base.BaseStock;
import com.dz.app.entity.SkillSelection;
import com.dz.app.entity.TradeHoldItem;
import com.dz.app.main.market.chart.fragment.AbstractChartFragment;
import com.dz.app.main.market.hkstock.adrah.AHADRStock;
import com.dz.app.main.market.util.TransferUtils;
import com.dz.app.main.market.util.FragmentFactory;
import com.dz.app.main.trade.base.BaseHoldListAdapter;
import com.dz.app.main.web.activity.WebActivity;
import com.dz.app.manager.AppManager;
import com.dz.app.manager.GlobalConfig;
import com.dz.common.Constant;
import com.dz.common.DzUtilsKt;
import com.velvono.quote.entity.ViewBlock;
import com.velvono.quote.entity.ViewQuotation;
import com.velvono.util.LogUtils;
import com.zscf.api.ndk.TechIndexLibHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Portrait stock detail. It pages through the stocks it is given and shows each one in the pager
 * fragment that fits its type.
 */
public class StockDetailActivity extends AbsCommonDetailActivity implements AbstractChartFragment.OnChildInvokeListener {

    private final FragmentFactory mFragmentFactory = new FragmentFactory();

    @Override
    public void initChildView() {
    }

    @Override
    public void initChildData() {
        // The indicator formulas are loaded off the UI thread once the page is built.
        new Thread(new StockDetailRunnable(this, 1)).start();
    }

    @Override
    public void onBottomMenuClicked(View v, int index) {
        if (index == BOTTOM_INDEX_1) {
            doOptionals();
            return;
        }
        // Trading needs a trade login first; the login page opens instead when there is none.
        if (AppManager.INSTANCE.clickTradeLogin(this, false)) {
            return;
        }
        BaseStock stock = getCurrentItem();
        String params = "marketCode=" + stock.marketId + "&code=" + stock.code + "&active=0&tradeActive=0";
        WebActivity.startActivity(this, DzUtilsKt.appendParams(
                GlobalConfig.INSTANCE.getH5Object().getUrlBy("/trade.html#/trade/trade"), params));
    }

    @Override
    public BaseFragment createFragment(BaseStock stock, int position) {
        BaseFragment fragment = mFragmentFactory.createPagerFragment(stock);
        Bundle args = new Bundle();
        args.putParcelable("object", stock);
        args.putInt("arg", position);
        args.putString("from", mPageFrom);
        args.putBoolean("needGetDataCreating", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The chart's landscape button: opens the landscape chart on the same stocks, with the chart's
     * period, indicators and weight.
     */
    @Override
    public void onLandscapeInvoked(int curStep, ArrayList<String> mainSkills, String mainSkill, ArrayList<String> subSkills,
                                   String subSkill, int weight, int method, boolean abNewStyle) {
        SkillSelection selection = new SkillSelection(mainSkills, subSkills, mainSkill, subSkill, weight, method);
        StockDetailLandscapeActivity.start(this, mStocks, mPosition, curStep, false,
                abNewStyle ? Constant.FROM_AB_HANDICAP : mPageFrom, selection);
    }

    public static void loadTechIndex(StockDetailActivity activity) {
        TechIndexLibHelper.reload(activity);
    }

    /**
     * Opens the indicator formula file from the assets; null when it cannot be read.
     */
    public static InputStream openTechIndexStream(StockDetailActivity activity) {
        try {
            return activity.getAssets().open("sys_index.xml");
        } catch (IOException e) {
            LogUtils.DEBUG.e("StockDetail", "open index failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * The list goes through STOCKS_CACHE, which readDataByBundle reads and clears, with the
     * position in "arg".
     */
    public static void launchDetail(List<BaseStock> stocks, Bundle bundle, int position, Context context, String from) {
        Constant.STOCKS_CACHE.set(stocks);
        Bundle extras = bundle == null ? new Bundle() : bundle;
        extras.putInt("arg", position);
        if (from != null) {
            extras.putString("from", from);
        }
        BaseActivity.start(context, extras, StockDetailActivity.class);
    }

    public static void start(Context context, Bundle bundle, List<? extends BaseStock> stocks, int position, String from) {
        ArrayList<BaseStock> list = new ArrayList<>();
        if (stocks != null) {
            list.addAll(stocks);
        }
        launchDetail(list, bundle, position, context, from);
    }

    public static void start(Context context, String tag, List<? extends BaseStock> stocks, int position, String from) {
        LogUtils.DEBUG.d("StockDetail", "start from " + tag);
        start(context, (Bundle) null, stocks, position, from);
    }

    public static void start(Context context, List<? extends BaseStock> stocks, int position) {
        start(context, (Bundle) null, stocks, position, null);
    }

    public static void start(Context context, BaseStock stock) {
        List<BaseStock> list = new ArrayList<>(1);
        list.add(stock);
        start(context, (Bundle) null, list, 0, null);
    }

    /**
     * Opens the held stocks of a holding list, paged from the tapped row.
     */
    public static void start(Context context, BaseHoldListAdapter adapter, int index, String from) {
        List<BaseStock> list = new ArrayList<>();
        int current = 0;
        int row = 0;
        if (adapter != null) {
            for (TradeHoldItem item : adapter.getData()) {
                if (row++ == index) {
                    current = list.size();
                }
                if (item != null && !TextUtils.isEmpty(item.getStockCode())) {
                    list.add(new BaseStock(item.getSmallMarket(), item.getStockCode()));
                }
            }
        }
        start(context, (Bundle) null, list, current, from);
    }

    /**
     * Pages through the rows visible in a list, from start to end (exclusive), opening at position.
     * Each row opens as its stock (see toBaseStock); rows that are not stocks (headers, footers) are
     * skipped.
     */
    public static void start(Context context, AdapterView<?> parent, int start, int end, int position, String from) {
        List<BaseStock> list = new ArrayList<>();
        int current = 0;
        int count = parent.getCount();
        for (int i = Math.max(start, 0); i < Math.min(end, count); i++) {
            BaseStock stock = toBaseStock(parent.getItemAtPosition(i));
            if (stock != null) {
                if (i == position) {
                    current = list.size();
                }
                list.add(stock);
            }
        }
        if (list.isEmpty()) {
            BaseStock stock = toBaseStock(parent.getItemAtPosition(position));
            if (stock != null) {
                list.add(stock);
            }
        }
        start(context, (Bundle) null, list, current, from);
    }

    /**
     * A quote list's row as the stock it shows: a quotation row as its symbol, an AH pair as the
     * stock its row is named after (the second), a block row as its block; null for anything else.
     */
    private static BaseStock toBaseStock(Object item) {
        if (item instanceof AHADRStock) {
            item = ((AHADRStock) item).mSecondStock;
        }
        if (item instanceof BaseStock) {
            return (BaseStock) item;
        }
        if (item instanceof ViewQuotation) {
            return TransferUtils.transfer2BaseStock(Collections.singletonList((ViewQuotation) item)).get(0);
        }
        if (item instanceof ViewBlock) {
            return new BaseStock(((ViewBlock) item).getBlockMarket(), ((ViewBlock) item).getBlockCode());
        }
        return null;
    }
}
