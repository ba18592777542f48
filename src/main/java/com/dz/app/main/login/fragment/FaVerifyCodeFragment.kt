/*
 * Runs the two-step verification code screen on top of AbstractVerifyCodeFragment. It shows where
 * the code goes, requests and submits codes, and lets the user switch between send ways. State
 * lives in an activity-scoped Trade2FAFlowViewModel. initData subscribes to its send way, its
 * send-way list and both request results, then calls get2FAInfo. The send-code and submit hooks
 * forward to the view model, whose replies drive the countdown and hint text. With more than one
 * send way, a bottom popup holding a generated RadioGroup records the pick in selectIndex, and the
 * popup callback passes that index back to the view model.
 */
package com.dz.app.main.login.fragment

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.entity.FAWayItem
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.Trade2FAFlowViewModel
import com.dz.common.bindBottomPopupWindow
import com.dz.common.inMask
import com.velvono.util.UIUtils

class FaVerifyCodeFragment() : AbstractVerifyCodeFragment() {

    private val faFlowViewModel: Trade2FAFlowViewModel by lazy { createFaFlowViewModel() }

    fun createFaFlowViewModel(): Trade2FAFlowViewModel {
        return requireActivity().let {
            ViewModelProvider(it).get(Trade2FAFlowViewModel::class.java)
        }
    }


    /**
     * Index into the send-way list from the last radio check; starts at the current send way's
     * entry when the switch view is built.
     */
    private var selectIndex = 0

    override fun initData() {
        // Observers are registered before get2FAInfo, so the info it loads reaches setSendText and
        // the switch view.
        faFlowViewModel.sendWay.observe(this) { v ->
            onSendWayChanged(v)
        }
        faFlowViewModel.sendWayList.observe(this) { v ->
            onSendWayListChanged(v)
        }
        faFlowViewModel.get2FACodeResult.observe(this) { v ->
            onGet2FACodeResult(v)
        }
        faFlowViewModel.submit2FACodeResult.observe(this) { v ->
            onSubmit2FACodeResult(v)
        }
        faFlowViewModel.get2FAInfo()
    }

    fun onSendWayChanged(v: FAWayItem?) {
        if (v != null) {
            setSendText(v)
        }
    }

    override fun onInitViews(view: View?) {
        binding?.verifyCodeCs?.tlCustomerServiceLayoutId?.visibility = View.VISIBLE
    }

    override fun onSendCodeClick() {
        // Does nothing until a send way has been loaded; otherwise it requests a code for that
        // way's send type.
        val item = faFlowViewModel.sendWay.value
        if (item != null) {
            faFlowViewModel.get2FACode(item.sendType, "")
        }
    }

    override fun onSubmit(code: String) {
        faFlowViewModel.submit2FACode(code)
    }

    override fun onBackClick(): Boolean = true

    fun onSendWayListChanged(v: List<FAWayItem>?) {
        // A null list counts as size zero, so the switch link is shown only for two or more ways.
        if (v?.size ?: 0 > 1) {
            //显示切换手机
            binding?.verify2faSwitchTvId?.visibility = View.VISIBLE
            //发送方式
            val phoneList = ArrayList<String>()
            v!!.forEach { phoneList.add(it.sendWay.inMask()) }
            val phoneSelectView = createPhoneSelectView(
                faFlowViewModel.sendWay.value?.sendWay?.inMask() ?: "",
                phoneList
            )
            (binding?.verify2faSwitchTvId ?: return).bindBottomPopupWindow(
                getString(R.string.one_key_switch_phone),
                binding?.verify2faSwitchTvId ?: View(context),
                phoneSelectView
            ) {
                applySelectedSendWay(phoneList, this@FaVerifyCodeFragment)
            }
        } else {
            binding?.verify2faSwitchTvId?.visibility = View.GONE
        }
    }

