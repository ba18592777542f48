/*
 * Inflates or wraps the dz_fragment_devices_manager layout and keeps typed references to its two
 * text views and its RecyclerView under a ConstraintLayout root. Both inflate overloads end in
 * bind, which looks up each child by id and calls the private constructor only when every lookup
 * succeeds, so a caller never gets a partly filled binding.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentDevicesManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dmHintTvBottomId;

  @NonNull
  public final TextView dmHintTvTopId;

  @NonNull
  public final RecyclerView dmRvId;

  private DzFragmentDevicesManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dmHintTvBottomId, @NonNull TextView dmHintTvTopId,
      @NonNull RecyclerView dmRvId) {
    this.rootView = rootView;
    this.dmHintTvBottomId = dmHintTvBottomId;
    this.dmHintTvTopId = dmHintTvTopId;
    this.dmRvId = dmRvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentDevicesManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, so its own layout_
    // attributes take effect only once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentDevicesManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only shapes the root's layout
    // params; attaching happens in addView below, and attachToParent true with a null parent fails
    // there with a NullPointerException.
    View root = inflater.inflate(R.layout.dz_fragment_devices_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentDevicesManagerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups stop at the first null, so if both dm_hint_tv_top_id and dm_rv_id are absent only
    // dm_hint_tv_top_id is reported; a found view of the wrong class fails at its assignment with
    // a ClassCastException instead.
    missingId: {
      id = R.id.dm_hint_tv_bottom_id;
      TextView dmHintTvBottomId = ViewBindings.findChildViewById(rootView, id);
      if (dmHintTvBottomId == null) {
        break missingId;
      }

      id = R.id.dm_hint_tv_top_id;
      TextView dmHintTvTopId = ViewBindings.findChildViewById(rootView, id);
      if (dmHintTvTopId == null) {
        break missingId;
      }

      id = R.id.dm_rv_id;
      RecyclerView dmRvId = ViewBindings.findChildViewById(rootView, id);
      if (dmRvId == null) {
        break missingId;
      }

      // This cast is reached only after all three lookups pass, and throws ClassCastException if
      // the root view is not a ConstraintLayout.
      return new DzFragmentDevicesManagerBinding((ConstraintLayout) rootView, dmHintTvBottomId,
          dmHintTvTopId, dmRvId);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, for
    // example one ending in id/dm_rv_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
