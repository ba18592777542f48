/*
 * Binds the optional landscape layout: a ConstraintLayout root with a CardView and a FrameLayout
 * content container. inflate builds the view tree from R.layout.dz_activity_optional_landscape and
 * passes it to bind, which looks up the two children and throws NullPointerException naming the
 * first missing ID. Unlike the other bindings here, this one has no separate field for the root;
 * getRoot is the only way to reach it.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzActivityOptionalLandscapeBinding implements ViewBinding {

  /**
   * Reached only through getRoot, since no public field mirrors the root in this binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView optionalBackToPortraitId;

  @NonNull
  public final FrameLayout optionalLandscapeContentLayoutId;

  private DzActivityOptionalLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView optionalBackToPortraitId,
      @NonNull FrameLayout optionalLandscapeContentLayoutId) {
    this.rootView = rootView;
    this.optionalBackToPortraitId = optionalBackToPortraitId;
    this.optionalLandscapeContentLayoutId = optionalLandscapeContentLayoutId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzActivityOptionalLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzActivityOptionalLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.dz_activity_optional_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzActivityOptionalLandscapeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Two lookups, each assigning id first; if either returns null, the break leaves id naming
    // that view for the error below.
    missingId: {
      id = R.id.optionalBackToPortraitId;
      CardView optionalBackToPortraitId = ViewBindings.findChildViewById(rootView, id);
      if (optionalBackToPortraitId == null) {
        break missingId;
      }

      id = R.id.optionalLandscapeContentLayoutId;
      FrameLayout optionalLandscapeContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (optionalLandscapeContentLayoutId == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new DzActivityOptionalLandscapeBinding((ConstraintLayout) rootView,
          optionalBackToPortraitId, optionalLandscapeContentLayoutId);
    }
    // Resolves the missing ID to its resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
