/*
 * Wraps the broker area layout, which places buy and sell broker containers alongside a shared
 * section view, and gives typed access to each part. Inflating ends in bind, which resolves four
 * children by id and throws on the first one that is absent. The root itself is taken as
 * brokerLayoutId, so that field and getRoot return the same LinearLayout.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;
import com.velvono.widget.BuySellSectionView;

public final class ActivityMarketTeletextBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout brokerLayoutId;

  @NonNull
  public final LinearLayout buyBrokerContainerId;

  @NonNull
  public final LinearLayout buySellBrokerContentLayoutId;

  /**
   * A widget type from com.velvono.widget. The view found at buy_sell_broker_section_id is cast to
   * it on assignment, so a different type at that id fails with ClassCastException.
   */
  @NonNull
  public final BuySellSectionView buySellBrokerSectionId;

  @NonNull
  public final LinearLayout sellBrokerContainerId;

  private ActivityMarketTeletextBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout brokerLayoutId, @NonNull LinearLayout buyBrokerContainerId,
      @NonNull LinearLayout buySellBrokerContentLayoutId,
      @NonNull BuySellSectionView buySellBrokerSectionId,
      @NonNull LinearLayout sellBrokerContainerId) {
    this.rootView = rootView;
    this.brokerLayoutId = brokerLayoutId;
    this.buyBrokerContainerId = buyBrokerContainerId;
    this.buySellBrokerContentLayoutId = buySellBrokerContentLayoutId;
    this.buySellBrokerSectionId = buySellBrokerSectionId;
    this.sellBrokerContainerId = sellBrokerContainerId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketTeletextBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only to derive layout params and never attaches the view itself. A
   * true attachToParent requires a non-null parent for the addView call.
   */
  @NonNull
  public static ActivityMarketTeletextBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market_teletext_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarketTeletextBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken before any lookup because it is the root, not a child. No break can happen before id
      // is first assigned below, so the throw path always sees a set id.
      LinearLayout brokerLayoutId = (LinearLayout) rootView;

      // Children are checked in this order. If buy_broker_container_id is present but
      // buy_sell_broker_content_layout_id is not, the exception names the content layout and the
      // section and sell container are never searched.
      id = R.id.buy_broker_container_id;
      LinearLayout buyBrokerContainerId = ViewBindings.findChildViewById(rootView, id);
      if (buyBrokerContainerId == null) {
        break missingId;
      }

      id = R.id.buy_sell_broker_content_layout_id;
      LinearLayout buySellBrokerContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (buySellBrokerContentLayoutId == null) {
        break missingId;
      }

      id = R.id.buy_sell_broker_section_id;
      BuySellSectionView buySellBrokerSectionId = ViewBindings.findChildViewById(rootView, id);
      if (buySellBrokerSectionId == null) {
        break missingId;
      }

      id = R.id.sell_broker_container_id;
      LinearLayout sellBrokerContainerId = ViewBindings.findChildViewById(rootView, id);
      if (sellBrokerContainerId == null) {
        break missingId;
      }

      return new ActivityMarketTeletextBottomBinding((LinearLayout) rootView, brokerLayoutId,
          buyBrokerContainerId, buySellBrokerContentLayoutId, buySellBrokerSectionId,
          sellBrokerContainerId);
    }
    // Converts the id left behind by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
