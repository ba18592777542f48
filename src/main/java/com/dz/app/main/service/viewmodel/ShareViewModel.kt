/*
 * Sends WeChat share requests: either a web page link with a title, description and thumbnail to a
 * chat or to Moments, or a finished bitmap as an image message. shareToWxFriend and
 * shareToWxTimeLine first check isShareAvailable against the build type. They then start a
 * coroutine that asks BitmapLoader to download the thumbnail, handing it a listener that holds the
 * share data. When the download ends, the listener switches to its Activity's UI thread and calls
 * onShareWithWeChatApi with the downloaded bitmap, or with null on error so the default icon is
 * used. shareImgToWeChat skips both the build check and the download and sends the given bitmap
 * straight away.
 */
package com.dz.app.main.service.viewmodel

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.R
import com.dz.app.base.APIConfig
import com.dz.app.manager.AppManager
import com.velvono.util.BitmapLoader
import com.velvono.util.BitmapUtils
import com.velvono.util.CommonUtils
import com.velvono.util.ImageUtils
import com.velvono.util.LogUtils
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.launch

/**
 * 文件描述：分享
 */
class ShareViewModel : ViewModel() {
    /**
     * A title longer than this many characters is cut to this length and gets "..." appended; a
     * shorter or equal title is sent unchanged.
     */
    private val SHARE_WECHAT_TITLE_LEN = 28 // 分享到微信标题长度
    /**
     * The description is cut the same way, keeping its first 33 characters and appending "..."
     * when it is longer.
     */
    private val SHARE_WECHAT_DESC_LEN = 33 // 分享到微信内容长度

    /**
     * 是否可以进行分享操作 ，true代表可以进行，否则无法进行
     */
    private fun isShareAvailable(context: Context): Boolean {
        // For "uat" and "release" sharing is always allowed, and any build type not listed here,
        // including an unknown one, blocks it.
        return when (APIConfig.getBuildType()) {
            "sit" -> {
                // In sit builds, sharing is off when the package name ends with ".sit", ".uat2" or ".dev"
                // and on for any other package.
                if (context.applicationInfo.packageName.endsWith(".sit") ||
                    context.applicationInfo.packageName.endsWith(".uat2") ||
                    context.applicationInfo.packageName.endsWith(".dev")
                ) {
                    false
                } else {
                    true
                }
            }
            "uat", "release" -> {
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * 分享到微信
     * scene SendMessageToWX.Req.WXSceneTimeline	分享到朋友圈
     * scene SendMessageToWX.Req.WXSceneSession	分享到聊天界面
     * scene SendMessageToWX.Req.WXSceneFavorite	分享到收藏
     */
    private fun onShareWithWeChatApi(
        shareType: Int = SendMessageToWX.Req.WXSceneSession,
        context: Context,
        openId: String = "",
        title: String,
        content: String,
        thumbBitmap: Bitmap?,
        infoUrl: String
    ) {
        // A new API object is built on each call with the app id from AppManager; if WeChat is not
        // installed, the user sees a toast and no request is sent.
        val api = WXAPIFactory.createWXAPI(context, AppManager.getWxAppId())
        if (!api.isWXAppInstalled) {
            CommonUtils.toast(context, R.string.hint_wx_not_install)
            return
        }

        val webpage = WXWebpageObject()
        webpage.webpageUrl = infoUrl
        val msg = WXMediaMessage(webpage)

        // Example: a 40-character title keeps characters 0 to 27 and becomes 31 characters long
        // once "..." is added.
        msg.title = if (title.length > SHARE_WECHAT_TITLE_LEN) "${title.subSequence(0,
            SHARE_WECHAT_TITLE_LEN)}..." else title
        msg.description = if (content.length > SHARE_WECHAT_DESC_LEN) "${content.subSequence(0,
            SHARE_WECHAT_DESC_LEN)}..." else content
        // A null thumbnail, from a failed download or an empty result, falls back to the bundled
        // default icon resource.
        val thumbBm = thumbBitmap ?: BitmapFactory.decodeResource(
            context.resources,
            R.mipmap.icon_info_default
        )
        // The thumbnail is shrunk with zoomImage(99.0, 99.0), and only the shrunk bytes go into
        // thumbData; the bytes of the unshrunk bitmap are computed only for the size log below.
        val thumb = ImageUtils.zoomImage(thumbBm, 99.0, 99.0)

