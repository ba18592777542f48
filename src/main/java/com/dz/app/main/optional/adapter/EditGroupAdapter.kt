/*
 * Backs an editable list of groups, where each row shows the group's name, a label and either text
 * placeholders for a default group (isDefault == 1) or icons and a show checkbox for a custom
 * group. Delete, rename and show requests each build a NewOptionalPresenter with a one-off
 * SimpleNewOptionalContract callback and act only when opcode is 0 and the returned id matches the
 * row's group. The adapter and those callbacks share the mutable list and each group object.
 * Refreshes, toasts and dialog dismissal run through handler, and an EventBus refresh event is
 * posted after each success.
 */
package com.dz.app.main.optional.adapter

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.dz.app.R
import com.dz.app.main.optional.entity.NewOptionalGroup
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.main.optional.presenter.SimpleNewOptionalContract
import com.dz.app.manager.AppManager
import com.dz.app.widget.dialog.DialogManager
import com.dz.common.ThemeUtil
import com.dz.common.toastOptionalMessage
import com.velvono.app.MessageEvent
import com.velvono.common.IReactCallback
import com.velvono.util.CommonUtils
import com.velvono.util.UIUtils

import org.greenrobot.eventbus.EventBus

/** Optional Group Edit List Adapter */
class EditGroupAdapter(var context : Context, val handler: Handler, var list: MutableList<NewOptionalGroup>) : BaseAdapter() {

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position];
    }

    /**
     * The id is the position, so a group's id changes whenever move, delete or updateList shifts
     * it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong();
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = list[position]
        return getViewImpl(item, convertView, parent);
    }

    /**
     * Appends to the shared list and redraws at once; nothing is sent to the presenter here.
     */
    fun addItem(newItem : NewOptionalGroup){
        list.add(newItem);
        notifyDataSetChanged();
    }

    /**
     * A row inflated here keeps its EditGroupVH in the view tag, so a recycled convertView skips
     * the findViewById lookups.
     */
    fun getViewImpl(data: NewOptionalGroup, convertView: View?, parent: ViewGroup?): View{
        val view: View;
        val vh: EditGroupVH;
        if (convertView == null) {
            //加载布局文件
            view = LayoutInflater.from(context).inflate(R.layout.item_optional_group_edit_list, parent, false)
            vh = EditGroupVH(view);
            view.tag = vh;
        } else {
            view = convertView;
            vh = convertView.tag as EditGroupVH;
        }

        //设置组名
        val groupName = if (data.isDefault == 1) {
            ThemeUtil.getLanguageTransfer(context).formatValue(data.name)
        } else {
            data.name;
        }
        vh.nameView.text = groupName;

        //设置其他事件
        vh.deleteView.setOnClickListener { delete(data) }
        // Both listeners are set again on every bind, so a recycled row acts on the group now
        // shown and not the one it showed before.
        vh.renameView.setOnClickListener { rename(data) };

        //设置背景色和布局可见性
        val defaultBackColor: Int = UIUtils.getColorByAttr(context, R.attr.optional_group_label_default_back);
        val customerBackColor: Int = UIUtils.getColorByAttr(context, R.attr.optional_group_label_customer_back);
        // Both branches set the same eight views and the label, so a recycled row never keeps the
        // other kind's layout.
        if (data.isDefault == 1){
            //默认组
            vh.showDefaultView.visibility = View.VISIBLE;
            vh.deleteDefaultView.visibility = View.VISIBLE;
            vh.renameDefaultView.visibility = View.VISIBLE;
            vh.dragDefaultView.visibility = View.VISIBLE;

            vh.ivDeleteDefaultView.visibility = View.GONE;
            vh.ivRenameDefaultView.visibility = View.GONE;
            vh.qsFlickerCbView.visibility = View.GONE;
            vh.dragViewIv.visibility = View.GONE;

            vh.labelView.text = context.getString(R.string.optional_default);
            vh.labelView.setBackgroundColor(defaultBackColor);

            //显示模式
            if (data.isVirtual) {
                vh.showDefaultView.visibility = View.GONE;
                vh.qsFlickerCbView.visibility = View.VISIBLE;
                vh.qsFlickerCbView.isChecked = data.isShow;
            }
        }
        else {
            //自定义组
            vh.showDefaultView.visibility = View.GONE;
            vh.deleteDefaultView.visibility = View.GONE;
            vh.renameDefaultView.visibility = View.GONE;
            vh.dragDefaultView.visibility = View.GONE;

            vh.ivDeleteDefaultView.visibility = View.VISIBLE;
            vh.ivRenameDefaultView.visibility = View.VISIBLE;
            vh.qsFlickerCbView.visibility = View.VISIBLE;
            vh.dragViewIv.visibility = View.VISIBLE;
            vh.qsFlickerCbView.isChecked = data.isShow;

            // Only an explicit 0 gives a custom group the default label. For example, editEnabled
            // null or 1 shows the customer label, and 0 shows the default label and color.
            if (data.editEnabled == null || data.editEnabled != 0){
                vh.labelView.text = context.getString(R.string.optional_customer);
                vh.labelView.setBackgroundColor(customerBackColor);
            }
            else {
                vh.labelView.text = context.getString(R.string.optional_default);
                vh.labelView.setBackgroundColor(defaultBackColor);
            }
        }

        //设置显示事件
        vh.qsFlickerCbView.setOnClickListener { doGroupShowClicked(vh.qsFlickerCbView, data) }

        return view;
    }

    /**
     * The item is removed by value first, so newPosition indexes the shortened list: with [A, B,
     * C], move(0, 2) gives [B, C] and then [B, C, A]. remove drops the first element equal to
     * data.
     */
    fun move(oldPosition : Int, newPosition : Int){
        val data = list[oldPosition];
        list.remove(data);
        list.add(newPosition, data);
        notifyDataSetChanged();
    }

    /**
     * The elements of newList are copied into the adapter's own list instead of adopting newList
     * itself.
     */
    fun updateList(newList: List<NewOptionalGroup>) {
        if (list == null || list.isEmpty()){
            list = java.util.ArrayList();
        }
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * 删除分组
     */
    fun delete(data: NewOptionalGroup) {
        // Default groups are also hidden from the delete icon in getViewImpl; this return blocks
        // them if the method is called directly.
        if(data.isDefault == 1) return// 不允许删除默认分组

        val message = UIUtils.getString(context, R.string.optional_group_need_delete_group);
        val cancel = UIUtils.getString(context, R.string.btn_cancel);
        val confirm = UIUtils.getString(context, R.string.btn_confirm)
        // The dialog callback hands the pressed button to handleDeleteConfirm, which ignores every
        // button except the positive one.
        DialogManager.showTextConfirmDialog(context, message, "", cancel, confirm, true) { result, which, detail ->
            handleDeleteConfirm(data, result, which, detail)
        }
    }

    /**
     * Each confirmed delete builds a new presenter bound to the current session code and its own
     * callback.
     */
    fun handleDeleteConfirm(data: NewOptionalGroup, result: String?, which: Int, detail: String?) {
        if (which == DialogInterface.BUTTON_POSITIVE){
            val sessionCode: String = AppManager.getSelfSessionCode(context);
            val optionalContract = object : SimpleNewOptionalContract(){
                override fun onDeleteGroup(groupId: Int, opcode: Int, msg: String?) {
                    // The group is removed from the list inside the callback, but the redraw waits
                    // for the handler. An opcode of 0 with a different id does nothing.
                    if (opcode == 0 && data.id == groupId) {
                        list.remove(data);

                        //删除成功，刷新自选栏，
                        handler.post { refreshAfterDelete(msg) };
                    }
                    else if (opcode != 0){
                        handler.post {
                            toastOptionalMessage(context, msg ?: "");
                        };
                    }
                }
            }
            val optionalPresenter : NewOptionalPresenter = NewOptionalPresenter(sessionCode, optionalContract);
            optionalPresenter.deleteGroup(data.id);
        }
    }

    /**
     * Redraws the rows, tells listeners through the event bus that the group list changed, and
     * shows the server's message (empty when msg is null).
     */
    fun refreshAfterDelete(msg: String?) {
        notifyDataSetChanged();
        EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT));
        toastOptionalMessage(context, msg ?: "");
    }

    /**
     * Holds the open rename dialog between rename and the success callback, so refreshAfterModify
     * can close it.
     */
    private var mRenameGroupDialog: AlertDialog? = null;

    /**
     * 重命名分组
     */
    fun rename(data: NewOptionalGroup) {
        if(data.isDefault == 1) return// 不允许重命名默认分组

        val titleText = UIUtils.getString(context, R.string.optional_group_rename_title);
        // The second item of the returned pair is the dialog. On the positive button, the Boolean
        // from submitRename is passed back, and any other button dismisses and clears the stored
        // dialog.
        val resultDialog = NewOptionalPresenter.Companion.helper.showCreateGroupDialog(context, titleText,
            data.name, object : IReactCallback<String> {
            override fun onAction(text: String?, dcode: Int, msg: String): Boolean {
                if (dcode == DialogInterface.BUTTON_POSITIVE) {
                    return submitRename(data.id, data.name?:"", text?:"") { newGroupName: String ->
                        data.name = newGroupName
                    }
                }
                mRenameGroupDialog?.dismiss()
                mRenameGroupDialog = null;
                return true;
            }
        })

        // The dialog is stored after showCreateGroupDialog returns, so onAction relies on it only
        // once the user acts.
        mRenameGroupDialog = resultDialog.second;
    }

    /**
     * Checks run in order: an empty name toasts and returns false; an unchanged name, for example
     * "A" to "A", returns true with no request; a name that already exists toasts and returns
     * false. Otherwise the request is sent and true is returned before the server replies.
     */
    private fun submitRename(currentGroupId: Int, oldName: String, newName: String, result: (String) -> Unit) : Boolean{

        if (TextUtils.isEmpty(newName)){
            CommonUtils.toast(context,
                context.getString(R.string.optional_group_new_input_empty));
            return false;
        }

        if (oldName == newName) return true;

        if (NewOptionalPresenter.Companion .helper.isGroupExist(newName)){
            CommonUtils.toast(context,
                context.getString(R.string.optional_group_name_exist));
            return false;
        }

        val sessionCode: String = AppManager.getSelfSessionCode(context);
        val optionalContract = object : SimpleNewOptionalContract(){
            override fun onModifyGroup(id: Int, newGroupName: String, opcode: Int, msg: String?) {
                // On success, result writes the new name into the shared group object before the
                // handler redraws the rows with it.
                if (opcode == 0 && currentGroupId == id) {
                    result(newGroupName);

                    handler.post { refreshAfterModify(msg) };
                }
                else if (opcode != 0){
                    handler.post {
                        toastOptionalMessage(context, msg ?: "");
                    };
                }
            }
        }
        val optionalPresenter : NewOptionalPresenter = NewOptionalPresenter(sessionCode, optionalContract);
        optionalPresenter.renameGroup(currentGroupId, newName);
        return true;
    }

    /**
     * Same refresh as after a delete, and it also closes the rename dialog, which stays open until
     * the server confirms.
     */
    fun refreshAfterModify(msg: String?) {
        notifyDataSetChanged();
        EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT));
        toastOptionalMessage(context, msg ?: "");

        mRenameGroupDialog?.dismiss()
        mRenameGroupDialog = null;
    }

    /**
     * The click has already toggled the checkbox, so isChecked is the state being requested.
     * A success stores that state in data.isShow and posts the event, and a failure shows a toast
     * and rebinds the rows so the checkbox returns to data.isShow.
     */
    fun doGroupShowClicked(checkboxView : CheckBox, data : NewOptionalGroup){
        // The requested state is read before the async call, so the callback compares against the
        // state at the moment of the click.
        val requestedShow = checkboxView.isChecked;
        val sessionCode: String = AppManager.getSelfSessionCode(context);
        val optionalContract = object : SimpleNewOptionalContract(){
            override fun onGroupShow(id: Int, opcode: Int, msg: String?) {
                // On success, isShow already equals the checkbox, so no redraw is needed. This
                // branch runs in the callback directly, not through handler.
                if (opcode == 0 && data.id == id) {
                    //更新数据并刷新自选栏
                    data.isShow = requestedShow;
                    EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVE_REFRESH_CHANGE_OPTIONAL_EVENT));
                }
                else if (opcode != 0){
                    handler.post {
                        notifyDataSetChanged();
                        toastOptionalMessage(context, msg ?: "");
                    };
                }
            }
        }

        val optionalPresenter : NewOptionalPresenter = NewOptionalPresenter(sessionCode, optionalContract);
        optionalPresenter.groupShow(data.id, requestedShow);
    }

    /**
     * Looks up every child view once for each inflated row. getViewImpl switches between the
     * TextView placeholders and the ImageView icons depending on the group type.
     */
    class EditGroupVH(var view: View){
        var nameView: TextView = view.findViewById(R.id.oge_item_group_name_id);
        var labelView: TextView = view.findViewById(R.id.oge_item_group_label_id);
        var deleteView: FrameLayout = view.findViewById(R.id.oge_item_delete_id)
        var renameView: FrameLayout = view.findViewById(R.id.oge_item_rename_id)
        var qsFlickerCbView: CheckBox = view.findViewById(R.id.qs_flicker_cb_id)

        var showDefaultView : TextView = view.findViewById(R.id.tv_show_default)
        var deleteDefaultView: TextView = view.findViewById(R.id.tv_delete_default)
        var renameDefaultView: TextView = view.findViewById(R.id.tv_rename_default)
        var dragDefaultView: TextView = view.findViewById(R.id.tv_drag_default)

        var ivDeleteDefaultView: ImageView = view.findViewById(R.id.iv_delete_default)
        var ivRenameDefaultView: ImageView = view.findViewById(R.id.iv_rename_default)
        var dragViewIv: ImageView = view.findViewById(R.id.oge_item_drag_iv_id)
    }
}
