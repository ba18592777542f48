/*
 * Shows the optional groups for editing: a drag-sortable list of editable groups sits under a
 * fixed header that holds the default all group and the virtual groups, all read from helper. A
 * drop reorders the adapter, broadcasts the shifted indices, moves the group in helper, and sends
 * the new comma-joined id order to the presenter. New groups are named in a dialog from helper and
 * added through the presenter. The presenter's answers reach OptionalGroupEditContract, which
 * posts back to this fragment to toast, add the new row, close the dialog and scroll. initLayout
 * must run first, since it creates the presenter and the adapter that the other methods use.
 */
package com.dz.app.main.optional.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.EventPosts
import com.dz.app.R
import com.dz.app.base.BaseFragment
import com.dz.app.main.optional.adapter.EditGroupAdapter
import com.dz.app.main.optional.entity.AddGroupResult
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.main.optional.presenter.NewOptionalPresenter.Companion.helper
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract
import com.dz.app.manager.AppManager
import com.dz.common.AppUtil
import com.dz.common.toastOptionalMessage
import com.velvono.app.MessageEvent
import com.velvono.common.IReactCallback
import com.velvono.util.UIUtils
import com.velvono.widget.drag.DragSortListView
import org.greenrobot.eventbus.EventBus

class OptionalGroupEditFragment : BaseFragment() {
    internal var dragSortListView: DragSortListView? = null
    internal var dragSortAdapter: EditGroupAdapter? = null
    /**
     * Shared with OptionalGroupEditContract.showAddGroupMessage, which dismisses it and sets it to
     * null once an add succeeds.
     */
    internal var mCreateGroupDialog: AlertDialog? = null
    private var optionalPresenter: NewOptionalPresenter? = null
    /**
     * Keeps helper's order, skips virtual groups and drops only groups whose editEnabled is
     * exactly 0, so a null or any other value counts as editable.
     */
    private fun getEditableGroupList(): MutableList<NewOptionalGroup> {
        val returnList: MutableList<NewOptionalGroup> = ArrayList()
        val groupList: List<NewOptionalGroup> = helper.getAllGroup()
        for (group in groupList) {
            if (group.isVirtual) continue
            if (group.editEnabled == null || group.editEnabled != 0) returnList.add(group)
        }
        return returnList
    }

    /**
     * Rebuilt on every read: the default all group comes first, and only when its id is not -1 and
     * helper finds it; the virtual groups follow in helper's order.
     */
    private val headerGroupList: List<NewOptionalGroup>
        get() {
            val returnList: MutableList<NewOptionalGroup> = ArrayList()
            val allGroupId: Int = helper.findDefaultAllGroupId()
            if (allGroupId != -1) {
                val allGroup: NewOptionalGroup? = helper.getGroupById(allGroupId)
                if (allGroup != null) returnList.add(allGroup)
            }
            val groupList: List<NewOptionalGroup> = helper.getAllGroup()
            for (group in groupList) {
                if (group.isVirtual) returnList.add(group)
            }
            return returnList
        }

