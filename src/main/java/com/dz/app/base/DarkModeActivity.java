/*
 * Activity base that sets the AppBaseStatus theme before the superclass onCreate and reports
 * Integer.MAX_VALUE as its status colour.
 */
package com.dz.app.base;

import android.os.Bundle;

import com.dz.app.R;

public abstract class DarkModeActivity extends BaseActivity {

  public int getStatusColor() {
    return Integer.MAX_VALUE;
  }

  @Override
  public void onCreate(Bundle b) {
    setTheme(R.style.AppBaseStatus);
    super.onCreate(b);
  }

  @Override
  public void onResume() {
    super.onResume();
  }
}
