/*
 * Binds the views of the dz_fragment_set_pwd layout to typed final fields, so callers can reach
 * them without doing their own lookups. Callers either use one of the two inflate methods, which
 * inflate the layout and pass its root to bind, or call bind directly on a root they already have.
 * bind finds each required child by id and wraps the two included sub-layouts in their own binding
 * types. Only when every lookup succeeds does it call the private constructor, which stores all of
 * them. A missing child ends bind with a NullPointerException naming the first absent id, so a
 * partly filled binding is never returned.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Instances cannot change after construction: every field is final and set once. Because the
 * constructor is private, bind is the only way to create one.
 */
public final class DzFragmentSetPwdBinding implements ViewBinding {
  /**
   * The layout's outermost view, kept private and exposed through getRoot. bind casts the given
   * root to ConstraintLayout, so a root of any other type fails with ClassCastException before any
   * instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bottomLayoutBg;

  @NonNull
  public final ImageView icPhoneBinding;

  /**
   * Held as a plain View rather than a widget subclass, so using anything beyond View methods
   * needs a cast.
   */
  @NonNull
  public final View loginPhoneWidth;

  @NonNull
  public final LinearLayout setContentLayoutId;

  @NonNull
  public final ImageView setPwdAccountClearIvId;

  @NonNull
  public final EditText setPwdAccountEtId;

  @NonNull
  public final TextView setPwdAccountHeadId;

  @NonNull
  public final ConstraintLayout setPwdAccountLayoutId;

  @NonNull
  public final ImageView setPwdClearIvId;

  @NonNull
  public final ImageView setPwdCodeClearIvId;

  @NonNull
  public final EditText setPwdCodeEtId;

  @NonNull
  public final ConstraintLayout setPwdCodeLayoutId;

  @NonNull
  public final TextView setPwdCodeTitleId;

  @NonNull
  public final ImageView setPwdConfirmClearIvId;

  @NonNull
  public final EditText setPwdConfirmEtId;

  @NonNull
  public final ConstraintLayout setPwdConfirmLayoutId;

  @NonNull
  public final ImageView setPwdConfirmShowIvId;

  @NonNull
  public final TextView setPwdConfirmTvId;

  /**
   * Holds the binding produced by DzItemCustomServiceBinding.bind for the included view, not the
   * view itself. That view is reached through the nested binding.
   */
  @NonNull
  public final DzItemCustomServiceBinding setPwdCs;

  @NonNull
  public final EditText setPwdEtId;

  @NonNull
  public final TextView setPwdForgetTvId;

  @NonNull
  public final TextView setPwdGetCodeTvId;

  @NonNull
  public final TextView setPwdHeadId;

  @NonNull
  public final TextView setPwdHintTvId;

  @NonNull
  public final ConstraintLayout setPwdLayoutId;

  @NonNull
  public final ImageView setPwdOldClearIvId;

  @NonNull
  public final EditText setPwdOldEtId;

  @NonNull
  public final TextView setPwdOldHeadId;

  @NonNull
  public final ConstraintLayout setPwdOldLayoutId;

  @NonNull
  public final ImageView setPwdOldShowIvId;

  @NonNull
  public final ImageView setPwdPhoneClearIvId;

  @NonNull
  public final EditText setPwdPhoneEtId;

  @NonNull
  public final TextView setPwdPhoneHeadId;

  @NonNull
  public final ConstraintLayout setPwdPhoneLayoutId;

  /**
   * Refers to the same object as rootView. bind fills it by casting the root rather than by a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout setPwdRootId;

  @NonNull
  public final ImageView setPwdShowIvId;

  @NonNull
  public final Button setPwdSubmitBtnId;

  /**
   * Like setPwdCs, this holds a nested binding that LoginSetPwdTipLayoutBinding.bind built from
   * the included view.
   */
  @NonNull
  public final LoginSetPwdTipLayoutBinding setPwdTip;

  @NonNull
  public final TextView setPwdTitleHintTvId;

  @NonNull
  public final TextView setPwdTitleTvId;

