package com.solrinix.app

import com.dz.app.main.launcher.LauncherActivity
import com.dz.app.manager.GlobalConfig
import com.dz.common.ThemeUtil
import com.dz.common.saveItem

class EssenceLauncherActivity : LauncherActivity() {

    /**
     * Returns a fixed flavor and version to LauncherActivity.
     */
    override val appFlavor: String
        get() = "axgj"

    override val version: String
        get() = "2.8.0"

    override fun initView() {
        super.initView()
        GlobalConfig.isTW = ThemeUtil.isTW(this)
        // Saves the value from version, so changing that string also changes what is stored.
        saveItem("APP_VERSION", "app_version", this.version)
    }
}
