/*
 * Pages a list of stocks, creating one fragment per position only when first asked and caching it
 * in a SparseArray keyed by position. Subclasses build each fragment in createFragment. The
 * adapter then adds the stock, parcelled under "object", and its position under "arg" to the
 * fragment's arguments. showFragment walks the cached fragments and tells each BaseFragment
 * whether it is the page now shown.
 */
package com.dz.app.main.market.adapter;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dz.app.base.BaseFragment;
import com.dz.app.base.BaseStock;
import com.dz.common.BUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsCommonDetailAdapter<T extends BaseStock> extends FragmentPagerAdapter {
    private final List<T> mList;
    private final SparseArray<Fragment> mFragments;

    public AbsCommonDetailAdapter(FragmentManager fm, List<T> list, int capacity) {
        super(fm);
        // The caller's items are copied into a new list, so later changes to the caller's list do
        // not change getCount or the pages.
        mList = new ArrayList<>(capacity);
        mList.addAll(list);
        mFragments = new SparseArray<>(list.size());
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    public Fragment getFragment(int position){
        return mFragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        T stock = mList.get(position);
        Fragment fragment = mFragments.get(position);
        // A position builds its fragment once and reuses the cached one afterwards. If
        // createFragment returns null, nothing is cached and the next call tries again.
        if (fragment == null){
            fragment = createFragment(stock, position);
            if (fragment == null) return null;
            // Arguments the subclass already set are kept, and the stock and position are added
            // alongside them.
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putParcelable("object", stock);
            bundle.putInt("arg", position);
            fragment.setArguments(bundle);
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    public abstract Fragment createFragment(T stock, int position);

    public T getItemData(int index){
        if((index<0) || (index>=getCount())){
            return null;
        }
        return mList.get(index);
    }

    public List<T> getList() {
        return mList;
    }

    public void showFragment(int position){
        if (position < 0) return;
        // Only positions whose fragment has already been created are notified, and a negative
        // position is ignored before any fragment is touched.
        int[] keys = BUtils.keys(mFragments);
        for (int i : keys) {
            Fragment fragment = mFragments.get(i);
            if (!(fragment instanceof BaseFragment)) continue;
            BaseFragment base = (BaseFragment) fragment;
            if (i != position){
                base.onFragmentHidden();
            }
            else {
                base.onFragmentShown();
            }
        }
    }
}
