/*
 * Gives typed, non-null access to the single NoScrollViewPager in the activity_introduce layout,
 * rooted in a LinearLayout. The inflate overloads inflate the layout and pass its root to bind,
 * which throws if the pager's id is absent.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.NoScrollViewPager;

public final class ActivityIntroduceBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so another root class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollViewPager introduceVp;

  private ActivityIntroduceBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollViewPager introduceVp) {
    this.rootView = rootView;
    this.introduceVp = introduceVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroduceBinding bind(@NonNull View rootView) {
    // A missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // If introduceVp is absent, id still holds it, so the message names it.
      id = R.id.introduceVp;
      NoScrollViewPager introduceVp = ViewBindings.findChildViewById(rootView, id);
      if (introduceVp == null) {
        break missingId;
      }

      // Reached only when the pager was found.
      return new ActivityIntroduceBinding((LinearLayout) rootView, introduceVp);
    }
    // getResourceName gives the "package:id/name" form, ending in id/introduceVp, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
