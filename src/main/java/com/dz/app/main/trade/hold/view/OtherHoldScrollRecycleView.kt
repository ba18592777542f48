/*
 * Builds the content view for an ARecyclerView subclass. It makes the inherited recyclerView fill
 * its parent's height and turns off its overscroll effect, and it can stack a header row and a
 * divider above mRowView.
 */
package com.dz.app.main.trade.hold.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.dz.app.main.trade.view.ARecyclerView

class OtherHoldScrollRecycleView : ARecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * If mItemHeadLayout is set, this returns a vertical LinearLayout holding that header, a
     * divider and then mRowView; otherwise it returns mRowView by itself.
     */
    override fun getContentView(context: Context): View {
        recyclerView?.let {
            it.overScrollMode = View.OVER_SCROLL_NEVER
            val layoutParams = it.layoutParams
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                // A view with no layout params yet gets new match-parent params, so the
                // full-height rule applies in both branches.
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }

        if(mItemHeadLayout != null){
            val linearLayout = LinearLayout(context)
            linearLayout.orientation = LinearLayout.VERTICAL
            // toInt truncates mRowHeadHeight toward zero, so a height of 40.9 gives a 40-pixel
            // header.
            linearLayout.addView(mItemHeadLayout,LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mRowHeadHeight.toInt()))
            val view = View(context)
            view.setBackgroundColor(mHeadLineCOlor)
            // This adds a one-pixel-high divider in mHeadLineCOlor between the header and the
            // rows.
            linearLayout.addView(view,LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1))
            linearLayout.addView(mRowView)
            return linearLayout
        }else{
            return mRowView
        }
    }


}
