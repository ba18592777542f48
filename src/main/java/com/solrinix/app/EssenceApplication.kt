/*
 * Configures server endpoints, app settings, crash reporting and local web content when the
 * process starts, then counts started activities so the app manager can tell when the last visible
 * one has stopped. Server addresses come from string resources and are handed to ServerManager in
 * one call. A process-wide lifecycle observer is also attached, which handles foreground and
 * background transitions separately from the activity counter. The order of steps in init puts
 * environment, device token, server and crash-reporter setup before the base class init, and local
 * web content setup after it.
 */
package com.solrinix.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import com.dz.SimpleConfig
import com.dz.app.base.APIConfig
import com.dz.app.base.SimpleApplication
import com.dz.app.manager.AppManager
import com.dz.app.manager.GlobalConfig
import com.dz.app.manager.H5LocalManager
import com.dz.app.manager.LogReporter
import com.dz.app.manager.ServerManager
import com.solrinix.R
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport

class EssenceApplication : SimpleApplication() {
    /**
     * Rises in onActivityStarted and falls in onActivityStopped, so it returns to 0 only when
     * every started activity has stopped.
     */
    private var activityReferences: Int = 0

    override fun init() {
        ServerManager.readServerEnv(this)
        GlobalConfig.setDefaultDeviceToken(this)
        val devServer = getString(R.string.dev_base_server)
        val testServer = getString(R.string.test_base_server)
        val sitServer = getString(R.string.sit_base_server)
        val uatServer = getString(R.string.uat_base_server)
        val uat2Server = getString(R.string.uat2_base_server)
        // Each environment's address is passed twice in a row and the SIT address once; what each
        // position means is decided by ServerManager.setupServer.
        ServerManager.setupServer(
            devServer, devServer,
            testServer, testServer,
            uatServer, uatServer,
            uat2Server, uat2Server,
            sitServer
        )
        AppManager.initApp(SimpleConfig.getAppSetting())
        initBugly()
        // Runs after initBugly, so AppManager.reporter is already set while the base class
        // initializes.
        super.init()
        H5LocalManager.init(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(EssenceApplicationLifecycleObserver())
        registerActivityLifecycleCallbacks(object: Application.ActivityLifecycleCallbacks{
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            override fun onActivityStarted(activity: Activity) {
                activityReferences++
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // With two started activities the count is 2; the first stop gives 1 and passes
                // false, and the second gives 0 and passes true.
                activityReferences--
                AppManager.onStopAction(applicationContext, activityReferences == 0)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }

    private fun initBugly() {
        val releaseId = "BUGLY_RELEASE_APP_ID"
        val uatId = "BUGLY_UAT_APP_ID"
        // Only the exact build type "release" picks the release ID; every other build type uses
        // the UAT ID.
        val betaId = if(APIConfig.getBuildType() == "release") releaseId else uatId
        val isDebug = false
        Bugly.init(this, betaId, isDebug)
        // Each AppManager report becomes a caught-exception record whose message reads "type:
        // message".
        AppManager.reporter = object : LogReporter {
            override fun onReport(type: String, message: String) {
                CrashReport.postCatchedException(Throwable("$type: $message"))
            }
        }
    }
}
