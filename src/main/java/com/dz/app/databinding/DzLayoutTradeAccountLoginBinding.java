/*
 * Binds the dz_layout_trade_account_login layout to twenty typed fields. Nineteen are found by ID
 * below the root, and one, tradeRootId, is the root itself. Two of the fields hold binding objects
 * of other classes, made by passing the child view found for that ID to those classes' bind
 * methods. The inflate overloads create the tree and delegate to bind, which resolves IDs in a
 * fixed order and throws, naming the first one it cannot find.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DzLayoutTradeAccountLoginBinding implements ViewBinding {
  /**
   * rootView and tradeRootId refer to the same ConstraintLayout instance, since bind passes the
   * root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so one
   * call toggles that whole set.
   */
  @NonNull
  public final Group nonFirstLaunchGroupId;

  @NonNull
  public final TextView tlForgetPwdTvId;

  @NonNull
  public final TextView tlToOaTvId;

  @NonNull
  public final ImageView tradeAccClearIvId;

  @NonNull
  public final View tradeAccDividerId;

  @NonNull
  public final EditText tradeAccEtId;

  @NonNull
  public final ConstraintLayout tradeAccLayoutId;

  /**
   * Typed ImageView, so bind requires an ImageView under trade_acc_more_tv_id. Any other view type
   * fails with ClassCastException at the assignment.
   */
  @NonNull
  public final ImageView tradeAccMoreTvId;

  @NonNull
  public final TextView tradeAccTitleId;

  @NonNull
  public final TextView tradeErrorTvId;

  @NonNull
  public final Button tradeLoginBtnId;

  /**
   * Holds a DzItemCustomServiceBinding rather than a widget. It is built by that class's bind from
   * the view found under trade_login_cs.
   */
  @NonNull
  public final DzItemCustomServiceBinding tradeLoginCs;

  @NonNull
  public final DzItemLoginProtocolBinding tradeLoginProtocolId;

  @NonNull
  public final ImageView tradePwdClearIvId;

  @NonNull
  public final EditText tradePwdEtId;

  @NonNull
  public final ConstraintLayout tradePwdLayoutId;

  @NonNull
  public final ImageView tradePwdShowIvId;

  @NonNull
  public final TextView tradePwdTitleId;

  /**
   * Not looked up by ID. bind assigns rootView here, because findChildViewById does not match the
   * root view itself.
   */
  @NonNull
  public final ConstraintLayout tradeRootId;

  @NonNull
  public final TextView tvOneClickBiometric;

  /**
   * Private; only bind supplies the arguments, and rootView and tradeRootId are the same object.
   */
  private DzLayoutTradeAccountLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group nonFirstLaunchGroupId, @NonNull TextView tlForgetPwdTvId,
      @NonNull TextView tlToOaTvId, @NonNull ImageView tradeAccClearIvId,
      @NonNull View tradeAccDividerId, @NonNull EditText tradeAccEtId,
      @NonNull ConstraintLayout tradeAccLayoutId, @NonNull ImageView tradeAccMoreTvId,
      @NonNull TextView tradeAccTitleId, @NonNull TextView tradeErrorTvId,
      @NonNull Button tradeLoginBtnId, @NonNull DzItemCustomServiceBinding tradeLoginCs,
      @NonNull DzItemLoginProtocolBinding tradeLoginProtocolId, @NonNull ImageView tradePwdClearIvId,
      @NonNull EditText tradePwdEtId, @NonNull ConstraintLayout tradePwdLayoutId,
      @NonNull ImageView tradePwdShowIvId, @NonNull TextView tradePwdTitleId,
      @NonNull ConstraintLayout tradeRootId, @NonNull TextView tvOneClickBiometric) {
    this.rootView = rootView;
    this.nonFirstLaunchGroupId = nonFirstLaunchGroupId;
    this.tlForgetPwdTvId = tlForgetPwdTvId;
    this.tlToOaTvId = tlToOaTvId;
    this.tradeAccClearIvId = tradeAccClearIvId;
    this.tradeAccDividerId = tradeAccDividerId;
    this.tradeAccEtId = tradeAccEtId;
    this.tradeAccLayoutId = tradeAccLayoutId;
    this.tradeAccMoreTvId = tradeAccMoreTvId;
    this.tradeAccTitleId = tradeAccTitleId;
    this.tradeErrorTvId = tradeErrorTvId;
    this.tradeLoginBtnId = tradeLoginBtnId;
    this.tradeLoginCs = tradeLoginCs;
    this.tradeLoginProtocolId = tradeLoginProtocolId;
    this.tradePwdClearIvId = tradePwdClearIvId;
    this.tradePwdEtId = tradePwdEtId;
    this.tradePwdLayoutId = tradePwdLayoutId;
    this.tradePwdShowIvId = tradePwdShowIvId;
    this.tradePwdTitleId = tradePwdTitleId;
    this.tradeRootId = tradeRootId;
    this.tvOneClickBiometric = tvOneClickBiometric;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzLayoutTradeAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned tree is detached, and its XML root's layout_ attributes are not applied because
    // there is no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzLayoutTradeAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, comes back for bind. parent still
    // shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.dz_layout_trade_account_login, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nineteen IDs are searched below rootView, and rootView itself must be a ConstraintLayout. A
   * tree inflated elsewhere works as long as it matches.
   */
  @NonNull
  public static DzLayoutTradeAccountLoginBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its ID is reported below.
    int id;
    missingId: {
      id = R.id.non_first_launch_group_id;
      Group nonFirstLaunchGroupId = ViewBindings.findChildViewById(rootView, id);
      if (nonFirstLaunchGroupId == null) {
        break missingId;
      }

      id = R.id.tl_forget_pwd_tv_id;
      TextView tlForgetPwdTvId = ViewBindings.findChildViewById(rootView, id);
      if (tlForgetPwdTvId == null) {
        break missingId;
      }

      id = R.id.tl_to_oa_tv_id;
      TextView tlToOaTvId = ViewBindings.findChildViewById(rootView, id);
      if (tlToOaTvId == null) {
        break missingId;
      }

      id = R.id.trade_acc_clear_iv_id;
      ImageView tradeAccClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (tradeAccClearIvId == null) {
        break missingId;
      }

      id = R.id.trade_acc_divider_id;
      View tradeAccDividerId = ViewBindings.findChildViewById(rootView, id);
      if (tradeAccDividerId == null) {
        break missingId;
      }

      id = R.id.trade_acc_et_id;
      EditText tradeAccEtId = ViewBindings.findChildViewById(rootView, id);
      if (tradeAccEtId == null) {
        break missingId;
      }

      id = R.id.trade_acc_layout_id;
      ConstraintLayout tradeAccLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradeAccLayoutId == null) {
        break missingId;
      }

      id = R.id.trade_acc_more_tv_id;
      ImageView tradeAccMoreTvId = ViewBindings.findChildViewById(rootView, id);
      if (tradeAccMoreTvId == null) {
        break missingId;
      }

      id = R.id.trade_acc_title_id;
      TextView tradeAccTitleId = ViewBindings.findChildViewById(rootView, id);
      if (tradeAccTitleId == null) {
        break missingId;
      }

      id = R.id.trade_error_tv_id;
      TextView tradeErrorTvId = ViewBindings.findChildViewById(rootView, id);
      if (tradeErrorTvId == null) {
        break missingId;
      }

      id = R.id.trade_login_btn_id;
      Button tradeLoginBtnId = ViewBindings.findChildViewById(rootView, id);
      if (tradeLoginBtnId == null) {
        break missingId;
      }

      id = R.id.trade_login_cs;
      // Fetched as a plain View because the field stores a binding, not this view. The null check
      // comes before the call below so a missing view is reported under trade_login_cs.
      View tradeLoginCs = ViewBindings.findChildViewById(rootView, id);
      if (tradeLoginCs == null) {
        break missingId;
      }
      // The child's own views are resolved by DzItemCustomServiceBinding.bind. A failure there
      // leaves this method through that call, not through the missingId path, so the message below
      // never names those inner IDs.
      DzItemCustomServiceBinding binding_tradeLoginCs = DzItemCustomServiceBinding.bind(tradeLoginCs);

      id = R.id.trade_login_protocol_id;
      View tradeLoginProtocolId = ViewBindings.findChildViewById(rootView, id);
      if (tradeLoginProtocolId == null) {
        break missingId;
      }
      // Same pattern for the view under trade_login_protocol_id, wrapped by
      // DzItemLoginProtocolBinding.bind.
      DzItemLoginProtocolBinding binding_tradeLoginProtocolId = DzItemLoginProtocolBinding.bind(tradeLoginProtocolId);

      id = R.id.trade_pwd_clear_iv_id;
      ImageView tradePwdClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (tradePwdClearIvId == null) {
        break missingId;
      }

      id = R.id.trade_pwd_et_id;
      EditText tradePwdEtId = ViewBindings.findChildViewById(rootView, id);
      if (tradePwdEtId == null) {
        break missingId;
      }

      id = R.id.trade_pwd_layout_id;
      ConstraintLayout tradePwdLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (tradePwdLayoutId == null) {
        break missingId;
      }

      id = R.id.trade_pwd_show_iv_id;
      ImageView tradePwdShowIvId = ViewBindings.findChildViewById(rootView, id);
      if (tradePwdShowIvId == null) {
        break missingId;
      }

      id = R.id.trade_pwd_title_id;
      TextView tradePwdTitleId = ViewBindings.findChildViewById(rootView, id);
      if (tradePwdTitleId == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing. This cast throws ClassCastException for a
      // non-ConstraintLayout root before tvOneClickBiometric is searched.
      ConstraintLayout tradeRootId = (ConstraintLayout) rootView;

      // Last lookup. If only this view is absent, the two nested bindings have already been built
      // and are discarded along with the exception.
      id = R.id.tvOneClickBiometric;
      TextView tvOneClickBiometric = ViewBindings.findChildViewById(rootView, id);
      if (tvOneClickBiometric == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, while tradeRootId carries the same
      // object into its public field.
      return new DzLayoutTradeAccountLoginBinding((ConstraintLayout) rootView,
          nonFirstLaunchGroupId, tlForgetPwdTvId, tlToOaTvId, tradeAccClearIvId, tradeAccDividerId,
          tradeAccEtId, tradeAccLayoutId, tradeAccMoreTvId, tradeAccTitleId, tradeErrorTvId,
          tradeLoginBtnId, binding_tradeLoginCs, binding_tradeLoginProtocolId, tradePwdClearIvId,
          tradePwdEtId, tradePwdLayoutId, tradePwdShowIvId, tradePwdTitleId, tradeRootId,
          tvOneClickBiometric);
    }
    // For example, if tl_to_oa_tv_id and trade_pwd_et_id are both absent, id still holds
    // tl_to_oa_tv_id when the block is left, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
