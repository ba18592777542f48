/*
 * Hosts the optional-stock list child fragment and its bottom operation bar, and passes group ids
 * and data lists down to that child. initLayout attaches or reuses the child, wires the
 * scroll-bottom listener and registers a local "login.success" receiver, which onDestroyView
 * unregisters. Show, resume and login events all lead to applyOptionalBottomBarVisibility and
 * refreshOptionalTitlesIfNeeded. The refresh compares a login-and-setting signature with the last
 * applied one before doing any work. showOptionalList and showEmptyOptional store groupId, which
 * the add and edit buttons and getGroupId read later.
 */
package com.dz.app.main.optional.fragment

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.motion.widget.EventPosts
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentOptionalContentBinding
import com.dz.app.main.optional.activity.OptionalEditActivity
import com.dz.app.main.optional.entity.OptionalBean
import com.dz.app.main.search.GlobalSearchActivity
import com.dz.app.manager.AppManager
import com.dz.app.manager.LoginEnterWay
import com.dz.common.AccountUtil
import com.dz.common.getSaveItemJson
import com.velvono.app.MessageEvent
import com.velvono.common.BroadcastRegister
import com.velvono.util.DelayInterval
import com.velvono.util.UIUtils
import com.velvono.widget.NewNestedScrollView
import org.greenrobot.eventbus.EventBus

