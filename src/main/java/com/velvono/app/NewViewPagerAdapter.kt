/*
 * Supplies ViewPager pages from a generic data list, building views through createItemView and
 * optionally reusing them per position. The recycling replace adds a copy of the last item in
 * front and of the first at the end, and getSourcePagerNumberBy maps a padded position back to a
 * source index. AutoScrollHelper advances one page per timer tick on the main thread and, when
 * scrolling settles on a copy, jumps without animation to the real page, so the loop looks
 * endless. The adapter's start, stop and interval calls only forward to the helper in
 * autoScrollHelper.
 */
package com.velvono.app

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.velvono.util.LogUtils
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

@Suppress("unused")
abstract class NewViewPagerAdapter<T>(context: Context) : PagerAdapter() {

    /**
     * Views keyed by pager position, filled only when needViewCache returns true; destroyItem does
     * not remove entries.
     */
    private val mViewCacheMap = LinkedHashMap<Int, View>()
    var autoScrollHelper: AutoScrollHelper? = null

    open var context: Context = context

    var mDataList: MutableList<T> = mutableListOf()

    /**
     * Returning POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so
     * replaced data is redrawn.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = if (needViewCache()) {
            // A cached view may still sit in an earlier container, and a View can have only one
            // parent, so it is detached before being updated and re-added.
            mViewCacheMap[position]?.let {
                //已经存在该position的缓存view, 重新设置后返回
                (it.parent as? ViewGroup)?.removeView(it)
                doUpdateItemView(it, position)
                it
            } ?: let {
                createItemView(position).apply {
                    mViewCacheMap[position] = this
                }
            }
        } else {
            createItemView(position)
        }

        container.addView(view)
        return view
    }


    /**
     * Subclasses return true here to turn on the position-keyed cache, which getCacheViewList also
     * checks.
     */
    open fun needViewCache(): Boolean {
        return false
    }

    /**
     * 根据viewPage的position创建底层的view
     * @param position
     * @return View
     */
    abstract fun createItemView(position: Int): View

    /**
     * 更新view,需要时根据子类实现，可直接覆盖该方法
     * @param view
     * @param position
     */
    open fun doUpdateItemView(view: View, position: Int) {}

    /**
     * 获取缓存列表
     * @return
     */
    fun getCacheViewList(): List<View> {
        // Returns cached views in the order their positions were first cached, or an empty list
        // when caching is off.
        return if (needViewCache()) {
            val tempMap = LinkedHashMap<Int, View>()
             mViewCacheMap.forEach {
                tempMap.put(it.key, it.value)
            }
            tempMap.values.toList()
        } else {
            emptyList()
        }
    }


    override fun getCount(): Int {
        return mDataList.size
    }

    /**
     * 根据当前的位置，返回原始数据的第index个数据
     * @param position
     * @return
     */
    fun getSourcePagerNumberBy(position: Int): Int {
        // For source [A,B,C] stored padded as [C,A,B,C,A], count is 5: position 0 maps to 2, 1 to
        // 0, 2 to 1, 3 to 2 and 4 to 0. With count 0 or 1 the position is returned unchanged.
        var tempCount = count

        if (tempCount > 1) {
            if (position == tempCount - 1) {
                return 0
            } else if (position == 0) {
                return tempCount - 3
            } else if (position == 1) {
                return 0
            }

            return position - 1
        }

        return position
    }

    /**
     * 通常情况下使用该替换方法
     * @param list
     */
    fun normalReplace(list: List<T>?) {
        replace(list, false)
        // With the helper dropped, startAutoScroll, stopAutoScroll and setIntervalTime on this
        // adapter do nothing.
        autoScrollHelper = null
    }

