/*
 * Serves a list of fragments and optional titles to a ViewPager through FragmentStatePagerAdapter.
 * getCount and getItem read the same list, so they agree on its size.
 */
package com.dz.app.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AnyFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private final String[] titles;
    private final List<? extends Fragment> data;

    public AnyFragmentStatePagerAdapter(@NonNull FragmentManager fm,
                                        List<? extends Fragment> data) {
        this(fm, data, null);
    }

    public AnyFragmentStatePagerAdapter(@NonNull FragmentManager fm,
                                        List<? extends Fragment> data, String[] titles) {
        super(fm);
        this.data = data;
        this.titles = titles;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return data == null ? 0 : data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles may be shorter than the list, and any page past the last title gets null.
        if (titles == null || titles.length <= position) {
            return null;
        }
        return titles[position];
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // An out-of-range position throws. For example, with 3 fragments, position 3 gives
        // IndexOutOfBoundsException with size=3, position=3.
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
        // POSITION_NONE makes notifyDataSetChanged rebuild every page from getItem instead of
        // keeping current fragments.
        return POSITION_NONE;
    }
}
