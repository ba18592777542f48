/*
 * Lets the user edit the stocks of one watchlist group: it builds the group tabs, shows the
 * group's stocks in a drag-sortable list with checkboxes, and supports select-all, delete, move to
 * another group, pin to top and reordering. Results from NewOptionalPresenter arrive either
 * through the anonymous SimpleNewOptionalContract built in initialize or through the IViewContract
 * overrides, and they fill stockList, which StockEditAdapter renders. User actions change
 * stockList locally and send the matching request through mPresenter. mGroupId tracks the group on
 * screen and is used to drop list results that belong to another group. The adapter and listeners
 * attach only to views that initLayout has already found; otherwise the null-safe calls skip them.
 */
package com.dz.app.main.optional.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.base.SimpleStock
import com.dz.app.main.market.util.TransferUtils
import com.dz.app.main.optional.entity.AddOptionalParam
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.entity.OptionalBean
import com.dz.app.main.optional.entity.StockEditAdapter
import com.dz.app.main.optional.presenter.IViewContract
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract
import com.dz.app.manager.AppManager
import com.dz.app.utils.showToast
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.toastOptionalMessage
import com.velvono.app.MessageEvent
import com.velvono.common.BroadcastRegister
import com.velvono.common.KeyMark
import com.velvono.quote.entity.ViewItem
import com.velvono.util.CommonUtils
import com.velvono.util.LogUtils
import com.velvono.util.ThreadUtils
import com.velvono.util.UIUtils
import com.velvono.widget.ScrollTabView
import com.velvono.widget.drag.DragSortListView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.LinkedList

/**
 * 编辑自选股
 */
class OptionalListEditFragment : BaseFragment(), OptionalContract.OnStateCallback, IViewContract {
    private var isMove = false
    private var mLivOptional: DragSortListView? = null
    private var mChbCheckAll: CheckBox? = null
    private var mChooseAllView: View? = null
    private var mTxtDelete: TextView? = null
    private var mRelativeLayout: RelativeLayout? = null
    private var mRootView: View? = null
    private var mModifyGroupView: View? = null
    private var mOptionalScrollTabView: ScrollTabView? = null
    private var mStockEditAdapter: StockEditAdapter? = null
    /**
     * The same instance is handed to StockEditAdapter in initialize, and each change here is
     * followed by notifyDataSetChanged (directly or through refreshView). Because it is a
     * LinkedList, the index access in selectAll, moveElement, setTop and sortLocaleStocks walks
     * the list.
     */
    private var stockList = LinkedList<OptionalBean>()
    private var mPresenter: NewOptionalPresenter? = null
    /**
     * The group currently shown. readBundle clamps negative values to 0, and the tabs,
     * onGroupClicked, handlerOptionalGroupTitleImpl and onGroupDeleted all overwrite it.
     */
    private var mGroupId = 0
    private var mNoDataView: View? = null
    private var mOptionalBroadcastRegister: BroadcastRegister? = null
    /**
     * A one-shot action read from the bundle. The value "select_all" makes the first non-empty
     * list load arrive fully selected, and showOptionalList then sets it back to null.
     */
    private var mAction: String? = null
    /**
     * Called from the onQueryGroup callback and from initialize. The group handling is deferred
     * through post instead of running in the caller.
     */
    fun doCreateOptionalGroupTitle(optionalList: List<NewOptionalGroup>) {
        post { handlerOptionalGroup(optionalList) }
    }

    private fun refreshView() {
        post { refreshViewNow() }
    }

    fun refreshViewNow() {
        // The adapter is only ever attached to mLivOptional, so nothing needs notifying when the
        // list view was not found.
        if (mLivOptional != null) {
            mStockEditAdapter?.notifyDataSetChanged()
        }
    }

    override fun initData() {
        // initialize must come first, because initListeners and the later callbacks use mPresenter
        // and mStockEditAdapter, which it creates.
        initialize()
        initListeners()
    }

