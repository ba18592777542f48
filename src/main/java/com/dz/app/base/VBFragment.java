package com.dz.app.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.jetbrains.annotations.NotNull;

/**
 * Base for fragments that use a ViewBinding, like {@link VBActivity} for activities. The binding is
 * made from the inflated layout before initLayout and initData run, and dropped with the view.
 */
public abstract class VBFragment<V extends ViewBinding> extends BaseFragment {

    private V mBinding;

    public V getBinding() {
        return mBinding;
    }

    public abstract V getViewBinding(@Nullable View view);

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        // Bound first, so initLayout and initData (run from super.onViewCreated) see the views.
        mBinding = getViewBinding(view);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }
}
