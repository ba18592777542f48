/*
 * Wraps an inflated LinearLayout and gives typed references to a scroll-tab row, three
 * FrameLayouts, a ScrollTabView, a divider and a NewViewSwitcher. The inflate methods inflate the
 * layout and hand the root to bind. bind can also be called directly on a root that already
 * exists. Each child is looked up by ID in a fixed order, and the first missing one aborts the
 * binding with an exception. One reference, warrantRootId, is not looked up at all: it is the root
 * view itself.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.NewViewSwitcher;
import com.velvono.widget.ScrollTabView;

@SuppressWarnings("all")
public final class DzFragmentWarrantCbbcSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llWarrantScrollTab;

  @NonNull
  public final FrameLayout warrantFragmentId1;

  @NonNull
  public final FrameLayout warrantFragmentId2;

  @NonNull
  public final FrameLayout warrantFragmentId3;

  /**
   * This is the same object as rootView, so warrantRootId and getRoot() can be used
   * interchangeably.
   */
  @NonNull
  public final LinearLayout warrantRootId;

  @NonNull
  public final ScrollTabView warrantScrollTabId;

  @NonNull
  public final View warrantTabDivideId;

  /**
   * It is the last view checked in bind, so it is reported only when every earlier lookup has
   * succeeded.
   */
  @NonNull
  public final NewViewSwitcher warrantViewSwitcherId;

  private DzFragmentWarrantCbbcSubBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llWarrantScrollTab, @NonNull FrameLayout warrantFragmentId1,
      @NonNull FrameLayout warrantFragmentId2, @NonNull FrameLayout warrantFragmentId3,
      @NonNull LinearLayout warrantRootId, @NonNull ScrollTabView warrantScrollTabId,
      @NonNull View warrantTabDivideId, @NonNull NewViewSwitcher warrantViewSwitcherId) {
    this.rootView = rootView;
    this.llWarrantScrollTab = llWarrantScrollTab;
    this.warrantFragmentId1 = warrantFragmentId1;
    this.warrantFragmentId2 = warrantFragmentId2;
    this.warrantFragmentId3 = warrantFragmentId3;
    this.warrantRootId = warrantRootId;
    this.warrantScrollTabId = warrantScrollTabId;
    this.warrantTabDivideId = warrantTabDivideId;
    this.warrantViewSwitcherId = warrantViewSwitcherId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentWarrantCbbcSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent and does not attach, so the root gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentWarrantCbbcSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only to supply layout parameters. Attaching is done separately below, so
    // that the layout's own root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.dz_fragment_warrant_cbbc_sub, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails at this call, so a parent is required whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzFragmentWarrantCbbcSubBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out with id holding the ID that was just tried. If
    // warrantFragmentId2 is missing, for example, the lookups for 3 and later never run, and the
    // exception names warrantFragmentId2.
    missingId: {
      id = R.id.llWarrantScrollTab;
      LinearLayout llWarrantScrollTab = ViewBindings.findChildViewById(rootView, id);
      if (llWarrantScrollTab == null) {
        break missingId;
      }

      id = R.id.warrantFragmentId1;
      FrameLayout warrantFragmentId1 = ViewBindings.findChildViewById(rootView, id);
      if (warrantFragmentId1 == null) {
        break missingId;
      }

      id = R.id.warrantFragmentId2;
      FrameLayout warrantFragmentId2 = ViewBindings.findChildViewById(rootView, id);
      if (warrantFragmentId2 == null) {
        break missingId;
      }

      id = R.id.warrantFragmentId3;
      FrameLayout warrantFragmentId3 = ViewBindings.findChildViewById(rootView, id);
      if (warrantFragmentId3 == null) {
        break missingId;
      }

      // No lookup happens here: the root itself fills this reference. The cast throws
      // ClassCastException if the root is not a LinearLayout. id is not updated on this step, so
      // this reference can never be the ID reported as missing.
      LinearLayout warrantRootId = (LinearLayout) rootView;

      id = R.id.warrantScrollTabId;
      ScrollTabView warrantScrollTabId = ViewBindings.findChildViewById(rootView, id);
      if (warrantScrollTabId == null) {
        break missingId;
      }

      id = R.id.warrantTabDivideId;
      View warrantTabDivideId = ViewBindings.findChildViewById(rootView, id);
      if (warrantTabDivideId == null) {
        break missingId;
      }

      id = R.id.warrantViewSwitcherId;
      NewViewSwitcher warrantViewSwitcherId = ViewBindings.findChildViewById(rootView, id);
      if (warrantViewSwitcherId == null) {
        break missingId;
      }

      // rootView is cast again for the private root field. The result is the same object already
      // stored as warrantRootId.
      return new DzFragmentWarrantCbbcSubBinding((LinearLayout) rootView, llWarrantScrollTab,
          warrantFragmentId1, warrantFragmentId2, warrantFragmentId3, warrantRootId,
          warrantScrollTabId, warrantTabDivideId, warrantViewSwitcherId);
    }
    // Runs only after a break. It converts the last tried ID into its resource name and throws a
    // NullPointerException that carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