    private fun initListeners() {
        // Both this listener and the callback passed to addTabs in handlerOptionalGroupTitleImpl
        // lead to onGroupClicked with the tab's integer id.
        mOptionalScrollTabView?.setOnItemSelectedListener { _, item, position ->
            onGroupClicked(item.name, item.intId, position)
        }
        mChooseAllView?.setOnClickListener { onSelectAllClick(it) }//选择全部
        mChbCheckAll?.setOnClickListener { onCheckAllClick(it) }
        // The drop positions are list indices, and moveElement uses them both locally and in the
        // sort request.
        mLivOptional?.setDropListener { from, to -> moveElement(from, to) }
        mModifyGroupView?.setOnClickListener { onModifyGroupClick(it) }//修改分组
        mTxtDelete?.setOnClickListener {//删除
            deleteConfirm()
        }
    }

    /**
     * The row around the checkbox does not toggle it, so this flips the box by hand and then
     * applies the new state. By contrast, onCheckAllClick reads the state the CheckBox already
     * toggled on its own click.
     */
    fun onSelectAllClick(view: View) {
        val isChkchecked = mChbCheckAll?.isChecked ?: false
        mChbCheckAll?.isChecked = !isChkchecked
        val all = mChbCheckAll
        if (all != null) {
            selectAll(all.isChecked)
        }
        // Recounts the selected rows to update the delete label and the check-all box.
        onItemSelected(stockList)
    }

    fun onCheckAllClick(view: View) {
        val all = mChbCheckAll
        if (all != null) {
            selectAll(all.isChecked)
        }
        onItemSelected(stockList)
    }

    fun onModifyGroupClick(view: View) {
        val checkedList = getSelectedStockList()
        if (checkedList.isNotEmpty()) {
            // The move dialog starts from the default group if one exists. For example, a default
            // id of 3 gives ids = [3], while -1 (no default) gives ids = [mGroupId].
            val groupId = NewOptionalPresenter.helper.findDefaultGroupId()
            val stocks = NewOptionalPresenter.helper.getStocks(mGroupId, checkedList)
            val helper = NewOptionalPresenter.helper
            val selectedGroupId = mGroupId
            val ids = intArrayOf(if (groupId == -1) selectedGroupId else groupId)
            helper.modifyOptionalDialog(context, groupId, selectedGroupId, ids, stocks, object : SimpleNewOptionalContract() {
                override fun onMoveStock(groupId: Int, newGroupIds: IntArray, stocks: List<AddOptionalParam>, code: Int, message: String?) {
                    if (code == 0) {
                        // Passing true only clears the selection on the moved rows and keeps them
                        // in the current list. The label update is queued after that deferred
                        // change.
                        deleteLocaleList(groupId, stocks, true)
                        post { onItemSelected(getSelectedStockList()) }
                    }
                }
            })
        } else {
            CommonUtils.showToast(context, getString(R.string.no_any_options))
        }
    }

    override fun showOptionalList(groupId: Int, list: List<OptionalBean>?) {
        // Runs on the UI thread. A result for a group that is no longer shown is dropped: if the
        // user switches from group 2 to 5 before group 2 answers, 5 ≠ 2 and nothing changes.
        activity?.runOnUiThread {
            if (mGroupId != groupId) {
                return@runOnUiThread
            }
            if (!list.isNullOrEmpty()) {
                // The action is consumed on the first non-empty load, so later loads of any group
                // arrive with every row unselected.
                val isSelectedAll = "select_all" == mAction
                stockList.clear()
                mAction = null
                list.forEach {
                    it.isSelected = isSelectedAll
                    stockList.add(it)
                }
                if (isSelectedAll) {
                    onItemSelected(stockList)
                    mChbCheckAll?.isChecked = true
                }
                refreshView()
                mNoDataView?.visibility = View.GONE
            } else {
                mNoDataView?.visibility = View.VISIBLE
            }
        }
    }
    override fun getLayoutResource(): Int = R.layout.fragment_optional_list_edit