  private DzFragmentSetPwdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bottomLayoutBg,
      @NonNull ImageView icPhoneBinding, @NonNull View loginPhoneWidth,
      @NonNull LinearLayout setContentLayoutId, @NonNull ImageView setPwdAccountClearIvId,
      @NonNull EditText setPwdAccountEtId, @NonNull TextView setPwdAccountHeadId,
      @NonNull ConstraintLayout setPwdAccountLayoutId, @NonNull ImageView setPwdClearIvId,
      @NonNull ImageView setPwdCodeClearIvId, @NonNull EditText setPwdCodeEtId,
      @NonNull ConstraintLayout setPwdCodeLayoutId, @NonNull TextView setPwdCodeTitleId,
      @NonNull ImageView setPwdConfirmClearIvId, @NonNull EditText setPwdConfirmEtId,
      @NonNull ConstraintLayout setPwdConfirmLayoutId, @NonNull ImageView setPwdConfirmShowIvId,
      @NonNull TextView setPwdConfirmTvId, @NonNull DzItemCustomServiceBinding setPwdCs,
      @NonNull EditText setPwdEtId, @NonNull TextView setPwdForgetTvId,
      @NonNull TextView setPwdGetCodeTvId, @NonNull TextView setPwdHeadId,
      @NonNull TextView setPwdHintTvId, @NonNull ConstraintLayout setPwdLayoutId,
      @NonNull ImageView setPwdOldClearIvId, @NonNull EditText setPwdOldEtId,
      @NonNull TextView setPwdOldHeadId, @NonNull ConstraintLayout setPwdOldLayoutId,
      @NonNull ImageView setPwdOldShowIvId, @NonNull ImageView setPwdPhoneClearIvId,
      @NonNull EditText setPwdPhoneEtId, @NonNull TextView setPwdPhoneHeadId,
      @NonNull ConstraintLayout setPwdPhoneLayoutId, @NonNull ConstraintLayout setPwdRootId,
      @NonNull ImageView setPwdShowIvId, @NonNull Button setPwdSubmitBtnId,
      @NonNull LoginSetPwdTipLayoutBinding setPwdTip, @NonNull TextView setPwdTitleHintTvId,
      @NonNull TextView setPwdTitleTvId) {
    this.rootView = rootView;
    this.bottomLayoutBg = bottomLayoutBg;
    this.icPhoneBinding = icPhoneBinding;
    this.loginPhoneWidth = loginPhoneWidth;
    this.setContentLayoutId = setContentLayoutId;
    this.setPwdAccountClearIvId = setPwdAccountClearIvId;
    this.setPwdAccountEtId = setPwdAccountEtId;
    this.setPwdAccountHeadId = setPwdAccountHeadId;
    this.setPwdAccountLayoutId = setPwdAccountLayoutId;
    this.setPwdClearIvId = setPwdClearIvId;
    this.setPwdCodeClearIvId = setPwdCodeClearIvId;
    this.setPwdCodeEtId = setPwdCodeEtId;
    this.setPwdCodeLayoutId = setPwdCodeLayoutId;
    this.setPwdCodeTitleId = setPwdCodeTitleId;
    this.setPwdConfirmClearIvId = setPwdConfirmClearIvId;
    this.setPwdConfirmEtId = setPwdConfirmEtId;
    this.setPwdConfirmLayoutId = setPwdConfirmLayoutId;
    this.setPwdConfirmShowIvId = setPwdConfirmShowIvId;
    this.setPwdConfirmTvId = setPwdConfirmTvId;
    this.setPwdCs = setPwdCs;
    this.setPwdEtId = setPwdEtId;
    this.setPwdForgetTvId = setPwdForgetTvId;
    this.setPwdGetCodeTvId = setPwdGetCodeTvId;
    this.setPwdHeadId = setPwdHeadId;
    this.setPwdHintTvId = setPwdHintTvId;
    this.setPwdLayoutId = setPwdLayoutId;
    this.setPwdOldClearIvId = setPwdOldClearIvId;
    this.setPwdOldEtId = setPwdOldEtId;
    this.setPwdOldHeadId = setPwdOldHeadId;
    this.setPwdOldLayoutId = setPwdOldLayoutId;
    this.setPwdOldShowIvId = setPwdOldShowIvId;
    this.setPwdPhoneClearIvId = setPwdPhoneClearIvId;
    this.setPwdPhoneEtId = setPwdPhoneEtId;
    this.setPwdPhoneHeadId = setPwdPhoneHeadId;
    this.setPwdPhoneLayoutId = setPwdPhoneLayoutId;
    this.setPwdRootId = setPwdRootId;
    this.setPwdShowIvId = setPwdShowIvId;
    this.setPwdSubmitBtnId = setPwdSubmitBtnId;
    this.setPwdTip = setPwdTip;
    this.setPwdTitleHintTvId = setPwdTitleHintTvId;
    this.setPwdTitleTvId = setPwdTitleTvId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DzFragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from a parent's type,
    // and nothing is attached. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DzFragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with attach=false lets the inflater create layout params suited to
    // parent while leaving the attaching to the step below. When attachToParent is true, parent
    // must be non-null, because addView is then called on it directly.
    View root = inflater.inflate(R.layout.dz_fragment_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before bind runs, but bind only searches below rootView, so
    // the lookups give the same result either way.
    return bind(root);
  }

  @NonNull
  public static DzFragmentSetPwdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id kept for the error message.
    int id;
    // A break skips the return at the end of this block and falls through to the throw after it.
    // Only a full pass through every check reaches the constructor.
    missingId: {
      id = R.id.bottom_layout_bg;
      // The generic return type of findChildViewById is inferred from the variable. A view of
      // another class under this id therefore raises ClassCastException at this assignment instead
      // of yielding null.
      ImageView bottomLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutBg == null) {
        break missingId;
      }

      id = R.id.icPhoneBinding;
      ImageView icPhoneBinding = ViewBindings.findChildViewById(rootView, id);
      if (icPhoneBinding == null) {
        break missingId;
      }

      id = R.id.login_phone_width;
      View loginPhoneWidth = ViewBindings.findChildViewById(rootView, id);
      if (loginPhoneWidth == null) {
        break missingId;
      }

      id = R.id.set_content_layout_id;
      LinearLayout setContentLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setContentLayoutId == null) {
        break missingId;
      }

      id = R.id.set_pwd_account_clear_iv_id;
      ImageView setPwdAccountClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdAccountClearIvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_account_et_id;
      EditText setPwdAccountEtId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdAccountEtId == null) {
        break missingId;
      }

      id = R.id.set_pwd_account_head_id;
      TextView setPwdAccountHeadId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdAccountHeadId == null) {
        break missingId;
      }

      id = R.id.set_pwd_account_layout_id;
      ConstraintLayout setPwdAccountLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdAccountLayoutId == null) {
        break missingId;
      }

      id = R.id.set_pwd_clear_iv_id;
      ImageView setPwdClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdClearIvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_code_clear_iv_id;
      ImageView setPwdCodeClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdCodeClearIvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_code_et_id;
      EditText setPwdCodeEtId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdCodeEtId == null) {
        break missingId;
      }

      id = R.id.set_pwd_code_layout_id;
      ConstraintLayout setPwdCodeLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdCodeLayoutId == null) {
        break missingId;
      }

      id = R.id.set_pwd_code_title_id;
      TextView setPwdCodeTitleId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdCodeTitleId == null) {
        break missingId;
      }

      id = R.id.set_pwd_confirm_clear_iv_id;
      ImageView setPwdConfirmClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdConfirmClearIvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_confirm_et_id;
      EditText setPwdConfirmEtId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdConfirmEtId == null) {
        break missingId;
      }

      id = R.id.set_pwd_confirm_layout_id;
      ConstraintLayout setPwdConfirmLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdConfirmLayoutId == null) {
        break missingId;
      }

      id = R.id.set_pwd_confirm_show_iv_id;
      ImageView setPwdConfirmShowIvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdConfirmShowIvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_confirm_tv_id;
      TextView setPwdConfirmTvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdConfirmTvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_cs;
      View setPwdCs = ViewBindings.findChildViewById(rootView, id);
      if (setPwdCs == null) {
        break missingId;
      }
      // Only the found view is checked here. It is then handed to the included layout's own bind,
      // and that result, not the raw view, goes to the constructor.
      DzItemCustomServiceBinding binding_setPwdCs = DzItemCustomServiceBinding.bind(setPwdCs);

      id = R.id.set_pwd_et_id;
      EditText setPwdEtId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdEtId == null) {
        break missingId;
      }

      id = R.id.set_pwd_forget_tv_id;
      TextView setPwdForgetTvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdForgetTvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_get_code_tv_id;
      TextView setPwdGetCodeTvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdGetCodeTvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_head_id;
      TextView setPwdHeadId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdHeadId == null) {
        break missingId;
      }

      id = R.id.set_pwd_hint_tv_id;
      TextView setPwdHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdHintTvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_layout_id;
      ConstraintLayout setPwdLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdLayoutId == null) {
        break missingId;
      }

      id = R.id.set_pwd_old_clear_iv_id;
      ImageView setPwdOldClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdOldClearIvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_old_et_id;
      EditText setPwdOldEtId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdOldEtId == null) {
        break missingId;
      }

      id = R.id.set_pwd_old_head_id;
      TextView setPwdOldHeadId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdOldHeadId == null) {
        break missingId;
      }

      id = R.id.set_pwd_old_layout_id;
      ConstraintLayout setPwdOldLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdOldLayoutId == null) {
        break missingId;
      }

      id = R.id.set_pwd_old_show_iv_id;
      ImageView setPwdOldShowIvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdOldShowIvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_phone_clear_iv_id;
      ImageView setPwdPhoneClearIvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdPhoneClearIvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_phone_et_id;
      EditText setPwdPhoneEtId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdPhoneEtId == null) {
        break missingId;
      }

      id = R.id.set_pwd_phone_head_id;
      TextView setPwdPhoneHeadId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdPhoneHeadId == null) {
        break missingId;
      }

      id = R.id.set_pwd_phone_layout_id;
      ConstraintLayout setPwdPhoneLayoutId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdPhoneLayoutId == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only the root's
      // descendants. If the root is not a ConstraintLayout, this cast fails with
      // ClassCastException after the lookups above have already run.
      ConstraintLayout setPwdRootId = (ConstraintLayout) rootView;

      id = R.id.set_pwd_show_iv_id;
      ImageView setPwdShowIvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdShowIvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_submit_btn_id;
      Button setPwdSubmitBtnId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdSubmitBtnId == null) {
        break missingId;
      }

      id = R.id.set_pwd_tip;
      View setPwdTip = ViewBindings.findChildViewById(rootView, id);
      if (setPwdTip == null) {
        break missingId;
      }
      // As with setPwdCs, the raw view is checked for null first, then replaced by its nested
      // binding for the constructor.
      LoginSetPwdTipLayoutBinding binding_setPwdTip = LoginSetPwdTipLayoutBinding.bind(setPwdTip);

      id = R.id.set_pwd_title_hint_tv_id;
      TextView setPwdTitleHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdTitleHintTvId == null) {
        break missingId;
      }

      id = R.id.set_pwd_title_tv_id;
      TextView setPwdTitleTvId = ViewBindings.findChildViewById(rootView, id);
      if (setPwdTitleTvId == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. rootView and setPwdRootId receive the
      // same object here.
      return new DzFragmentSetPwdBinding((ConstraintLayout) rootView, bottomLayoutBg, icPhoneBinding,
          loginPhoneWidth, setContentLayoutId, setPwdAccountClearIvId, setPwdAccountEtId,
          setPwdAccountHeadId, setPwdAccountLayoutId, setPwdClearIvId, setPwdCodeClearIvId,
          setPwdCodeEtId, setPwdCodeLayoutId, setPwdCodeTitleId, setPwdConfirmClearIvId,
          setPwdConfirmEtId, setPwdConfirmLayoutId, setPwdConfirmShowIvId, setPwdConfirmTvId,
          binding_setPwdCs, setPwdEtId, setPwdForgetTvId, setPwdGetCodeTvId, setPwdHeadId,
          setPwdHintTvId, setPwdLayoutId, setPwdOldClearIvId, setPwdOldEtId, setPwdOldHeadId,
          setPwdOldLayoutId, setPwdOldShowIvId, setPwdPhoneClearIvId, setPwdPhoneEtId,
          setPwdPhoneHeadId, setPwdPhoneLayoutId, setPwdRootId, setPwdShowIvId, setPwdSubmitBtnId,
          binding_setPwdTip, setPwdTitleHintTvId, setPwdTitleTvId);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    // getResourceName turns it into a readable name in the form package:type/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Being unchecked, this needs no throws clause on bind or the inflate methods. The message
    // carries the resource name rather than the raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
