/*
 * Binds the layout_asset_card layout, a CardView holding image, icon and text children, some typed
 * as AppCompatTextView and one as a PAGView. bind looks up the 25 children by id in alphabetical
 * field order, stops at the first one missing and throws with its resource name. When all are
 * found it passes every view, plus the root itself as cardViewAsset, to the private constructor.
 * inflate only creates the root and hands it to bind, so both paths share the same checks.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

import org.libpag.PAGView;

public final class LayoutAssetCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same CardView is also stored in cardViewAsset.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView assetAmount;

  @NonNull
  public final ImageView assetCardImg;

  /**
   * Typed as the libpag PAGView, so the view under this id must be a PAGView or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final PAGView assetCardPagImg;

  @NonNull
  public final ImageView assetCardUnfoldFoldIcon;

  @NonNull
  public final ImageView assetCartQuestion;

  @NonNull
  public final ImageView assetTipShowImg;

  @NonNull
  public final TextView assetTipText;

  /**
   * Not a child: bind fills it with the root CardView, so this field and getRoot() are the same
   * object.
   */
  @NonNull
  public final CardView cardViewAsset;

  @NonNull
  public final ImageView countryArrow;

  @NonNull
  public final ImageView countryIcon;

  @NonNull
  public final TextView countryType;

  @NonNull
  public final TextView fifthLineFirstText;

  @NonNull
  public final TextView firstLineFirstText;

  @NonNull
  public final TextView firstLineSecondText;

  @NonNull
  public final TextView firstLineThirdText;

  /**
   * Typed as AppCompatTextView, so the layout must declare this cell as that class or a subclass;
   * a plain TextView there makes bind throw ClassCastException. The same holds for the other
   * AppCompatTextView fields.
   */
  @NonNull
  public final AppCompatTextView fourthLineFirstText;

  @NonNull
  public final AppCompatTextView fourthLineSecondText;

  @NonNull
  public final AppCompatTextView fourthLineThirdText;

  @NonNull
  public final TextView myAsset;

  @NonNull
  public final AppCompatTextView secondLineFirstText;

  @NonNull
  public final AppCompatTextView secondLineSecondText;

  @NonNull
  public final AppCompatTextView secondLineThirdText;

  @NonNull
  public final AppCompatTextView sixtyLineFirstText;

  @NonNull
  public final TextView thirdLineFirstText;

  @NonNull
  public final TextView thirdLineSecondText;

  @NonNull
  public final TextView thirdLineThirdText;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null; the references
   * are stored as given.
   */
  private LayoutAssetCardBinding(@NonNull CardView rootView, @NonNull TextView assetAmount,
      @NonNull ImageView assetCardImg, @NonNull PAGView assetCardPagImg,
      @NonNull ImageView assetCardUnfoldFoldIcon, @NonNull ImageView assetCartQuestion,
      @NonNull ImageView assetTipShowImg, @NonNull TextView assetTipText,
      @NonNull CardView cardViewAsset, @NonNull ImageView countryArrow,
      @NonNull ImageView countryIcon, @NonNull TextView countryType,
      @NonNull TextView fifthLineFirstText, @NonNull TextView firstLineFirstText,
      @NonNull TextView firstLineSecondText, @NonNull TextView firstLineThirdText,
      @NonNull AppCompatTextView fourthLineFirstText,
      @NonNull AppCompatTextView fourthLineSecondText,
      @NonNull AppCompatTextView fourthLineThirdText, @NonNull TextView myAsset,
      @NonNull AppCompatTextView secondLineFirstText,
      @NonNull AppCompatTextView secondLineSecondText,
      @NonNull AppCompatTextView secondLineThirdText,
      @NonNull AppCompatTextView sixtyLineFirstText, @NonNull TextView thirdLineFirstText,
      @NonNull TextView thirdLineSecondText, @NonNull TextView thirdLineThirdText) {
    this.rootView = rootView;
    this.assetAmount = assetAmount;
    this.assetCardImg = assetCardImg;
    this.assetCardPagImg = assetCardPagImg;
    this.assetCardUnfoldFoldIcon = assetCardUnfoldFoldIcon;
    this.assetCartQuestion = assetCartQuestion;
    this.assetTipShowImg = assetTipShowImg;
    this.assetTipText = assetTipText;
    this.cardViewAsset = cardViewAsset;
    this.countryArrow = countryArrow;
    this.countryIcon = countryIcon;
    this.countryType = countryType;
    this.fifthLineFirstText = fifthLineFirstText;
    this.firstLineFirstText = firstLineFirstText;
    this.firstLineSecondText = firstLineSecondText;
    this.firstLineThirdText = firstLineThirdText;
    this.fourthLineFirstText = fourthLineFirstText;
    this.fourthLineSecondText = fourthLineSecondText;
    this.fourthLineThirdText = fourthLineThirdText;
    this.myAsset = myAsset;
    this.secondLineFirstText = secondLineFirstText;
    this.secondLineSecondText = secondLineSecondText;
    this.secondLineThirdText = secondLineThirdText;
    this.sixtyLineFirstText = sixtyLineFirstText;
    this.thirdLineFirstText = thirdLineFirstText;
    this.thirdLineSecondText = thirdLineSecondText;
    this.thirdLineThirdText = thirdLineThirdText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAssetCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAssetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching waits for the step below, so bind always gets
    // the CardView root.
    View root = inflater.inflate(R.layout.layout_asset_card, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAssetCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes id before searching, so a break from any point leaves the failing id for
    // the message below.
    missingId: {
      // Lookups follow alphabetical field order, so when several children are missing the
      // exception names the first in that order, for example assetAmount over countryIcon.
      id = R.id.assetAmount;
      TextView assetAmount = ViewBindings.findChildViewById(rootView, id);
      if (assetAmount == null) {
        break missingId;
      }

      id = R.id.assetCardImg;
      ImageView assetCardImg = ViewBindings.findChildViewById(rootView, id);
      if (assetCardImg == null) {
        break missingId;
      }

      id = R.id.assetCardPagImg;
      // The lookup's generic result is assigned to PAGView, so a view with this id of another
      // class throws ClassCastException here instead of breaking out.
      PAGView assetCardPagImg = ViewBindings.findChildViewById(rootView, id);
      if (assetCardPagImg == null) {
        break missingId;
      }

      id = R.id.assetCardUnfoldFoldIcon;
      ImageView assetCardUnfoldFoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (assetCardUnfoldFoldIcon == null) {
        break missingId;
      }

      id = R.id.assetCartQuestion;
      ImageView assetCartQuestion = ViewBindings.findChildViewById(rootView, id);
      if (assetCartQuestion == null) {
        break missingId;
      }

      id = R.id.assetTipShowImg;
      ImageView assetTipShowImg = ViewBindings.findChildViewById(rootView, id);
      if (assetTipShowImg == null) {
        break missingId;
      }

      id = R.id.assetTipText;
      TextView assetTipText = ViewBindings.findChildViewById(rootView, id);
      if (assetTipText == null) {
        break missingId;
      }

      // The root is the card itself; it takes no id step and can never be the one reported
      // missing.
      CardView cardViewAsset = (CardView) rootView;

      id = R.id.countryArrow;
      ImageView countryArrow = ViewBindings.findChildViewById(rootView, id);
      if (countryArrow == null) {
        break missingId;
      }

      id = R.id.countryIcon;
      ImageView countryIcon = ViewBindings.findChildViewById(rootView, id);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.countryType;
      TextView countryType = ViewBindings.findChildViewById(rootView, id);
      if (countryType == null) {
        break missingId;
      }

      id = R.id.fifthLineFirstText;
      TextView fifthLineFirstText = ViewBindings.findChildViewById(rootView, id);
      if (fifthLineFirstText == null) {
        break missingId;
      }

      id = R.id.firstLineFirstText;
      TextView firstLineFirstText = ViewBindings.findChildViewById(rootView, id);
      if (firstLineFirstText == null) {
        break missingId;
      }

      id = R.id.firstLineSecondText;
      TextView firstLineSecondText = ViewBindings.findChildViewById(rootView, id);
      if (firstLineSecondText == null) {
        break missingId;
      }

      id = R.id.firstLineThirdText;
      TextView firstLineThirdText = ViewBindings.findChildViewById(rootView, id);
      if (firstLineThirdText == null) {
        break missingId;
      }

      id = R.id.fourthLineFirstText;
      // The fourthLine, secondLine and sixtyLine cells are read as AppCompatTextView, while the
      // firstLine, thirdLine and fifthLine cells stay TextView.
      AppCompatTextView fourthLineFirstText = ViewBindings.findChildViewById(rootView, id);
      if (fourthLineFirstText == null) {
        break missingId;
      }

      id = R.id.fourthLineSecondText;
      AppCompatTextView fourthLineSecondText = ViewBindings.findChildViewById(rootView, id);
      if (fourthLineSecondText == null) {
        break missingId;
      }

      id = R.id.fourthLineThirdText;
      AppCompatTextView fourthLineThirdText = ViewBindings.findChildViewById(rootView, id);
      if (fourthLineThirdText == null) {
        break missingId;
      }

      // myAsset sits between the fourthLine and secondLine lookups only because of alphabetical
      // order; lookups have no side effects, so the order does not change a successful bind.
      id = R.id.myAsset;
      TextView myAsset = ViewBindings.findChildViewById(rootView, id);
      if (myAsset == null) {
        break missingId;
      }

      id = R.id.secondLineFirstText;
      AppCompatTextView secondLineFirstText = ViewBindings.findChildViewById(rootView, id);
      if (secondLineFirstText == null) {
        break missingId;
      }

      id = R.id.secondLineSecondText;
      AppCompatTextView secondLineSecondText = ViewBindings.findChildViewById(rootView, id);
      if (secondLineSecondText == null) {
        break missingId;
      }

      id = R.id.secondLineThirdText;
      AppCompatTextView secondLineThirdText = ViewBindings.findChildViewById(rootView, id);
      if (secondLineThirdText == null) {
        break missingId;
      }

      id = R.id.sixtyLineFirstText;
      AppCompatTextView sixtyLineFirstText = ViewBindings.findChildViewById(rootView, id);
      if (sixtyLineFirstText == null) {
        break missingId;
      }

      id = R.id.thirdLineFirstText;
      TextView thirdLineFirstText = ViewBindings.findChildViewById(rootView, id);
      if (thirdLineFirstText == null) {
        break missingId;
      }

      id = R.id.thirdLineSecondText;
      TextView thirdLineSecondText = ViewBindings.findChildViewById(rootView, id);
      if (thirdLineSecondText == null) {
        break missingId;
      }

      id = R.id.thirdLineThirdText;
      TextView thirdLineThirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdLineThirdText == null) {
        break missingId;
      }

      // The root goes in twice: once as rootView and again as cardViewAsset.
      return new LayoutAssetCardBinding((CardView) rootView, assetAmount, assetCardImg,
          assetCardPagImg, assetCardUnfoldFoldIcon, assetCartQuestion, assetTipShowImg, assetTipText,
          cardViewAsset, countryArrow, countryIcon, countryType, fifthLineFirstText,
          firstLineFirstText, firstLineSecondText, firstLineThirdText, fourthLineFirstText,
          fourthLineSecondText, fourthLineThirdText, myAsset, secondLineFirstText,
          secondLineSecondText, secondLineThirdText, sixtyLineFirstText, thirdLineFirstText,
          thirdLineSecondText, thirdLineThirdText);
    }
    // getResourceName turns the int id into its resource name, so a missing countryType yields a
    // message ending in id/countryType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
