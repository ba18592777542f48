/*
 * Gives typed access to the views of the dz_item_broker_bar2 layout. The inflate overloads build
 * the tree and pass its root to bind, which resolves four child ids in order and throws on the
 * first one absent. The private constructor then stores the found views together with the
 * ConstraintLayout root. That root is exposed twice, through getRoot and through
 * brokerBarRootLayoutId.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;
import com.velvono.widget.ItemCardView;

public final class DzItemBrokerBar2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemCardView brokerBarId;

  @NonNull
  public final LinearLayout brokerBarLayoutId;

  @NonNull
  public final TextView brokerBarNameId;

  /**
   * This is always the root view, the same object getRoot returns; bind never looks it up by id.
   */
  @NonNull
  public final ConstraintLayout brokerBarRootLayoutId;

  @NonNull
  public final TextView brokerBarTextId;

  private DzItemBrokerBar2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ItemCardView brokerBarId, @NonNull LinearLayout brokerBarLayoutId,
      @NonNull TextView brokerBarNameId, @NonNull ConstraintLayout brokerBarRootLayoutId,
      @NonNull TextView brokerBarTextId) {
    this.rootView = rootView;
    this.brokerBarId = brokerBarId;
    this.brokerBarLayoutId = brokerBarLayoutId;
    this.brokerBarNameId = brokerBarNameId;
    this.brokerBarRootLayoutId = brokerBarRootLayoutId;
    this.brokerBarTextId = brokerBarTextId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemBrokerBar2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemBrokerBar2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than parent. Attachment
    // then happens by hand when asked, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dz_item_broker_bar2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemBrokerBar2Binding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break from this block lets the code below name the missing
    // view. For example, a tree lacking brokerBarTextId passes the first three lookups and reports
    // that id.
    missingId: {
      id = R.id.brokerBarId;
      ItemCardView brokerBarId = ViewBindings.findChildViewById(rootView, id);
      if (brokerBarId == null) {
        break missingId;
      }

      id = R.id.brokerBarLayoutId;
      LinearLayout brokerBarLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (brokerBarLayoutId == null) {
        break missingId;
      }

      id = R.id.brokerBarNameId;
      TextView brokerBarNameId = ViewBindings.findChildViewById(rootView, id);
      if (brokerBarNameId == null) {
        break missingId;
      }

      // Because the root is cast rather than looked up, a root that is not a ConstraintLayout
      // fails with ClassCastException instead of the missing-view error.
      ConstraintLayout brokerBarRootLayoutId = (ConstraintLayout) rootView;

      id = R.id.brokerBarTextId;
      TextView brokerBarTextId = ViewBindings.findChildViewById(rootView, id);
      if (brokerBarTextId == null) {
        break missingId;
      }

      return new DzItemBrokerBar2Binding((ConstraintLayout) rootView, brokerBarId, brokerBarLayoutId,
          brokerBarNameId, brokerBarRootLayoutId, brokerBarTextId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
