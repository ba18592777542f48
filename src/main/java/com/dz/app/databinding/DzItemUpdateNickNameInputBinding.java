/*
 * Binds the nickname-edit item layout to an edit text, a `LinearLayout` named `linearLayout3` and
 * an error text view. `inflate` reads `R.layout.dz_item_update_nick_name_input` and delegates to
 * `bind`, which resolves the three children by id in that order and builds the binding only when
 * all exist. Each public field is thus non-null for an existing instance, and `getRoot` returns
 * the `ConstraintLayout` passed to `bind`.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzItemUpdateNickNameInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNickNameInput;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final TextView setNicknameErrorId;

  private DzItemUpdateNickNameInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etNickNameInput, @NonNull LinearLayout linearLayout3,
      @NonNull TextView setNicknameErrorId) {
    this.rootView = rootView;
    this.etNickNameInput = etNickNameInput;
    this.linearLayout3 = linearLayout3;
    this.setNicknameErrorId = setNicknameErrorId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemUpdateNickNameInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done after inflation and only on request, so `parent` may be null just when
   * `attachToParent` is false.
   */
  @NonNull
  public static DzItemUpdateNickNameInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_item_update_nick_name_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemUpdateNickNameInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first null. Example: with the edit text present but `linearLayout3`
    // absent, `id` stays `R.id.linearLayout3`, and the error text view is never searched.
    missingId: {
      id = R.id.etNickNameInput;
      EditText etNickNameInput = ViewBindings.findChildViewById(rootView, id);
      if (etNickNameInput == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.set_nickname_error_id;
      TextView setNicknameErrorId = ViewBindings.findChildViewById(rootView, id);
      if (setNicknameErrorId == null) {
        break missingId;
      }

      // The cast requires a `ConstraintLayout` root; any other type throws `ClassCastException`
      // after the three lookups succeed.
      return new DzItemUpdateNickNameInputBinding((ConstraintLayout) rootView, etNickNameInput,
          linearLayout3, setNicknameErrorId);
    }
    // `getResourceName` turns the failing id into a `package:type/entry` name for the message; the
    // exception type is `NullPointerException`, not a resource error.
    String missingId1 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }
}
