/*
 * Binds the views of the activity_login_base layout. It inflates the layout, or takes an already
 * inflated root, then finds each required child by id and keeps it in a public final field. Both
 * inflate overloads end in bind, which is the only place lookups happen and where a missing child
 * becomes a NullPointerException naming that id. The child under app_base_title is wrapped in its
 * own nested binding, so its inner views are reached through appBaseTitle.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityLoginBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding built from the view found under app_base_title, not that view itself.
   */
  @NonNull
  public final ActivityAppBaseTitleBinding appBaseTitle;

  @NonNull
  public final FrameLayout appBaseTitleLayoutId;

  @NonNull
  public final LinearLayout loginContentLayoutId;

  @NonNull
  public final ImageView pageTitleBg;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityLoginBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityAppBaseTitleBinding appBaseTitle,
      @NonNull FrameLayout appBaseTitleLayoutId, @NonNull LinearLayout loginContentLayoutId,
      @NonNull ImageView pageTitleBg) {
    this.rootView = rootView;
    this.appBaseTitle = appBaseTitle;
    this.appBaseTitleLayoutId = appBaseTitleLayoutId;
    this.loginContentLayoutId = loginContentLayoutId;
    this.pageTitleBg = pageTitleBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the view by hand. Unless attachToParent is
   * true, parent only supplies layout parameters. A true flag with a null parent fails at addView
   * with a NullPointerException.
   */
  @NonNull
  public static ActivityLoginBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBaseBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = R.id.app_base_title;
      View appBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (appBaseTitle == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // later ids are checked.
      ActivityAppBaseTitleBinding binding_appBaseTitle = ActivityAppBaseTitleBinding.bind(appBaseTitle);

      id = R.id.app_base_title_layout_id;
      FrameLayout appBaseTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (appBaseTitleLayoutId == null) {
        break missingId;
      }

      id = R.id.login_content_layout_id;
      LinearLayout loginContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (loginContentLayoutId == null) {
        break missingId;
      }

      id = R.id.pageTitleBg;
      ImageView pageTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleBg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. This cast runs only after every child is found, so a
      // missing child is reported before a wrong root type.
      return new ActivityLoginBaseBinding((RelativeLayout) rootView, binding_appBaseTitle,
          appBaseTitleLayoutId, loginContentLayoutId, pageTitleBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
