/*
 * Binds a custom tab item layout made of a `LinearLayout` root and one text view. `inflate` reads
 * `R.layout.dz_item_tab_underline` and calls `bind`, which uses the root itself as `rootLayoutTab`
 * and looks up only `tv_custom_tab` by id. `rootLayoutTab` and `getRoot()` therefore return the
 * same object.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemTabUnderlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayoutTab;

  @NonNull
  public final TextView tvCustomTab;

  private DzItemTabUnderlineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayoutTab, @NonNull TextView tvCustomTab) {
    this.rootView = rootView;
    this.rootLayoutTab = rootLayoutTab;
    this.tvCustomTab = tvCustomTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemTabUnderlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to `parent` by hand only when `attachToParent` is true, which needs a
   * non-null `parent`.
   */
  @NonNull
  public static DzItemTabUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_item_tab_underline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemTabUnderlineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root, not looked up, so a root of another type throws `ClassCastException`
      // instead of the missing-view exception.
      LinearLayout rootLayoutTab = (LinearLayout) rootView;

      // This is the only lookup, so on the single path to the throw `id` always names
      // `tv_custom_tab`.
      id = R.id.tv_custom_tab;
      TextView tvCustomTab = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTab == null) {
        break missingId;
      }

      return new DzItemTabUnderlineBinding((LinearLayout) rootView, rootLayoutTab, tvCustomTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
