/*
 * Binds the dz_fragment_broker_analysis layout to fourteen typed fields over a LinearLayout root:
 * five TextViews, four RadioButtons, a RadioGroup, a RecyclerView, a SectionView, a CardView and
 * the root itself. inflate creates the tree and passes it to bind, which resolves each child by id
 * in field order and returns the holder only when every lookup succeeds. The root is not looked
 * up. It is cast and stored both as the private rootView returned by getRoot and as the public
 * brokerAnalysisRootLayoutId. Any missing child ends bind with a NullPointerException that names
 * that id.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.SectionView;

/**
 * Every field is final and set once in the private constructor, so the references stay valid for
 * as long as the bound tree lives.
 */
public final class DzFragmentBrokerAnalysisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brokerAnalysisEmpty;

  @NonNull
  public final TextView brokerAnalysisNetBuyId;

  @NonNull
  public final TextView brokerAnalysisNetSellId;

  @NonNull
  public final RadioButton brokerAnalysisRB1Id;

  @NonNull
  public final RadioButton brokerAnalysisRB20Id;

  @NonNull
  public final RadioButton brokerAnalysisRB5Id;

  @NonNull
  public final RadioButton brokerAnalysisRB60Id;

  @NonNull
  public final RadioGroup brokerAnalysisRadioGroupId;

  @NonNull
  public final RecyclerView brokerAnalysisRecyclerViewId;

  /**
   * Holds the same LinearLayout as rootView, set by casting the bound root rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout brokerAnalysisRootLayoutId;

  @NonNull
  public final SectionView brokerAnalysisSectionId;

  @NonNull
  public final TextView brokerAnalysisTip1Id;

  @NonNull
  public final TextView brokerAnalysisTip2Id;

  @NonNull
  public final CardView brokerAnalysisTitleLayoutId;

  /**
   * The constructor is private, so instances come only from bind, after every required view has
   * been found non-null.
   */
  private DzFragmentBrokerAnalysisBinding(@NonNull LinearLayout rootView,
      @NonNull TextView brokerAnalysisEmpty, @NonNull TextView brokerAnalysisNetBuyId,
      @NonNull TextView brokerAnalysisNetSellId, @NonNull RadioButton brokerAnalysisRB1Id,
      @NonNull RadioButton brokerAnalysisRB20Id, @NonNull RadioButton brokerAnalysisRB5Id,
      @NonNull RadioButton brokerAnalysisRB60Id, @NonNull RadioGroup brokerAnalysisRadioGroupId,
      @NonNull RecyclerView brokerAnalysisRecyclerViewId,
      @NonNull LinearLayout brokerAnalysisRootLayoutId,
      @NonNull SectionView brokerAnalysisSectionId, @NonNull TextView brokerAnalysisTip1Id,
      @NonNull TextView brokerAnalysisTip2Id,
      @NonNull CardView brokerAnalysisTitleLayoutId) {
    this.rootView = rootView;
    this.brokerAnalysisEmpty = brokerAnalysisEmpty;
    this.brokerAnalysisNetBuyId = brokerAnalysisNetBuyId;
    this.brokerAnalysisNetSellId = brokerAnalysisNetSellId;
    this.brokerAnalysisRB1Id = brokerAnalysisRB1Id;
    this.brokerAnalysisRB20Id = brokerAnalysisRB20Id;
    this.brokerAnalysisRB5Id = brokerAnalysisRB5Id;
    this.brokerAnalysisRB60Id = brokerAnalysisRB60Id;
    this.brokerAnalysisRadioGroupId = brokerAnalysisRadioGroupId;
    this.brokerAnalysisRecyclerViewId = brokerAnalysisRecyclerViewId;
    this.brokerAnalysisRootLayoutId = brokerAnalysisRootLayoutId;
    this.brokerAnalysisSectionId = brokerAnalysisSectionId;
    this.brokerAnalysisTip1Id = brokerAnalysisTip1Id;
    this.brokerAnalysisTip2Id = brokerAnalysisTip2Id;
    this.brokerAnalysisTitleLayoutId = brokerAnalysisTitleLayoutId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentBrokerAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is returned detached and its XML layout
    // parameters are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentBrokerAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The view is inflated unattached and added
    // by addView below only when asked, so bind always receives the new root.
    View root = inflater.inflate(R.layout.dz_fragment_broker_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentBrokerAnalysisBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error.
    int id;
    missingId: {
      id = R.id.brokerAnalysisEmpty;
      TextView brokerAnalysisEmpty = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisEmpty == null) {
        break missingId;
      }

      id = R.id.brokerAnalysisNetBuyId;
      TextView brokerAnalysisNetBuyId = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisNetBuyId == null) {
        break missingId;
      }

      id = R.id.brokerAnalysisNetSellId;
      TextView brokerAnalysisNetSellId = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisNetSellId == null) {
        break missingId;
      }

      // The radio buttons are checked in RB1, RB20, RB5, RB60 order, not numeric order. If RB5 and
      // RB20 were both absent, the error would name RB20.
      id = R.id.brokerAnalysisRB1Id;
      RadioButton brokerAnalysisRB1Id = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisRB1Id == null) {
        break missingId;
      }

      id = R.id.brokerAnalysisRB20Id;
      RadioButton brokerAnalysisRB20Id = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisRB20Id == null) {
        break missingId;
      }

      id = R.id.brokerAnalysisRB5Id;
      RadioButton brokerAnalysisRB5Id = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisRB5Id == null) {
        break missingId;
      }

      id = R.id.brokerAnalysisRB60Id;
      RadioButton brokerAnalysisRB60Id = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisRB60Id == null) {
        break missingId;
      }

      id = R.id.brokerAnalysisRadioGroupId;
      RadioGroup brokerAnalysisRadioGroupId = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisRadioGroupId == null) {
        break missingId;
      }

      id = R.id.brokerAnalysisRecyclerViewId;
      RecyclerView brokerAnalysisRecyclerViewId = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisRecyclerViewId == null) {
        break missingId;
      }

      // This step does not change id, so a later failure reports the next child id, never the
      // root. A non-LinearLayout root throws ClassCastException here, before the remaining
      // lookups.
      LinearLayout brokerAnalysisRootLayoutId = (LinearLayout) rootView;

      id = R.id.brokerAnalysisSectionId;
      SectionView brokerAnalysisSectionId = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisSectionId == null) {
        break missingId;
      }

      id = R.id.brokerAnalysisTip1Id;
      TextView brokerAnalysisTip1Id = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisTip1Id == null) {
        break missingId;
      }

      id = R.id.brokerAnalysisTip2Id;
      TextView brokerAnalysisTip2Id = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisTip2Id == null) {
        break missingId;
      }

      id = R.id.brokerAnalysisTitleLayoutId;
      // If a view with this id is some type other than CardView, the generic lookup's result fails
      // the assignment with ClassCastException instead of the missing-view error.
      CardView brokerAnalysisTitleLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (brokerAnalysisTitleLayoutId == null) {
        break missingId;
      }

      // All thirteen looked-up or cast views, plus the root, go to the constructor in field order.
      return new DzFragmentBrokerAnalysisBinding((LinearLayout) rootView, brokerAnalysisEmpty,
          brokerAnalysisNetBuyId, brokerAnalysisNetSellId, brokerAnalysisRB1Id,
          brokerAnalysisRB20Id, brokerAnalysisRB5Id, brokerAnalysisRB60Id,
          brokerAnalysisRadioGroupId, brokerAnalysisRecyclerViewId, brokerAnalysisRootLayoutId,
          brokerAnalysisSectionId, brokerAnalysisTip1Id, brokerAnalysisTip2Id,
          brokerAnalysisTitleLayoutId);
    }
    // This runs only after a break, when id holds the failed lookup's id. getResourceName expands
    // it to package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