    /**
     * Builds one row per header group through the adapter's getViewImpl, so it must be read after
     * dragSortAdapter is set; the height is 50dp per row, so two header groups give 100dp.
     */
    private val headerView: View
        private get() {
            val headerGroupList: List<NewOptionalGroup> = headerGroupList
            val headerSize: Int = headerGroupList.size
            val headerView = LinearLayout(context)
            headerView.orientation = LinearLayout.VERTICAL
            headerView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(context, 50f) * headerSize
            )
            for (group in headerGroupList) {
                headerView.addView(if (dragSortAdapter == null) null else dragSortAdapter!!.getViewImpl(group, null, headerView))
            }
            return headerView
        }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_optional_group_edit
    }

    override fun initLayout(rootView: View?) {
        if (rootView != null) {
            val totop = rootView.findViewById<TextView>(R.id.optional_list_top_title_id)
            val rename = rootView.findViewById<TextView>(R.id.optional_list_top_totop_id)
            val delete = rootView.findViewById<TextView>(R.id.optional_list_top_delete_id)
            val newGroup = rootView.findViewById<TextView>(R.id.oge_new_group_id)
            // The three top TextViews get fixed captions from string resources, whatever their
            // view ids are.
            rename.setText(R.string.optional_rename)
            delete.setText(R.string.optional_delete)
            totop.setText(R.string.optional_group_name)
            newGroup.setOnClickListener { onNewGroupClicked(it) }
            dragSortListView = rootView.findViewById<DragSortListView>(R.id.oge_list_view_id)
            optionalPresenter = NewOptionalPresenter(
                AppManager.getSelfSessionCode(context), OptionalGroupEditContract(this)
            )
            // The adapter is created before headerView is read at addHeaderView, because the
            // header rows are built by this adapter.
            dragSortAdapter = EditGroupAdapter(context, Handler(Looper.getMainLooper()), getEditableGroupList())
            dragSortListView?.setAdapter(dragSortAdapter)
            dragSortListView?.addHeaderView(headerView)
            dragSortListView?.setDropListener { from, to -> onDragMoved(from, to) }
        }
    }

    override fun initData() {}
    override fun onFragmentShown(isInitDone: Boolean) {
        super.onFragmentShown(isInitDone)
        // The adapter is refreshed only when the number of editable groups has changed, so a
        // change that keeps the count, such as a rename made elsewhere, leaves the shown list as
        // it is.
        if (isInitDone && isAdded) {
            val editableGroupList: List<NewOptionalGroup> = getEditableGroupList()
            if (dragSortAdapter != null && editableGroupList.size == dragSortAdapter!!.getCount()) return
            if (dragSortAdapter != null) dragSortAdapter!!.updateList(editableGroupList)
        }
    }

    /**
     * from and to are positions within the adapter. The adapter is moved first so that the id
     * string reflects the new order. For example, with header ids 1 and 2 and rows 5, 7 and 9, a
     * move that leaves the rows as 7, 9, 5 sends "1,2,7,9,5" and passes indices 2 and 4 on.
     */
    fun onDragMoved(from: Int, to: Int) {
        if (dragSortAdapter != null) dragSortAdapter!!.move(from, to)
        val headerGroupList: List<NewOptionalGroup> = headerGroupList
        val headerCount: Int = headerGroupList.size
        val tempList: List<NewOptionalGroup>? = dragSortAdapter?.list
        val sb = StringBuilder()
        val headerIterator: Iterator<Any> = headerGroupList.iterator()
        var index = 0
        while (headerIterator.hasNext()) {
            val header = headerIterator.next() as NewOptionalGroup
            sb.append(header.id)
            if (index != headerGroupList.size - 1) sb.append(",")
            ++index
        }
        if (tempList != null) {
            // A comma joins the header ids to the row ids only when there are rows to append.
            if (tempList.size > 0) sb.append(",")
            index = 0
            val itemIterator: Iterator<Any> = tempList.iterator()
            while (itemIterator.hasNext()) {
                val item = itemIterator.next() as NewOptionalGroup
                sb.append(item.id.toString())
                if (index != tempList.size - 1) sb.append(",")
                ++index
            }
        }
        // Adapter positions exclude the header groups, the full group list does not
        doUpdateOtherComponent(from + headerCount, to + headerCount)
        // helper and the broadcast receivers get the same full-list indices, so their copies of
        // the group order stay in step.
        helper.moveGroup(from + headerCount, to + headerCount)
        optionalPresenter?.moveGroup(sb.toString())
    }

    /**
     * Tells other components, through a local broadcast, which full-list index moved where.
     */
    private fun doUpdateOtherComponent(formIndex: Int, toIndex: Int) {
        val i = Intent("action.MOVE_OPTIONAL_GROUP")
        i.putExtra("from", formIndex)
        i.putExtra("to", toIndex)
        AppUtil.sendLocalBroadcast(context, i)
    }

    fun onNewGroupClicked(view: View?) {
        newGroup()
    }

    /**
     * In the dialog callback, reactCode -1 with an empty name or a name that already exists toasts
     * and returns false. With a new name it asks the presenter to add the group and returns true
     * without closing the dialog. showAddGroupMessage closes the dialog once the add succeeds.
     */
    private fun newGroup() {
        val title = UIUtils.getString(context, R.string.optional_group_create)
        val rs = helper.showCreateGroupDialog(context, title, "",
            object : IReactCallback<String> {
                override fun onAction(data: String?, reactCode: Int, msg: String): Boolean {
                    if (reactCode == -1) {
                        if (! TextUtils.isEmpty(data)) {
                            if (helper.isGroupExist(data ?: "")) toast(R.string.optional_group_name_exist)
                            else {
                                if (optionalPresenter != null) optionalPresenter!!.addGroup(data ?: "")
                                return true
                            }
                        } else toast(R.string.optional_group_new_input_empty)
                        return false
                    }
                    // Any other reactCode closes the dialog and forgets it; an add-group answer
                    // still pending adds its row.
                    if (mCreateGroupDialog != null) mCreateGroupDialog!!.dismiss()
                    mCreateGroupDialog = null
                    return true
                }
            })
        // The second value of the result is kept as the dialog, so that a later add-group answer
        // or close can dismiss it.
        mCreateGroupDialog = rs.second as AlertDialog?
    }
}

