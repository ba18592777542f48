/*
 * Binds the views of the dz_fragment_optional_empty layout, rooted at a ConstraintLayout, to typed
 * fields. inflate creates the tree and hands the root to bind. bind resolves eight children by id,
 * adds one field that is the root itself, and throws an exception naming the first id that is
 * absent. The content-layout field and getRoot return the same object, so changes made through
 * either act on that one view.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentOptionalEmptyBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. The same object is also stored as
   * optionalEmptyContentLayoutId.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout optionalEmptyAddId;

  @NonNull
  public final TextView optionalEmptyChangeId;

  /**
   * Not found by id: bind assigns the cast root to this field.
   */
  @NonNull
  public final ConstraintLayout optionalEmptyContentLayoutId;

  @NonNull
  public final LinearLayout optionalEmptyEditId;

  @NonNull
  public final TextView optionalEmptyMyPhoneLoginId;

  @NonNull
  public final CardView optionalEmptyRecommendLayoutId;

  @NonNull
  public final RecyclerView optionalEmptyRecyclerViewId;

  @NonNull
  public final TextView optionalEmptyTitleId;

  @NonNull
  public final TextView optionalEmptyTradeLoginBtnId;

  private DzFragmentOptionalEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout optionalEmptyAddId, @NonNull TextView optionalEmptyChangeId,
      @NonNull ConstraintLayout optionalEmptyContentLayoutId,
      @NonNull LinearLayout optionalEmptyEditId, @NonNull TextView optionalEmptyMyPhoneLoginId,
      @NonNull CardView optionalEmptyRecommendLayoutId,
      @NonNull RecyclerView optionalEmptyRecyclerViewId, @NonNull TextView optionalEmptyTitleId,
      @NonNull TextView optionalEmptyTradeLoginBtnId) {
    this.rootView = rootView;
    this.optionalEmptyAddId = optionalEmptyAddId;
    this.optionalEmptyChangeId = optionalEmptyChangeId;
    this.optionalEmptyContentLayoutId = optionalEmptyContentLayoutId;
    this.optionalEmptyEditId = optionalEmptyEditId;
    this.optionalEmptyMyPhoneLoginId = optionalEmptyMyPhoneLoginId;
    this.optionalEmptyRecommendLayoutId = optionalEmptyRecommendLayoutId;
    this.optionalEmptyRecyclerViewId = optionalEmptyRecyclerViewId;
    this.optionalEmptyTitleId = optionalEmptyTitleId;
    this.optionalEmptyTradeLoginBtnId = optionalEmptyTradeLoginBtnId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentOptionalEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and attachToParent set to false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentOptionalEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and is added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.dz_fragment_optional_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentOptionalEmptyBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that failed. Example:
    // if only optional_empty_edit_id is missing, the add and change lookups succeed, the root cast
    // runs, then the edit lookup breaks with id set to R.id.optional_empty_edit_id.
    missingId: {
      id = R.id.optional_empty_add_id;
      LinearLayout optionalEmptyAddId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyAddId == null) {
        break missingId;
      }

      id = R.id.optional_empty_change_id;
      TextView optionalEmptyChangeId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyChangeId == null) {
        break missingId;
      }

      // This step needs no id and cannot break the block, and it leaves id unchanged, so a later
      // failure still reports its own id. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout optionalEmptyContentLayoutId = (ConstraintLayout) rootView;

      id = R.id.optional_empty_edit_id;
      LinearLayout optionalEmptyEditId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyEditId == null) {
        break missingId;
      }

      id = R.id.optional_empty_my_phone_login_id;
      TextView optionalEmptyMyPhoneLoginId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyMyPhoneLoginId == null) {
        break missingId;
      }

      id = R.id.optionalEmptyRecommendLayoutId;
      CardView optionalEmptyRecommendLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyRecommendLayoutId == null) {
        break missingId;
      }

      id = R.id.optional_empty_recycler_view_id;
      RecyclerView optionalEmptyRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.optional_empty_title_id;
      TextView optionalEmptyTitleId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyTitleId == null) {
        break missingId;
      }

      id = R.id.optionalEmptyTradeLoginBtnId;
      TextView optionalEmptyTradeLoginBtnId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyTradeLoginBtnId == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once inside optionalEmptyContentLayoutId,
      // so both fields hold the same object.
      return new DzFragmentOptionalEmptyBinding((ConstraintLayout) rootView, optionalEmptyAddId,
          optionalEmptyChangeId, optionalEmptyContentLayoutId, optionalEmptyEditId,
          optionalEmptyMyPhoneLoginId, optionalEmptyRecommendLayoutId, optionalEmptyRecyclerViewId,
          optionalEmptyTitleId, optionalEmptyTradeLoginBtnId);
    }
    // getResourceName converts the failed id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
