package com.dz.app.widget

import android.view.View
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.TextView
import com.dz.app.entity.RegionItem
import com.velvono.widget.SideBarView

/**
 * Shows the touched side-bar letter in a card and scrolls the region list so that letter's item
 * sits at the top.
 */
class RegionLetterListener(
    private val cardView: CardView,
    private val letterView: TextView,
    private val regionList: List<RegionItem>,
    private val layoutManager: LinearLayoutManager,
) : SideBarView.OnTouchingLetterChangedListener {
    override fun onTouchingLetterChanged(letter: String) {
        // 查找该字母所在的位置,"#"对应列表顶部
        cardView.visibility = View.VISIBLE
        letterView.text = letter
        var position = -1
        // The loop stops at the first matching index, so the scroll lands on the first region with that
        // alpha. "#" gives 0. An empty list or no match leaves -1 and nothing scrolls.
        for ((index, region) in regionList.withIndex()) {
            if (letter == "#") {
                position = 0
            } else if (region.alpha == letter) {
                position = index
                break
            }
        }

        // 将该位置滑动到顶部
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    /**
     * Hides the card 1000 ms after release. The pending hide is not cancelled by a later touch.
     */
    override fun onTouchUp() {
        // 延迟隐藏字母提示
        cardView.postDelayed({ cardView.visibility = View.GONE }, 1000)
    }
}
