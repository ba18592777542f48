/*
 * Base for lazily loaded fragments that show a section header above a grid RecyclerView.
 * initLayout builds the grid with columns spans and the subclass's adapter, and initData wires the
 * section subtitle click. The subclass's request runs on lazy load and again every time the
 * fragment is shown. Results come back through updateView, which posts non-empty lists to the
 * adapter.
 */
package com.dz.app.main.market.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dz.app.R
import com.dz.app.base.BaseLazyFragment
import com.dz.app.databinding.DzFragmentBlockBinding
import com.velvono.app.recycler.AbsRecyclerViewAdapter
import com.velvono.app.recycler.SimpleViewHolder
import com.velvono.app.recycler.SpaceItemDecoration
import com.velvono.util.UIUtils
import com.velvono.widget.SectionView

abstract class BaseBlockFragment<T> :
    BaseLazyFragment<DzFragmentBlockBinding>() {
    var mAdapter: AbsRecyclerViewAdapter<T, SimpleViewHolder>? = null
    private var mSectionView: SectionView? = null
    private var mRecyclerView: RecyclerView? = null
    private var mOnMoreClickListener: View.OnClickListener? = null

    fun setOnMoreClickListener(listener: View.OnClickListener?) {
        mOnMoreClickListener = listener
    }

    abstract val columns: Int

    override fun getViewBinding(view: View?): DzFragmentBlockBinding? {
        // Falls back to requireView when no view is passed, which throws if the fragment has no
        // view yet.
        return DzFragmentBlockBinding.bind(view ?: requireView())
    }

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_block
    }

    override fun initLayout(view: View?) {
        mSectionView = binding?.blockSectionViewId
        mRecyclerView = binding?.blockRecyclerViewId
        binding?.blockRecyclerViewId?.layoutManager =
            GridLayoutManager(context, columns)
        // The 4dp spacing goes only into the third SpaceItemDecoration argument; the other three
        // are 0.
        val spaceDivider = UIUtils.dp2px(context, 4f)
        binding?.blockRecyclerViewId?.addItemDecoration(
            SpaceItemDecoration(0, 0, spaceDivider, 0)
        )
        mAdapter = createRecyclerViewAdapter()
        binding?.blockRecyclerViewId?.adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        initSectionView(mSectionView)
        mSectionView?.setOnSubtitleClickListener(View.OnClickListener { v ->
            handleSubtitleClick(v)
        })
    }

    fun handleSubtitleClick(v: View?) {
        val l =
            mOnMoreClickListener
        // onClick returns Unit, so the elvis branch runs only when no more-listener is set; a set
        // listener fully replaces onSectionClicked.
        l?.onClick(v) ?: this@BaseBlockFragment.onSectionClicked()
    }

    override fun lazyLoad() {
        request()
    }

    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        request()
    }

    abstract fun initSectionView(sectionView: SectionView?)

    abstract fun onSectionClicked()

    abstract fun createRecyclerViewAdapter(): AbsRecyclerViewAdapter<T, SimpleViewHolder>?

    abstract fun request()
    fun updateView(list: List<T>?) {
        // Null or empty results are dropped, so the adapter keeps showing its previous items.
        if (list == null || list.isEmpty()) {
            return
        }
        // The adapter update is queued through post instead of running inside the caller.
        post { updateAdapter(list) }
    }

    fun updateAdapter(list: List<T>) {
        // Does nothing until initLayout has created the adapter.
        mAdapter?.update(list)
    }
}
