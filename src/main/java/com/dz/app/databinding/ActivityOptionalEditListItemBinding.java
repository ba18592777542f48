/*
 * Binds one row of an editable stock list: a check box, a stock name and code next to a mark view,
 * and move and set-top icons, each icon wrapped in a FrameLayout. A row comes from inflate or from
 * bind on an existing root. bind looks up nine children in a fixed order and throws a
 * NullPointerException that names the first missing one. The root LinearLayout is stored twice, as
 * the private root and as optionalEditListItemRootLayoutId.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.ItemCardView;

public final class ActivityOptionalEditListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chbStockChecked;

  /**
   * The icon and its FrameLayout wrapper are separate lookups, and both must be present for bind
   * to succeed.
   */
  @NonNull
  public final ImageView imgMove;

  @NonNull
  public final FrameLayout imgMoveLayoutId;

  @NonNull
  public final ImageView imgSetTop;

  @NonNull
  public final FrameLayout imgSetTopLayoutId;

  @NonNull
  public final LinearLayout optionalEditListItemRootLayoutId;

  /**
   * bind refers to R.id.stockCode, so the id in the layout must keep this exact camel-case
   * spelling, unlike the snake_case ids around it.
   */
  @NonNull
  public final TextView stockCode;

  /**
   * A widget from com.velvono.widget. The view at stock_mark_id is cast to it on assignment, so a
   * different type there fails with ClassCastException.
   */
  @NonNull
  public final ItemCardView stockMarkId;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final LinearLayout stockNameCodeLayoutId;

  private ActivityOptionalEditListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chbStockChecked, @NonNull ImageView imgMove,
      @NonNull FrameLayout imgMoveLayoutId, @NonNull ImageView imgSetTop,
      @NonNull FrameLayout imgSetTopLayoutId,
      @NonNull LinearLayout optionalEditListItemRootLayoutId, @NonNull TextView stockCode,
      @NonNull ItemCardView stockMarkId, @NonNull TextView stockName,
      @NonNull LinearLayout stockNameCodeLayoutId) {
    this.rootView = rootView;
    this.chbStockChecked = chbStockChecked;
    this.imgMove = imgMove;
    this.imgMoveLayoutId = imgMoveLayoutId;
    this.imgSetTop = imgSetTop;
    this.imgSetTopLayoutId = imgSetTopLayoutId;
    this.optionalEditListItemRootLayoutId = optionalEditListItemRootLayoutId;
    this.stockCode = stockCode;
    this.stockMarkId = stockMarkId;
    this.stockName = stockName;
    this.stockNameCodeLayoutId = stockNameCodeLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOptionalEditListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached, with parent used only for its layout params. addView runs
   * only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static ActivityOptionalEditListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_optional_edit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOptionalEditListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and the first absent view ends the block with id still naming it.
    // With img_set_top missing, the check box and move views have been found, but the message
    // reports img_set_top and the later views are never searched.
    missingId: {
      id = R.id.chb_stock_checked;
      CheckBox chbStockChecked = ViewBindings.findChildViewById(rootView, id);
      if (chbStockChecked == null) {
        break missingId;
      }

      id = R.id.img_move;
      ImageView imgMove = ViewBindings.findChildViewById(rootView, id);
      if (imgMove == null) {
        break missingId;
      }

      id = R.id.img_move_layout_id;
      FrameLayout imgMoveLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (imgMoveLayoutId == null) {
        break missingId;
      }

      id = R.id.img_set_top;
      ImageView imgSetTop = ViewBindings.findChildViewById(rootView, id);
      if (imgSetTop == null) {
        break missingId;
      }

      id = R.id.img_set_top_layout_id;
      FrameLayout imgSetTopLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (imgSetTopLayoutId == null) {
        break missingId;
      }

      // The cast sits in the middle of the sequence but leaves id untouched. A later failure
      // therefore reports the id set by the lookup that follows, never the root.
      LinearLayout optionalEditListItemRootLayoutId = (LinearLayout) rootView;

      id = R.id.stockCode;
      TextView stockCode = ViewBindings.findChildViewById(rootView, id);
      if (stockCode == null) {
        break missingId;
      }

      id = R.id.stock_mark_id;
      ItemCardView stockMarkId = ViewBindings.findChildViewById(rootView, id);
      if (stockMarkId == null) {
        break missingId;
      }

      id = R.id.stockName;
      TextView stockName = ViewBindings.findChildViewById(rootView, id);
      if (stockName == null) {
        break missingId;
      }

      id = R.id.stock_name_code_layout_id;
      LinearLayout stockNameCodeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (stockNameCodeLayoutId == null) {
        break missingId;
      }

      // The root appears twice in the argument list, so getRoot and
      // optionalEditListItemRootLayoutId return the same LinearLayout.
      return new ActivityOptionalEditListItemBinding((LinearLayout) rootView, chbStockChecked,
          imgMove, imgMoveLayoutId, imgSetTop, imgSetTopLayoutId, optionalEditListItemRootLayoutId,
          stockCode, stockMarkId, stockName, stockNameCodeLayoutId);
    }
    // Resolves the failing id into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