        val byteSize = ImageUtils.bmpToByteArray(thumbBm)
        val afByteSize = ImageUtils.bmpToByteArray(thumb)
        LogUtils.DEBUG.e("share_bitmap", "size=${byteSize.size}")
        LogUtils.DEBUG.e("share_bitmap", "after_compress_size=${afByteSize.size}")
        msg.thumbData = afByteSize
        // The transaction tag is the fixed string "webpage" for every link share. userOpenId takes
        // the openId argument, which the relays here never pass, so it stays empty.
        val req = SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = msg
        req.scene = shareType
        req.userOpenId = openId
        api.sendReq(req)
    }

    /**
     * Sends an already rendered bitmap as an image message to the scene in sendType, which is one
     * of the SendMessageToWX.Req scene constants. A null bitmap returns at once, and unlike the
     * link shares this path does not check isShareAvailable.
     */
    fun shareImgToWeChat(context: Context, bitmap: Bitmap?, sendType: Int) {
        bitmap ?: return
        val wxApi = WXAPIFactory.createWXAPI(context, AppManager.getWxAppId(), true)
        if (!wxApi.isWXAppInstalled) {
            CommonUtils.toast(context, R.string.hint_wx_not_install)
            return
        }
        // The image object is created from the full bitmap before that bitmap is recycled below.
        var imgObj = WXImageObject(bitmap)

        val msg = WXMediaMessage()
        msg.mediaObject = imgObj
        // 设置缩略图，调用系统的方法进行缩放
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true)
        // The passed bitmap is recycled as soon as the thumbnail has been made, so the caller must
        // not draw or reuse it after this call.
        bitmap.recycle()
        msg.thumbData = BitmapUtils.bitmap2Bytes(thumbBmp, 32)

        val req = SendMessageToWX.Req()
        // The current time in milliseconds gives each image request its own transaction tag.
        req.transaction = System.currentTimeMillis().toString()
        req.message = msg
        req.scene = sendType
        wxApi.sendReq(req)
    }

    /**
     * Shares a link to a WeChat chat. Blocked builds only get a toast; otherwise the image at
     * imgUrl is downloaded, and ShareWxFriendListener sends the share when the download ends.
     */
    fun shareToWxFriend(
        context: Context,
        title: String,
        content: String,
        imgUrl: String,
        url: String
    ) {
        if (!isShareAvailable(context)) {
            CommonUtils.toast(context, "当前版本暂不支持微信分享")
            return
        }
        // The coroutine is tied to viewModelScope, so it is cancelled when this ViewModel is
        // cleared.
        viewModelScope.launch {
            BitmapLoader.downloadImage(
                imgUrl,
                ShareWxFriendListener(
                    context,
                    this@ShareViewModel,
                    title,
                    content,
                    url
                )
            )
        }
    }

    /**
     * Follows the same flow as shareToWxFriend, but the listener sends to Moments
     * (WXSceneTimeline).
     */
    fun shareToWxTimeLine(
        context: Context,
        title: String,
        content: String,
        imgUrl: String,
        url: String
    ) {
        if (!isShareAvailable(context)) {
            CommonUtils.toast(context, "当前版本暂不支持微信分享")
            return
        }
        viewModelScope.launch {
            BitmapLoader.downloadImage(
                imgUrl,
                ShareWxTimeLineListener(
                    context,
                    this@ShareViewModel,
                    title,
                    content,
                    url
                )
            )
        }
    }

    fun shareToWeibo(
        context: Context,
        title: String,
        content: String,
        imgUrl: String,
        url: String
    ) {
    }

    /**
     * 缩略图下载结束后在主线程分享到微信聊天界面，下载失败时使用默认缩略图
     */
    class ShareWxFriendListener(
        private val context: Context,
        private val viewModel: ShareViewModel,
        private val title: String,
        private val content: String,
        private val url: String
    ) : BitmapLoader.HttpImageResponseListener {

        /**
         * Only an Activity context gives a UI thread to post to; with any other Context the result
         * is dropped and nothing is shared.
         */
        override fun onSuccess(img: String?, bm: Bitmap?) {
            if (context is Activity) {
                context.runOnUiThread {
                    relaySuccess(
                        viewModel,
                        context,
                        title,
                        content,
                        bm,
                        url
                    )
                }
            }
        }

        /**
         * The error path still shares the link, passing null so that onShareWithWeChatApi uses the
         * default icon; descr and e are ignored.
         */
        override fun onError(descr: String?, e: Throwable?) {
            if (context is Activity) {
                context.runOnUiThread {
                    relayError(
                        viewModel,
                        context,
                        title,
                        content,
                        url
                    )
                }
            }
        }

        /**
         * The relays fix the scene to a chat session. They can call the private
         * onShareWithWeChatApi because this class is nested inside ShareViewModel.
         */
        companion object {
            fun relaySuccess(
                viewModel: ShareViewModel,
                context: Context,
                title: String,
                content: String,
                bm: Bitmap?,
                url: String
            ) {
                viewModel.onShareWithWeChatApi(
                    shareType = SendMessageToWX.Req.WXSceneSession,
                    context = context,
                    title = title,
                    content = content,
                    thumbBitmap = bm,
                    infoUrl = url
                )
            }

            fun relayError(
                viewModel: ShareViewModel,
                context: Context,
                title: String,
                content: String,
                url: String
            ) {
                viewModel.onShareWithWeChatApi(
                    shareType = SendMessageToWX.Req.WXSceneSession,
                    context = context,
                    title = title,
                    content = content,
                    thumbBitmap = null,
                    infoUrl = url
                )
            }
        }
    }


    /**
     * 缩略图下载结束后在主线程分享到朋友圈，下载失败时使用默认缩略图
     */
    class ShareWxTimeLineListener(
        private val context: Context,
        private val viewModel: ShareViewModel,
        private val title: String,
        private val content: String,
        private val url: String
    ) : BitmapLoader.HttpImageResponseListener {

        /**
         * Mirrors ShareWxFriendListener: the result is dropped for a non-Activity context, and
         * only the scene used in the relays differs.
         */
        override fun onSuccess(img: String?, bm: Bitmap?) {
            if (context is Activity) {
                context.runOnUiThread {
                    relaySuccess(
                        viewModel,
                        context,
                        title,
                        content,
                        bm,
                        url
                    )
                }
            }
        }

        override fun onError(descr: String?, e: Throwable?) {
            if (context is Activity) {
                context.runOnUiThread {
                    relayError(
                        viewModel,
                        context,
                        title,
                        content,
                        url
                    )
                }
            }
        }

        /**
         * relaySuccess passes the downloaded bitmap and relayError passes null; both send to
         * WXSceneTimeline.
         */
        companion object {

            fun relaySuccess(
                viewModel: ShareViewModel,
                context: Context,
                title: String,
                content: String,
                bm: Bitmap?,
                url: String
            ) {
                viewModel.onShareWithWeChatApi(
                    shareType = SendMessageToWX.Req.WXSceneTimeline,
                    context = context,
                    title = title,
                    content = content,
                    thumbBitmap = bm,
                    infoUrl = url
                )
            }

            fun relayError(
                viewModel: ShareViewModel,
                context: Context,
                title: String,
                content: String,
                url: String
            ) {
                viewModel.onShareWithWeChatApi(
                    shareType = SendMessageToWX.Req.WXSceneTimeline,
                    context = context,
                    title = title,
                    content = content,
                    thumbBitmap = null,
                    infoUrl = url
                )
            }
        }
    }
}
