/*
 * Binds layout_country_pop_menu, whose FrameLayout root must contain a RecyclerView with the id
 * tradeCountryList. inflate builds the view tree and passes it to bind. bind either returns a
 * binding holding both views or throws a NullPointerException that names the missing id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class LayoutCountryPopMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView tradeCountryList;

  private LayoutCountryPopMenuBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView tradeCountryList) {
    this.rootView = rootView;
    this.tradeCountryList = tradeCountryList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryPopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountryPopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call; the parent only supplies layout params, and the
    // addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.layout_country_pop_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryPopMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.tradeCountryList;
      RecyclerView tradeCountryList = ViewBindings.findChildViewById(rootView, id);
      if (tradeCountryList == null) {
        // Leaves the labelled block with id still set, so the code after the block can name the
        // missing view.
        break missingId;
      }

      // The FrameLayout cast runs only after the child is found. If the root has the wrong type
      // and the list is also missing, the missing id is reported first.
      return new LayoutCountryPopMenuBinding((FrameLayout) rootView, tradeCountryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