    override fun isNeedEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onMessageEvent(event: MessageEvent?) {
        val type = event?.type
        when (type) {
            // Re-querying the groups leads back through onQueryGroup to rebuilding the tabs and
            // reloading the selected group.
            MessageEvent.RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT -> {
                mPresenter?.queryGroup()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the local receiver registered in initialize so it no longer calls
        // onGroupDeleted for this fragment.
        mOptionalBroadcastRegister?.unregisterLocal()
    }

    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        // "arg" carries the group id. A missing bundle or key gives 0, and a negative id is turned
        // into 0.
        val i = bundle?.getInt("arg") ?: 0
        mAction = bundle?.getString("action")
        mGroupId = if (i < 0) 0 else i
    }

    fun deleteConfirm() {
        val checkedList = getSelectedStockList()
        if (checkedList.isNotEmpty()) {
            showDeleteDialog(checkedList)
        } else {
            CommonUtils.showToast(context, getString(R.string.no_any_options))
        }
    }

    override fun showEmptyOptional(groupId: Int) {
        activity?.runOnUiThread { applyEmptyOptional() }
    }

    fun applyEmptyOptional() {
        // Unlike applyErrorOptional, this clears the rows, so an empty group shows no stale
        // stocks.
        stockList.clear()
        refreshView()
        mNoDataView?.visibility = View.VISIBLE
    }

    override fun showErrorOptional(groupId: Int) {
        activity?.runOnUiThread { applyErrorOptional() }
    }

    fun applyErrorOptional() {
        // Only shows the no-data view. Rows loaded earlier stay in stockList.
        mNoDataView?.visibility = View.VISIBLE
    }

    /**
     * 处理自选列表
     */
    override fun handlerOptionalStockList(list: List<OptionalBean>, groupId: Int) {}

    /**
     * 处理展示空白自选
     */
    override fun handlerEmptyOptional() {}

    private fun requestSymbolListByGroupId(groupId: Int) {
        // Passes this fragment as the IViewContract receiver for the result.
        mPresenter?.requestSymbolListByGroupId(context, groupId, this)
    }

    override fun initLayout(contentView: View?) {
        // With no content view, every view field stays null and the later null-safe calls do
        // nothing.
        if(contentView == null){
            return
        }
        mLivOptional = contentView.findViewById(R.id.liv_optional)
        mChbCheckAll = contentView.findViewById(R.id.chk_check_all)
        mChooseAllView = contentView.findViewById(R.id.choose_all_id)
        mTxtDelete = contentView.findViewById(R.id.txt_delete)
        mRelativeLayout = contentView.findViewById(R.id.optional_list_bottom_layout_id)
        mRootView = contentView.findViewById(R.id.optional_root_layout_id)
        mModifyGroupView = contentView.findViewById(R.id.modify_group_id)
        mOptionalScrollTabView = contentView.findViewById(R.id.optionalScrollTabViewId)
        mNoDataView = contentView.findViewById(R.id.liv_no_data_id)
    }

    fun getSelectedStockList(): List<OptionalBean> {
        // Returns new OptionalBean copies that carry only name, code, marketId and marketCode.
        // Callers therefore get identity data, not the rows, and changing a copy does not touch
        // stockList.
        return stockList.filter { it.isSelected }.map {
            val optionalBean = OptionalBean()
            optionalBean.name = it.name
            optionalBean.code = it.code
            optionalBean.marketId = it.marketId
            optionalBean.marketCode = it.marketCode
            optionalBean
        }
    }

    fun onItemSelected(optionals: List<OptionalBean>?) {
        val deleteString = getString(R.string.delete)
        // A null or empty list resets the label and check-all box at once, without going through
        // post.
        if (optionals.isNullOrEmpty()) {
            mTxtDelete?.text = deleteString
            mChbCheckAll?.isChecked = false
            return
        }
        val stockSize = optionals.size
        var checkSize = 0
        // For example, with 5 rows and 2 selected the label becomes "Delete(2)" and check-all
        // stays unchecked. With all 5 selected, the box is checked.
        optionals.forEach {
            if (it.isSelected) checkSize++
        }
        post {
            forwardOnItemSelected(checkSize, deleteString, stockSize)
        }
    }

    fun forwardOnItemSelected(checkSize: Int, deleteString: String, stockSize: Int) {
        if (checkSize > 0) {
            mTxtDelete?.text = "$deleteString($checkSize)"
            mChbCheckAll?.isChecked = checkSize == stockSize
        } else {
            mTxtDelete?.text = deleteString
            mChbCheckAll?.isChecked = false
        }
    }

    private fun selectAll(isChecked: Boolean) {
        // An empty list is left alone and no refresh is posted.
        if (stockList.size != 0) {
            val listSize = stockList.size
            for (i in 0 until listSize) {
                stockList[i].isSelected = isChecked
            }
            refreshView()
        }
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key reports RESULT_OK to the hosting activity, closes it, and returns true to
        // consume the event. Any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultFor()
            return true
        }
        return false
    }

