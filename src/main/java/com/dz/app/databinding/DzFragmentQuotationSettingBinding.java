/*
 * Holds typed references to the views of the dz_fragment_quotation_setting layout, so callers do
 * not need repeated findViewById lookups. A caller either inflates the layout through one of the
 * two inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind looks up all fourteen child views by ID in a fixed order and builds the holder only
 * once every lookup has succeeded. As a result, every public field is non-null after construction,
 * and the first missing ID aborts the bind with an exception that names it.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

/**
 * Final with a private constructor, so bind is the only way to obtain an instance and no subclass
 * can add fields that bind would leave unfilled.
 */
public final class DzFragmentQuotationSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; it is typed as
   * ConstraintLayout because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView qsCvOptionalTitleSetting;

  @NonNull
  public final CheckBox qsFlickerCbId;

  @NonNull
  public final LinearLayout qsFlickerContainer;

  @NonNull
  public final TextView qsFlickerHintTvId;

  /**
   * The two Guideline fields are required by ID like every other field, so removing either from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline qsGlUpDown;

  @NonNull
  public final Guideline qsGlUpDownV;

  @NonNull
  public final CheckBox qsGrCbId;

  @NonNull
  public final LinearLayout qsLlOptionalTitle;

  @NonNull
  public final CheckBox qsRgCbId;

  @NonNull
  public final TextView qsRgHintTvId;

  @NonNull
  public final LinearLayout qsRootContent;

  @NonNull
  public final TextView qsTvOptionalTitleSetting;

  @NonNull
  public final TextView qsTvTitleSettingDesc;

  @NonNull
  public final LinearLayout qsUpDownContainer;

  private DzFragmentQuotationSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView qsCvOptionalTitleSetting, @NonNull CheckBox qsFlickerCbId,
      @NonNull LinearLayout qsFlickerContainer, @NonNull TextView qsFlickerHintTvId,
      @NonNull Guideline qsGlUpDown, @NonNull Guideline qsGlUpDownV, @NonNull CheckBox qsGrCbId,
      @NonNull LinearLayout qsLlOptionalTitle, @NonNull CheckBox qsRgCbId,
      @NonNull TextView qsRgHintTvId, @NonNull LinearLayout qsRootContent,
      @NonNull TextView qsTvOptionalTitleSetting, @NonNull TextView qsTvTitleSettingDesc,
      @NonNull LinearLayout qsUpDownContainer) {
    this.rootView = rootView;
    this.qsCvOptionalTitleSetting = qsCvOptionalTitleSetting;
    this.qsFlickerCbId = qsFlickerCbId;
    this.qsFlickerContainer = qsFlickerContainer;
    this.qsFlickerHintTvId = qsFlickerHintTvId;
    this.qsGlUpDown = qsGlUpDown;
    this.qsGlUpDownV = qsGlUpDownV;
    this.qsGrCbId = qsGrCbId;
    this.qsLlOptionalTitle = qsLlOptionalTitle;
    this.qsRgCbId = qsRgCbId;
    this.qsRgHintTvId = qsRgHintTvId;
    this.qsRootContent = qsRootContent;
    this.qsTvOptionalTitleSetting = qsTvOptionalTitleSetting;
    this.qsTvTitleSettingDesc = qsTvTitleSettingDesc;
    this.qsUpDownContainer = qsUpDownContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static DzFragmentQuotationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so that LayoutInflater returns the
   * layout's own root rather than the parent and bind receives the right view, while a given
   * parent still supplies layout params. attachToParent true needs a non-null parent, because
   * parent.addView is called on it.
   */
  @NonNull
  public static DzFragmentQuotationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dz_fragment_quotation_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose hierarchy came from this layout, such as a root a fragment already
   * inflated. Each step stores its ID in id before searching, so a null result breaks out with id
   * still naming the absent view.
   */
  @NonNull
  public static DzFragmentQuotationSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.qs_cv_optional_title_setting;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when no child has the ID.
      CardView qsCvOptionalTitleSetting = ViewBindings.findChildViewById(rootView, id);
      if (qsCvOptionalTitleSetting == null) {
        break missingId;
      }

      id = R.id.qs_flicker_cb_id;
      CheckBox qsFlickerCbId = ViewBindings.findChildViewById(rootView, id);
      if (qsFlickerCbId == null) {
        break missingId;
      }

      id = R.id.qs_flicker_container;
      LinearLayout qsFlickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (qsFlickerContainer == null) {
        break missingId;
      }

      id = R.id.qs_flicker_hint_tv_id;
      TextView qsFlickerHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (qsFlickerHintTvId == null) {
        break missingId;
      }

      id = R.id.qs_gl_up_down;
      Guideline qsGlUpDown = ViewBindings.findChildViewById(rootView, id);
      if (qsGlUpDown == null) {
        break missingId;
      }

      id = R.id.qs_gl_up_down_v;
      Guideline qsGlUpDownV = ViewBindings.findChildViewById(rootView, id);
      if (qsGlUpDownV == null) {
        break missingId;
      }

      id = R.id.qs_gr_cb_id;
      CheckBox qsGrCbId = ViewBindings.findChildViewById(rootView, id);
      if (qsGrCbId == null) {
        break missingId;
      }

      id = R.id.qs_ll_optional_title;
      LinearLayout qsLlOptionalTitle = ViewBindings.findChildViewById(rootView, id);
      if (qsLlOptionalTitle == null) {
        break missingId;
      }

      id = R.id.qs_rg_cb_id;
      CheckBox qsRgCbId = ViewBindings.findChildViewById(rootView, id);
      if (qsRgCbId == null) {
        break missingId;
      }

      id = R.id.qs_rg_hint_tv_id;
      TextView qsRgHintTvId = ViewBindings.findChildViewById(rootView, id);
      if (qsRgHintTvId == null) {
        break missingId;
      }

      id = R.id.qs_root_content;
      LinearLayout qsRootContent = ViewBindings.findChildViewById(rootView, id);
      if (qsRootContent == null) {
        break missingId;
      }

      id = R.id.qs_tv_optional_title_setting;
      TextView qsTvOptionalTitleSetting = ViewBindings.findChildViewById(rootView, id);
      if (qsTvOptionalTitleSetting == null) {
        break missingId;
      }

      id = R.id.qs_tv_title_setting_desc;
      TextView qsTvTitleSettingDesc = ViewBindings.findChildViewById(rootView, id);
      if (qsTvTitleSettingDesc == null) {
        break missingId;
      }

      id = R.id.qs_up_down_container;
      LinearLayout qsUpDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (qsUpDownContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; a root of any other type
      // throws ClassCastException here, after all lookups have passed.
      return new DzFragmentQuotationSettingBinding((ConstraintLayout) rootView,
          qsCvOptionalTitleSetting, qsFlickerCbId, qsFlickerContainer, qsFlickerHintTvId,
          qsGlUpDown, qsGlUpDownV, qsGrCbId, qsLlOptionalTitle, qsRgCbId, qsRgHintTvId,
          qsRootContent, qsTvOptionalTitleSetting, qsTvTitleSettingDesc, qsUpDownContainer);
    }
    // Reached only through a break. For example, if qs_flicker_cb_id is absent, the first lookup
    // succeeds and the second fails with id still equal to R.id.qs_flicker_cb_id. The message then
    // ends with that view's full resource name, of the form package:id/qs_flicker_cb_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
