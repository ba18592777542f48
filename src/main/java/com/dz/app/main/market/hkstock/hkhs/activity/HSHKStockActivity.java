/*
 * Hosts four HSHKPagerFragment pages in a view pager, with a weighted scroll tab strip above it.
 * start() packs the initial tab and two range values into the extras. initContentView reads them,
 * builds one fragment per tab and gives the initial tab's index only to the fragment at that tab.
 * Tab clicks move the pager, and page selection moves the tab strip and shows or hides the
 * fragments. Scroll callbacks from the child lists switch the pager's touch interception on and
 * off.
 */
package com.dz.app.main.market.hkstock.hkhs.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dz.app.R;
import com.dz.app.base.AppBaseActivity;
import com.dz.app.base.BaseActivity;
import com.dz.app.base.BaseFragment;
import com.dz.app.base.SimpleFragmentPagerAdapter;
import com.dz.app.base.SimpleStock;
import com.dz.app.main.market.fragment.AbsBasicListStockQuoteFragment;
import com.dz.app.main.market.hkstock.hkhs.fragment.HSHKPagerFragment;
import com.velvono.common.Intercept;
import com.velvono.quote.StockType;
import com.velvono.quote.entity.ViewItem;
import com.velvono.quote.entity.ViewSimpleStock;
import com.velvono.widget.NewViewPager;
import com.velvono.widget.ScrollTabView;

import java.util.ArrayList;
import java.util.List;