    private fun setResultFor() {
        myActivity?.setResult(Activity.RESULT_OK, Intent())
        myActivity?.finish()
    }

    private fun initialize() {
        // The presenter is built with the current session code, and its callbacks route group, pin
        // and delete results back into this fragment.
        mPresenter = NewOptionalPresenter(AppManager.getSelfSessionCode(context), object : SimpleNewOptionalContract() {
            //自选股置顶
            override fun onTopStock(groupId: Int, stock: SimpleStock, code: Int, message: String?) {
                if (message != null) {
                    message.showToast(context)
                }
            }
            //查询所有自选股分组
            override fun onQueryGroup(list: List<NewOptionalGroup>, code: Int, message: String?) {
                // On code 0 only groups with positive ids are kept. On failure
                // handlerEmptyOptional does nothing here, and a toast shows the message after the
                // optional label.
                if (code == 0) {
                    doCreateOptionalGroupTitle(checkGroupList(list))
                } else {
                    handlerEmptyOptional()
                    CommonUtils.ignoreToast(context, "${UIUtils.getString(context, R.string.optional)}:$message")
                }
            }
            //删除一个自选股
            override fun onDeleteStock(groupId: Int, list: List<SimpleStock>, code: Int, message: String?) {
                if (code == 0) {
                    // Rows are removed locally only after the server reports code 0. The toast is
                    // shown for any code, with a null message replaced by an empty string.
                    deleteLocaleList(groupId, list, false)//删除自选股
                    post { onItemSelected(getSelectedStockList()) }//刷新ui
                }
                toastOptionalMessage(context, message ?: "")
            }
        })
        mStockEditAdapter = StockEditAdapter(context, stockList, object : StockEditAdapter.OnStockEditItemClickListener {
            // Row checkbox changes recount the selection, and the pin action goes to setTop with
            // the row position.
            override fun onSelected(stockList: List<OptionalBean>) {
                onItemSelected(stockList)
            }

            override fun onTop(position: Int) {
                setTop(position)
            }
        })
        mLivOptional?.adapter = mStockEditAdapter
        // 自选分组被删除时切换到默认分组
        mOptionalBroadcastRegister = BroadcastRegister.registerLocal(context, { receiverContext, intent ->
            onGroupDeleted(this, receiverContext, intent)
        }, "action.DELETE_OPTIONAL_GROUP")
        val helper = NewOptionalPresenter.helper
        // Groups already held by the shared helper are used directly. Only when there are none is
        // the server queried.
        val groupList = helper.getAllGroup()
        if (groupList.isNullOrEmpty()) {
            mPresenter?.queryGroup()
        } else {
            ThreadUtils.doSync { doCreateOptionalGroupTitle(checkGroupList(groupList)) }
        }
    }

