/*
 * Binds the warrant search layout, a LinearLayout root holding three included layouts (the title
 * search input, the popup edit group and the custom keyboard) plus a bottom line View, a keyboard
 * FrameLayout and a NoScrollViewPager. inflate creates the tree from
 * R.layout.dz_activity_warrant_search; bind locates each child by ID and wraps each include in its
 * own binding class. The first missing ID ends binding with a NullPointerException naming it, and
 * the root is cast only after every lookup has passed.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.NoScrollViewPager;

public final class DzActivityWarrantSearchBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemAppTitleSearchInputBinding appSearchTitle;

  /**
   * Holds a PopupEditGroupBinding, not a View; the included layout's root is reached through that
   * binding's getRoot.
   */
  @NonNull
  public final PopupEditGroupBinding searchAddSuccessHintRoot;

  @NonNull
  public final View searchBottomLine;

  /**
   * A nested binding for the keyboard include; its keys and inner views are reached through that
   * binding's own fields.
   */
  @NonNull
  public final ItemSdkCustomKeyboardBinding searchCustomKeyboard;

  @NonNull
  public final FrameLayout searchKeyboardRoot;

  @NonNull
  public final NoScrollViewPager searchNoScrollViewPagerId;

  @NonNull
  public final LinearLayout warrantSearchRootLayoutId;

  private DzActivityWarrantSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ItemAppTitleSearchInputBinding appSearchTitle,
      @NonNull PopupEditGroupBinding searchAddSuccessHintRoot, @NonNull View searchBottomLine,
      @NonNull ItemSdkCustomKeyboardBinding searchCustomKeyboard,
      @NonNull FrameLayout searchKeyboardRoot, @NonNull NoScrollViewPager searchNoScrollViewPagerId,
      @NonNull LinearLayout warrantSearchRootLayoutId) {
    this.rootView = rootView;
    this.appSearchTitle = appSearchTitle;
    this.searchAddSuccessHintRoot = searchAddSuccessHintRoot;
    this.searchBottomLine = searchBottomLine;
    this.searchCustomKeyboard = searchCustomKeyboard;
    this.searchKeyboardRoot = searchKeyboardRoot;
    this.searchNoScrollViewPagerId = searchNoScrollViewPagerId;
    this.warrantSearchRootLayoutId = warrantSearchRootLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzActivityWarrantSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzActivityWarrantSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the LinearLayout root comes back from inflate; addView attaches it
    // afterwards only when requested.
    View root = inflater.inflate(R.layout.dz_activity_warrant_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzActivityWarrantSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is app_search_title, searchAddSuccessHintRoot, searchBottomLine,
    // search_custom_keyboard, searchKeyboardRoot, then searchNoScrollViewPagerId. Each assigns id
    // before searching, so a break leaves id naming the first child that was missing.
    missingId: {
      id = R.id.app_search_title;
      View appSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (appSearchTitle == null) {
        break missingId;
      }
      // The include's root is wrapped in its own binding right after it is found, before the next
      // ID is searched, so a failure inside that bind happens before later lookups run.
      ItemAppTitleSearchInputBinding binding_appSearchTitle = ItemAppTitleSearchInputBinding.bind(appSearchTitle);

      id = R.id.searchAddSuccessHintRoot;
      View searchAddSuccessHintRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchAddSuccessHintRoot == null) {
        break missingId;
      }
      PopupEditGroupBinding binding_searchAddSuccessHintRoot = PopupEditGroupBinding.bind(searchAddSuccessHintRoot);

      id = R.id.searchBottomLine;
      View searchBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (searchBottomLine == null) {
        break missingId;
      }

      id = R.id.search_custom_keyboard;
      View searchCustomKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (searchCustomKeyboard == null) {
        break missingId;
      }
      // Only the nested keyboard binding is passed to the constructor; the raw
      // searchCustomKeyboard view is not stored anywhere.
      ItemSdkCustomKeyboardBinding binding_searchCustomKeyboard = ItemSdkCustomKeyboardBinding.bind(searchCustomKeyboard);

      id = R.id.searchKeyboardRoot;
      FrameLayout searchKeyboardRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyboardRoot == null) {
        break missingId;
      }

      id = R.id.searchNoScrollViewPagerId;
      NoScrollViewPager searchNoScrollViewPagerId = ViewBindings.findChildViewById(rootView, id);
      if (searchNoScrollViewPagerId == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root that is not a LinearLayout is only detected
      // once all children were found; it throws ClassCastException and leaves id unchanged.
      LinearLayout warrantSearchRootLayoutId = (LinearLayout) rootView;

      return new DzActivityWarrantSearchBinding((LinearLayout) rootView, binding_appSearchTitle,
          binding_searchAddSuccessHintRoot, searchBottomLine, binding_searchCustomKeyboard,
          searchKeyboardRoot, searchNoScrollViewPagerId, warrantSearchRootLayoutId);
    }
    // Resolves the ID left in id to its resource name for the exception message, for example
    // naming searchKeyboardRoot if that frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