class OptionalContentFragment : VBFragment<DzFragmentOptionalContentBinding>(),
    OptionalContract.GetGroupIdCallback {

    /**
     * Child list fragment, assigned in initLayout; before that it is null and the null-safe calls
     * on it do nothing.
     */
    private var mListFragment: OptionalListFragment? = null
    /**
     * -1 means no group has been stored yet, and getGroupId then asks the parent fragment instead.
     */
    private var groupId = -1
    val headerLayout: LinearLayout? get() = mListFragment?.headerTabLayout
    private var broadcastRegister: BroadcastRegister? = null
    /**
     * Signature from the last title refresh that actually ran; refreshOptionalTitlesIfNeeded
     * compares against it to skip redundant work.
     */
    private var mTitleSignature = ""
    private val mLoginInterval = DelayInterval(1000L)

    /**
     * 40dp converted to pixels for the current context each time it is read.
     */
    val titleHeight: Int
        get() = UIUtils.dp2px(context, 40f)

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_optional_content
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }

    fun getListFragment(): OptionalListFragment? {
        return mListFragment
    }

    override fun initData() {
        binding?.optionalLoginRightNowId?.setOnClickListener { onLoginLayoutClick(it) }
        binding?.optionalAdditionLayout?.setOnClickListener { onAdditionLayoutClick(it) }
        binding?.optionalEditLayout?.setOnClickListener { onEditLayoutClick(it) }
    }

    fun onLoginLayoutClick(view: View) {
        // The login page opens only when mLoginInterval.beyond() returns true; taps it rejects are
        // dropped.
        if (mLoginInterval.beyond()) {
            AppManager.toUniformLoginPage(context, LoginEnterWay.VISITOR_TO_SERVICE.type)
        }
    }

    fun onAdditionLayoutClick(view: View) {
        // Passes the stored groupId field directly, so it may still be -1 if no list has been
        // shown.
        GlobalSearchActivity.start(context, groupId)
    }

    fun onEditLayoutClick(view: View) {
        // Needs a host activity; when myActivity is null, nothing starts.
        myActivity?.let {
            OptionalEditActivity.start(it, groupId)
        }
    }

    override fun initLayout(rootView: View?) {
        val restoredListFragment = childFragmentManager.findFragmentById(R.id.optionalStockListLayoutId) as? OptionalListFragment
        mListFragment = restoredListFragment ?: OptionalListFragment()
        // commitAllowingStateLoss avoids a crash if this runs after state is saved. The child is
        // added only when no restored one is already in the container.
        if (restoredListFragment == null) {
            childFragmentManager.beginTransaction().add(R.id.optionalStockListLayoutId, mListFragment!!).commitAllowingStateLoss()
        }
        // The activity takes precedence as the scroll-bottom listener. Otherwise the parent
        // fragment is used if it implements the interface, and null is passed if it does not.
        if (activity is NewNestedScrollView.OnScrollBottomListener) {
            mListFragment!!.setOnScrollBottomListener(activity as? NewNestedScrollView.OnScrollBottomListener)
        } else {
            mListFragment!!.setOnScrollBottomListener(parentFragment as? NewNestedScrollView.OnScrollBottomListener)
        }
        applyOptionalBottomBarVisibility()
        // Seeds the signature so the first onResume or show does not refresh titles that match the
        // current state.
        mTitleSignature = buildTitleSignature()
        // A local login broadcast re-applies the guest-only login tip and refreshes titles once
        // the guest state has changed the signature.
        broadcastRegister = BroadcastRegister.registerLocal(context, { _, _ ->
            checkLoginState()
            refreshOptionalTitlesIfNeeded()
        }, "login.success")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        broadcastRegister?.unregisterLocal()
    }

    override fun onFragmentHidden(isChangedToHidden: Boolean) {
        super.onFragmentHidden(isChangedToHidden)
        cancelAll()
        mListFragment?.onFragmentHidden()
    }

    override fun onFragmentShown(isChangedToShown: Boolean) {
        super.onFragmentShown(isChangedToShown)
        refreshOptionalTitlesIfNeeded()
        mListFragment?.onFragmentShown()
        checkLoginState()
    }

    override fun onResume() {
        super.onResume()
        applyOptionalBottomBarVisibility()
        refreshOptionalTitlesIfNeeded()
    }

    private fun checkLoginState() {
        applyOptionalBottomBarVisibility()
    }

    private fun refreshOptionalTitlesIfNeeded() {
        if (!isAdded) {
            return
        }
        // The signature is guest-or-user plus the saved price-twinkle setting; for example, a
        // logged-in user with setting S gives "user|S". An equal value means nothing has changed
        // since the last refresh.
        val sig = buildTitleSignature()
        if (sig == mTitleSignature) {
            return
        }
        val listFt = mListFragment ?: return
        // Runs after 16 ms. mTitleSignature is updated only if the child has finished
        // initialising, so a skipped refresh leaves the old signature and the next call tries
        // again.
        post({
            if (listFt.isInitDone) {
                listFt.refreshOptionalTitlesAndData()
                mTitleSignature = sig
                // Notifies EventBus subscribers that the optional titles and data were reloaded.
                EventPosts.post(MessageEvent.RECEIVE_REFRESH_OPTIONAL_EVENT, EventBus.getDefault())
            }
        }, 16L)
    }

    private fun buildTitleSignature(): String {
        val ctx = context
        return (if (AccountUtil.isGuest(ctx)) "guest" else "user") + "|" +
                (ctx.getSaveItemJson("APP", "quote_setting_price_twinkle") ?: "")
    }

    private fun applyOptionalBottomBarVisibility() {
        val binding = this.binding ?: return
        // Landscape hides the operation bar and login tip and removes the list's bottom padding.
        // Portrait shows the bar, shows the tip only for guests, and pads the list bottom by the
        // dimen resource.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.clOptionalOperation.visibility = View.GONE
            binding.optionalLoginTipLayoutId.visibility = View.GONE
            binding.optionalStockListLayoutId.setPadding(0, 0, 0, 0)
        } else {
            binding.clOptionalOperation.visibility = View.VISIBLE
            binding.optionalLoginTipLayoutId.visibility = if (AccountUtil.isGuest(context)) View.VISIBLE else View.GONE
            val bottom = resources.getDimension(R.dimen.optional_list_container_bottom_v2).toInt()
            binding.optionalStockListLayoutId.setPadding(0, 0, 0, bottom)
        }
    }

    private fun updateBottomLayout() {
        post { applyOptionalBottomBarVisibility() }
    }

    /**
     * Stores the group and forwards it to the child's title; syncFromLandscape is passed through
     * unchanged.
     */
    fun changeTitleText(groupId: Int, syncFromLandscape: Boolean = false) {
        this.groupId = groupId
        mListFragment?.setTitle(groupId, syncFromLandscape)
    }

    override fun getGroupId(): Int {
        // Falls back to the parent's group only while none is stored here; once a group is set,
        // the local value wins.
        if (groupId == -1 && parentFragment is OptionalContract.GetGroupIdCallback) {
            return (parentFragment as OptionalContract.GetGroupIdCallback).getGroupId()
        }
        return groupId
    }

    fun showOptionalList(groupId: Int, optionalResponse: List<OptionalBean>?) {
        showOptionalList(groupId, optionalResponse, false)
    }

    fun showOptionalList(
        groupId: Int,
        optionalResponse: List<OptionalBean>?,
        backgroundRefresh: Boolean
    ) {
        // A null or empty list leaves groupId and the child list untouched, but the bottom bar is
        // still re-applied.
        if (optionalResponse != null && optionalResponse.isNotEmpty()) {
            this.groupId = groupId
            showOptionalList(optionalResponse, true, backgroundRefresh)
        }
        updateBottomLayout()
    }

    private fun showOptionalList(
        newList: List<OptionalBean>,
        isScrollTo: Boolean = true,
        isBackground: Boolean = false
    ) {
        post {
            // Traced third argument: isScrollTo true with isBackground true gives
            // MSG_BACKGROUND_REFRESH, and with isBackground false gives "true"; isScrollTo false
            // gives "false". The public overload always passes isScrollTo true.
            val isFromAdd = isScrollTo.toString()
            val isBackgroundString = if (isBackground) MSG_BACKGROUND_REFRESH else "true"
            mListFragment?.onUpdateDataList(newList, 0, if (isScrollTo) isBackgroundString else isFromAdd)
            (parentFragment as? OptionalContract.OnStateCallback)?.handlerOptionalStockList(newList, groupId)
        }
    }

    /**
     * Records the group and clears the child list; showErrorOptional reuses this, so an error
     * looks the same as an empty group.
     */
    fun showEmptyOptional(groupId: Int) {
        this.groupId = groupId
        mListFragment?.onUpdateEmptyList("")
        updateBottomLayout()
    }

    fun showErrorOptional(groupId: Int) {
        showEmptyOptional(groupId)
    }

    companion object {
        /**
         * Mode string passed to the child list for background refreshes; see showOptionalList.
         */
        const val MSG_BACKGROUND_REFRESH = "background"

        // Static entry points for the Java callback classes (CurveWrapReceiver mode 1,
        // FragmentTaskRunnable mode 1, DispatchRunnable REFRESH_OPTIONAL_TITLES).
        @JvmStatic
        fun checkLoginAndRefreshTitles(fragment: OptionalContentFragment, context: Context?, intent: Intent?) {
            // Runs the same two steps as the login broadcast handler registered in initLayout.
            fragment.checkLoginState()
            fragment.refreshOptionalTitlesIfNeeded()
        }

        @JvmStatic
        fun runBottomLayoutUpdate(fragment: OptionalContentFragment) {
            fragment.applyOptionalBottomBarVisibility()
        }

        @JvmStatic
        fun refreshOptionalTitles(listFt: OptionalListFragment, fragment: OptionalContentFragment, sig: String) {
            // Repeats the task posted by refreshOptionalTitlesIfNeeded, with the caller supplying
            // the signature, which is stored only once the child has finished initialising.
            if (listFt.isInitDone) {
                listFt.refreshOptionalTitlesAndData()
                fragment.mTitleSignature = sig
                EventPosts.post(MessageEvent.RECEIVE_REFRESH_OPTIONAL_EVENT, EventBus.getDefault())
            }
        }
    }

    override fun getViewBinding(view: View?): DzFragmentOptionalContentBinding {
        // Binds the given view, or the fragment's own view when it is null; requireView throws if
        // no view exists yet.
        return DzFragmentOptionalContentBinding.bind(view ?: requireView())
    }
}
