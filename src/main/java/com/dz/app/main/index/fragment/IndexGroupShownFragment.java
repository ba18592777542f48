/*
 * Shows one group of indexes in a vertical RecyclerView backed by IndexShownAdapter. onAttach
 * takes an index provider and an item-selection listener from the host context, keeping null for
 * either interface the host lacks. initData then reads the type and arg fragment arguments and
 * passes them, with those two objects, to the adapter. initData uses mRecyclerView, so it must run
 * after initLayout has found the view.
 */
package com.dz.app.main.index.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dz.app.R;
import com.dz.app.base.BaseFragment;
import com.dz.app.main.index.adapter.IndexShownAdapter;
import com.velvono.common.OnItemSelectedListener;
import com.velvono.quote.index.IndexProvider;
import com.velvono.quote.index.entity.Index;

public class IndexGroupShownFragment extends BaseFragment {
    /**
     * Set only in initLayout; initData dereferences it, so it is null until the layout has been
     * bound.
     */
    private RecyclerView mRecyclerView;

    private IndexProvider mIndexProvider;
    private OnItemSelectedListener<Index> mCallback;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_index_group_shown;
    }

    @Override
    public void initLayout(View view) {
        mRecyclerView = view.findViewById(R.id.recycle_view_id);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // With no arguments bundle, no layout manager or adapter is attached and the list stays
        // empty.
        if (null != bundle) {
            String type = bundle.getString("type");
            // Defaults to 1 when the bundle lacks the key, while type is null if absent.
            int arg = bundle.getInt("arg", 1);

            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            IndexShownAdapter adapter = new IndexShownAdapter(getContext(), type, arg, mIndexProvider, mCallback);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement IndexProvider, the cast throws ClassCastException,
            // which is caught so the adapter receives null.
            mIndexProvider = (IndexProvider) context;
        } catch (Exception e) {
            mIndexProvider = null;
        }

        try {
            // Generic type arguments are erased at runtime, so this cast only checks for
            // OnItemSelectedListener and not that the element type is Index.
            mCallback = (OnItemSelectedListener<Index>) context;
        } catch (Exception e) {
            mCallback = null;
        }
    }
}
