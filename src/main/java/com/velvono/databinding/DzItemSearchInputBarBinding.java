/*
 * Binds the search input bar layout: a ConstraintLayout root with an EditText, an ImageView and a
 * TextView, each kept in a final field. Both inflate overloads end in bind. bind finds the three
 * children by id in order and either returns a complete binding or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

public final class DzItemSearchInputBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText searchInputId;

  @NonNull
  public final ImageView searchMarkId;

  @NonNull
  public final TextView searchShadowInputId;

  /**
   * Only bind calls this, after all three lookups returned non-null views.
   */
  private DzItemSearchInputBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText searchInputId, @NonNull ImageView searchMarkId,
      @NonNull TextView searchShadowInputId) {
    this.rootView = rootView;
    this.searchInputId = searchInputId;
    this.searchMarkId = searchMarkId;
    this.searchShadowInputId = searchShadowInputId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemSearchInputBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemSearchInputBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the root is added to parent afterwards only when asked,
    // and that path requires parent to be non-null.
    View root = inflater.inflate(R.layout.dz_item_search_input_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemSearchInputBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Leaving this block early means a lookup failed, and id then holds that lookup's id. For
    // example, a layout lacking searchMarkId gets past searchInputId, breaks at the second lookup,
    // and never searches for searchShadowInputId.
    missingId: {
      id = R.id.searchInputId;
      EditText searchInputId = ViewBindings.findChildViewById(rootView, id);
      if (searchInputId == null) {
        break missingId;
      }

      id = R.id.searchMarkId;
      ImageView searchMarkId = ViewBindings.findChildViewById(rootView, id);
      if (searchMarkId == null) {
        break missingId;
      }

      id = R.id.searchShadowInputId;
      TextView searchShadowInputId = ViewBindings.findChildViewById(rootView, id);
      if (searchShadowInputId == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws before any binding exists.
      return new DzItemSearchInputBarBinding((ConstraintLayout) rootView, searchInputId,
          searchMarkId, searchShadowInputId);
    }
    // The id is turned into its resource name so the message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
