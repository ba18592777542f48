/*
 * Binds the dz_dialog_new_stock_hint layout, whose RelativeLayout root holds five required child
 * views of mixed widget types. The inflate overloads build the view tree and pass its root to
 * bind. bind looks up every child by id and either returns a binding holding all of them or throws
 * on the first one it cannot find. Fields are final and set once in the private constructor, so a
 * binding always reflects the tree it was built from.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Use this class to access stored child views with the given layout resource
 * avoiding the expensive use of findViewById
 */
@SuppressWarnings("unused")
public final class DzDialogNewStockHintBinding implements ViewBinding {

  /**
   * Kept private and exposed only through getRoot, which returns the same RelativeLayout that bind
   * received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dialogCenter;

  @NonNull
  public final ImageView dnsCloseIvId;

  @NonNull
  public final LinearLayout dnsContainerId;

  @NonNull
  public final Button dnsDetailBtnId;

  @NonNull
  public final ScrollView dnsSvId;

  private DzDialogNewStockHintBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dialogCenter,
      @NonNull ImageView dnsCloseIvId,
      @NonNull LinearLayout dnsContainerId,
      @NonNull Button dnsDetailBtnId,
      @NonNull ScrollView dnsSvId
  ) {
    this.rootView = rootView;
    this.dialogCenter = dialogCenter;
    this.dnsCloseIvId = dnsCloseIvId;
    this.dnsContainerId = dnsContainerId;
    this.dnsDetailBtnId = dnsDetailBtnId;
    this.dnsSvId = dnsSvId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzDialogNewStockHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the parent, if given, only informs the root's layout parameters.
   * With true it must be non-null, since the view is added to it directly rather than through the
   * inflater.
   */
  @NonNull
  public static DzDialogNewStockHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_dialog_new_stock_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzDialogNewStockHintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so it holds the failing id at the break. If both
    // dns_close_iv_id and dns_sv_id are missing, id still holds dns_close_iv_id and only that name
    // is reported.
    missingId: {
      id = R.id.dialog_center;
      RelativeLayout dialogCenter = ViewBindings.findChildViewById(rootView, id);
      if (dialogCenter == null) {
        break missingId;
      }

      id = R.id.dns_close_iv_id;
      ImageView dnsCloseIvId = ViewBindings.findChildViewById(rootView, id);
      if (dnsCloseIvId == null) {
        break missingId;
      }

      id = R.id.dns_container_id;
      LinearLayout dnsContainerId = ViewBindings.findChildViewById(rootView, id);
      if (dnsContainerId == null) {
        break missingId;
      }

      id = R.id.dns_detail_btn_id;
      Button dnsDetailBtnId = ViewBindings.findChildViewById(rootView, id);
      if (dnsDetailBtnId == null) {
        break missingId;
      }

      id = R.id.dns_sv_id;
      ScrollView dnsSvId = ViewBindings.findChildViewById(rootView, id);
      if (dnsSvId == null) {
        break missingId;
      }

      // Requires the inflated root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new DzDialogNewStockHintBinding((RelativeLayout) rootView, dialogCenter, dnsCloseIvId,
          dnsContainerId, dnsDetailBtnId, dnsSvId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
