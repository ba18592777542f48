/*
 * Activity base that applies AppBaseStatus through the overridable setThemeBeforeOnCreate, called
 * before the superclass onCreate so the theme applies from creation.
 */
package com.dz.app.base;

import android.os.Bundle;

import com.dz.app.R;

public abstract class LightModeActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle b) {
    setThemeBeforeOnCreate();
    super.onCreate(b);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  public void setThemeBeforeOnCreate() {
    setTheme(R.style.AppBaseStatus);
  }
}
