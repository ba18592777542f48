/*
 * Base fragment that inflates a layout chosen by the subclass, runs a fixed setup sequence once
 * the view exists, and tracks visibility flags for fragments that are shown and hidden by hand,
 * such as pages in a ViewPager. A lazily created main-looper Handler, with this fragment as its
 * callback, carries posted runnables and toasts. That Handler is cleared on destroy and each time
 * the fragment is hidden. onAttach resets isInitDone, onResume sets it, and showFragment does
 * nothing until then. EventBus registration is paired between onCreateView and onDestroyView
 * whenever isNeedEventBus returns true.
 */
package com.velvono.app

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.velvono.util.CommonUtils
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// Fragment 基类
abstract class AbsBaseFragment : Fragment(), KeyManager, SwipeRefreshLayout.OnRefreshListener,
    Handler.Callback {

    /**
     * Built on the first getHandler call and bound to the main looper, so every posted runnable
     * runs on the UI thread.
     */
    private val handlerDelegate: Lazy<Handler> = lazy {
        createHandler(this)
    }

    var application: SimpleApplication? = null
    var myActivity: FragmentActivity? = null

    /**
     * Prefers myActivity over the framework context and falls back to the application, so callers
     * get a non-null Context even before attach or after onDestroy clears myActivity.
     */
    override fun getContext(): Context {
        var activity = super.getContext()
        if (myActivity != null) {
            activity = myActivity
        }
        return activity ?: SimpleApplication.getApp()
    }

    //是否展示 当前Fragment 对前台用户可见
    var isFragmentShown = false

    /**
     * Changed only by the no-argument onFragmentShown and onFragmentHidden; showFragment reads it
     * so that neither callback fires twice in a row.
     */
    var isShownByCallback = false

    var isPaused: Boolean = false

    var getWrapData: IGetWrapData? = null

    /**
     * False from onAttach until the first onResume, and false again after onDestroy; it is passed
     * to the subclass show and hide hooks as isInit.
     */
    var isInitDone = false

    private var needInterceptPush: Boolean = false

    /**
     * Getter and setter share the instance lock, so the flag can be read and written from
     * different threads.
     */
    @Synchronized
    open fun isNeedInterceptPush(): Boolean {
        return needInterceptPush
    }

    @Synchronized
    open fun setNeedInterceptPush(aFlag: Boolean) {
        needInterceptPush = aFlag
    }

    /**
     * myActivity is assigned only while it is null, so a value set earlier is kept; any exception
     * is logged and onCreate continues.
     */
    private fun initApp() {
        try {
            if (null == myActivity) {
                myActivity = activity
            }
            application = SimpleApplication.getApp()
        } catch (e: Exception) {
            // ASSERTS 不中断
            LogUtils.DEBUG.w("BaseFragment", "activity no extend BaseActivity")
        }
    }

    /**
     * A null runnable fails at the non-null assertion.
     */
    fun cancel(r: Runnable?) {
        getHandler().removeCallbacks(r!!)
    }

    /**
     * A null token removes every pending callback and message, including queued toasts.
     */
    fun cancelAll() {
        getHandler().removeCallbacksAndMessages(null)
    }

    fun getHandler(): Handler {
        return handlerDelegate.value
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        LogUtils.DEBUG.d(
            javaClass.simpleName,
            "onActivityCreated(" + hashCode() + ")" + savedInstanceState
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IGetWrapData) {
            getWrapData = context
        }
        isInitDone = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initApp()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onMessageEvent below supplies the @Subscribe method that EventBus needs for register;
        // isNeedEventBus must give the same answer here and in onDestroyView so that the
        // registrations stay paired.
        if (isNeedEventBus()) {
            EventBus.getDefault().register(this)
        }
        return inflater.inflate(getLayoutResource(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.DEBUG.d(javaClass.simpleName, "onDestroy(" + hashCode() + ")")
        // Pending posts are dropped so that none run after destroy.
        getHandler().removeCallbacksAndMessages(null)
        isInitDone = false
        myActivity = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (isNeedEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }

    open fun onFragmentHidden(isInit: Boolean) {

    }

    open fun onFragmentShown(isInit: Boolean) {

    }

    override fun onPause() {
        super.onPause()
        LogUtils.DEBUG.d(javaClass.simpleName, "onPause(" + hashCode() + ")")
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        LogUtils.DEBUG.d(javaClass.simpleName, "onResume(" + hashCode() + ")")
        isPaused = false
        isInitDone = true
    }

    @CallSuper
    open fun readBundle(bundle: Bundle?) {
        // The "fragmentShow" argument wins; a null bundle or a missing key falls back to
        // isFragmentShowOnCreate. For example, with no arguments and the default hook, the flag is
        // false.
        isFragmentShown = bundle?.getBoolean("fragmentShow", isFragmentShowOnCreate()) ?: isFragmentShowOnCreate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read first, so initLayout and initData can use isFragmentShown; initData
        // runs last and can rely on the views bound in initLayout.
        readBundle(getArguments())
        initLayout(view)
        initStatusBar(view)
        initData()
    }

    fun post(r: Runnable?, delayMillis: Long) {
        // A delay of zero or less posts with no delay.
        if (delayMillis <= 0) {
            getHandler().post(r!!)
        } else {
            getHandler().postDelayed(r!!, delayMillis)
        }
    }

    /**
     * 显示当前展示Fragment 如果页面与ViewPager有关联 需要手动控制
     */
    fun showFragment(showPosition: Int, fragmentList: List<AbsBaseFragment?>?) {
        // Ignored before the first onResume, and when the list is null or empty.
        if (!isInitDone || fragmentList == null || fragmentList.isEmpty()) {
            return
        }
        val size = fragmentList.size
        // The first pass hides every other fragment still flagged as shown; the second pass shows
        // the target unless it is already shown. With 3 fragments, showPosition 1 and fragment 0
        // shown, fragment 0 is hidden, fragment 1 is shown and fragment 2 is untouched. An
        // out-of-range position only hides fragments.
        for (pos in 0 until size) {
            val frag = fragmentList[pos]
            if (showPosition != pos && null != frag && frag.isShownByCallback) {
                frag.onFragmentHidden()
            }
        }
        if (showPosition >= 0 && showPosition < size) {
            val frag = fragmentList[showPosition]
            if (null != frag && !frag.isShownByCallback) {
                frag.onFragmentShown()
            }
        }
    }

    open fun isFragmentShowOnCreate(): Boolean {
        return false
    }

    fun toast(resId: Int) {
        toast(UIUtils.getString(getContext(), resId))
    }

    fun onFragmentHidden() {
        // Pending posts and toasts are dropped first. onPreFragmentHidden still sees the shown
        // flags set, and onFragmentHidden(isInit) sees them cleared.
        cancelAll()
        LogUtils.DEBUG.d(javaClass.simpleName, "onFragmentHidden(" + hashCode() + ")")
        onPreFragmentHidden(isInitDone)
        isFragmentShown = false
        isShownByCallback = false
        onFragmentHidden(isInitDone)
    }

    open fun onPreFragmentHidden(isInit: Boolean) {

    }

    fun onFragmentShown() {
        LogUtils.DEBUG.d(javaClass.simpleName, "onFragmentShown(" + hashCode() + ")")
        isFragmentShown = true
        isShownByCallback = true
        onFragmentShown(isInitDone)
    }

    @LayoutRes
    abstract fun getLayoutResource(): Int
    abstract fun initLayout(parentView: View?)
    abstract fun initData()
    fun toast(msg: String?) {
        // The toast is posted to the main thread and uses myActivity, or the application when that
        // is null.
        getHandler().post { showToast(this, msg) }
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returning false passes every message on to the Handler's own handleMessage.
        return false
    }

    fun post(r: Runnable?) {
        getHandler().post(r!!)
    }

    override fun onRefresh() {

    }

    open fun initStatusBar(view: View) {

    }

    open fun isNeedEventBus(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: MessageEvent?) {
    }

    companion object {

        fun showToast(fragment: AbsBaseFragment, msg: String?) {
            CommonUtils.toast(fragment.myActivity ?: SimpleApplication.getApp(), msg)
        }

        fun createHandler(fragment: AbsBaseFragment): Handler {
            return Handler(Looper.getMainLooper(), fragment)
        }
    }
}
