/*
 * Binds the account-choosing popup layout, whose root is a LinearLayout holding one required
 * RecyclerView. inflate creates the tree from R.layout.dz_popup_choose_account and passes it to
 * bind. bind looks up the list by id and either returns the binding or throws an exception that
 * names the missing view.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzPopupChooseAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView popRvId;

  private DzPopupChooseAccountBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView popRvId) {
    this.rootView = rootView;
    this.popRvId = popRvId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzPopupChooseAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzPopupChooseAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params; attaching is left to
    // addView. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dz_popup_choose_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzPopupChooseAccountBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.pop_rv_id;
      RecyclerView popRvId = ViewBindings.findChildViewById(rootView, id);
      if (popRvId == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DzPopupChooseAccountBinding((LinearLayout) rootView, popRvId);
    }
    // Reached only when the list lookup failed, so id here is always pop_rv_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