    fun onGet2FACodeResult(v: Result<*>) {
        // On success, the send-to line is edited in place by swapping one fixed character for
        // another rather than rebuilt through setSendText, and the countdown starts. On failure
        // the countdown is cancelled. The message is toasted either way.
        if (v.code == 0) {
            toast(v.message)
            val newText = binding?.verifySendToTvId?.text
                .toString()
                .replace("将", "已")
            binding?.verifySendToTvId?.text = newText
            onCountDownStart()
        } else {
            toast(v.message)
            onCountDownCancel()
        }
    }

    fun onSubmit2FACodeResult(v: Result<*>) {
        // An empty message leaves whatever hint is already shown.
        if (!TextUtils.isEmpty(v.message)) {
            binding?.verifyCodeHintTvId?.text = v.message
        }
    }

    private fun createPhoneSelectView(defaultWays: String, sendWays: List<String>): View {
        val phoneRv = RadioGroup(context)
        val itemHeight = UIUtils.dp2px(context, 40f)
        // The group's height is the item height times the number of ways; for example, three ways
        // give 120dp.
        phoneRv.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            sendWays.size * itemHeight
        )
        phoneRv.orientation = RadioGroup.VERTICAL
        // One LayoutParams instance with 20dp side margins is shared by every button.
        val layoutParams = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, itemHeight
        )
        val leftMargin = UIUtils.dp2px(phoneRv.context, 20f)
        val padding = UIUtils.dp2px(phoneRv.context, 10f)
        layoutParams.setMargins(leftMargin, 0, leftMargin, 0)
        sendWays.forEachIndexed { i, s ->
            val radioButton = RadioButton(phoneRv.context)
            radioButton.layoutParams = layoutParams
            radioButton.setPadding(padding, 0, padding, 0)
            radioButton.gravity = Gravity.CENTER_VERTICAL
            radioButton.setButtonDrawable(
                UIUtils.getDrawableByAttr(
                    phoneRv.context,
                    R.attr.checkbox_selector
                )
            )
            radioButton.text = s
            // The entry equal to the current masked send way starts checked and sets selectIndex;
            // if no entry matches, selectIndex keeps its previous value.
            if (s == defaultWays) {
                radioButton.isChecked = true
                selectIndex = i
            }
            // Ids are offset from RADIO_BUTTON_ID_BASE so onPhoneSelectChanged can recover the
            // list index by subtraction; for example, id 10002 maps to index 2.
            radioButton.id = RADIO_BUTTON_ID_BASE + i
            phoneRv.addView(radioButton)
        }
        phoneRv.setOnCheckedChangeListener { group, checkedId ->
            onPhoneSelectChanged(group, checkedId)
        }
        return phoneRv
    }

    fun onPhoneSelectChanged(group: RadioGroup, checkedId: Int) {
        selectIndex = checkedId - RADIO_BUTTON_ID_BASE
    }

    fun applySelectedSendWay(emailList: List<String>, fragment: FaVerifyCodeFragment) {
        val size = emailList.size
        // The range check drops indices that name no list entry, such as the one derived from
        // RadioGroup's -1 when no button is checked.
        if (fragment.selectIndex in 0 until size) {
            fragment.faFlowViewModel.setSendWay(fragment.selectIndex)
        }
    }

    private fun setSendText(item: FAWayItem) {
        val phone = item.sendWay.inMask()
        // Send type 1 picks the email wording and any other value picks the mobile wording; isSend
        // chooses between login_sms_send_already and login_sms_send_to.
        val type = if (item.sendType == 1)
            getString(R.string.login_sms_send_email)
        else getString(R.string.login_sms_send_mobile)
        val send = if (item.isSend)
            getString(R.string.login_sms_send_already)
        else
            getString(R.string.login_sms_send_to)
        val content = String.format(
            getString(R.string.login_sms_send_msg), send, type
        )
        binding?.verifySendToPhone?.visibility = View.VISIBLE
        binding?.verifySendToPhone?.text = phone
        binding?.verifySendToTvId?.text = content
    }

    companion object {

        private const val RADIO_BUTTON_ID_BASE = 10000
    }
}
