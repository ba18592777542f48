/*
 * Holds typed references to the views of layout_hk_anpan. inflate builds the tree and passes its
 * root to bind. bind casts the root to LinearLayout and looks up 38 child views by id in a fixed
 * order. It then either returns a binding holding all of them or throws NullPointerException
 * naming the first id it could not find. The fields fall into two name groups, first to third and
 * noTradeFirst to noTradeFifth; each step has a title, a date and a state image, plus a view named
 * for the neighbouring steps it lies between. The constructor is private and only bind calls it,
 * so every field of a returned binding is non-null.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class LayoutHkAnpanBinding implements ViewBinding {
  /**
   * Same object as anpanMainLayout; both are the inflated root cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not looked up by id: bind fills this field with the root itself, so the layout's root element
   * must stay a LinearLayout or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout anpanMainLayout;

  @NonNull
  public final TextView anpanPrice;

  /**
   * Typed only as View, so callers reach just the View members unless they cast.
   * anpanStateRightLayout, directionView, noTradeLine and the ...ToSecond, ...ToThird, ...ToFourth
   * and ...ToFifth fields are typed the same way.
   */
  @NonNull
  public final View anpanStateLeftLayout;

  @NonNull
  public final View anpanStateRightLayout;

  @NonNull
  public final View directionView;

  @NonNull
  public final TextView firstDate;

  @NonNull
  public final ImageView firstState;

  @NonNull
  public final TextView firstTitle;

  /**
   * Named for the pair of steps it lies between. The first-to-third group has two such views (this
   * one and secondToThirdState); the noTrade group has four.
   */
  @NonNull
  public final View firstToSecondState;

  @NonNull
  public final TextView noTradeFifthDate;

  @NonNull
  public final ImageView noTradeFifthState;

  @NonNull
  public final TextView noTradeFifthTitle;

  @NonNull
  public final TextView noTradeFirstDate;

  @NonNull
  public final ImageView noTradeFirstState;

  @NonNull
  public final TextView noTradeFirstTitle;

  @NonNull
  public final View noTradeFirstToSecondState;

  @NonNull
  public final TextView noTradeFourthDate;

  @NonNull
  public final ImageView noTradeFourthState;

  @NonNull
  public final TextView noTradeFourthTitle;

  @NonNull
  public final View noTradeFourthToFifthState;

  @NonNull
  public final View noTradeLine;

  @NonNull
  public final TextView noTradeSecondDate;

  @NonNull
  public final ImageView noTradeSecondState;

  @NonNull
  public final TextView noTradeSecondTitle;

  @NonNull
  public final View noTradeSecondToThirdState;

  /**
   * Typed ConstraintLayout, so the layout must declare this id on a ConstraintLayout;
   * tradeStateLayout follows the same rule.
   */
  @NonNull
  public final ConstraintLayout noTradeStateLayout;

  @NonNull
  public final TextView noTradeThirdDate;

  @NonNull
  public final ImageView noTradeThirdState;

  @NonNull
  public final TextView noTradeThirdTitle;

  @NonNull
  public final View noTradeThirdToFourthState;

  /**
   * Held as a plain TextView; this binding attaches no listener to it, so any click handling must
   * be set by the caller.
   */
  @NonNull
  public final TextView placementResultsBtn;

  /**
   * Unlike the other date fields this one is an AppCompatTextView, so the view behind this id must
   * be of that class or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView secondDate;

  @NonNull
  public final ImageView secondState;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final View secondToThirdState;

  @NonNull
  public final TextView thirdDate;

  @NonNull
  public final ImageView thirdState;

  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final ConstraintLayout tradeStateLayout;

  /**
   * Only bind calls this, after every lookup has succeeded. Many parameters share a type, so
   * swapping two arguments would still compile but put the wrong view in a field; the call in bind
   * must keep this exact order.
   */
  private LayoutHkAnpanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout anpanMainLayout, @NonNull TextView anpanPrice,
      @NonNull View anpanStateLeftLayout, @NonNull View anpanStateRightLayout,
      @NonNull View directionView, @NonNull TextView firstDate, @NonNull ImageView firstState,
      @NonNull TextView firstTitle, @NonNull View firstToSecondState,
      @NonNull TextView noTradeFifthDate, @NonNull ImageView noTradeFifthState,
      @NonNull TextView noTradeFifthTitle, @NonNull TextView noTradeFirstDate,
      @NonNull ImageView noTradeFirstState, @NonNull TextView noTradeFirstTitle,
      @NonNull View noTradeFirstToSecondState, @NonNull TextView noTradeFourthDate,
      @NonNull ImageView noTradeFourthState, @NonNull TextView noTradeFourthTitle,
      @NonNull View noTradeFourthToFifthState, @NonNull View noTradeLine,
      @NonNull TextView noTradeSecondDate, @NonNull ImageView noTradeSecondState,
      @NonNull TextView noTradeSecondTitle, @NonNull View noTradeSecondToThirdState,
      @NonNull ConstraintLayout noTradeStateLayout, @NonNull TextView noTradeThirdDate,
      @NonNull ImageView noTradeThirdState, @NonNull TextView noTradeThirdTitle,
      @NonNull View noTradeThirdToFourthState, @NonNull TextView placementResultsBtn,
      @NonNull AppCompatTextView secondDate, @NonNull ImageView secondState,
      @NonNull TextView secondTitle, @NonNull View secondToThirdState,
      @NonNull TextView thirdDate, @NonNull ImageView thirdState, @NonNull TextView thirdTitle,
      @NonNull ConstraintLayout tradeStateLayout) {
    this.rootView = rootView;
    this.anpanMainLayout = anpanMainLayout;
    this.anpanPrice = anpanPrice;
    this.anpanStateLeftLayout = anpanStateLeftLayout;
    this.anpanStateRightLayout = anpanStateRightLayout;
    this.directionView = directionView;
    this.firstDate = firstDate;
    this.firstState = firstState;
    this.firstTitle = firstTitle;
    this.firstToSecondState = firstToSecondState;
    this.noTradeFifthDate = noTradeFifthDate;
    this.noTradeFifthState = noTradeFifthState;
    this.noTradeFifthTitle = noTradeFifthTitle;
    this.noTradeFirstDate = noTradeFirstDate;
    this.noTradeFirstState = noTradeFirstState;
    this.noTradeFirstTitle = noTradeFirstTitle;
    this.noTradeFirstToSecondState = noTradeFirstToSecondState;
    this.noTradeFourthDate = noTradeFourthDate;
    this.noTradeFourthState = noTradeFourthState;
    this.noTradeFourthTitle = noTradeFourthTitle;
    this.noTradeFourthToFifthState = noTradeFourthToFifthState;
    this.noTradeLine = noTradeLine;
    this.noTradeSecondDate = noTradeSecondDate;
    this.noTradeSecondState = noTradeSecondState;
    this.noTradeSecondTitle = noTradeSecondTitle;
    this.noTradeSecondToThirdState = noTradeSecondToThirdState;
    this.noTradeStateLayout = noTradeStateLayout;
    this.noTradeThirdDate = noTradeThirdDate;
    this.noTradeThirdState = noTradeThirdState;
    this.noTradeThirdTitle = noTradeThirdTitle;
    this.noTradeThirdToFourthState = noTradeThirdToFourthState;
    this.placementResultsBtn = placementResultsBtn;
    this.secondDate = secondDate;
    this.secondState = secondState;
    this.secondTitle = secondTitle;
    this.secondToThirdState = secondToThirdState;
    this.thirdDate = thirdDate;
    this.thirdState = thirdState;
    this.thirdTitle = thirdTitle;
    this.tradeStateLayout = tradeStateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed to LinearLayout; returns the same object as anpanMainLayout.
    return rootView;
  }

  @NonNull
  public static LayoutHkAnpanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no parent-based layout params for the root, and the
    // root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHkAnpanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call; the parent only supplies layout params, and the
    // manual addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_hk_anpan, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHkAnpanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child exists.
      LinearLayout anpanMainLayout = (LinearLayout) rootView;

      // Lookups run in field-name order, and the first missing id stops the search. If both
      // noTradeLine and thirdDate were absent, only noTradeLine would be reported, because it is
      // checked earlier.
      id = R.id.anpanPrice;
      TextView anpanPrice = ViewBindings.findChildViewById(rootView, id);
      if (anpanPrice == null) {
        // Every break comes right after an assignment to id, which is what lets the code after the
        // block read id. A lookup added without its own id assignment would report the previous
        // view's id instead.
        break missingId;
      }

      // This id is written with underscores while the field is camel case; both the lookup and any
      // error message use the id name, not the field name.
      id = R.id.anpan_state_left_layout;
      View anpanStateLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (anpanStateLeftLayout == null) {
        break missingId;
      }

      id = R.id.anpan_state_right_layout;
      View anpanStateRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (anpanStateRightLayout == null) {
        break missingId;
      }

      id = R.id.directionView;
      View directionView = ViewBindings.findChildViewById(rootView, id);
      if (directionView == null) {
        break missingId;
      }

      id = R.id.firstDate;
      TextView firstDate = ViewBindings.findChildViewById(rootView, id);
      if (firstDate == null) {
        break missingId;
      }

      id = R.id.firstState;
      ImageView firstState = ViewBindings.findChildViewById(rootView, id);
      if (firstState == null) {
        break missingId;
      }

      id = R.id.firstTitle;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.firstToSecondState;
      View firstToSecondState = ViewBindings.findChildViewById(rootView, id);
      if (firstToSecondState == null) {
        break missingId;
      }

      id = R.id.noTradeFifthDate;
      TextView noTradeFifthDate = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFifthDate == null) {
        break missingId;
      }

      id = R.id.noTradeFifthState;
      ImageView noTradeFifthState = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFifthState == null) {
        break missingId;
      }

      id = R.id.noTradeFifthTitle;
      TextView noTradeFifthTitle = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFifthTitle == null) {
        break missingId;
      }

      id = R.id.noTradeFirstDate;
      TextView noTradeFirstDate = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFirstDate == null) {
        break missingId;
      }

      id = R.id.noTradeFirstState;
      ImageView noTradeFirstState = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFirstState == null) {
        break missingId;
      }

      id = R.id.noTradeFirstTitle;
      TextView noTradeFirstTitle = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFirstTitle == null) {
        break missingId;
      }

      id = R.id.noTradeFirstToSecondState;
      View noTradeFirstToSecondState = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFirstToSecondState == null) {
        break missingId;
      }

      id = R.id.noTradeFourthDate;
      TextView noTradeFourthDate = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFourthDate == null) {
        break missingId;
      }

      id = R.id.noTradeFourthState;
      ImageView noTradeFourthState = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFourthState == null) {
        break missingId;
      }

      id = R.id.noTradeFourthTitle;
      TextView noTradeFourthTitle = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFourthTitle == null) {
        break missingId;
      }

      id = R.id.noTradeFourthToFifthState;
      View noTradeFourthToFifthState = ViewBindings.findChildViewById(rootView, id);
      if (noTradeFourthToFifthState == null) {
        break missingId;
      }

      id = R.id.noTradeLine;
      // Typed View, so any view class in the layout passes this lookup; only a missing id stops
      // bind here.
      View noTradeLine = ViewBindings.findChildViewById(rootView, id);
      if (noTradeLine == null) {
        break missingId;
      }

      id = R.id.noTradeSecondDate;
      TextView noTradeSecondDate = ViewBindings.findChildViewById(rootView, id);
      if (noTradeSecondDate == null) {
        break missingId;
      }

      id = R.id.noTradeSecondState;
      ImageView noTradeSecondState = ViewBindings.findChildViewById(rootView, id);
      if (noTradeSecondState == null) {
        break missingId;
      }

      id = R.id.noTradeSecondTitle;
      TextView noTradeSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (noTradeSecondTitle == null) {
        break missingId;
      }

      id = R.id.noTradeSecondToThirdState;
      View noTradeSecondToThirdState = ViewBindings.findChildViewById(rootView, id);
      if (noTradeSecondToThirdState == null) {
        break missingId;
      }

      id = R.id.noTradeStateLayout;
      // findChildViewById is generic, so the cast to ConstraintLayout happens on this assignment.
      // It throws ClassCastException if the view found is of another class; the same holds for
      // every typed lookup here.
      ConstraintLayout noTradeStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (noTradeStateLayout == null) {
        break missingId;
      }

      id = R.id.noTradeThirdDate;
      TextView noTradeThirdDate = ViewBindings.findChildViewById(rootView, id);
      if (noTradeThirdDate == null) {
        break missingId;
      }

      id = R.id.noTradeThirdState;
      ImageView noTradeThirdState = ViewBindings.findChildViewById(rootView, id);
      if (noTradeThirdState == null) {
        break missingId;
      }

      id = R.id.noTradeThirdTitle;
      TextView noTradeThirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (noTradeThirdTitle == null) {
        break missingId;
      }

      id = R.id.noTradeThirdToFourthState;
      View noTradeThirdToFourthState = ViewBindings.findChildViewById(rootView, id);
      if (noTradeThirdToFourthState == null) {
        break missingId;
      }

      id = R.id.placementResultsBtn;
      TextView placementResultsBtn = ViewBindings.findChildViewById(rootView, id);
      if (placementResultsBtn == null) {
        break missingId;
      }

      id = R.id.secondDate;
      // The assignment casts to AppCompatTextView, so a plain TextView under this id fails here,
      // not with the missing-view message.
      AppCompatTextView secondDate = ViewBindings.findChildViewById(rootView, id);
      if (secondDate == null) {
        break missingId;
      }

      id = R.id.secondState;
      ImageView secondState = ViewBindings.findChildViewById(rootView, id);
      if (secondState == null) {
        break missingId;
      }

      id = R.id.secondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.secondToThirdState;
      View secondToThirdState = ViewBindings.findChildViewById(rootView, id);
      if (secondToThirdState == null) {
        break missingId;
      }

      id = R.id.thirdDate;
      TextView thirdDate = ViewBindings.findChildViewById(rootView, id);
      if (thirdDate == null) {
        break missingId;
      }

      id = R.id.thirdState;
      ImageView thirdState = ViewBindings.findChildViewById(rootView, id);
      if (thirdState == null) {
        break missingId;
      }

      id = R.id.thirdTitle;
      TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      id = R.id.tradeStateLayout;
      // Last of the 38 lookups; reaching the return below means every required view was found.
      ConstraintLayout tradeStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (tradeStateLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      // The root is passed twice, as rootView and as anpanMainLayout.
      return new LayoutHkAnpanBinding((LinearLayout) rootView, anpanMainLayout, anpanPrice,
          anpanStateLeftLayout, anpanStateRightLayout, directionView, firstDate, firstState,
          firstTitle, firstToSecondState, noTradeFifthDate, noTradeFifthState, noTradeFifthTitle,
          noTradeFirstDate, noTradeFirstState, noTradeFirstTitle, noTradeFirstToSecondState,
          noTradeFourthDate, noTradeFourthState, noTradeFourthTitle, noTradeFourthToFifthState,
          noTradeLine, noTradeSecondDate, noTradeSecondState, noTradeSecondTitle,
          noTradeSecondToThirdState, noTradeStateLayout, noTradeThirdDate, noTradeThirdState,
          noTradeThirdTitle, noTradeThirdToFourthState, placementResultsBtn, secondDate,
          secondState, secondTitle, secondToThirdState, thirdDate, thirdState, thirdTitle,
          tradeStateLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name; for example, the message ends in id/tradeStateLayout when that view
    // was the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by this exception instead of being stored as null, which keeps
    // every field of a returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