    private fun replace(list: List<T>?, isRecycle: Boolean) {
        list?.let {
            mDataList.clear()
            mDataList.addAll(list)
            if (isRecycle) {
                val tempSize = list.size
                // Padding needs at least two items; a single item is stored without copies, so
                // count stays 1 and the helper never advances it.
                if (tempSize > 1) {
                    mDataList.add(0, list[tempSize - 1])
                    mDataList.add(list[0])
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * 该方法会造成两头无缝滚动
     * @param list
     */
    fun replace(list: List<T>?) {
        replace(list, true)
    }

    fun startAutoScroll() {
        autoScrollHelper?.startAutoScroll()
    }

    fun stopAutoScroll() {
        autoScrollHelper?.stopAutoScroll()
    }

    /**
     * 设置轮播间隔时间
     * @param intervalTime
     */
    fun setIntervalTime(intervalTime: Long) {
        autoScrollHelper?.setIntervalTime(intervalTime)
    }

    @SuppressLint("ClickableViewAccessibility")
    class AutoScrollHelper constructor(
            var name: String,
            val viewPager: ViewPager,
            val onPageChangeListener: OnPageChangeListener? = null,
            val autoScroll: Boolean = true) {

        /**
         * Timer tasks run on a background thread; this handler moves each scroll step onto the
         * main thread, where the ViewPager may be changed.
         */
        private val handler = Handler(Looper.getMainLooper())
        private var intervalTime: Long = 5000L
        private var timer: Timer? = null
        /**
         * Last selected page, set in onPageSelected and read when scrolling goes idle and on each
         * timer step.
         */
        private var currentPosition = 0
        private var isDebug = false

        init {
            viewPager.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    onPageChangeListener?.onPageScrollStateChanged(state)
                    AutoScrollHelper@ when (state) {
                         ViewPager.SCROLL_STATE_IDLE-> {
                            // Settling on a padding copy jumps to the matching real page before
                            // the timer is restarted.
                            checkPosition(currentPosition)
                            if (autoScroll) {
                                startAutoScroll()
                            }

                        }
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    onPageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    // Any scroll movement, including the helper's own animated step, cancels the
                    // timer; reaching idle restarts it, so each interval counts from the last
                    // settled page.
                    stopAutoScroll()
                }

                override fun onPageSelected(position: Int) {
                    currentPosition = position
                    onPageChangeListener?.onPageSelected(position)
                }

            })
        }


        /**
         * With count 5, position 0 jumps to 3 and position 4 jumps to 1, both returning false;
         * every other position returns true.
         */
        private fun checkPosition(currentPosition: Int):Boolean {
            val adapter = viewPager.adapter
            if (currentPosition == 0) {
                adapter?.apply {
                    //如果当前位置为0, 则自动切换到倒数第2个位置
                    val targetPos = count - 2
                    viewPager.setCurrentItem(targetPos,false)
                }
                return false
            } else {
                adapter?.let {
                    //如果当前位置为是最后一个
                    if(currentPosition == it.count - 1) {
                        viewPager.setCurrentItem(1, false)
                        return false
                    }
                }
                return true
            }
        }

        /**
         * 设置轮播间隔时间
         * @param intervalTime
         */
        fun setIntervalTime(intervalTime: Long) {
            this.intervalTime = intervalTime
        }

        fun startAutoScroll() {
             if (!autoScroll) {
                 if (isDebug) {
                     LogUtils.DEBUG.e(name, "autoScroll=$autoScroll, 停止轮播")
                 }
                 stopAutoScroll()
                 return
            }

            // A running timer means scrolling is already active, so one helper keeps at most one
            // timer.
            if (timer != null) {
                if (isDebug) {
                    LogUtils.DEBUG.d(name, "不启动轮播")
                }
                return
            }

            // The first tick comes one interval after starting; a new interval takes effect only
            // on the next start.
            timer = Timer().apply {
                scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        handler.post { runAutoScroll() }
                    }
                }, intervalTime, intervalTime)
            }
        }

        /** One auto-scroll step, posted to the main thread by the timer. */
        fun runAutoScroll() {
            try {
                val adapter = viewPager.adapter as NewViewPagerAdapter<*>?
                adapter?.let {
                    val currCount = it.count
                    // Steps are skipped when there is at most one page or while on a padding copy;
                    // the advance uses viewPager.currentItem.
                    if (currCount > 1 && checkPosition(currentPosition)) {
                        val currItem = viewPager.currentItem + 1
                        viewPager.setCurrentItem(currItem, true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (isDebug) {
                LogUtils.DEBUG.d(name, "正在执行轮播")
            }
        }

        fun stopAutoScroll() {
            if (isDebug) {
                LogUtils.DEBUG.d("$name 停止轮播")
            }
            timer?.apply {
                cancel()
            }
            // Clearing the field lets the next startAutoScroll create a fresh timer, since a
            // cancelled Timer cannot be scheduled again.
            timer = null
        }


    }

}
