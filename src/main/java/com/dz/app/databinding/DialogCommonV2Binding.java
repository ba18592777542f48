/*
 * Binds the views of the dialog_common_v2 layout to typed final fields. Unlike
 * DialogCommonBinding, it binds a TextView with ID title in place of dialogTitle and has no
 * divide2_id view; its inflate, bind and error path work the same way. inflate produces the root
 * and hands it to bind, which checks each required child in a fixed order and either constructs
 * the object or throws, naming the first missing ID.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogCommonV2Binding implements ViewBinding {
  /**
   * The root RelativeLayout; dialogCommonMainId refers to this same object, which bind takes from
   * the root by cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final FrameLayout cancelLayoutId;

  @NonNull
  public final FrameLayout closeId;

  @NonNull
  public final Button confirm;

  @NonNull
  public final FrameLayout confirmLayoutId;

  @NonNull
  public final TextView content;

  @NonNull
  public final FrameLayout contentAddingViewId;

  @NonNull
  public final FrameLayout contentRootLayoutId;

  @NonNull
  public final LinearLayout dialogBottomLayoutId;

  @NonNull
  public final RelativeLayout dialogCommonMainId;

  @NonNull
  public final ScrollView dialogContentScrollId;

  @NonNull
  public final RecyclerView dialogRecyclerViewId;

  @NonNull
  public final View divideId;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView titleClose;

  /**
   * Private constructor: bind is the only caller, and reaches it only after every lookup has found
   * its view.
   */
  private DialogCommonV2Binding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull FrameLayout cancelLayoutId, @NonNull FrameLayout closeId, @NonNull Button confirm,
      @NonNull FrameLayout confirmLayoutId, @NonNull TextView content,
      @NonNull FrameLayout contentAddingViewId, @NonNull FrameLayout contentRootLayoutId,
      @NonNull LinearLayout dialogBottomLayoutId, @NonNull RelativeLayout dialogCommonMainId,
      @NonNull ScrollView dialogContentScrollId, @NonNull RecyclerView dialogRecyclerViewId,
      @NonNull View divideId, @NonNull TextView title, @NonNull ImageView titleClose) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.cancelLayoutId = cancelLayoutId;
    this.closeId = closeId;
    this.confirm = confirm;
    this.confirmLayoutId = confirmLayoutId;
    this.content = content;
    this.contentAddingViewId = contentAddingViewId;
    this.contentRootLayoutId = contentRootLayoutId;
    this.dialogBottomLayoutId = dialogBottomLayoutId;
    this.dialogCommonMainId = dialogCommonMainId;
    this.dialogContentScrollId = dialogContentScrollId;
    this.dialogRecyclerViewId = dialogRecyclerViewId;
    this.divideId = divideId;
    this.title = title;
    this.titleClose = titleClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the root is inflated standalone and is left for the caller to
    // place in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent, if given, only shapes the root's
    // layout params, and the addView below does any attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonV2Binding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error path can name it.
    int id;
    // Any break from this labeled block skips the return and falls through to the exception below.
    missingId: {
      id = R.id.cancel;
      // The generic lookup result is cast at this assignment, so a view with this ID but another
      // class fails with ClassCastException instead of the missing-view error.
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cancel_layout_id;
      FrameLayout cancelLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (cancelLayoutId == null) {
        break missingId;
      }

      id = R.id.close_id;
      FrameLayout closeId = ViewBindings.findChildViewById(rootView, id);
      if (closeId == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirm_layout_id;
      FrameLayout confirmLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayoutId == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_adding_view_id;
      FrameLayout contentAddingViewId = ViewBindings.findChildViewById(rootView, id);
      if (contentAddingViewId == null) {
        break missingId;
      }

      id = R.id.content_root_layout_id;
      FrameLayout contentRootLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (contentRootLayoutId == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_layout_id;
      LinearLayout dialogBottomLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomLayoutId == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by ID, so id still holds the
      // dialog_bottom_layout_id value and this step fails only with ClassCastException on a
      // non-RelativeLayout root.
      RelativeLayout dialogCommonMainId = (RelativeLayout) rootView;

      id = R.id.dialog_content_scroll_id;
      ScrollView dialogContentScrollId = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentScrollId == null) {
        break missingId;
      }

      id = R.id.dialog_recycler_view_id;
      RecyclerView dialogRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (dialogRecyclerViewId == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_close;
      ImageView titleClose = ViewBindings.findChildViewById(rootView, id);
      if (titleClose == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, in which divideId comes before title
      // and titleClose; swapping same-typed views such as the FrameLayouts would compile silently.
      return new DialogCommonV2Binding((RelativeLayout) rootView, cancel, cancelLayoutId, closeId,
          confirm, confirmLayoutId, content, contentAddingViewId, contentRootLayoutId,
          dialogBottomLayoutId, dialogCommonMainId, dialogContentScrollId, dialogRecyclerViewId,
          divideId, title, titleClose);
    }
    // Builds the message from the resource name of the last ID tried; for example, if title is
    // absent, id is R.id.title and the NullPointerException names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
