/*
 * Holds typed references to the views of the dialog_fund_share layout: a RelativeLayout root plus
 * eight required child views. Callers either inflate the layout through one of the two inflate
 * methods or pass an existing root to bind. Both routes end in bind, which finds every child by id
 * and throws as soon as one is absent, naming that id. The object keeps no other state, and its
 * fields are final, so the references stay fixed once bind succeeds.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.dz.app.widget.AspectRatioImageView;

public final class DialogFundShareBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btmLayout;

  @NonNull
  public final RelativeLayout fundShareContent;

  @NonNull
  public final TextView saveImageMatrix;

  @NonNull
  public final TextView shareCancel;

  @NonNull
  public final ImageView shareImg;

  /**
   * Declared as the project's AspectRatioImageView. The layout must use that class under this id,
   * or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AspectRatioImageView shareImgBtmLayout;

  @NonNull
  public final TextView shareWechat;

  @NonNull
  public final TextView shareWechatFriends;

  private DialogFundShareBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout btmLayout,
      @NonNull RelativeLayout fundShareContent, @NonNull TextView saveImageMatrix,
      @NonNull TextView shareCancel, @NonNull ImageView shareImg,
      @NonNull AspectRatioImageView shareImgBtmLayout, @NonNull TextView shareWechat,
      @NonNull TextView shareWechatFriends) {
    this.rootView = rootView;
    this.btmLayout = btmLayout;
    this.fundShareContent = fundShareContent;
    this.saveImageMatrix = saveImageMatrix;
    this.shareCancel = shareCancel;
    this.shareImg = shareImg;
    this.shareImgBtmLayout = shareImgBtmLayout;
    this.shareWechat = shareWechat;
    this.shareWechatFriends = shareWechatFriends;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFundShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root has no parent to take layout params from, and its
    // layout_ attributes have no parent to act on.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFundShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is the view bind needs. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_fund_share, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFundShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. The
    // return inside runs only when all eight views are found. For example, if save_image_matrix is
    // absent, the first two lookups pass and the third leaves id at R.id.save_image_matrix for the
    // message.
    missingId: {
      id = R.id.btmLayout;
      LinearLayout btmLayout = ViewBindings.findChildViewById(rootView, id);
      if (btmLayout == null) {
        break missingId;
      }

      id = R.id.fundShareContent;
      RelativeLayout fundShareContent = ViewBindings.findChildViewById(rootView, id);
      if (fundShareContent == null) {
        break missingId;
      }

      id = R.id.save_image_matrix;
      TextView saveImageMatrix = ViewBindings.findChildViewById(rootView, id);
      if (saveImageMatrix == null) {
        break missingId;
      }

      id = R.id.shareCancel;
      TextView shareCancel = ViewBindings.findChildViewById(rootView, id);
      if (shareCancel == null) {
        break missingId;
      }

      id = R.id.shareImg;
      ImageView shareImg = ViewBindings.findChildViewById(rootView, id);
      if (shareImg == null) {
        break missingId;
      }

      id = R.id.shareImgBtmLayout;
      AspectRatioImageView shareImgBtmLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareImgBtmLayout == null) {
        break missingId;
      }

      id = R.id.shareWechat;
      TextView shareWechat = ViewBindings.findChildViewById(rootView, id);
      if (shareWechat == null) {
        break missingId;
      }

      id = R.id.shareWechatFriends;
      TextView shareWechatFriends = ViewBindings.findChildViewById(rootView, id);
      if (shareWechatFriends == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, even when
      // every child was found.
      return new DialogFundShareBinding((RelativeLayout) rootView, btmLayout, fundShareContent,
          saveImageMatrix, shareCancel, shareImg, shareImgBtmLayout, shareWechat,
          shareWechatFriends);
    }
    // getResourceName turns the int id into its "package:type/entry" name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
