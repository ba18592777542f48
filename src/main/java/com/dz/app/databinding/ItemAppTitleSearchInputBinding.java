/*
 * Binds item_app_title_search_input, a LinearLayout root holding a search bar: an action bar
 * ConstraintLayout, a cancel text button, an EditText, a clear icon, a right text view and a
 * spacer. bind resolves six children by id in order and sets titleLayoutId to the root. It then
 * passes all seven references to the private constructor. If a child is absent, bind instead
 * throws an exception naming that child's id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * A view binding class for the layout resource {@code R.layout.item_app_title_search_input}.
 *
 * @see androidx.viewbinding.ViewBinding
 */
public final class ItemAppTitleSearchInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout actionBar;

  @NonNull
  public final TextView btnCancel;

  /**
   * Must be an EditText or a subclass in the layout, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText et;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final TextView rightTextId;

  @NonNull
  public final View spaceId;

  /**
   * Same object as rootView, taken by a cast in bind rather than by id.
   */
  @NonNull
  public final LinearLayout titleLayoutId;

  private ItemAppTitleSearchInputBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout actionBar, @NonNull TextView btnCancel, @NonNull EditText et,
      @NonNull ImageView ivClearSearch, @NonNull TextView rightTextId, @NonNull View spaceId,
      @NonNull LinearLayout titleLayoutId) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnCancel = btnCancel;
    this.et = et;
    this.ivClearSearch = ivClearSearch;
    this.rightTextId = rightTextId;
    this.spaceId = spaceId;
    this.titleLayoutId = titleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppTitleSearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppTitleSearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here, so the returned view is the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.item_app_title_search_input, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppTitleSearchInputBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.action_bar;
      ConstraintLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.et;
      EditText et = ViewBindings.findChildViewById(rootView, id);
      if (et == null) {
        break missingId;
      }

      id = R.id.iv_clear_search;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.right_text_id;
      TextView rightTextId = ViewBindings.findChildViewById(rootView, id);
      if (rightTextId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      // Cast after all lookups, so a missing child is reported before a wrong root type could fail
      // here. The root's own view cannot be found by findChildViewById, which searches only below
      // it.
      LinearLayout titleLayoutId = (LinearLayout) rootView;

      // Both root references come from the same cast, so getRoot and titleLayoutId always match.
      return new ItemAppTitleSearchInputBinding((LinearLayout) rootView, actionBar, btnCancel, et,
          ivClearSearch, rightTextId, spaceId, titleLayoutId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing child, which is easier to
    // trace in the layout than the raw id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
