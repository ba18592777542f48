/*
 * Checks the Context and String extensions from com.dz.common under Robolectric: items saved as
 * plain or encrypted JSON, the app setting AppManager builds from SimpleConfig, and the phone,
 * password and masking rules. Where a test reads AppManager, it calls initApp first.
 */
package com.dz.common

import com.dz.SimpleConfig
import com.dz.app.manager.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings store and the input rules the login and trade screens rely on. */
@RunWith(RobolectricTestRunner::class)
class DzUtilsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun savedItemsReadBackPlainAndEncrypted() {
        context.saveItem(key = "plain_key", obj = mapOf("a" to 1), isEncrypt = false)
        assertEquals("{\"a\":1}", context.getSaveItemJson("plain_key", false))
        context.saveItem(key = "secret_key", obj = "token-123", isEncrypt = true)
        // Reading the encrypted item without decrypting must not give the plain value, so the
        // stored form differs.
        assertNotEquals("token-123", context.getSaveItemJson("secret_key", false))
        assertEquals("token-123", context.getSaveItemJson("secret_key", true))
    }

    @Test
    fun appSettingComesFromTheAppsConfig() {
        AppManager.initApp(SimpleConfig.getAppSetting())
        assertEquals(context.getString(com.solrinix.R.string.release_base_server), AppManager.getAppSetting().uniformUrl)
        assertEquals("fonts/EssenceSansStd-Regular.ttf", AppManager.getAppSetting().specialFont)
    }

    @Test
    fun phoneAndPasswordRules() {
        // The phone rule depends on the country code: eight digits pass for +852 and seven fail,
        // while the same eight fail for +86, which takes eleven.
        assertTrue("51234567".isPhoneLegal("+852"))
        assertFalse("5123456".isPhoneLegal("+852"))
        assertTrue("13800000002".isPhoneLegal("+86"))
        assertFalse("51234567".isPhoneLegal("+86"))
        AppManager.initApp(SimpleConfig.getAppSetting())
        // Letters mixed with digits pass; all digits or only two characters fail.
        assertTrue("abc123".isTradePwdLegal())
        assertFalse("123456".isTradePwdLegal())
        assertFalse("a1".isTradePwdLegal())
        // Lengths 0 and 3 pass unless the minimum is checked, and 17 is over the limit.
        assertTrue(context.isInputPwdLengthLegal(0))
        assertTrue(context.isInputPwdLengthLegal(3))
        assertFalse(context.isInputPwdLengthLegal(3, isCheckMinLength = true))
        assertFalse(context.isInputPwdLengthLegal(17))
        // An eleven-digit phone keeps its first three and last four; "abcdef" masks only the
        // fourth character.
        assertEquals("138****5678", "13812345678".inMask())
        assertEquals("abc*ef", "abcdef".inMask())
    }
}