    private fun showDeleteDialog(checkedList: List<OptionalBean>) {
        DialogManager.showTextConfirmDialog(
                context,
                UIUtils.getString(context, R.string.want_delete),
                "",
                UIUtils.getString(context, R.string.btn_cancel),
                UIUtils.getString(context, R.string.btn_confirm),
                true) { result, which, detail ->
            forwardShowDeleteDialog(checkedList, result, which, detail)
        }
    }

    fun forwardShowDeleteDialog(checkedList: List<OptionalBean>, result: String?, which: Int, detail: String?) {
        // Only which == -1 starts the deletion. Any other value leaves the list unchanged.
        if (which == -1) {
            deleteOptions(checkedList)
        }
    }

    //删除自选股
    private fun deleteOptions(listS: List<OptionalBean>) {
        val optionals = ArrayList<SimpleStock>()
        // The presenter takes simpleStockV2 values. The rows stay on screen until onDeleteStock
        // reports success.
        listS.forEach { optionals.add(it.simpleStockV2) }
        mPresenter?.deleteStocks(mGroupId, optionals)
    }

    /**移动自选股*/
    fun moveElement(src: Int, target: Int) {
        val item = stockList[src]
        val targetItem = stockList[target]
        // Pinned rows (statusTop 1) and unpinned rows (statusTop 0) cannot be dropped among each
        // other. For example, moving an unpinned item onto a pinned target returns without any
        // change.
        if ((targetItem.statusTop == 1 && item.statusTop == 0) || (targetItem.statusTop == 0 && item.statusTop == 1)) {
            return
        }
        sortLocaleStocks(src, target)
        val optionals = ArrayList<SimpleStock>()
        // After the local reorder, the whole new order is sent together with src and target.
        stockList.forEach { optionals.add(it.simpleStockV2) }
        mPresenter?.sortStocks(mGroupId, optionals, src, target)
    }

    fun onGroupClicked(groupName: String?, groupId: Int, position: Int) {
        mGroupId = groupId;
        // Clears the delete label and check-all box before the new group's rows arrive.
        onItemSelected(emptyList());
        when {
            (groupId >= 1) -> {
                requestSymbolListByGroupId(groupId);
            }
            (groupId == -6) -> {
                mPresenter?.requestSymbolListByBigMarkets(groupId, arrayOf("ALL"), this);
                return
            }
        }
    }

    /**置顶*/
    fun setTop(position: Int) {
        val topOptionalBean = stockList[position]
        // The row is marked pinned and moved to index 0 locally, without waiting for the server.
        // onTopStock only shows its message.
        topOptionalBean.statusTop = 1
        mPresenter?.topStocks(mGroupId, topOptionalBean.simpleStockV2, true)
        sortLocaleStocks(position, 0)
    }

    private fun sortLocaleStocks(srcIndex: Int, targetIndex: Int) {
        val sourceOptionalBean = stockList[srcIndex]
        // The target is the final index of the moved row. For example, with [A,B,C,D], src 0 and
        // target 2, removing A gives [B,C,D], and inserting at 2 gives [B,C,A,D].
        stockList.removeAt(srcIndex)
        stockList.add(targetIndex, sourceOptionalBean)
        mStockEditAdapter?.notifyDataSetChanged()
        isMove = true
    }

    /**删除自选股本地操作*/
    private fun deleteLocaleList(groupId: Int, list: List<KeyMark>, isMovingStocks: Boolean) {
        // groupId is not used; only the stock list and the move flag reach applyLocaleDelete.
        post { applyLocaleDelete(list, isMovingStocks) }
    }

