/*
 * Runs the launcher splash screen and its startup upgrade check. Each splash handler appends
 * Splash pages to the shared fragments list behind a GuideAdapter: a single default page, one
 * image with a one-second countdown, or several images that move on either by swiping or by a
 * fixed-rate Timer. Every path ends the splash by calling the ILauncher listener. The upgrade
 * presenter is built with the object and either shows a dialog through UpgradeHelper or continues
 * via withoutUpgrade. Permission and activity results from the host are passed on to the
 * permission helper, or used once to start the version request.
 */
package com.dz.app.main.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.dz.app.base.BaseFragment
import com.dz.app.main.launcher.upgrade.UpgradeHelper
import com.dz.app.main.login.fragment.SplashFragment.Splash
import com.dz.app.main.userset.bean.VersionBean
import com.dz.app.main.userset.presenter.SetContract
import com.dz.app.main.userset.presenter.SetPresenter
import com.dz.app.widget.CirclePagerGuideView
import com.dz.common.JumpActivityPermissionHelper
import com.dz.common.bindIndicator
import com.velvono.util.LogUtils
import com.velvono.widget.NewViewPager
import java.util.Timer
import java.util.TimerTask

class LauncherHandler(
    var context: Context,
    var listener: ILauncher?
) {

    /**
     * Set by the first qualifying permission result, so the version request fires at most once per
     * handler.
     */
    private var isGotPermissionCallback = false

    /**
     * Page list shared by every splash handler; onPageSelected casts each element to BaseFragment.
     */
    internal val fragments: MutableList<Fragment> = ArrayList()
    internal var mPermissionHelper: JumpActivityPermissionHelper? = JumpActivityPermissionHelper()
    internal var mHelper: UpgradeHelper? = UpgradeHelper(this.context)

    /**
     * Built during construction; its continuation forwards to the listener's withoutUpgrade.
     */
    private var mUpgradePresenter: SetContract.Presenter? = initUpgradePresenter {
        invokeWithoutUpgrade()
    }

    fun invokeWithoutUpgrade() {
        this.listener?.withoutUpgrade()
    }

    /**
     * Counts onPageScrolled callbacks while the last page is showing and is reset on any other
     * page.
     */
    internal var touchLastPositionCount = 0

    /**
     * With needUpdate false it continues at once; with needUpdate true the flow continues only if
     * the dialog reports RESULT_OK (see onHintUpdateResult).
     */
    private fun initUpgradePresenter(withoutUpgrade: () -> Unit) : SetContract.Presenter {
           return SetPresenter(object : SetContract.SimpleView() {
               override fun hintUpdate(
                   versionBean: VersionBean,
                   isForceUpdate: Boolean,
                   needUpdate: Boolean
               ) {
                   LogUtils.DEBUG.d("LauncherHandler", "isForce=$isForceUpdate, needUpdate=$needUpdate")
                   if (needUpdate) {
                       mHelper?.showUpgradeDialog(versionBean, isForceUpdate, mPermissionHelper) { request, detail ->
                           onHintUpdateResult(withoutUpgrade, request, detail)
                       }
                   } else {
                       withoutUpgrade()
                   }
               }

               override fun showNewestVersion(versionName: String, needUpdate: Boolean) {
                   // 最新不提示
                   if (TextUtils.isEmpty(versionName) && !needUpdate) {
                       withoutUpgrade()
                   }
               }
           }).apply {
               setNeedRetryGettingVersion(true)
               setRetryCount(3)
           }

    }

    /**
     * Used only as the fallback in onRequestPermissionsResult when there is no listener.
     */
    private fun requestVersion() {
        mUpgradePresenter?.getVersion()
    }

    /**
     * A single page with type "*", no image and no callback; no indicator or timer is set up.
     */
    fun handleDefaultLauncherImage(
        viewPager: NewViewPager,
        supportFragmentManager: FragmentManager
    ) {
        fragments.add(
            Splash.getInstance(
                "*", null, callback = null
            )
        )
        viewPager.currentItem = 0
        viewPager.offscreenPageLimit = 0
        viewPager.adapter =
            GuideAdapter(supportFragmentManager, fragments)
    }

    /**
     * Shows the dialog directly; onCancel runs only when the dialog reports RESULT_OK.
     */
    fun handleUpgrade(versionBean: VersionBean, isForceUpgrade: Boolean, onCancel: () -> Unit) {
        mHelper?.showUpgradeDialog(versionBean, isForceUpgrade, mPermissionHelper) { request, detail ->
            handleUpgradeResult(onCancel, request, detail)
        }
    }

    fun handlerMoreImages(
        splashIcon: SplashIcon,
        viewPager: NewViewPager,
        pagerGuideView: CirclePagerGuideView,
        supportFragmentManager: FragmentManager
    ): Timer? {
        // A null, empty or one-item list returns null, leaving that case to handlerOneImage.
        val size = splashIcon.icons?.size ?: 0
        if (size <= 1) {
            return null
        }

        var i = 0
        while (i < size) {
            fragments.add(
                Splash.getInstance(
                    splashIcon.iconType, splashIcon.icons!![i],
                    i, size
                ) { _, _ -> }
            )
            i++
        }
        pagerGuideView.fill(size, 0)
        viewPager.currentItem = 0
        viewPager.offscreenPageLimit = size
        viewPager.adapter =
            GuideAdapter(supportFragmentManager, fragments)
        viewPager.bindIndicator(pagerGuideView) { }

        val switchType = splashIcon.switchType
        // Only 0 selects timed auto-switching; null or any other value enables swiping.
        if (switchType == null || switchType != 0) {
            //其它值或者滑动进入
            viewPager.setCanLeftRightScroll(true)
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // State 0 is idle. With four icons, dragging past page 3 fires onPageScrolled
                    // repeatedly; once three or more of those have counted and the drag settles,
                    // the splash finishes.
                    if (0 == state && touchLastPositionCount >= MIN_TOUCH_LAST_POSITION_COUNT) {
                        // 最后一屏后继续滑动一定次数后，finish()
                        listener?.finishSplash()
                        touchLastPositionCount = 0
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // For size 4 only position 3 counts; scrolling on an earlier page clears the
                    // count.
                    if (position == size - 1) {
                        touchLastPositionCount ++
                    } else {
                        touchLastPositionCount = 0
                    }
                }

                override fun onPageSelected(position: Int) {
                    pagerGuideView.checked(position)
                    val count = fragments.size
                    (0 until count).forEach {
                        if (it == position) {
                            (fragments[it] as BaseFragment).onFragmentShown()
                        } else {
                            (fragments[it] as BaseFragment).onFragmentHidden()
                        }
                    }
                }
            })
        } else {
            //自动切换
            viewPager.setCanLeftRightScroll(false)
            val timer = Timer()
            // A missing, zero or negative interval becomes 5000 ms.
            var interval = splashIcon.interval ?: 5000L
            if (interval <= 0) {
                interval = 5000L
            }
            // Runs on the Timer's thread, so only the page change is posted to the pager, while
            // finishSplash is called from the timer thread. With 3 icons and 5000 ms: page 1 at 5
            // s, page 2 at 10 s, and at 15 s pos is 3, which is not below size, so the splash
            // finishes and the timer stops.
            timer.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    val pos = viewPager.currentItem + 1
                    if (pos >= size) {
                        listener?.finishSplash()
                        cancel()
                        timer.cancel()
                        return
                    }
                    viewPager.post { viewPager.setCurrentItem(pos, true) }
                }
            }, interval, interval)
            // Returned so the caller can cancel it, for example if the screen is left early.
            return timer
        }
        return null
    }

    fun handlerOneImage(
        splashIcon: SplashIcon,
        viewPager: NewViewPager,
        pagerGuideView: CirclePagerGuideView,
        supportFragmentManager: FragmentManager
    ): CountDownTimer? {
        val size = splashIcon.icons?.size ?: 0
        // Handles exactly one icon; any other count returns null.
        if (size <= 0 || size > 1) {
            return null
        }
        val interval = splashIcon.interval ?: 5000L
        // Ticks every 1000 ms and finishes the splash when the interval runs out.
        val downTimer = object : CountDownTimer(interval, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.tickOnSplash(millisUntilFinished)
            }

            override fun onFinish() {
                listener?.finishSplash()
            }
        }
        // The countdown starts only when the Splash page invokes this callback, and the full
        // interval is reported right away before the first tick.
        fragments.add(
            Splash.getInstance(
                splashIcon.iconType, splashIcon.icons!![0],
                0, 1
            ) { _, _ ->
                downTimer.start()
                listener?.tickOnSplash(interval)
            }
        )
        pagerGuideView.fill(size, 0)
        viewPager.currentItem = 0
        viewPager.offscreenPageLimit = size
        viewPager.adapter =
            GuideAdapter(supportFragmentManager, fragments)
        viewPager.setCanLeftRightScroll(false)
        return downTimer
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        mPermissionHelper?.onActivityResult(activity, requestCode, resultCode, data)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Acts only on request code 1 with a non-empty result. The grant values themselves are not
        // checked, so a denial also triggers the request.
        if (requestCode == 1 &&
            grantResults.isNotEmpty() && mUpgradePresenter != null && !isGotPermissionCallback
        ) {
            isGotPermissionCallback = true

            // The listener's requestVersion is preferred; the handler's own presenter is used only
            // without a listener.
            if (listener != null) {
                listener!!.requestVersion()
            } else {
                requestVersion()
            }
        }
    }

    /**
     * Host callbacks: splash progress and end, the version request, and continuing when there is
     * no upgrade.
     */
    interface ILauncher {
        fun requestVersion()
        fun withoutUpgrade()
        fun startLogin()
        fun tickOnSplash(millisUntilFinished: Long)
        fun finishSplash()

        val appFlavor: String
    }

    companion object  {
        // 启屏滑动至最后一屏， 继续滑动的最小次数
        private const val MIN_TOUCH_LAST_POSITION_COUNT = 3

        @JvmStatic
        fun onHintUpdateResult(withoutUpgrade: () -> Unit, request: Int, detail: String?) {
            // Any result other than RESULT_OK leaves the flow where it is, with nothing continued
            // here.
            if (Activity.RESULT_OK == request) {
                withoutUpgrade()
            }
        }

        @JvmStatic
        fun handleUpgradeResult(onCancel: () -> Unit, request: Int, detail: String?) {
            if (Activity.RESULT_OK == request) {
                // 取消升级/升级，进入后续流程
                onCancel()
            }
        }
    }
}
