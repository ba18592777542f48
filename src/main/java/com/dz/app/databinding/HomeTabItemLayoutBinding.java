/*
 * Binds the home_tab_item_layout views: a LinearLayout root holding an image, a PAGView and a text
 * label. inflate builds the tree and passes it to bind. bind finds the three children by id in
 * order and builds the binding through the private constructor, or it throws naming the first
 * absent id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

import org.libpag.PAGView;

/**
 * A view binding class for the layout resource {@code R.layout.home_tab_item_layout}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class HomeTabItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView tabItemImg;

  /**
   * Typed as PAGView from org.libpag, so the view with this id must be that class or a subclass;
   * otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PAGView tabItemPagImg;

  @NonNull
  public final TextView tabItemText;

  private HomeTabItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabItemImg,
      @NonNull PAGView tabItemPagImg, @NonNull TextView tabItemText) {
    this.rootView = rootView;
    this.tabItemImg = tabItemImg;
    this.tabItemPagImg = tabItemPagImg;
    this.tabItemText = tabItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is left to the addView call below so the
    // layout's own root is what gets bound.
    View root = inflater.inflate(R.layout.home_tab_item_layout, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.tabItemImg;
      ImageView tabItemImg = ViewBindings.findChildViewById(rootView, id);
      if (tabItemImg == null) {
        break missingId;
      }

      id = R.id.tabItemPagImg;
      PAGView tabItemPagImg = ViewBindings.findChildViewById(rootView, id);
      if (tabItemPagImg == null) {
        break missingId;
      }

      id = R.id.tabItemText;
      TextView tabItemText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemText == null) {
        break missingId;
      }

      // The root is cast rather than looked up and must be a LinearLayout.
      return new HomeTabItemLayoutBinding((LinearLayout) rootView, tabItemImg, tabItemPagImg,
          tabItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the id that broke out of the block, which is the first missing child in lookup
    // order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
