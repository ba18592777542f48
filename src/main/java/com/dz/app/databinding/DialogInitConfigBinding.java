/*
 * Binds the dialog_init_config layout, a ConstraintLayout holding three RadioGroups, six
 * RadioButtons, a divider View and five TextViews. Either inflate method builds the view tree and
 * passes its root to bind. bind resolves all fifteen children by id before constructing the
 * object, so a binding exists only when the full set is present. The first id that cannot be found
 * aborts with an exception naming it.
 */
package com.dz.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dz.app.R;

public final class DialogInitConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnStart;

  /**
   * Typed as plain View, so any view class under the id line satisfies the lookup.
   */
  @NonNull
  public final View line;

  /**
   * Six RadioButtons follow. They are found independently of the RadioGroups, so bind does not
   * check which group a button sits in.
   */
  @NonNull
  public final RadioButton rbBlack;

  @NonNull
  public final RadioButton rbRose;

  @NonNull
  public final RadioButton rbSimple;

  @NonNull
  public final RadioButton rbUpGreen;

  @NonNull
  public final RadioButton rbUpRed;

  @NonNull
  public final RadioButton rbWhite;

  /**
   * Three RadioGroups, found by their own ids.
   */
  @NonNull
  public final RadioGroup rgColor;

  @NonNull
  public final RadioGroup rgLanguage;

  @NonNull
  public final RadioGroup rgTheme;

  /**
   * Title TextViews.
   */
  @NonNull
  public final TextView tvColorTitle;

  @NonNull
  public final TextView tvLanguageTitle;

  @NonNull
  public final TextView tvThemeTitle;

  @NonNull
  public final TextView tvTitle;

  private DialogInitConfigBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnStart,
      @NonNull View line, @NonNull RadioButton rbBlack, @NonNull RadioButton rbRose,
      @NonNull RadioButton rbSimple, @NonNull RadioButton rbUpGreen, @NonNull RadioButton rbUpRed,
      @NonNull RadioButton rbWhite, @NonNull RadioGroup rgColor, @NonNull RadioGroup rgLanguage,
      @NonNull RadioGroup rgTheme, @NonNull TextView tvColorTitle, @NonNull TextView tvLanguageTitle,
      @NonNull TextView tvThemeTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.line = line;
    this.rbBlack = rbBlack;
    this.rbRose = rbRose;
    this.rbSimple = rbSimple;
    this.rbUpGreen = rbUpGreen;
    this.rbUpRed = rbUpRed;
    this.rbWhite = rbWhite;
    this.rgColor = rgColor;
    this.rgLanguage = rgLanguage;
    this.rgTheme = rgTheme;
    this.tvColorTitle = tvColorTitle;
    this.tvLanguageTitle = tvLanguageTitle;
    this.tvThemeTitle = tvThemeTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInitConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent for layout params, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInitConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the ConstraintLayout root itself, which bind
    // casts. The parent only contributes layout params here.
    View root = inflater.inflate(R.layout.dialog_init_config, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInitConfigBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Ids are tried in alphabetical order of their names, from btn_start to tv_title. The first
    // gap found decides the reported id. For example, if rb_rose and tv_title were both missing,
    // only rb_rose is reported, because the block is left at that step.
    missingId: {
      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rb_black;
      RadioButton rbBlack = ViewBindings.findChildViewById(rootView, id);
      if (rbBlack == null) {
        break missingId;
      }

      id = R.id.rb_rose;
      RadioButton rbRose = ViewBindings.findChildViewById(rootView, id);
      if (rbRose == null) {
        break missingId;
      }

      id = R.id.rb_simple;
      RadioButton rbSimple = ViewBindings.findChildViewById(rootView, id);
      if (rbSimple == null) {
        break missingId;
      }

      id = R.id.rb_up_green;
      RadioButton rbUpGreen = ViewBindings.findChildViewById(rootView, id);
      if (rbUpGreen == null) {
        break missingId;
      }

      id = R.id.rb_up_red;
      RadioButton rbUpRed = ViewBindings.findChildViewById(rootView, id);
      if (rbUpRed == null) {
        break missingId;
      }

      id = R.id.rb_white;
      RadioButton rbWhite = ViewBindings.findChildViewById(rootView, id);
      if (rbWhite == null) {
        break missingId;
      }

      id = R.id.rg_color;
      RadioGroup rgColor = ViewBindings.findChildViewById(rootView, id);
      if (rgColor == null) {
        break missingId;
      }

      id = R.id.rg_language;
      RadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rgLanguage == null) {
        break missingId;
      }

      id = R.id.rg_theme;
      RadioGroup rgTheme = ViewBindings.findChildViewById(rootView, id);
      if (rgTheme == null) {
        break missingId;
      }

      id = R.id.tv_color_title;
      TextView tvColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvColorTitle == null) {
        break missingId;
      }

      id = R.id.tv_language_title;
      TextView tvLanguageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageTitle == null) {
        break missingId;
      }

      id = R.id.tv_theme_title;
      TextView tvThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All fifteen lookups succeeded by this point. The root cast still throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new DialogInitConfigBinding((ConstraintLayout) rootView, btnStart, line, rbBlack,
          rbRose, rbSimple, rbUpGreen, rbUpRed, rbWhite, rgColor, rgLanguage, rgTheme,
          tvColorTitle, tvLanguageTitle, tvThemeTitle, tvTitle);
    }
    // id holds the last id tried, which is the missing one. It is converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
