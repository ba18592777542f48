/*
 * Binds the dz_item_optional_empty_recomment_item layout, whose root is a ShadowFrameLayout, to
 * four required child views. inflate creates the layout and hands it to bind. bind finds the mark
 * card, the percentage text, the selection checkbox and the value text in that order. A missing
 * view stops the search and raises a NullPointerException with the resource name of the ID being
 * searched at that moment.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;
import com.velvono.widget.ShadowFrameLayout;

public final class DzItemOptionalEmptyRecommentItemBinding implements ViewBinding {
  /**
   * Typed as ShadowFrameLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final ShadowFrameLayout rootView;

  @NonNull
  public final ItemCardView optionalEmptyItemMarkId;

  @NonNull
  public final AppCompatTextView optionalEmptyItemPctId;

  /**
   * A CheckBox field; its checked state is whatever the layout sets, because bind does not read or
   * change it.
   */
  @NonNull
  public final CheckBox optionalEmptyItemSelectionId;

  @NonNull
  public final TextView optionalEmptyItemValueId;

  private DzItemOptionalEmptyRecommentItemBinding(@NonNull ShadowFrameLayout rootView,
      @NonNull ItemCardView optionalEmptyItemMarkId,
      @NonNull AppCompatTextView optionalEmptyItemPctId,
      @NonNull CheckBox optionalEmptyItemSelectionId, @NonNull TextView optionalEmptyItemValueId) {
    this.rootView = rootView;
    this.optionalEmptyItemMarkId = optionalEmptyItemMarkId;
    this.optionalEmptyItemPctId = optionalEmptyItemPctId;
    this.optionalEmptyItemSelectionId = optionalEmptyItemSelectionId;
    this.optionalEmptyItemValueId = optionalEmptyItemValueId;
  }

  @Override
  @NonNull
  public ShadowFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemOptionalEmptyRecommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout_ attributes are not applied until the view is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemOptionalEmptyRecommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached on purpose: with attachToRoot true the inflater would return the parent,
    // and bind would then look for the IDs under the wrong root.
    View root = inflater.inflate(R.layout.dz_item_optional_empty_recomment_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemOptionalEmptyRecommentItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the current lookup, so the code after the block can report which
    // view was missing.
    missingId: {
      id = R.id.optional_empty_item_mark_id;
      ItemCardView optionalEmptyItemMarkId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyItemMarkId == null) {
        break missingId;
      }

      id = R.id.optional_empty_item_pct_id;
      AppCompatTextView optionalEmptyItemPctId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyItemPctId == null) {
        break missingId;
      }

      id = R.id.optional_empty_item_selection_id;
      CheckBox optionalEmptyItemSelectionId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyItemSelectionId == null) {
        break missingId;
      }

      id = R.id.optional_empty_item_value_id;
      TextView optionalEmptyItemValueId = ViewBindings.findChildViewById(rootView, id);
      if (optionalEmptyItemValueId == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, and the cast throws ClassCastException
      // if the layout root is not a ShadowFrameLayout.
      return new DzItemOptionalEmptyRecommentItemBinding((ShadowFrameLayout) rootView,
          optionalEmptyItemMarkId, optionalEmptyItemPctId, optionalEmptyItemSelectionId,
          optionalEmptyItemValueId);
    }
    // The numeric ID becomes its package:type/name form so the exception text is readable, for
    // example one ending in id/optional_empty_item_pct_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