/** The group callbacks of initLayout; the Java runnables call the static members by these names. */
class OptionalGroupEditContract(private val fragment: OptionalGroupEditFragment) : SimpleNewOptionalContract() {
    /**
     * Posts on every outcome, so the server message is toasted whether or not the add worked.
     */
    override fun onAddGroup(
        groupName: String,
        result: AddGroupResult?,
        code: Int,
        msg: String?
    ) {
        fragment.post { showAddGroupMessage(result, code, groupName, fragment, msg) }
    }

    /**
     * Only failures are reported; a successful delete or modify changes nothing here.
     */
    override fun onDeleteGroup(groupId: Int, code: Int, msg: String?) {
        if (code != 0) fragment.post { toastDeleteGroupError(fragment, msg) }
    }

    override fun onModifyGroup(
        groupId: Int,
        newGroupName: String,
        code: Int,
        msg: String?
    ) {
        if (code != 0) fragment.post { toastModifyGroupError(fragment, msg) }
    }

    /**
     * A successful sort posts the optional refresh event on the default EventBus instead of
     * showing a toast.
     */
    override fun onSortGroup(code: Int, msg: String?) {
        if (code != 0) fragment.post { toastSortGroupError(fragment, msg) }
        else EventPosts.post(MessageEvent.RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT, EventBus.getDefault())
    }

    companion object {
        @JvmStatic
        fun toastDeleteGroupError(oegFragment: OptionalGroupEditFragment, msg: String?) {
            toastOptionalMessage(oegFragment.getContext(), msg ?: "")
        }

        @JvmStatic
        fun toastModifyGroupError(oegFragment: OptionalGroupEditFragment, msg: String?) {
            toastOptionalMessage(oegFragment.getContext(), msg ?: "")
        }

        @JvmStatic
        fun showAddGroupMessage(
            result: AddGroupResult?, code: Int, groupName: String,
            oegFragment: OptionalGroupEditFragment, msg: String?
        ) {
            // Only a zero code that comes with a result adds the row. The refresh event is posted,
            // the group is built from the name and result, appended to the adapter, and the create
            // dialog is closed.
            if (result != null && code == 0) {
                EventPosts.post(MessageEvent.RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT, EventBus.getDefault())
                val group: NewOptionalGroup = helper.createNewOptionalGroup(groupName, result)
                if (oegFragment.dragSortAdapter != null) oegFragment.dragSortAdapter!!
                    .addItem(group)
                if (oegFragment.mCreateGroupDialog != null) {
                    oegFragment.mCreateGroupDialog!!.dismiss()
                }
                oegFragment.mCreateGroupDialog = null
                val dragSortListView: DragSortListView? = oegFragment.dragSortListView
                // Posted to the list so that the scroll runs after the new row has been laid out.
                dragSortListView?.post { runLayoutUpdate(oegFragment) }
            }
            // Runs on success and on failure alike; a null message is shown as an empty string.
            toastOptionalMessage(oegFragment.getContext(), msg ?: "")
        }

        @JvmStatic
        fun runLayoutUpdate(oegFragment: OptionalGroupEditFragment) {
            val dragSortListView: DragSortListView? = oegFragment.dragSortListView
            // If, as in a ListView, the single header view takes position 0, the rows start at 1,
            // so getCount() is the last row; with 3 rows it scrolls to position 3.
            if (dragSortListView != null) dragSortListView.smoothScrollToPosition(oegFragment.dragSortAdapter!!
                .getCount())
        }

        @JvmStatic
        fun toastSortGroupError(oegFragment: OptionalGroupEditFragment, msg: String?) {
            toastOptionalMessage(oegFragment.getContext(), msg ?: "")
        }
    }
}
