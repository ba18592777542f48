/*
 * Binds a LinearLayout-rooted layout that holds a ListView, with the root also exposed as
 * layout_2. bind makes a single lookup, for list, and throws if it is absent.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class ActivityNewlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object that getRoot returns; bind assigns it by casting the root, because the child
   * lookup searches only below the root.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ListView list;

  private ActivityNewlistBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout_2,
      @NonNull ListView list) {
    this.rootView = rootView;
    this.layout_2 = layout_2;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout params. Attachment happens through addView when
    // requested, and that step then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_newlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewlistBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before id is set. No break comes before the list lookup, so the throw path runs only
      // once id holds R.id.list.
      LinearLayout layout_2 = (LinearLayout) rootView;

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as layout_2, so both refer to
      // one view.
      return new ActivityNewlistBinding((LinearLayout) rootView, layout_2, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
