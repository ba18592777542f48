/*
 * Binds R.layout.activity_set, a ConstraintLayout settings screen, exposing twenty-two views as
 * typed final fields: rows as ConstraintLayouts, arrow icons, a ScrollView, a Switch and several
 * TextViews. The inflate overloads inflate the layout and pass the root to bind, which runs
 * twenty-one child lookups in alphabetical id order, maps setRootLayoutId to the root itself, and
 * then calls the private constructor. If any lookup returns null, bind throws a
 * NullPointerException naming the first absent id in that order. After construction every field is
 * non-null and never reassigned, and getRoot returns the same object as setRootLayoutId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivitySetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivQuoteServerArrow;

  @NonNull
  public final ImageView ivTestFuncArrow;

  @NonNull
  public final ConstraintLayout layoutOpenOtherApp;

  @NonNull
  public final ConstraintLayout layoutOpenUrl;

  @NonNull
  public final ConstraintLayout layoutTestFuncTitle;

  @NonNull
  public final ConstraintLayout setAboutLayoutId;

  @NonNull
  public final ConstraintLayout setExitLayoutId;

  @NonNull
  public final ConstraintLayout setGeneralLayoutId;

  /**
   * The ConstraintLayout found under set_h5_local_row_id, which is distinct from the
   * switchH5LocalId Switch.
   */
  @NonNull
  public final ConstraintLayout setH5LocalRowId;

  @NonNull
  public final ConstraintLayout setProfileLayoutId;

  @NonNull
  public final ConstraintLayout setQuoteLayoutId;

  /**
   * The same object as rootView, obtained by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout setRootLayoutId;

  /**
   * Typed as ScrollView; a view of another class under set_scroll_view_layout_id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final ScrollView setScrollViewLayoutId;

  @NonNull
  public final ConstraintLayout setSecurityLayoutId;

  @NonNull
  public final ConstraintLayout setTradeLayoutId;

  /**
   * Declared as the platform android.widget.Switch, so a view of another switch class under this
   * id would throw ClassCastException during bind.
   */
  @NonNull
  public final Switch switchH5LocalId;

  @NonNull
  public final TextView tvOpenOtherAppTitle;

  /**
   * Despite the tv prefix this is an ImageView, matching the type it is assigned to in bind.
   */
  @NonNull
  public final ImageView tvOpenOtherAppTitleMore;

  @NonNull
  public final TextView tvOpenUrlTitle;

  @NonNull
  public final TextView tvSetCurrentEnv;

  @NonNull
  public final TextView tvSetH5EnvId;

  @NonNull
  public final TextView tvTestFuncTitle;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so the
   * non-null annotations on the fields hold for any instance.
   */
  private ActivitySetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivQuoteServerArrow, @NonNull ImageView ivTestFuncArrow,
      @NonNull ConstraintLayout layoutOpenOtherApp, @NonNull ConstraintLayout layoutOpenUrl,
      @NonNull ConstraintLayout layoutTestFuncTitle, @NonNull ConstraintLayout setAboutLayoutId,
      @NonNull ConstraintLayout setExitLayoutId, @NonNull ConstraintLayout setGeneralLayoutId,
      @NonNull ConstraintLayout setH5LocalRowId, @NonNull ConstraintLayout setProfileLayoutId,
      @NonNull ConstraintLayout setQuoteLayoutId, @NonNull ConstraintLayout setRootLayoutId,
      @NonNull ScrollView setScrollViewLayoutId, @NonNull ConstraintLayout setSecurityLayoutId,
      @NonNull ConstraintLayout setTradeLayoutId, @NonNull Switch switchH5LocalId,
      @NonNull TextView tvOpenOtherAppTitle, @NonNull ImageView tvOpenOtherAppTitleMore,
      @NonNull TextView tvOpenUrlTitle, @NonNull TextView tvSetCurrentEnv,
      @NonNull TextView tvSetH5EnvId, @NonNull TextView tvTestFuncTitle) {
    this.rootView = rootView;
    this.ivQuoteServerArrow = ivQuoteServerArrow;
    this.ivTestFuncArrow = ivTestFuncArrow;
    this.layoutOpenOtherApp = layoutOpenOtherApp;
    this.layoutOpenUrl = layoutOpenUrl;
    this.layoutTestFuncTitle = layoutTestFuncTitle;
    this.setAboutLayoutId = setAboutLayoutId;
    this.setExitLayoutId = setExitLayoutId;
    this.setGeneralLayoutId = setGeneralLayoutId;
    this.setH5LocalRowId = setH5LocalRowId;
    this.setProfileLayoutId = setProfileLayoutId;
    this.setQuoteLayoutId = setQuoteLayoutId;
    this.setRootLayoutId = setRootLayoutId;
    this.setScrollViewLayoutId = setScrollViewLayoutId;
    this.setSecurityLayoutId = setSecurityLayoutId;
    this.setTradeLayoutId = setTradeLayoutId;
    this.switchH5LocalId = switchH5LocalId;
    this.tvOpenOtherAppTitle = tvOpenOtherAppTitle;
    this.tvOpenOtherAppTitleMore = tvOpenOtherAppTitleMore;
    this.tvOpenUrlTitle = tvOpenUrlTitle;
    this.tvSetCurrentEnv = tvSetCurrentEnv;
    this.tvSetH5EnvId = tvSetH5EnvId;
    this.tvTestFuncTitle = tvTestFuncTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and stays detached, so callers such as setContentView
    // supply the layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater generate layout params for the ConstraintLayout root; attaching
    // is deferred to the check below so bind runs on the root either way.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so breaking out of this block leaves id naming the
    // view that failed, and the code after the block turns it into the exception message.
    missingId: {
      // Lookups follow alphabetical id order, so when several views are absent, the one reported
      // is the first alphabetically, e.g. iv_quote_server_arrow before set_trade_layout_id.
      id = R.id.iv_quote_server_arrow;
      ImageView ivQuoteServerArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivQuoteServerArrow == null) {
        break missingId;
      }

      id = R.id.iv_test_func_arrow;
      ImageView ivTestFuncArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTestFuncArrow == null) {
        break missingId;
      }

      id = R.id.layout_open_other_app;
      ConstraintLayout layoutOpenOtherApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenOtherApp == null) {
        break missingId;
      }

      id = R.id.layout_open_url;
      ConstraintLayout layoutOpenUrl = ViewBindings.findChildViewById(rootView, id);
      if (layoutOpenUrl == null) {
        break missingId;
      }

      id = R.id.layout_test_func_title;
      ConstraintLayout layoutTestFuncTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTestFuncTitle == null) {
        break missingId;
      }

      id = R.id.set_about_layout_id;
      ConstraintLayout setAboutLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setAboutLayoutId == null) {
        break missingId;
      }

      id = R.id.set_exit_layout_id;
      ConstraintLayout setExitLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setExitLayoutId == null) {
        break missingId;
      }

      id = R.id.set_general_layout_id;
      ConstraintLayout setGeneralLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setGeneralLayoutId == null) {
        break missingId;
      }

      id = R.id.set_h5_local_row_id;
      ConstraintLayout setH5LocalRowId = ViewBindings.findChildViewById(rootView, id);
      if (setH5LocalRowId == null) {
        break missingId;
      }

      id = R.id.set_profile_layout_id;
      ConstraintLayout setProfileLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setProfileLayoutId == null) {
        break missingId;
      }

      id = R.id.set_quote_layout_id;
      ConstraintLayout setQuoteLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setQuoteLayoutId == null) {
        break missingId;
      }

      // This cast sits in alphabetical position between set_quote and set_scroll and does not
      // assign id; a wrongly typed root throws ClassCastException here, not the missing-view
      // exception.
      ConstraintLayout setRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.set_scroll_view_layout_id;
      // The generic return is inferred as ScrollView, so a non-null view of another type throws
      // ClassCastException instead of taking the missing-view path.
      ScrollView setScrollViewLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setScrollViewLayoutId == null) {
        break missingId;
      }

      id = R.id.set_security_layout_id;
      ConstraintLayout setSecurityLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setSecurityLayoutId == null) {
        break missingId;
      }

      id = R.id.set_trade_layout_id;
      ConstraintLayout setTradeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setTradeLayoutId == null) {
        break missingId;
      }

      id = R.id.switch_h5_local_id;
      Switch switchH5LocalId = ViewBindings.findChildViewById(rootView, id);
      if (switchH5LocalId == null) {
        break missingId;
      }

      id = R.id.tv_open_other_app_title;
      TextView tvOpenOtherAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenOtherAppTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_other_app_title_more;
      // Assigned to ImageView, so the view under tv_open_other_app_title_more must be an ImageView
      // or a subclass.
      ImageView tvOpenOtherAppTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenOtherAppTitleMore == null) {
        break missingId;
      }

      id = R.id.tv_open_url_title;
      TextView tvOpenUrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenUrlTitle == null) {
        break missingId;
      }

      id = R.id.tv_set_current_env;
      TextView tvSetCurrentEnv = ViewBindings.findChildViewById(rootView, id);
      if (tvSetCurrentEnv == null) {
        break missingId;
      }

      id = R.id.tv_set_h5_env_id;
      TextView tvSetH5EnvId = ViewBindings.findChildViewById(rootView, id);
      if (tvSetH5EnvId == null) {
        break missingId;
      }

      id = R.id.tv_test_func_title;
      TextView tvTestFuncTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTestFuncTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order;
      // rootView and setRootLayoutId are passed the same ConstraintLayout.
      return new ActivitySetBinding((ConstraintLayout) rootView, ivQuoteServerArrow, ivTestFuncArrow,
          layoutOpenOtherApp, layoutOpenUrl, layoutTestFuncTitle, setAboutLayoutId, setExitLayoutId,
          setGeneralLayoutId, setH5LocalRowId, setProfileLayoutId, setQuoteLayoutId, setRootLayoutId,
          setScrollViewLayoutId, setSecurityLayoutId, setTradeLayoutId, switchH5LocalId,
          tvOpenOtherAppTitle, tvOpenOtherAppTitleMore, tvOpenUrlTitle, tvSetCurrentEnv,
          tvSetH5EnvId, tvTestFuncTitle);
    }
    // For example, if only tv_test_func_title is absent, id holds R.id.tv_test_func_title and the
    // message ends in com.dz.app:id/tv_test_func_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
