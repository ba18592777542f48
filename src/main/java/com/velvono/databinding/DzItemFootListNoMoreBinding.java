/*
 * Binds the list-footer layout. inflate creates the view tree, and bind checks for its single
 * required TextView child and then builds the holder. The RelativeLayout root is stored twice: as
 * the private rootView behind getRoot and as the public recyclerFootRootLayoutId.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

/**
 * A view binding class for the layout <code>dz_item_foot_list_no_more.xml</code>.
 *
 */
// spotless:off
public final class DzItemFootListNoMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout recyclerFootRootLayoutId;

  @NonNull
  public final TextView recyclerFooterId;

  private DzItemFootListNoMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout recyclerFootRootLayoutId, @NonNull TextView recyclerFooterId) {
    this.rootView = rootView;
    this.recyclerFootRootLayoutId = recyclerFootRootLayoutId;
    this.recyclerFooterId = recyclerFooterId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemFootListNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemFootListNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater size layout params for it. A
    // true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dz_item_foot_list_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemFootListNoMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before the lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view error.
      RelativeLayout recyclerFootRootLayoutId = (RelativeLayout) rootView;

      id = R.id.recycler_footer_id;
      // findChildViewById matches the id anywhere below the root, not only among its direct
      // children.
      TextView recyclerFooterId = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFooterId == null) {
        break missingId;
      }

      return new DzItemFootListNoMoreBinding((RelativeLayout) rootView, recyclerFootRootLayoutId,
          recyclerFooterId);
    }
    // This point is reached only through the break, when recycler_footer_id is not found below the
    // root; the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
