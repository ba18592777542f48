/*
 * Base for app fragments that sizes a status-bar spacer, paints the title bar background, keeps
 * the root view between onViewCreated and onDestroyView, and supplies default callbacks that
 * subclasses override. The layout work lives in initStatusBarImpl, which runs through
 * initStatusBar and again on every onFragmentShown while a root view is held. That repeat lets
 * spacer and title changes apply again when the fragment is shown. isParentScrolling walks up the
 * parent-fragment chain and asks the nearest OnGetScrollStateCallback ancestor for its scroll
 * state.
 */
package com.dz.app.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dz.app.R;
import com.dz.app.main.market.util.OnGetScrollStateCallback;
import com.dz.common.Constant;
import com.dz.common.ThemeUtil;
import com.velvono.app.AbsBaseFragment;
import com.velvono.app.KeyManager;
import com.velvono.app.MessageEvent;
import com.velvono.util.LogUtils;
import com.velvono.util.UIUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseFragment extends AbsBaseFragment implements KeyManager,
    SwipeRefreshLayout.OnRefreshListener,
    Handler.Callback {

  /**
   * Set in onViewCreated and cleared in onDestroyView, so it is null outside that window;
   * onFragmentShown checks it before reapplying the layout.
   */
  protected View mMyRootView;

  /**
   * The title view is looked up by getTitleLayoutId() and the spacer by R.id.space_id; either may
   * be missing from the layout, and each is handled only when found.
   */
  private void initStatusBarImpl(View view) {
    final View titleView = view.findViewById(getTitleLayoutId());
    View spaceView = view.findViewById(R.id.space_id);
    if (spaceView != null && UIUtils.isAPILevelUp21()) {
      int statusHeight = (int) getResources().getDimension(R.dimen.status_height);
      // The spacer takes the largest of the status bar dimension and both notch heights; for
      // example status 24 with notches 0 and 32 gives 32.
      int spaceHeight = Math.max(Math.max(statusHeight, Constant.iNotchHeight), Constant.iNotchHeight2);
      LogUtils.DEBUG.d("BaseFragment", getClass().getSimpleName() + ", Constant.iNotchHeight=" + Constant.iNotchHeight + ", statusHeight=" + statusHeight + ", spaceHeight=" + spaceHeight);
      final int originalHeight = spaceView.getLayoutParams().height;
      // The height is rewritten only when it differs, so repeated calls from onFragmentShown leave
      // an already sized spacer alone.
      if (originalHeight != spaceHeight) {
        LogUtils.DEBUG.e("BaseFragment", getClass().getSimpleName() + ", originalHeight=" + originalHeight + ", spaceHeight=" + spaceHeight);
        spaceView.getLayoutParams().height = spaceHeight;
      }
    }
    if (titleView != null) {
      // Subclasses returning false here get a background chosen by the APIConfig gradient
      // direction: the left or right drawable first, then top or bottom, else plain white.
      if (needSettingTitleDefaultBackgroundResource()) {
        titleView.setBackgroundResource(getTitleDefaultBackgroundResource());
      } else {
        if (APIConfig.isGradientAngleFromLeft() || APIConfig.isGradientAngleFromRight()) {
          titleView.setBackgroundResource(APIConfig.isGradientAngleFromLeft() ? R.drawable.bg_user_from_left : R.drawable.bg_user_from_right);
        } else if (APIConfig.isGradientAngleFromTop() || APIConfig.isGradientAngleFromBottom()) {
          titleView.setBackgroundResource(APIConfig.isGradientAngleFromTop() ? R.drawable.bg_user_from_top : R.drawable.bg_user_from_bottom);
        } else {
          titleView.setBackgroundColor(Color.WHITE);
        }
      }
    }
    // Below API 21 the spacer is hidden instead of being sized.
    if (!UIUtils.isAPILevelUp21()) {
      if (spaceView != null) {
        spaceView.setVisibility(View.GONE);
      }
    }
  }

  public String getPageTitle() {
    return "";
  }

  public int getPageTitleResId() {
    return 0;
  }

  public int getTitleDefaultBackgroundResource() {
    return R.drawable.bg_user_from_defalut;
  }

  public int getTitleLayoutId() {
    return R.id.title_layout_id;
  }

  @Override
  public void initStatusBar(@NotNull View view) {
    initStatusBarImpl(view);
  }

  @Override
  public boolean handleMessage(@NotNull Message message) {
    return false;
  }

  public boolean isIgnoreActivityTitle() {
    return false;
  }

  /**
   * Climbs getParentFragment() one level at a time and returns the value of the first ancestor
   * implementing OnGetScrollStateCallback. Returns false when the chain ends without one, which
   * includes a top-level fragment.
   */
  public final boolean isParentScrolling() {
    Fragment currentFragment = this;
    while (true) {
      Fragment parentFragment = currentFragment.getParentFragment();
      if (parentFragment == null) {
        break;
      }
      final Fragment cp = parentFragment;
      if (cp instanceof OnGetScrollStateCallback) {
        return ((OnGetScrollStateCallback) cp).getValue();
      }
      currentFragment = parentFragment;
    }
    return false;
  }

  public boolean needSettingTitleDefaultBackgroundResource() {
    return true;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Applies the language configuration to the attaching context after the superclass has
    // attached.
    ThemeUtil.fitLanguageConfig(context);
  }

  public boolean onBackClick() {
    return false;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the reference releases the destroyed view hierarchy and makes onFragmentShown skip
    // the layout step until a new view is created.
    mMyRootView = null;
  }

  /**
   * Reapplies spacer sizing and the title background on each visibility change while a view
   * exists; overriders must call this.
   */
  @Override
  @CallSuper
  public void onFragmentShown(boolean isFragmentVisible) {
    if (mMyRootView != null)
      initStatusBarImpl(mMyRootView);
  }

  public void onRightClick() {
  }

  public void onSaveSwitchTheme(MessageEvent event) {
  }

  public void onSwitchTheme(MessageEvent event) {
  }

  @Override
  public void onViewCreated(@NotNull View view,
                     @Nullable Bundle bundle) {
    // The view is stored before the superclass call runs, so mMyRootView is already non-null
    // during that call.
    mMyRootView = view;
    super.onViewCreated(view, bundle);
  }

  public Bundle restartPageBundle() {
    return null;
  }
}
