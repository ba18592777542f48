/*
 * State-saving variant of the pager adapter that takes BaseFragment pages and a title array fixed
 * at construction. Its getItemPosition makes every data change rebuild all pages.
 */
package com.dz.app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SimpleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;
    private final List<? extends BaseFragment> data;

    public SimpleFragmentStatePagerAdapter(@NonNull FragmentManager fm,
                                           List<? extends BaseFragment> data) {
        this(fm, data, null);
    }

    public SimpleFragmentStatePagerAdapter(@NonNull FragmentManager fm,
                                           List<? extends BaseFragment> data, String[] titles) {
        super(fm);
        this.data = data;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title array, or one shorter than the page list, gives a null title rather than
        // an exception.
        if (titles == null || titles.length <= position) {
            return null;
        }
        return titles[position];
    }

    @NotNull
    @Override
    public BaseFragment getItem(int position) {
        // With two fragments, position 5 throws "fragment size=2, position=5"; a null list throws
        // NullPointerException.
        if (data == null || position < 0 || position >= data.size()) {
            if (data == null) {
                throw new NullPointerException("no fragments.");
            } else {
                throw new IndexOutOfBoundsException("fragment size=" + data.size()
                        + ", position=" + position);
            }
        }
        return data.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the ViewPager treat every page as removed on
        // notifyDataSetChanged. It then destroys the pages and asks getItem for them again, which
        // picks up list changes at the cost of rebuilding each fragment.
        return POSITION_NONE;
    }
}
