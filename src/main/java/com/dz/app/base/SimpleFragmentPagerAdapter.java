/*
 * Supplies a ViewPager with fragments from a list the caller owns, together with optional page
 * titles matched by index. The adapter keeps the list reference itself rather than a copy, so the
 * caller's edits show up after notifyDataSetChanged.
 */
package com.dz.app.base;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velvono.app.AbsBaseFragment;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Not final because setTitles replaces the whole array.
     */
    private String[] titles;
    private final List<? extends AbsBaseFragment> data;

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<? extends AbsBaseFragment> data) {
        this(fm, data, null);
    }

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<? extends AbsBaseFragment> data, String[] titles) {
        super(fm);
        this.data = data;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With no title array, or one shorter than the list, the page gets a null title instead of
        // an exception.
        if (titles == null || titles.length <= position) {
            return null;
        }
        return titles[position];
    }

    public void setTitles(List<String> titles) {
        this.titles = titles.toArray(new String[titles.size()]);
    }

    @NotNull
    @Override
    public AbsBaseFragment getItem(int position) {
        // With three fragments, position 3 throws IndexOutOfBoundsException with the message
        // "fragment size=3, position=3"; a null list throws NullPointerException instead.
        if (data == null || position < 0 || position >= data.size()) {
            if (data == null) {
                throw new NullPointerException("no fragments.");
            } else {
                throw new IndexOutOfBoundsException("fragment size=" + this.data.size() + ", position=" + position);
            }
        } else {
            return this.data.get(position);
        }
    }
}
