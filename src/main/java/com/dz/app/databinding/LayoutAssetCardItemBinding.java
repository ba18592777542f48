/*
 * Binds the layout_asset_card_item layout, a title TextView and a value AppCompatTextView, which
 * is inflated directly into a required parent. There is no standalone inflate: the parent, or the
 * view given to bind, becomes the binding's root.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class LayoutAssetCardItemBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view given to bind, rather than a view created from
   * the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final AppCompatTextView itemValue;

  private LayoutAssetCardItemBinding(@NonNull View rootView, @NonNull TextView itemTitle,
      @NonNull AppCompatTextView itemValue) {
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAssetCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind then searches parent
    // for itemTitle and itemValue.
    inflater.inflate(R.layout.layout_asset_card_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAssetCardItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.itemValue;
      AppCompatTextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // rootView is kept as given, whatever its class, because no cast is applied to the root.
      return new LayoutAssetCardItemBinding(rootView, itemTitle, itemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
