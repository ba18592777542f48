/*
 * Hosts a two-page pager, with the optional list at index 0 and the quotation page at index 1,
 * under a custom tab bar, and keeps the tab, the pager page and each child's shown or hidden state
 * in step. initLayout must run first, since it binds the views and view models. initData then
 * wires the listeners and posts initFragments with a short delay. showFragment is the shared path:
 * the pager listener, onFragmentShown and onFragmentHidden all use it to show the selected child,
 * hide the rest, close the group popup and, on the quotation page, hand its market ids to the
 * CleanTimer singleton.
 */
package com.dz.app.main.market.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewpager.widget.ViewPager;

import com.dz.app.R;
import com.dz.app.base.BaseFragment;
import com.dz.app.base.SimpleFragmentPagerAdapter;
import com.dz.app.main.market.presenter.MarketViewModel;
import com.dz.app.main.market.util.CleanTimer;
import com.dz.app.main.market.widget.MyTabLayout;
import com.dz.app.main.market.widget.QuoteStateDescView;
import com.dz.app.main.optional.fragment.OptionalFragment;
import com.dz.app.main.optional.presenter.NewOptionalPresenter;
import com.dz.app.main.search.GlobalSearchActivity;
import com.dz.app.main.service.viewmodel.SettingViewModel;
import com.dz.app.main.service.viewmodel.UserViewModel;
import com.dz.app.manager.Setting;
import com.dz.common.DzUtilsKt;
import com.velvono.app.MessageEvent;
import com.velvono.util.LogUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

public class MarketFragment extends BaseFragment {

    private ViewPager mViewPager = null;
    private ImageView mSearchIv = null;
    private TextView mMessageIv= null;
    private TextView unReadMsgView=null;
    private MyTabLayout mTabView = null;
    private QuoteStateDescView mQuoteStateDescView;
    private List<BaseFragment> mFragments;
    private MarketViewModel viewModel;
    private SettingViewModel settingViewModel;
    private UserViewModel userViewModel;

    /**
     * Builds the fragment with a "fragmentShow" argument set to true. Creating it through the bare
     * constructor leaves the arguments unset.
     */
    public static MarketFragment create() {
        MarketFragment fragment = new MarketFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fragmentShow", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.dz_fragment_market;
    }

