/*
 * Binds the splash layout, whose FrameLayout root also serves as the guide root layout, and
 * exposes it with a plain image view and a GIF image view. inflate builds the layout and hands it
 * to bind. bind resolves the two image views by ID and throws with the name of the first one it
 * cannot find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout guideRootLayoutId;

  @NonNull
  public final ImageView splashDefIvId;

  @NonNull
  public final GifImageView splashGifIvId;

  private FragmentSplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout guideRootLayoutId, @NonNull ImageView splashDefIvId,
      @NonNull GifImageView splashGifIvId) {
    this.rootView = rootView;
    this.guideRootLayoutId = guideRootLayoutId;
    this.splashDefIvId = splashDefIvId;
    this.splashGifIvId = splashGifIvId;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is what gets bound. A
    // non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the guide root layout
      FrameLayout guideRootLayoutId = (FrameLayout) rootView;

      // guideRootLayoutId comes from casting the root, not from a lookup, so it can never be the
      // reported ID. A root that is not a FrameLayout fails with ClassCastException before either
      // image view is searched.
      id = R.id.splash_def_iv_id;
      ImageView splashDefIvId = ViewBindings.findChildViewById(rootView, id);
      if (splashDefIvId == null) {
        break missingId;
      }

      id = R.id.splash_gif_iv_id;
      GifImageView splashGifIvId = ViewBindings.findChildViewById(rootView, id);
      if (splashGifIvId == null) {
        break missingId;
      }

      // rootView and guideRootLayoutId are the same object, so getRoot and that field refer to one
      // view.
      return new FragmentSplashBinding((FrameLayout) rootView, guideRootLayoutId, splashDefIvId,
          splashGifIvId);
    }
    // If splash_def_iv_id is absent, the message names it and splash_gif_iv_id is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