public class HSHKStockActivity extends AppBaseActivity implements Intercept,
        AbsBasicListStockQuoteFragment.OnBasicScrollListener {

    /**
     * Tab indices, in the order the fragments are added to mFragments and compared with the "arg"
     * extra.
     */
    public static final int GGT_H_POSITION = 0;

    public static final int GGT_S_POSITION = 1;

    public static final int HGT_POSITION = 2;

    public static final int SGT_POSITION = 3;

    /**
     * Also used as the offscreen page limit, so every page stays created.
     */
    private static final int MAX_TABS = 4;

    private ScrollTabView mScrollTabView;
    private NewViewPager mViewPager;

    private final List<BaseFragment> mFragments = new ArrayList<>(MAX_TABS);

    /**
     * "type" holds the tab's own index only for the initially selected tab and -1 for the others;
     * "arg1" and "arg2" pass the start position and the count through unchanged.
     */
    private Bundle createBundle(String title, int selected, ViewSimpleStock stock, int start,
                                int count) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("object", new SimpleStock(stock));
        bundle.putString("title", title);
        bundle.putInt("type", selected);
        bundle.putInt("arg1", start);
        bundle.putInt("arg2", count);
        return bundle;
    }

    private HSHKPagerFragment createFragment(int resId, int selected, ViewSimpleStock stock,
                                             int start, int count) {
        HSHKPagerFragment fragment = new HSHKPagerFragment();
        fragment.setArguments(createBundle(getString(resId), selected, stock, start, count));
        return fragment;
    }

    /**
     * Only the position is used; the view and item from the tab callback are ignored.
     */
    private void selectPagerItem(View view, ViewItem item, int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * Calls onFragmentHidden on each other fragment that reports itself shown, then
     * onFragmentShown on the target. The position must be a valid index into mFragments.
     */
    private void showFragment(int position) {
        int count = mFragments.size();
        for (int i = 0; i < count; i++) {
            BaseFragment frag = mFragments.get(i);
            if (i != position && frag.isFragmentShown()) {
                frag.onFragmentHidden();
            }
        }

        BaseFragment fragment = mFragments.get(position);
        if (fragment != null) {
            fragment.onFragmentShown();
        }
    }

    /**
     * Static bridge that the tab-click lambda calls.
     */
    public static void selectTab(HSHKStockActivity context, View view, ViewItem item,
                                 int position) {
        context.selectPagerItem(view, item, position);
    }

    public static void start(Context context) {
        // Uses the same defaults as initContentView's fallbacks: first tab, start 2, count 1.
        start(context, 0, 2, 1);
    }

    public static void start(Context context, int position, int startPos, int expectedCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("arg", position);
        bundle.putInt("arg1", startPos);
        bundle.putInt("arg2", expectedCount);
        BaseActivity.start(context, bundle, HSHKStockActivity.class);
    }

    @Override
    public int getContentLayoutResource() {
        return R.layout.activity_market_hshk;
    }

    @Override
    public void initContentData() {
        setTitle(R.string.hs_hk);
    }

    @Override
    public void initContentView(View parentView) {
        Bundle bundle = getIntent().getExtras();

        // Fallbacks used only when the intent has no extras; with extras, a missing "arg1" or
        // "arg2" reads as 0.
        int position = 0;
        int startPos = 2;
        int expectedCount = 1;
        if (bundle != null) {
            int type = bundle.getInt("arg", 0);
            position = type;
            startPos = bundle.getInt("arg1");
            expectedCount = bundle.getInt("arg2");
        }

        mViewPager = parentView.findViewById(R.id.view_pager_id);
        mScrollTabView = parentView.findViewById(R.id.hshkScrollTabViewId);

        // For example, position 2 gives 2 to the third fragment and -1 to the other three.
        // Position 7 gives -1 to all four and is clamped to 0 further down.
        mFragments.add(createFragment(R.string.hk_sh, position == GGT_H_POSITION ? position : -1,
                StockType.HK_HKSH_STOCK, startPos, expectedCount));
        mFragments.add(createFragment(R.string.hk_sz, GGT_S_POSITION == position ? position : -1,
                StockType.HK_HKSZ_STOCK, startPos, expectedCount));
        mFragments.add(createFragment(R.string.sh_hk, HGT_POSITION == position ? position : -1,
                StockType.HS_SHHK_STOCK, startPos, expectedCount));
        mFragments.add(createFragment(R.string.sz_hk, SGT_POSITION == position ? position : -1,
                StockType.HS_SZHK_STOCK, startPos, expectedCount));

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(
                getSupportFragmentManager(),
                mFragments);

        mViewPager.setOffscreenPageLimit(MAX_TABS);
        mViewPager.setAdapter(adapter);

        String[] title = getResources().getStringArray(R.array.hshk_tabs);
        List<ViewItem> tabs = new ArrayList<>();
        List<Float> weightList = new ArrayList<>();
        // The tab count comes from the string array, not from mFragments. The first two tabs get
        // weight 1.2 and the rest 0.8.
        for (int i = 0; i < title.length; i++) {
            Float weight = i < 2 ? 1.2f : 0.8f;

            // Each tab's id is its index as a string.
            tabs.add(ViewItem.Companion.createItem(title[i], i + "", false));
            weightList.add(weight);
        }

        mScrollTabView.setWeightList(weightList);
        mScrollTabView.addTabsStretchText(tabs, (v, item, pos) -> selectTab(this, v, item, pos));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes instead of tapping.
                mScrollTabView.setCurrentItem(position);
                mScrollTabView.clickItem(position);
                showFragment(position);
            }
        });

        // Guards against out-of-range extras before selecting the page, for example position -1 or
        // 4 becomes 0.
        if (position >= mFragments.size() || position < 0) {
            position = 0;
        }
        // Jumps to the page without animation.
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onScrollChanged(boolean isTop, boolean fingerTouch) {
        if (null != mViewPager) {
            // Interception is cleared first and turned back on only while a finger is down, so it
            // ends equal to fingerTouch.
            mViewPager.getTouchInterceptHelper().setNeedIntercept(false);
            if (fingerTouch) {
                mViewPager.getTouchInterceptHelper().setNeedIntercept(true);
            }
        }
    }

    @Override
    public void onScrollStop() {
        if (null != mViewPager) {
            // When scrolling stops, the pager intercepts touches again.
            mViewPager.getTouchInterceptHelper().setNeedIntercept(true);
        }
    }

    @Override
    public void setNeedIntercept(boolean needIntercept) {
        if (null != mViewPager) {
            mViewPager.getTouchInterceptHelper().setNeedIntercept(needIntercept);
        }
    }
}
