/*
 * Binds the title news layout, a ConstraintLayout root containing a message icon text and a red
 * point count text, and exposes the root again as titleRightIconLayout. Inflation passes through
 * bind, which looks up messageIcon and then redPointNum. It throws a NullPointerException naming
 * the first one not found; otherwise it builds the binding from the two texts and the cast root.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class TitleNewsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView messageIcon;

  /**
   * Like messageIcon, this is typed as TextView, so the view with this id must be a TextView or a
   * subclass for the lookup's result to fit.
   */
  @NonNull
  public final TextView redPointNum;

  @NonNull
  public final ConstraintLayout titleRightIconLayout;

  private TitleNewsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageIcon, @NonNull TextView redPointNum,
      @NonNull ConstraintLayout titleRightIconLayout) {
    this.rootView = rootView;
    this.messageIcon = messageIcon;
    this.redPointNum = redPointNum;
    this.titleRightIconLayout = titleRightIconLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleNewsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleNewsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.title_news_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleNewsLayoutBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.messageIcon;
      TextView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.redPointNum;
      // Reached only when messageIcon was found, so if both ids are absent the reported name is
      // that of messageIcon.
      TextView redPointNum = ViewBindings.findChildViewById(rootView, id);
      if (redPointNum == null) {
        break missingId;
      }

      ConstraintLayout titleRightIconLayout = (ConstraintLayout) rootView;

      return new TitleNewsLayoutBinding((ConstraintLayout) rootView, messageIcon, redPointNum,
          titleRightIconLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
