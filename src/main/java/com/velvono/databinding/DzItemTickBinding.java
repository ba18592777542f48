/*
 * Binds the three AutofitTextView children of the dz_item_tick layout to fields, under a
 * LinearLayout root. inflate creates the layout and passes it to bind. bind looks up price, time
 * and volume in that order. A missing child ends in a NullPointerException naming its id.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

import me.grantland.widget.AutofitTextView;

public final class DzItemTickBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutofitTextView priceId;

  @NonNull
  public final AutofitTextView timeId;

  @NonNull
  public final AutofitTextView volumeId;

  private DzItemTickBinding(@NonNull LinearLayout rootView, @NonNull AutofitTextView priceId,
      @NonNull AutofitTextView timeId, @NonNull AutofitTextView volumeId) {
    this.rootView = rootView;
    this.priceId = priceId;
    this.timeId = timeId;
    this.volumeId = volumeId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemTickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemTickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the flag below decides whether the root is
    // actually added to it.
    View root = inflater.inflate(R.layout.dz_item_tick, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemTickBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Order of lookups decides which id is reported: if both time_id and volume_id are missing,
      // time_id is named.
      id = R.id.price_id;
      AutofitTextView priceId = ViewBindings.findChildViewById(rootView, id);
      if (priceId == null) {
        break missingId;
      }

      id = R.id.time_id;
      AutofitTextView timeId = ViewBindings.findChildViewById(rootView, id);
      if (timeId == null) {
        break missingId;
      }

      id = R.id.volume_id;
      AutofitTextView volumeId = ViewBindings.findChildViewById(rootView, id);
      if (volumeId == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException.
      return new DzItemTickBinding((LinearLayout) rootView, priceId, timeId, volumeId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
