/*
 * Shows chart indicators as tabs in a scrolling strip and tracks which main and sub indicators are
 * checked. fill, or refresh, first loads the checked ids from IndexCacheUtils and then rebuilds
 * the tabs from the full indicator list, so each tab's checked state comes from the lists read
 * before it. Tab clicks toggle an indicator within fixed limits and report it to callback;
 * changeCheckingSkillBy moves a single checked sub indicator on to the next one and saves that
 * choice. The settings view beside the strip passes its clicks to a listener set from outside.
 */
package com.velvono.quote.chart

import android.content.Context
import android.view.View
import android.widget.TextView
import com.velvono.R
import com.velvono.common.TCallback
import com.velvono.quote.entity.ViewItem
import com.velvono.quote.index.IndexCacheData
import com.velvono.quote.index.IndexCacheUtils
import com.velvono.quote.index.IndexConst
import com.velvono.util.AvoidDoubleClickListener
import com.velvono.util.CommonUtils
import com.velvono.util.LanguageTransfer
import com.velvono.widget.ScrollTabView

open class IndexScrollTabHelper(
    var context: Context,
    private val indexLayout: View,
    var callback: TCallback<IndexCacheData>?,
    var account: String?,
    var isTW: Boolean = false
) {

    private var onIndexSettingClickListener: AvoidDoubleClickListener? = null

    private val length: Int = 8
    private var mSkillList: MutableList<IndexCacheData> = mutableListOf()
    private var mCheckedSkillList: MutableList<String> = mutableListOf()
    private var mCheckedMainSkillList: MutableList<String> = mutableListOf()
    private var mCheckedSubSkillList: MutableList<String> = mutableListOf()
    private var mScrollTabView: ScrollTabView? = null
    private var mTabList: MutableList<ViewItem> = mutableListOf()
    private var mIndexSettingView: TextView? = null
    private var mSubSkillList = mutableListOf<String>()

    init {
        // The lists are replaced with capacities that match the limits enforced in
        // checkIndexCheckable: three main, five sub, eight in all.
        mCheckedSkillList = ArrayList(length)
        mCheckedMainSkillList = ArrayList(3)
        mCheckedSubSkillList = ArrayList(5)
        mScrollTabView = indexLayout.findViewById(R.id.index_scroll_tab_id)
        mIndexSettingView = indexLayout.findViewById(R.id.chart_index_setting_id)

        // Clicks go through indexSettingClicked, so a listener set later with
        // setOnIndexSettingClickListener still receives them; with none set, the click does
        // nothing.
        mIndexSettingView?.setOnClickListener(object : AvoidDoubleClickListener() {
            override fun onAvoidDoubleClick(view: View) {
                indexSettingClicked(view)
            }
        })
    }

    /**
     * 读取数据后,进行数据填充
     */
    private fun fillImpl() {
        readAllSkills()
        // Each tab title is the indicator name converted by LanguageTransfer for the isTW choice;
        // a null result throws at the assertion. The tab id is the indicator id that findIndex
        // looks up later.
        val tempItems = mSkillList.map {
            val title = if (isTW) {
                LanguageTransfer.TRANSFER_TOTW.formatValue(it.name)
            } else {
                LanguageTransfer.TRANSFER_TOCN.formatValue(it.name)
            }
            ViewItem.createItem(title!!, it.id, isChecked(it))
        }
        mTabList.clear()
        mTabList.addAll(tempItems)

        mScrollTabView?.setSupportedScrollWhileClicking(false)
        // Tabs come from the list just read, so tab positions match the indexes in mSkillList and
        // in transferSkillList.
        mScrollTabView?.addTabs(tempItems) { view, item, position -> onTabClicked(view, item, position) }
    }

    fun onTabClicked(view: View?, item: ViewItem, position: Int) {
        findIndex(item.id)?.let {
            // The callback hears of the tap only when the toggle was allowed; a tap refused at the
            // limit reaches no callback.
            if (checkIndexPermission(it, mScrollTabView, position)) {
                callback?.nextStep(it, 0, "success")
            }
        }
    }

    private fun transferSkillList(): MutableList<String> {
        val tempList = mutableListOf<String>()
        mSkillList.forEach {
            tempList.add(it.id)
        }
        return tempList
    }

    private fun findIndex(id: String): IndexCacheData? {
        for (v in mSkillList) {
            if (v.id == id) {
                return v
            }
        }
        return null
    }

    private fun indexSettingClicked(view: View) {
        if (onIndexSettingClickListener != null) {
            onIndexSettingClickListener!!.onAvoidDoubleClick(view)
        }
    }

    private fun isChecked(it: IndexCacheData): Boolean {
        return mCheckedSkillList.contains(it.id)
    }

    private fun readAllSkills() {
        // The list read here is asserted non-null; sub indicators are the entries whose
        // isMainSkill is false, stored by id.
        val tempList = IndexCacheUtils.readAllSkillList(context, account)
        mSubSkillList.clear()
        for (data in tempList!!) {
            if (!data.isMainSkill)
                mSubSkillList.add(data.id)
        }
        mSkillList.clear()
        mSkillList.addAll(tempList)
    }

    private fun readSkills() {
        val tempMainCheckedList = IndexCacheUtils.readMainChart(context, account)
        val tempChangdeList = IndexCacheUtils.readSubChart(context, account)
        mCheckedSkillList.clear()
        mCheckedMainSkillList.clear()
        mCheckedSubSkillList.clear()
        // The combined list holds main ids first, then sub ids; both sources are asserted
        // non-null.
        mCheckedSkillList.apply {
            addAll(tempMainCheckedList!!)
            addAll(tempChangdeList!!)
        }
        mCheckedMainSkillList.addAll(tempMainCheckedList!!)
        mCheckedSubSkillList.addAll(tempChangdeList!!)
    }

    fun setVisibility(visibility: Int) {
        indexLayout.visibility = visibility
    }

    fun setOnIndexSettingClickListener(onIndexSettingClickListener: AvoidDoubleClickListener?) {
        this.onIndexSettingClickListener = onIndexSettingClickListener
    }

    /**
     * The getters return copies, so callers can change them without touching this helper's lists.
     */
    fun getCheckedMainSkillList(): MutableList<String> {
        val tempList = ArrayList<String>(mCheckedMainSkillList.size)
        tempList.addAll(mCheckedMainSkillList)
        return tempList
    }

    fun getCheckedSubSkillList(): MutableList<String> {
        val tempList = ArrayList<String>(mCheckedSubSkillList.size)
        tempList.addAll(mCheckedSubSkillList)
        return tempList
    }

    fun getAllSubSkillListInChart(): MutableList<String> {
        val tempList = mutableListOf<String>()
        tempList.addAll(mSubSkillList)
        return tempList
    }

    private fun changeCheckingSkillImpl(skill: String, callback: TCallback<String>?) {
        // Every tab is visited. The chosen one is selected, scrolled into view with the settings
        // view's measured width as offset (0 if absent), saved as the only sub chart and made the
        // only checked sub indicator. Other sub tabs are reset to their default state, and main
        // tabs are left alone.
        val tempList = transferSkillList()
        for ((position, value) in tempList.withIndex()) {
            if (skill == value) {
                mScrollTabView?.setCurrentItem(position)
                mScrollTabView?.scrollToTarget(position, mIndexSettingView?.measuredWidth ?: 0)
                IndexCacheUtils.writeSubChart(context, arrayListOf(skill), "", account)
                mCheckedSkillList.removeAll(mCheckedSubSkillList)
                mCheckedSubSkillList.clear()
                mCheckedSubSkillList.add(skill)
                mCheckedSkillList.add(skill)
                callback?.nextStep(skill, 0, "")
            } else {
                if (mSubSkillList.contains(value)) {
                    mScrollTabView?.setCurrentItemDefault(position)
                }
            }
        }
    }

    fun changeCheckingSkillBy(callback: TCallback<String>?): Boolean {
        // Cycling needs exactly one checked sub indicator; with none or several it returns false
        // and changes nothing.
        if (mCheckedSubSkillList.size != 1) {
            return false
        } else {
            val skillId = mCheckedSubSkillList[0]
            var namePosition = -1
            val tempList = transferSkillList()
            for ((position, value) in tempList.withIndex()) {
                if (skillId == value) {
                    namePosition = position
                    // move on to the next sub skill, wrapping around to the start of the list
                    do {
                        namePosition++
                        if (namePosition >= tempList.size) {
                            namePosition = 0
                        }
                    } while (!mSubSkillList.contains(tempList[namePosition]))
                    break
                }
            }

            // It stays -1 when the checked id is not in the current list, so nothing is switched.
            if (namePosition == -1) {
                return false
            }

            changeCheckingSkillImpl(tempList[namePosition], callback)
            return true
        }
    }

    /**
     * Tapping a checked indicator unchecks it; tapping an unchecked one checks it unless its group
     * is full. Example: with three main indicators checked, a fourth is refused, its tab is put
     * back to its default state, a toast is shown and false is returned.
     */
    open fun checkIndexCheckable(icd: IndexCacheData, scrollTabView: ScrollTabView?, position: Int): Boolean {
        val name = icd.id
        if (icd.isMainSkill) {
            if (mCheckedMainSkillList.contains(name)) {
                mCheckedMainSkillList.remove(name)
                mCheckedSkillList.remove(name)
            } else {
                if (mCheckedMainSkillList.size >= 3) {
                    scrollTabView?.setCurrentItemDefault(position)
                    CommonUtils.toast(context, R.string.chart_max_main_skill_tips)
                    return false
                }
                mCheckedMainSkillList.add(name!!)
                mCheckedSkillList.add(name)
            }
        } else {
            if (mCheckedSubSkillList.contains(name)) {
                mCheckedSubSkillList.remove(name)
                mCheckedSkillList.remove(name)
            } else {
                if (mCheckedSubSkillList.size >= 5) {
                    scrollTabView?.setCurrentItemDefault(position)
                    CommonUtils.toast(context, R.string.chart_max_sub_skill_tips)
                    return false
                }
                mCheckedSubSkillList.add(name!!)
                mCheckedSkillList.add(name)
            }
        }
        return true
    }

    /**
     * Subclasses can add conditions here before a tap is accepted; by default it is just the limit
     * check.
     */
    open fun checkIndexPermission(icd: IndexCacheData, scrollTabView: ScrollTabView?, position: Int): Boolean {
        return checkIndexCheckable(icd, scrollTabView, position)
    }

    fun fill() {
        readSkills()
        fillImpl()
    }

    fun refresh() {
        refresh(false)
    }

    fun refresh(needReloadIndex: Boolean) {
        // The change flags in IndexConst are shared, and a flag found set is cleared here, so a
        // later refresh does not see it again unless it is set anew. The tabs are rebuilt on every
        // refresh.
        val allChanged = IndexConst.ALL_SKILL_CHANGED.get() == true
        val indexChanged = IndexConst.INDEX_PARAM_CHANGED.get() == true

        if (allChanged) {
            IndexConst.ALL_SKILL_CHANGED.set(false)
        }

        if (indexChanged) {
            IndexConst.INDEX_PARAM_CHANGED.set(false)
        }

        if (indexChanged || allChanged || needReloadIndex) {
            readSkills()
        }
        fillImpl()
    }
}
