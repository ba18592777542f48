/*
 * Logs in before each test, then opens `UserInfoActivity` from its started intent and waits for
 * the nickname to show. One test renames through the nickname dialog: an empty name is refused
 * with a toast, then two names are applied, and the Me tab's `UserFragment`, hosted in a bare
 * activity, must follow. The other test feeds a generated picture through the pick and crop
 * results. It then waits for the server's user record to get the avatar and for the icon to change
 * from its default picture. NATIVE graphics mode gives real pixels, so `sameAs` compares bitmaps
 * by content.
 */
package com.dz.app.main.user

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.main.user.activity.UserInfoActivity
import com.dz.app.main.user.fragment.UserFragment
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInSession
import standin.server.StandInSession.pumpUntil
import standin.server.StandInSession.tap
import standin.server.StandInSession.type
import standin.server.StandInServerTest

/** The user info page as the Me tab opens it: nickname and avatar, for a logged-in user. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UserInfoTest : StandInServerTest() {

    /**
     * A getter, so each read gets the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun login() {
        val model = StandInSession.submitLogin()
        // A posted login result is taken as proof that the login went through.
        assertTrue(model.loginResult.value != null)
    }

    /** The page as the Me tab's name opens it, once it shows the user's nickname. */
    private fun openUserInfo(caller: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()): UserInfoActivity {
        // The default caller is a plain created activity; the rename test passes its host instead.
        UserInfoActivity.startActivity(caller)
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java, intent).setup().get()
        // The nickname arrives after the page opens, so the page is returned only once it shows.
        pumpUntil(25) { activity.findViewById<TextView>(R.id.tv_nickname).text.isNotEmpty() }
        return activity
    }

    /**
     * Each call opens a fresh dialog. The looper is idled after each tap so the dialog shows and
     * the confirm runs. The dialog is returned so the caller can check whether it stayed open.
     */
    private fun rename(activity: UserInfoActivity, nickname: String): Dialog {
        tap(activity.findViewById(R.id.layout_nickname))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        type(dialog.findViewById<EditText>(R.id.etNickNameInput), nickname)
        tap(dialog.findViewById(R.id.confirm))
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun nicknameChangesTwiceAndTheMeTabShowsIt() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // `commitNow` adds the fragment right away, so its views can be found on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, UserFragment()).commitNow()
        val meName = host.findViewById<TextView>(R.id.user_name_tv_id)
        // "Demo" is the logged-in user's nickname on the server before any rename.
        pumpUntil(25) { meName.text.toString() == "Demo" }
        // The menu fills its views by position: the transfer-in view (with its deposit checks) holds 资金存入.
        assertEquals(host.getString(R.string.user_transfer_in), host.findViewById<TextView>(R.id.user_transfer_in_tv_id).text.toString())
        assertEquals(host.getString(R.string.user_cash_exchange), host.findViewById<TextView>(R.id.user_exchange_tv_id).text.toString())
        val activity = openUserInfo(host)
        val nickname = activity.findViewById<TextView>(R.id.tv_nickname)

        val empty = rename(activity, "")
        assertEquals(activity.getString(R.string.user_info_nickname_input_empty), ShadowToast.getTextOfLatestToast())
        // An empty name leaves the dialog open, so it is dismissed by hand before the next rename.
        assertTrue(empty.isShowing)
        empty.dismiss()
        rename(activity, "Neo")
        pumpUntil(25) { nickname.text.toString() == "Neo" }
        rename(activity, "Trinity")
        // The second rename waits on both views, which shows that the Me tab picks up the new name
        // too.
        pumpUntil(25) { nickname.text.toString() == "Trinity" && meName.text.toString() == "Trinity" }

        assertEquals("Trinity", nickname.text.toString())
        assertEquals("Trinity", meName.text.toString())
    }

    @Test
    fun pickedAvatarUploadsAndShows() {
        // A phone whose user allowed reading pictures, with a gallery that crops.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Registering an activity that answers the crop action with image data lets the page find
        // a cropper; it exists only in the package manager's shadow.
        val crop = ComponentName("com.example.gallery", "com.example.gallery.Crop")
        shadowOf(app.packageManager).addActivityIfNotPresent(crop)
        shadowOf(app.packageManager).addIntentFilterForActivity(crop, IntentFilter("com.android.camera.action.CROP").apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataType("image/*")
        })
        val picture = File(app.cacheDir, "picked.png")
        val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        // A solid fill makes the picked picture differ from the default one.
        bitmap.eraseColor(0xff3366cc.toInt())
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val activity = openUserInfo()
        val icon = activity.findViewById<ImageView>(R.id.iv_head_icon)
        // With no avatar yet the icon shows the theme's default picture, a bitmap too.
        val defaultPicture = (icon.drawable as BitmapDrawable).bitmap
        // True only when the icon shows a bitmap unlike the default. A drawable that is not a
        // bitmap gives null, and null compared with false counts as not shown.
        val shown = { (icon.drawable as? BitmapDrawable)?.bitmap?.sameAs(defaultPicture) == false }
        tap(activity.findViewById(R.id.layout_head))
        shadowOf(Looper.getMainLooper()).idle()
        // The first entry of the dialog's list starts the picture pick that the next lines answer.
        tap(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_recycler_view_id).getChildAt(0))
        shadowOf(Looper.getMainLooper()).idle()
        // The two results are fed in order: the pick returns the file's URI, then the crop returns
        // `RESULT_OK` with no data.
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val cropped = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(cropped.intent, Activity.RESULT_OK, null)

        val user = StandInSession.server.store().findUser("id", "1")
        // Waits for both the server's record and the page. The stored avatar URL ends with the
        // user's id, so for user 1 it ends in /customer/headImg/1.jpg.
        pumpUntil(25) { user.has("avatarImage") && user.get("avatar").asString.isNotEmpty() && shown() }
        assertTrue(user.get("avatar").asString, user.get("avatar").asString.endsWith("/customer/headImg/1.jpg"))
        assertTrue(shown())
    }
}
