/*
 * Shows and edits the app's message-notification settings: whether the system lets the app post
 * notifications, plus voice, vibrate and optional-push switches. When the layout is built, the
 * locally saved settings and the system notification status are loaded into msgSetting and the
 * views. initData then fetches the server setting through the view model. Toggling optional push
 * uploads it at once, while voice and vibrate change only msgSetting until back is pressed, when
 * they set the push notification style and are saved locally. onResume re-reads the system status
 * so that returning from the system settings screen updates the page.
 */
package com.dz.app.main.login.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.ViewModelProvider
import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentMsgSettingBinding
import com.dz.app.entity.MessageSettingItem
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.SettingViewModel
import com.dz.app.manager.Setting
import com.dz.common.getNotifySettingStatus
import com.dz.common.getSaveItemJson
import com.dz.common.saveItem
import com.velvono.util.JsonUtil
import com.velvono.util.LogUtils
import org.json.JSONObject

/**
 * @description:设置-消息通知
 */
class MessageSettingFragment : VBFragment<DzFragmentMsgSettingBinding>() {

    /**
     * Created lazily, so the view model is first obtained for this fragment in initData or in a
     * switch handler.
     */
    private val msgSettingViewModel: SettingViewModel by lazy { createMsgSettingViewModel() }

    fun createMsgSettingViewModel(): SettingViewModel {
        return ViewModelProvider(this).get(
            SettingViewModel::class.java
        )
    }