    @Override
    public boolean isNeedEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // Tab taps only move the pager. The pager's page listener in initFragments then syncs the
        // children. The group popup is dismissed before the switch, and any exception is logged
        // rather than rethrown.
        mTabView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    NewOptionalPresenter.Companion.dismissMoreGroupPopupWindow();
                    mViewPager.setCurrentItem(tab.getPosition());
                } catch (Exception ex) {
                    LogUtils.ERROR.e("行情", "切换自选&行情异常，原因是：" + ex);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mSearchIv.setOnClickListener(this::onSearchClicked);
        mMessageIv.setOnClickListener(this::onMessageClicked);
        // initFragments runs 10 ms later, so mFragments is null until then. showFragment and
        // onActivityResult catch the failures this causes in that window, and
        // updateCleanTimerMarkets checks for null.
        post(this::initFragments, 10);
        // Bound to this fragment's lifecycle, so updates to the unread count stop when it is
        // destroyed.
        userViewModel.getUnreadMsgCount().observe(this, this::updateUnreadCount);

    }

    /**
     * The order of the children matters: updateCleanTimerMarkets treats index 1 as the
     * QuotationFragment. The offscreen limit equals the child count (2), which keeps both pages
     * alive when the user swipes away.
     */
    void initFragments() {
        mFragments = new ArrayList<>(2);
        mFragments.add(new OptionalFragment());
        mFragments.add(new QuotationFragment());
        mViewPager.setOffscreenPageLimit(mFragments.size());

        // Records the new page in the view model, if it exists, and then shows that child and
        // hides the other.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (null != viewModel) {
                    viewModel.setCurrentPage(position);
                }
                showFragment(position);
            }
        });
        mViewPager.setAdapter(new SimpleFragmentPagerAdapter(getChildFragmentManager(), mFragments));
    }


    @Override
    public void initLayout(View mMainView) {
        // If this returns early, every view field stays null.
        if (null == mMainView || null == getMyActivity()) {
            return;
        }

        // MarketViewModel is scoped to this fragment. The user and setting view models are scoped
        // to the hosting activity, so other screens of that activity share them.
        viewModel = new ViewModelProvider(this).get(MarketViewModel.class);
        userViewModel = new ViewModelProvider(Objects.requireNonNull(requireActivity())).get(UserViewModel.class);
        settingViewModel = new ViewModelProvider((ViewModelStoreOwner) Objects.requireNonNull(getMyActivity())).get(SettingViewModel.class);
        mViewPager = mMainView.findViewById(R.id.view_pager_id);

        mSearchIv = mMainView.findViewById(R.id.market_search_iv_id);
        mMessageIv = mMainView.findViewById(R.id.messageIcon);
        unReadMsgView = mMainView.findViewById(R.id.redPointNum);
        mTabView = mMainView.findViewById(R.id.market_title_layout_id);
        mQuoteStateDescView = mMainView.findViewById(R.id.bottom_level_tip_layout_id);
        DzUtilsKt.bindCustomerServiceEntry(mMainView.findViewById(R.id.customer_service_layout_id));
    }

    /**
     * Forwards the result to the child on the current page before calling super. If mFragments is
     * not built yet, the exception is printed and only super runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {
            int position = mViewPager.getCurrentItem();
            BaseFragment fragment = mFragments.get(position);
            fragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessageEvent(@Nullable MessageEvent messageEvent) {
        // Only message events of type 31 are handled, and they make the bottom tip view reload its
        // quote permission.
        if (messageEvent != null && messageEvent.getType() == 31) {
            if (null != mQuoteStateDescView) {
                mQuoteStateDescView.getQuotePermission();
            }
        }
    }

    /**
     * Once init is done, this syncs the children to the current page and reloads the quote
     * permission; the page falls back to 0 when the pager is not bound. Before init, it retries
     * every 500 ms through handleFragmentShown until isInitDone() turns true.
     */
    @Override
    public void onFragmentShown(boolean hadInitData) {
        super.onFragmentShown(hadInitData);
        if (hadInitData) {
            showFragment(null == mViewPager ? 0 : mViewPager.getCurrentItem());

            if (null != mQuoteStateDescView) {
                mQuoteStateDescView.getQuotePermission();
            }
        } else {
            post(this::handleFragmentShown, 500);
        }
        LogUtils.DEBUG.i(this.getClass().getSimpleName(), "onFragmentShown() ");
    }

    void handleFragmentShown() {
        onFragmentShown(isInitDone());
    }

    /**
     * Position -1 matches no index, so every shown child is hidden, the tab is left as it is and
     * the clean timer is not updated. Clearing the handler drops any queued retries.
     */
    @Override
    public void onFragmentHidden(boolean hadDestroyView) {
        showFragment(-1);
        getHandler().removeCallbacksAndMessages(null);
        LogUtils.DEBUG.i(this.getClass().getSimpleName(), "onFragmentHidden()");
    }

    /**
     * A child's onFragmentShown or onFragmentHidden is called only when its state actually
     * changes. For example, with child 0 shown and position 1, child 0 is hidden and child 1 is
     * shown. The finally block dismisses the popup even if the loop throws.
     */
    private void showFragment(int position) {
        if (position >= 0) {
            mTabView.setCurrentItem(position);
        }
        try {
            int size = mFragments.size();
            for (int i = 0; i < size; i++) {
                BaseFragment fragment = mFragments.get(i);
                if (i == position && !fragment.isFragmentShown()) {
                    fragment.onFragmentShown();
                } else if (i != position && fragment.isFragmentShown()) {
                    fragment.onFragmentHidden();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            NewOptionalPresenter.Companion.dismissMoreGroupPopupWindow();
            if (position >= 0) {
                updateCleanTimerMarkets();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void onSearchClicked(View v) {
        GlobalSearchActivity.Companion.start(getContext(), -1, 0);
    }

    public void onMessageClicked(View v) {
        DzUtilsKt.clickMessageIcon(getContext());

    }

    /**
     * Counts above 99 show the over-99 string, 1 to 99 show the number, and 0 or less hides the
     * badge.
     */
    public void updateUnreadCount(Integer cnt) {
        if (cnt > 0) {
            unReadMsgView.setVisibility(View.VISIBLE);
            unReadMsgView.setText(cnt > 99 ? getString(R.string.message_over_99) : cnt.toString());
        } else {
            unReadMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the theme picker. The chosen value is saved by handleThemeSelected under the GENERAL
     * setting key "theme".
     */
    public void onHeaderClicked(View v) {
        DzUtilsKt.switchTheme(getContext(), this::handleThemeSelected);
    }

    public Unit handleThemeSelected(String target) {
        settingViewModel.updateItemSetting(Setting.GENERAL, "theme", target);

        // Returning null satisfies the Kotlin function type that expects Unit.
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Acts only when the children are built, the pager is bound, this fragment is shown and the
     * current page is index 1 holding a QuotationFragment. In that case it replaces the
     * CleanTimer's market ids and starts the timer. On page 0 the timer is left untouched.
     */
    private void updateCleanTimerMarkets() {
        if (null == mFragments || null == mViewPager || !isFragmentShown()) {
            return;
        }
        try {
            int position = mViewPager.getCurrentItem();
            BaseFragment fragment = mFragments.get(position);
            if (position == 1 && fragment instanceof QuotationFragment) {
                int[] marketIds = ((QuotationFragment) fragment).getCleanTimerMarketIds();
                CleanTimer.getInstance().setMarketIds(marketIds);
                CleanTimer.getInstance().startTimer();
                LogUtils.DEBUG.d("MarketFragment", "updateCleanTimerMarkets position=" + position + ", marketIds=" + Arrays.toString(marketIds));
            }
        } catch (Exception ex) {
            LogUtils.DEBUG.e("MarketFragment", "updateCleanTimerMarkets", ex);
        }
    }
}
