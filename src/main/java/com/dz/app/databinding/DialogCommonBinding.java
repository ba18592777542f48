/*
 * Gives typed, final references to the views of the dialog_common layout so callers need no ID
 * lookups of their own. An instance comes from inflate, which inflates the layout, optionally adds
 * it to a parent and passes the new root to bind, or from bind on a root the caller already
 * inflated. bind resolves each required child by ID in a fixed order and either builds the object
 * or throws, naming the first view it could not find. The root RelativeLayout is held twice, as
 * rootView for getRoot and as the public dialogCommonMainId.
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

public final class DialogCommonBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same object as dialogCommonMainId, so both fields refer
   * to one view.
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

  /**
   * Unlike the other fields, this is not found by ID: bind fills it with the root view itself.
   */
  @NonNull
  public final RelativeLayout dialogCommonMainId;

  @NonNull
  public final ScrollView dialogContentScrollId;

  @NonNull
  public final RecyclerView dialogRecyclerViewId;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View divide2Id;

  @NonNull
  public final View divideId;

  @NonNull
  public final ImageView titleClose;

  /**
   * Private, so only bind creates instances, and it calls this only after every lookup returned
   * non-null.
   */
  private DialogCommonBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull FrameLayout cancelLayoutId, @NonNull FrameLayout closeId, @NonNull Button confirm,
      @NonNull FrameLayout confirmLayoutId, @NonNull TextView content,
      @NonNull FrameLayout contentAddingViewId, @NonNull FrameLayout contentRootLayoutId,
      @NonNull LinearLayout dialogBottomLayoutId, @NonNull RelativeLayout dialogCommonMainId,
      @NonNull ScrollView dialogContentScrollId, @NonNull RecyclerView dialogRecyclerViewId,
      @NonNull TextView dialogTitle, @NonNull View divide2Id, @NonNull View divideId,
      @NonNull ImageView titleClose) {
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
    this.dialogTitle = dialogTitle;
    this.divide2Id = divide2Id;
    this.divideId = divideId;
    this.titleClose = titleClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, addView dereferences it and a
   * null parent throws NullPointerException.
   */
  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent still supplies the root's layout params,
    // and attaching, when requested, is done by the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, since it is cast for both the root field and
   * dialogCommonMainId; any other type ends in ClassCastException rather than the missing-view
   * error.
   */
  @NonNull
  public static DialogCommonBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks to the single error path after it, skipping the
    // constructor call.
    missingId: {
      // id is set before each lookup; keep that order when adding views, or a failure would report
      // the previous view's name.
      id = R.id.cancel;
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

      // The root itself, taken by cast with no lookup, so id is not reassigned and this step never
      // breaks out.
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

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divide2_id;
      View divide2Id = ViewBindings.findChildViewById(rootView, id);
      if (divide2Id == null) {
        break missingId;
      }

      id = R.id.divide_id;
      View divideId = ViewBindings.findChildViewById(rootView, id);
      if (divideId == null) {
        break missingId;
      }

      id = R.id.title_close;
      ImageView titleClose = ViewBindings.findChildViewById(rootView, id);
      if (titleClose == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. Arguments must match the constructor's order;
      // several share a type, such as the FrameLayouts, so a swap would still compile and bind the
      // wrong views.
      return new DialogCommonBinding((RelativeLayout) rootView, cancel, cancelLayoutId, closeId,
          confirm, confirmLayoutId, content, contentAddingViewId, contentRootLayoutId,
          dialogBottomLayoutId, dialogCommonMainId, dialogContentScrollId, dialogRecyclerViewId,
          dialogTitle, divide2Id, divideId, titleClose);
    }
    // Converts the numeric id into its full resource name; for example, if the close_id lookup
    // returned null, id still holds R.id.close_id and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
