/*
 * Full-screen landscape host for OptionalFragment. start normalises the group id and saves that
 * group's sort state under the current account, then launches with extras. initView builds the
 * fragment for the received group. Visibility is forwarded by hand: onResume calls
 * onFragmentShown, and onStop calls onFragmentHidden unless finish already did. finish records the
 * group the fragment is on, stops paging, hides the fragment, and after closing posts an EventBus
 * MessageEvent so other screens can sync to that group. The exit animation depends on whether the
 * app is rebooting.
 */
package com.dz.app.main.optional.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.dz.app.R
import com.dz.app.base.VBActivity
import com.dz.app.databinding.DzActivityOptionalLandscapeBinding
import com.dz.app.main.optional.fragment.OptionalFragment
import com.dz.app.main.optional.presenter.NewOptionalPresenter
import com.dz.app.manager.AppManager
import com.dz.common.AccountUtil
import com.velvono.app.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * 横屏全屏自选列表。
 *
 * 关闭交互：
 *  - 点击左上角关闭按钮（[binding.optionalBackToPortraitId]）
 *
 * 退出动画由 [getFinishInOutAnimation] 决定；关闭后发送 [MessageEvent] 36，并带上关闭时的 groupId。
 *
 * 启动方式：
 * ```
 * OptionalLandscapeActivity.start(context, groupId)
 * ```
 */
class OptionalLandscapeActivity : VBActivity<DzActivityOptionalLandscapeBinding>() {

    /**
     * Created in initView. Every later call on it is null-safe.
     */
    private var optionalFragment: OptionalFragment? = null
    /**
     * Group id from the launching intent. finish falls back to it when the fragment cannot report
     * a group.
     */
    private var currentGroupId: Int = 0

    /** finish() 路径 teardown 是否已经执行过，避免 onStop 重复 onFragmentHidden */
    private var landscapeCloseTeardownDone = false

    /**
     * Bound to the main looper, so the event posted in finish runs on the UI thread after the
     * current message.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getLayoutResource(): Int = R.layout.dz_activity_optional_landscape

    /**
     * Runs before super.onCreate because requestWindowFeature must be called before any content is
     * set.
     */
    override fun beforeSuperOnCreateMethod() {
        super.beforeSuperOnCreateMethod()
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }


    override fun getViewBinding(): DzActivityOptionalLandscapeBinding {
        return DzActivityOptionalLandscapeBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initView() {
        val intent = intent
        // A missing intent or extra gives group 0.
        currentGroupId = intent?.getIntExtra(EXTRA_GROUP_ID, 0) ?: 0
        optionalFragment = OptionalFragment.createForLandscape(currentGroupId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.optionalLandscapeContentLayoutId, optionalFragment!!)
            .commitAllowingStateLoss()

        // Closing from the button goes through the overridden finish, so teardown and the sync
        // event always happen here.
        binding.optionalBackToPortraitId.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // 横屏页面可见时，手动触发 OptionalFragment.onFragmentShown
        optionalFragment?.onFragmentShown()
    }

    override fun onStop() {
        super.onStop()
        // finish() 路径已在 teardown 中主动调用 onFragmentHidden，这里用标志位去重。
        if (!landscapeCloseTeardownDone) {
            optionalFragment?.onFragmentHidden()
        }
    }

    override fun finish() {
        // 关闭前捕获 groupId，fragment 存在时优先使用其当前分组
        val result = optionalFragment?.getGroupId() ?: currentGroupId
        // Set before hiding, so that the onStop which follows finish skips a second
        // onFragmentHidden.
        landscapeCloseTeardownDone = true
        // Paging is cancelled before the hide call, while the fragment is still attached.
        optionalFragment?.cancelPagingOnClosing()
        optionalFragment?.onFragmentHidden()
        super.finish()
        // 在主线程稍后发送 MessageEvent 36，携带关闭那一刻的 groupId
        val closingFragmentGroupId = result
        // Posted instead of sent directly, so receivers handle the event only after finish has
        // returned.
        mainHandler.post {
            EventBus.getDefault().post(MessageEvent(MessageEvent.RECEIVER_SYNC_OPTIONAL_GROUP_FROM_LANDSCAPE, 0, closingFragmentGroupId))
        }
    }

    /**
     * 退出动画：
     *  - app 重启：淡入淡出（[R.anim.theme_switch_hide] / [R.anim.theme_switch_show]）
     *  - 普通退出：不做动画（0, 0）
     */
    override fun getFinishInOutAnimation(): IntArray {
        // The first value is the enter animation and the second the exit animation. 0 means none.
        return if (AppManager.isAppRebooting) {
            intArrayOf(R.anim.theme_switch_hide, R.anim.theme_switch_show)
        } else {
            intArrayOf(0, 0)
        }
    }

    /**
     * 弹出分组选择窗口，交由 [OptionalFragment] 处理。
     */
    fun showGroupDropdown(anchor: View?) {
        optionalFragment?.showGroupDropdown(anchor)
    }

    companion object {
        private const val EXTRA_GROUP_ID = "extra_group_id"
        private const val EXTRA_SORT_TYPE = "extra_sort_type"
        private const val EXTRA_SORT_DESC = "extra_sort_desc"

        @JvmStatic
        fun start(context: Context?, groupId: Int) {
            // Default sort arguments are 0 and 2.
            start(context, groupId, 0, 2)
        }

        @JvmStatic
        fun start(context: Context?, groupId: Int, sortType: Int, sortDesc: Int) {
            // A null context launches nothing and saves no sort state.
            if (context == null) return
            // 归一分组 id，并保存该分组的排序状态
            val resolvedGroupId = NewOptionalPresenter.resolveSortStateGroupId(groupId)
            // Any exception while reading the account falls back to "", so the sort state is still
            // saved under that key.
            val account = try {
                AccountUtil.getAccount(context)
            } catch (e: Exception) {
                ""
            }
            // Saved under the resolved id, which is also the id placed in the intent, so the
            // stored state and the opened group refer to the same group.
            NewOptionalPresenter.saveSortState(account, resolvedGroupId, sortType, sortDesc)
            val intent = Intent(context, OptionalLandscapeActivity::class.java).apply {
                putExtra(EXTRA_GROUP_ID, resolvedGroupId)
                putExtra(EXTRA_SORT_TYPE, sortType)
                putExtra(EXTRA_SORT_DESC, sortDesc)
            }
            context.startActivity(intent)
        }
    }
}
