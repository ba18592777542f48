/*
 * Editing screen for the optional (watch) list, with a list-edit page and a group-edit page held
 * in a ViewSwitcher and chosen from a custom tab row. Callers launch it for a result through
 * start, passing a group id and an optional action in the "arg" and "action" extras. readBundle
 * copies these into fields, and initContentView forwards them to both fragments. Both fragments
 * are added up front into their own containers. switchPage then only flips the visible child and
 * tells each fragment whether it is shown or hidden. The back and Complete paths both run
 * doUpdateCompleted before the screen closes.
 */
package com.dz.app.main.optional.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher
import com.dz.app.R
import com.dz.app.base.AppVBActivity
import com.dz.app.databinding.ActivityNewOptionalEditBinding
import com.dz.app.main.optional.fragment.OptionalGroupEditFragment
import com.dz.app.main.optional.fragment.OptionalListEditFragment
import com.dz.common.AppUtil
import com.dz.common.setupCustomTab

class OptionalEditActivity : AppVBActivity<ActivityNewOptionalEditBinding>() {
    /**
     * Defaults to 0 when the "arg" extra is absent.
     */
    private var groupId = 0
    private var action: String? = null
    private var viewSwitcher: ViewSwitcher? = null
    private var optionalListEditFragment: OptionalListEditFragment? = null
    private var optionalGroupEditFragment: OptionalGroupEditFragment? = null

    companion object {
        /**
         * 自选编辑界面的请求码
         */
        private const val REQCODE_OPTIONAL_EDIT = 2001

        fun start(activity: Activity, groupId: Int) {
            start(activity, groupId, null)
        }

        /**
         * action may be null. ACTION_SELECT_ALL is one value defined here.
         */
        fun start(activity: Activity, groupId: Int, action: String?) {
            val intent = Intent(activity, OptionalEditActivity::class.java)
            intent.putExtra("arg", groupId)
            intent.putExtra("action", action)
            activity.startActivityForResult(intent, REQCODE_OPTIONAL_EDIT)
        }

        const val ACTION_SELECT_ALL = "select_all"
    }

    override fun readBundle(extras: Bundle?) {
        super.readBundle(extras)
        // Read from the launching intent rather than from the extras parameter. The keys must
        // match the ones start writes.
        action = intent.getStringExtra("action")
        groupId = intent.getIntExtra("arg", 0)
    }

    override fun getViewBinding(parent: ViewGroup?): ActivityNewOptionalEditBinding {
        return ActivityNewOptionalEditBinding.inflate(layoutInflater, parent, true)
    }

    private fun doUpdateCompleted() {

    }

    override fun getContentLayoutResource(): Int {
        return R.layout.activity_new_optional_edit
    }

    override fun initContentData() {
        setTitle(R.string.editor)

        // mRightTextView comes from the base class. Its clicks arrive in onRightTextClicked below.
        mRightTextView.text = getString(R.string.complete)
        mRightTextView.visibility = View.VISIBLE
    }

    override fun initContentView(contentView: View?) {
        viewSwitcher = contentView?.findViewById(R.id.optional_view_switcher_id)
        // Tab order must match the ViewSwitcher child order, because the tab index is passed
        // straight to switchPage: 0 is the list editor, 1 the group editor.
        val titles: MutableList<String> = mutableListOf(getString(R.string.optional_editor), getString(R.string.optional_group_editor))
        // Tab 0 starts selected, matching the list page the ViewSwitcher shows by default.
        binding?.optionalTabLayoutId?.setupCustomTab(titles, 0) { index -> switchPage(index) }

        optionalListEditFragment = OptionalListEditFragment() //自选列表编辑界面
        optionalGroupEditFragment = OptionalGroupEditFragment()//自选分组编辑界面
        // A single Bundle instance is given to both fragments, so both see the same "arg" and
        // "action" values.
        val args = Bundle()
        args.putInt("arg", groupId)
        args.putString("action", action)
        optionalListEditFragment?.arguments = args
        optionalGroupEditFragment?.arguments = args
        // commitAllowingStateLoss does not throw if state has already been saved, but the add can
        // be lost in that case.
        supportFragmentManager.beginTransaction()
            .add(R.id.optional_edit_list_container_id, optionalListEditFragment!!)
            .add(R.id.optional_edit_group_container_id, optionalGroupEditFragment!!).commitAllowingStateLoss()
    }

    fun switchPage(index: Int) {
        viewSwitcher?.displayedChild = index
        // Index 1 shows the group page. Any other index is treated as the list page.
        if (index == 1) {
            optionalGroupEditFragment?.onFragmentShown()
            optionalListEditFragment?.onFragmentHidden()
        } else {
            optionalListEditFragment?.onFragmentShown()
            optionalGroupEditFragment?.onFragmentHidden()
        }
    }

    override fun onBackClicked() {
        doUpdateCompleted()
        super.onBackClicked()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a user who becomes a guest while this screen is in the
        // background is sent out when they return.
        if (AppUtil.checkIfGuest(this)) {
            finish()
        }
    }

    /**
     * 完成按钮点击
     */

    override fun onRightTextClicked() {
        doUpdateCompleted()
        finish()
    }
}
