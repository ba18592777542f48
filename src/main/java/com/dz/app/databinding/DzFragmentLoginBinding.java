/*
 * Gathers the views of the dz_fragment_login layout into one object with six public view fields
 * and the ConstraintLayout root. One of those fields is the root itself, cast rather than looked
 * up, and the other five are found by id below it. The inflate overloads inflate the layout and
 * call bind, which builds the object only after every lookup succeeds and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView loginCloseIvId;

  /**
   * Refers to the same object as rootView, since bind fills it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final ConstraintLayout loginFlowRootId;

  @NonNull
  public final ImageView loginLogoIvId;

  @NonNull
  public final LinearLayout loginOptionLayoutId;

  @NonNull
  public final ImageView loginRootIvId;

  @NonNull
  public final ScrollView loginRootLayoutId;

  @NonNull
  public final View spaceId;

  /**
   * Private, so instances come only from bind with all views present.
   */
  private DzFragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loginCloseIvId, @NonNull ConstraintLayout loginFlowRootId,
      @NonNull ImageView loginLogoIvId, @NonNull LinearLayout loginOptionLayoutId,
      @NonNull ImageView loginRootIvId, @NonNull ScrollView loginRootLayoutId,
      @NonNull View spaceId) {
    this.rootView = rootView;
    this.loginCloseIvId = loginCloseIvId;
    this.loginFlowRootId = loginFlowRootId;
    this.loginLogoIvId = loginLogoIvId;
    this.loginOptionLayoutId = loginOptionLayoutId;
    this.loginRootIvId = loginRootIvId;
    this.loginRootLayoutId = loginRootLayoutId;
    this.spaceId = spaceId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, not parent, before bind runs.
    View root = inflater.inflate(R.layout.dz_fragment_login, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The id lookups below search beneath the root and never match the root itself, which is why the
   * root field is filled by a cast instead.
   */
  @NonNull
  public static DzFragmentLoginBinding bind(@NonNull View rootView) {
    // The first lookup that fails breaks out with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.login_close_iv_id;
      ImageView loginCloseIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginCloseIvId == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this throws ClassCastException as soon as the first
      // lookup has succeeded, before the remaining ids are checked.
      ConstraintLayout loginFlowRootId = (ConstraintLayout) rootView;

      id = R.id.login_logo_iv_id;
      ImageView loginLogoIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginLogoIvId == null) {
        break missingId;
      }

      id = R.id.login_option_layout_id;
      LinearLayout loginOptionLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (loginOptionLayoutId == null) {
        break missingId;
      }

      id = R.id.login_root_iv_id;
      ImageView loginRootIvId = ViewBindings.findChildViewById(rootView, id);
      if (loginRootIvId == null) {
        break missingId;
      }

      id = R.id.login_root_layout_id;
      ScrollView loginRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (loginRootLayoutId == null) {
        break missingId;
      }

      id = R.id.space_id;
      View spaceId = ViewBindings.findChildViewById(rootView, id);
      if (spaceId == null) {
        break missingId;
      }

      return new DzFragmentLoginBinding((ConstraintLayout) rootView, loginCloseIvId, loginFlowRootId,
          loginLogoIvId, loginOptionLayoutId, loginRootIvId, loginRootLayoutId, spaceId);
    }
    // Converts the id to its package:type/name form, e.g. com.dz.app:id/space_id, for the message
    // thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
