/*
 * Runnable that hands one stored payload to its host when run, branching on kind to choose the
 * cast and call.
 */
package com.dz.app.main.launcher

import android.view.KeyEvent
import com.velvono.widget.NewViewPager
import java.io.Serializable
import kotlin.jvm.internal.Ref

class LauncherTask(val host: KeyEvent.Callback, val data: Serializable, val kind: Int)
    : Runnable {
    override fun run() {
        // Kind 0 expects a LauncherActivity host with a SplashIcon; any other kind expects a
        // NewViewPager with an IntRef.
        if (kind == 0) {
            (host as LauncherActivity).updateViewBy(data as SplashIcon)
        } else {
            (host as NewViewPager).setCurrentItem((data as Ref.IntRef).element, true)
        }
    }
}
