package com.dz.app.base;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener whose callbacks all do nothing; pages override the ones they need.
 */
public class SimplePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
