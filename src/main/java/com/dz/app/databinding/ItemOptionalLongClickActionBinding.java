/*
 * Gives typed access to the views of the item_optional_long_click_action layout. These are a
 * ConstraintLayout and a CardView container, a plain View, and three text views, under a
 * ConstraintLayout root. The inflate overloads inflate the layout and pass the root to bind, which
 * resolves the six children in a fixed order. bind returns a binding only when all are found;
 * otherwise it throws an exception naming the first missing id. The private constructor stores
 * each reference once, so every field refers to a view in the same inflated tree.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ItemOptionalLongClickActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clOptionalPopup;

  @NonNull
  public final CardView cvOptionalPopup;

  @NonNull
  public final View popArrowDown;

  @NonNull
  public final TextView tvOptionalPopupBatchEdit;

  @NonNull
  public final TextView tvOptionalPopupDelete;

  @NonNull
  public final TextView tvOptionalPopupTop;

  /**
   * The root and clOptionalPopup are both ConstraintLayout parameters; bind passes the root first
   * and the found child second, and swapping them would still compile.
   */
  private ItemOptionalLongClickActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clOptionalPopup, @NonNull CardView cvOptionalPopup,
      @NonNull View popArrowDown, @NonNull TextView tvOptionalPopupBatchEdit,
      @NonNull TextView tvOptionalPopupDelete, @NonNull TextView tvOptionalPopupTop) {
    this.rootView = rootView;
    this.clOptionalPopup = clOptionalPopup;
    this.cvOptionalPopup = cvOptionalPopup;
    this.popArrowDown = popArrowDown;
    this.tvOptionalPopupBatchEdit = tvOptionalPopupBatchEdit;
    this.tvOptionalPopupDelete = tvOptionalPopupDelete;
    this.tvOptionalPopupTop = tvOptionalPopupTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptionalLongClickActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptionalLongClickActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView below, not by the inflater. A null parent combined with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_optional_long_click_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptionalLongClickActionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is the ConstraintLayout container, the card, the arrow view, then batch edit,
    // delete and top. If the arrow view is missing, for example, the three text lookups are
    // skipped and pop_arrow_down is reported.
    missingId: {
      id = R.id.cl_optional_popup;
      ConstraintLayout clOptionalPopup = ViewBindings.findChildViewById(rootView, id);
      if (clOptionalPopup == null) {
        break missingId;
      }

      id = R.id.cv_optional_popup;
      CardView cvOptionalPopup = ViewBindings.findChildViewById(rootView, id);
      if (cvOptionalPopup == null) {
        break missingId;
      }

      id = R.id.pop_arrow_down;
      // Declared as a plain View, so any view class under this id is accepted.
      View popArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (popArrowDown == null) {
        break missingId;
      }

      id = R.id.tv_optional_popup_batch_edit;
      TextView tvOptionalPopupBatchEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalPopupBatchEdit == null) {
        break missingId;
      }

      id = R.id.tv_optional_popup_delete;
      TextView tvOptionalPopupDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalPopupDelete == null) {
        break missingId;
      }

      id = R.id.tv_optional_popup_top;
      TextView tvOptionalPopupTop = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalPopupTop == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemOptionalLongClickActionBinding((ConstraintLayout) rootView, clOptionalPopup,
          cvOptionalPopup, popArrowDown, tvOptionalPopupBatchEdit, tvOptionalPopupDelete,
          tvOptionalPopupTop);
    }
    // id still holds the id whose lookup returned null, since it is set before each search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