    /**
     * Working copy shared by the switch handlers, readAndInitViews, checkMsgReceiveStatus and
     * onBackClick. It starts as a default item and is replaced when saved JSON exists.
     */
    private var msgSetting = MessageSettingItem()

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_msg_setting
    }

    override fun getViewBinding(view: View?): DzFragmentMsgSettingBinding {
        // Falls back to requireView when no view is passed, which throws if the fragment has no
        // view yet.
        return DzFragmentMsgSettingBinding.bind(view ?: requireView())
    }

    override fun getPageTitle(): String {
        return getString(R.string.setting_message_notify_title)
    }

    override fun initData() {
        // The observer is registered before the fetch so the fetch result reaches
        // handleMessageSetting.
        msgSettingViewModel.messageSetting.observe(this) {
            handleMessageSetting(it)
        }

        msgSettingViewModel.fetchMessageSetting()
    }


    override fun initLayout(view: View?) {
        // Views are filled before the listeners are attached, so these initial isChecked
        // assignments do not run the handlers.
        readAndInitViews()
        binding?.setMsgNotifyLayoutId?.setOnClickListener {
            onNotifySettingClick(it)
        }
        binding?.setMsgNotifyVoiceId?.setOnCheckedChangeListener { buttonView, isChecked ->
            onVoiceSwitchChanged(buttonView, isChecked)
        }
        binding?.setMsgNotifyVibrateId?.setOnCheckedChangeListener { buttonView, isChecked ->
            onVibrateSwitchChanged(buttonView, isChecked)
        }
        binding?.setMsgOptionalPushId?.setOnCheckedChangeListener { buttonView, isChecked ->
            onOptionalPushSwitchChanged(buttonView, isChecked)
        }
    }

    fun onNotifySettingClick(view: View?) {
        // Requires the fragment to be attached, since the !! throws otherwise.
        startNotificationSetting(context!!)
    }

    fun onVoiceSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Voice and vibrate changes stay in memory until onBackClick saves them.
        msgSetting.voice = isChecked
    }

    fun onVibrateSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        msgSetting.vibrate = isChecked
    }

    fun onOptionalPushSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        msgSetting.optionalPush = isChecked
        // Only optional push is sent to the server, as a one-key JSON object with a boolean.
        val jsonObj = JSONObject()
        jsonObj.put("optionalPush", isChecked)
        msgSettingViewModel.updateSetting(Setting.MESSAGE, jsonObj)
    }

    fun handleMessageSetting(result: Result<*>) {
        // Failed results are ignored, so the switch keeps its locally loaded value.
        if (result.isSuccessful) {
            // No server value exists, so the current switch state, loaded from local storage, is
            // uploaded.
            if (result.data == null) {
                val jsonObj = JSONObject()
                val flag = binding?.setMsgOptionalPushId?.isChecked ?: false
                jsonObj.put("optionalPush", flag)                   //本地为准
                msgSettingViewModel.updateSetting(Setting.MESSAGE, jsonObj)
            } else {
                val item = result.data as MessageSettingItem
                // The server value wins when it differs. Changing isChecked fires the switch
                // listener, which updates msgSetting and uploads the same value again.
                if (binding?.setMsgOptionalPushId?.isChecked != item.optionalPush){          //有差别服务端为准
                    binding?.setMsgOptionalPushId?.isChecked = item.optionalPush
                }
            }
        }
    }

    private fun readAndInitViews() {
        val flag = context.getNotifySettingStatus()     //获取推送服务是否关闭
        val jsonStr = context.getSaveItemJson("APP", "message_setting")
        if (!TextUtils.isEmpty(jsonStr)) {
            // Non-empty saved JSON must parse to a MessageSettingItem, or the !! throws.
            msgSetting = JsonUtil.jsonToBean(jsonStr, MessageSettingItem::class.java)!!
        }
        // The voice and vibrate section is shown only while system notifications are allowed.
        if (flag) {
            binding?.setMsgNotifyWayLayoutId?.visibility = View.VISIBLE
            binding?.setMsgReceiveStatusId?.text = getString(R.string.setting_receive_msg_on)
        } else {
            binding?.setMsgNotifyWayLayoutId?.visibility = View.GONE
            binding?.setMsgReceiveStatusId?.text = getString(R.string.setting_receive_msg_off)
        }

        binding?.setMsgNotifyVoiceId?.isChecked = msgSetting.voice
        binding?.setMsgNotifyVibrateId?.isChecked = msgSetting.vibrate
        binding?.setMsgOptionalPushId?.isChecked = msgSetting.optionalPush
        // Remembers the status so checkMsgReceiveStatus can later detect a change.
        msgSetting.receiveMessage = flag
    }

    override fun onResume() {
        super.onResume()

        checkMsgReceiveStatus()
    }

    private fun checkMsgReceiveStatus() {
        val flag = context.getNotifySettingStatus()     //获取推送服务是否关闭
        // Updates the page only when the status changed since it was last read, for example after
        // the user turns notifications on in system settings and comes back.
        if (flag != msgSetting.receiveMessage) {
            msgSetting.receiveMessage = flag
            if (flag) {
                binding?.setMsgNotifyWayLayoutId?.visibility = View.VISIBLE
                binding?.setMsgReceiveStatusId?.text = getString(R.string.setting_receive_msg_on)
            } else {
                binding?.setMsgNotifyWayLayoutId?.visibility = View.GONE
                binding?.setMsgReceiveStatusId?.text = getString(R.string.setting_receive_msg_off)
            }
        }
    }

    override fun onBackClick(): Boolean {
        // The notification style is set from msgSetting before the whole item, all four fields, is
        // saved locally.
        setNotification()
        context.saveItem("APP", "message_setting", msgSetting)
        return super.onBackClick()
    }

    private fun setNotification() {
        val notification = BasicCustomPushNotification()
        //通知细节，选项可以单选或多选
        notification.remindType = if (msgSetting.vibrate && msgSetting.voice) {
            0x1 or 0x2
        } else if (msgSetting.vibrate) {
            0x1
        } else if (msgSetting.voice) {
            0x2
        } else {
            0x0
        }
        //是否自动取消
        notification.notificationFlags = 0x10
        //通知的icon
        notification.statusBarDrawable = R.mipmap.ic_launcher
        // Registers the style with the push library's CustomNotificationBuilder singleton under id
        // 12000.
        CustomNotificationBuilder.getInstance().setCustomNotification(12000, notification)
    }

    fun startNotificationSetting(context: Context) {
        try {
            // First tries the app's notification settings screen. The extras cover several keys
            // that different systems read.
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
            intent.putExtra("android.intent.extra.CHANNEL_ID", context.applicationInfo.uid)
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo.uid)
            context.startActivity(intent)
        } catch (e: Exception) {
            // If that screen cannot be opened, falls back to the app details screen. A second
            // failure is only logged.
            LogUtils.DEBUG.d("msg_setting", e.message)
            try {
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            } catch (e2: Exception) {
                LogUtils.DEBUG.d("msg_setting", e2.message)
            }

        }
    }
}
