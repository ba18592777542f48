/*
 * Binds the chart-index item layout, whose RelativeLayout root must contain an ImageView with id
 * chart_landscape_id. inflate builds the tree and passes it to bind, which finds that child, casts
 * the root, and keeps both in final fields.
 */
package com.velvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvono.R;

/**
 * A view binding class for the layout <code>dz_item_index_in_chart.xml</code>.
 *
 */
// spotless:off
public final class DzItemIndexInChartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chartLandscapeId;

  private DzItemIndexInChartBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chartLandscapeId) {
    this.rootView = rootView;
    this.chartLandscapeId = chartLandscapeId;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzItemIndexInChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzItemIndexInChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater create matching layout params.
    // A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dz_item_index_in_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DzItemIndexInChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chart_landscape_id;
      // If the view under this id is not an ImageView, the assignment throws ClassCastException.
      ImageView chartLandscapeId = ViewBindings.findChildViewById(rootView, id);
      if (chartLandscapeId == null) {
        break missingId;
      }

      // The cast follows the only lookup, so a missing image is reported first. If the image is
      // found but the root is not a RelativeLayout, the cast then throws ClassCastException.
      return new DzItemIndexInChartBinding((RelativeLayout) rootView, chartLandscapeId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