    fun applyLocaleDelete(list: List<KeyMark>, isMovingStocks: Boolean) {
        val map = TransferUtils.transferListToMap(list)
        val deleteList = ArrayList<OptionalBean>()
        for (stock in stockList) {
            // Rows are matched by looking up their key in the map built from the given stocks.
            // Every match is unselected whether it is moved or deleted.
            if (map[stock.key] != null) {
                deleteList.add(stock)
                stock.isSelected = false
            }
        }
        // When moving, the rows stay in the list. When deleting, the matches are removed.
        if (!isMovingStocks) {
            stockList.removeAll(deleteList.toSet())
        }

        // The no-data view is only shown here and never hidden, even if rows remain.
        if (stockList.isEmpty()) {
            mNoDataView?.visibility = View.VISIBLE
        }

        mStockEditAdapter?.notifyDataSetChanged()
    }

    override fun handlerOptionalGroup(list: List<NewOptionalGroup>) {
        // Re-posts itself with a 200 ms delay until isInitDone is true, then builds the tabs.
        if (isInitDone) {
            handlerOptionalGroupTitle(list)
            LogUtils.DEBUG.d("自选", "分组数：" + list.size)
            return
        }
        post({ handlerOptionalGroup(list) }, 200)
    }

    fun handlerOptionalGroupTitle(list: List<NewOptionalGroup>?) {
        handlerOptionalGroupTitleImpl(list)
    }

    private fun handlerOptionalGroupTitleImpl(list: List<NewOptionalGroup>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        if (isInitDone) {
            // The selected tab is the group that matches mGroupId, or else the first one. For
            // example, with ids [1,4,7], mGroupId 4 selects index 1, while mGroupId 0 falls back
            // to index 0, which is group 1.
            var selectIndex = 0
            val groups = ArrayList<ViewItem>()
            list.forEachIndexed { index, group ->
                if (group.id == mGroupId) {
                    selectIndex = index
                }
                // A null name becomes an empty tab title. The id is stored as text and read back
                // through item.intId in onGroupClicked.
                groups.add(ViewItem.createItem(group.name ?: "", group.id.toString(), false))
            }
            mOptionalScrollTabView?.addTabs(groups) { _, item, position ->
                onGroupClicked(item.name, item.intId, position)
            }
            mOptionalScrollTabView?.setCurrentItem(selectIndex)
            mGroupId = list[selectIndex].id
            // Loads the selected group's stocks right after the tabs are built.
            onGroupClicked(list[selectIndex].name ?: "", list[selectIndex].id, selectIndex)
        } else {
            // Retries after 500 ms while the fragment is not yet initialised.
            post({ handlerOptionalGroupTitle(list) }, 500)
        }
    }

    /**过滤自选分组List*/
    fun checkGroupList(list: List<NewOptionalGroup>): MutableList<NewOptionalGroup>{
        val optionalGroups = mutableListOf<NewOptionalGroup>()
        list.forEach{
            // Keeps only ids above 0, so 0 and negative ids such as -6 never become tabs from this
            // list.
            if(it.id > 0){
                optionalGroups.add(it)
            }
        }
        return optionalGroups
    }

    companion object {
        /** The delete-group receiver (also CurveWrapReceiver mode 2). */
        @JvmStatic
        fun onGroupDeleted(fragment: OptionalListEditFragment, receiverContext: Context?, intent: Intent) {
            // Switches only when the deleted group, sent as the "arg" extra with -1 as the
            // default, is the one on screen and a default group exists. Then that default group is
            // loaded. A null receiverContext makes the !! throw.
            val defaultGroupId = NewOptionalPresenter.helper.findDefaultGroupId()
            val extra = intent.getIntExtra("arg", -1)
            if (defaultGroupId != -1 && extra == fragment.mGroupId) {
                fragment.mGroupId = defaultGroupId
                fragment.mPresenter?.requestSymbolListByGroupId(receiverContext!!, fragment.mGroupId, fragment)
            }
        }
    }
}
