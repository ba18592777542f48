/*
 * Shows one splash image, either a downloaded GIF or bitmap fetched through SplashViewModel or,
 * when no item is supplied, a bundled drawable chosen by screen shape. getInstance stores the
 * arguments in a Bundle that readBundle unpacks, and initData then decides which view to show and
 * starts the load. The load answers through two LiveData streams, a GIF file or a bitmap. Each
 * answer is applied on the UI thread and ends in a call to the shared Callback: nextStep(0,
 * "success") once an image is set, or nextStep(-1, "failed") when a result with no data has code
 * -1.
 */
package com.dz.app.main.login.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.FragmentSplashBinding
import com.dz.app.main.launcher.SplashIconItem
import com.dz.app.main.service.viewmodel.Result
import com.dz.app.main.service.viewmodel.SplashViewModel
import com.velvono.common.Callback
import com.velvono.util.LogUtils
import com.velvono.util.UIUtils
import java.io.File
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class SplashFragment : VBFragment<FragmentSplashBinding>() {

    /**
     * Sent to the ViewModel as the third argument of getSplashView.
     */
    private var iPosition: Int = 0
    private var iLength: Int = 0
    private var strIconType = "*"
    private var mSplashIconItem: SplashIconItem? = null

    private var mGifTv: GifImageView? = null
    private var mDefIv: ImageView? = null
    private val splashViewModel: SplashViewModel by lazy { createSplashViewModel() }

    /**
     * Kept in a field rather than in the arguments Bundle, so only the instance built by
     * getInstance holds it.
     */
    private var mDownloadFinishedCallback: Callback? = null

    override fun getLayoutResource(): Int {
        return R.layout.fragment_splash
    }

    override fun getViewBinding(view: View?): FragmentSplashBinding {
        return FragmentSplashBinding.bind(view?:requireView())
    }

    companion object Splash {
        /**
         * The keys "arg", "arg1", "arg2" and "object" must match those read in readBundle.
         */
        fun getInstance(
            iconType: String?,
            splashIconItem: SplashIconItem?,
            position: Int = 0,// 排序
            length: Int = 0,//总共多少个闪屏集合
            callback: Callback?
        ): SplashFragment {
            return SplashFragment().apply {
                setDownloadFinishCallback(callback)
                arguments = Bundle().apply {
                    putString("arg", iconType)
                    putInt("arg1", position)
                    putInt("arg2", length)
                    putParcelable("object", splashIconItem)
                }
            }
        }
    }

    /**
     * With a null bundle or missing keys, this gives position 0, length 0, icon type "*" and a
     * null item.
     */
    override fun readBundle(bundle: Bundle?) {
        super.readBundle(bundle)
        iPosition = bundle?.getInt("arg1", 0) ?: 0
        iLength = bundle?.getInt("arg2", 0) ?: 0
        strIconType = bundle?.getString("arg", "*") ?: "*"
        mSplashIconItem = bundle?.getParcelable("object")
    }

    override fun initLayout(view: View?) {
        mGifTv = getBinding()?.splashGifIvId
        mDefIv = getBinding()?.splashDefIvId
        mDefIv?.visibility = View.GONE
    }

    override fun initData() {
        var showDefIV = false

        // An item whose imageUrl is null or empty leaves the GIF view visible but empty, and no
        // load is started, so the callback is not called from this path.
        if (mSplashIconItem != null) {
            mGifTv?.visibility = View.VISIBLE
            mDefIv?.visibility = View.GONE

            val imageUrl: String? = mSplashIconItem!!.imageUrl
            if (!imageUrl.isNullOrEmpty()) {
                showSplashView(imageUrl)
            }
        } else {
            showDefIV = true
        }
        if (showDefIV) {
            mGifTv?.visibility = View.GONE
            mDefIv?.visibility = View.VISIBLE
            mDefIv?.setImageResource(getImageResource())
        }
        // Both results come back through these observers, which the fragment's own lifecycle
        // bounds.
        splashViewModel.gitFile.observe(this) {
            onFileResult(it)
        }
        splashViewModel.splashBitmap.observe(this) {
            onBitmapResult(it)
        }
    }

    fun createSplashViewModel(): SplashViewModel =
        ViewModelProvider(this).get(SplashViewModel::class.java)

    /**
     * A non-null file goes to the GIF path. Null data with code -1 reports failure, and any other
     * code with null data is ignored.
     */
    fun onFileResult(result: Result<File>) {
        result.data?.apply {
            setBitmap(null, this)
        } ?: run {
            if (result.code == -1) {
                mDownloadFinishedCallback?.nextStep(-1, "failed")
            }
        }
    }


    /**
     * Same rule as onFileResult, but the bitmap is set directly in place of a GIF.
     */
    fun onBitmapResult(result: Result<Bitmap>) {
        result.data?.apply {
            setBitmap(this)
        } ?: run {
            if (result.code == -1) {
                mDownloadFinishedCallback?.nextStep(-1, "failed")
            }
        }
    }


    /**
     * For example, a pair of 1080 first and 1920 second gives width 1080 < height 1920, so
     * app_bg4620 is used. Equal or wider values use app_bg5625.
     */
    private fun getImageResource(): Int {
        val list = UIUtils.calculateWidthHeightRate(context)
        val fHeight: Float = (list.second as Number).toFloat()
        val fWidth: Float = (list.first as Number).toFloat()

        if (fWidth < fHeight) {
            return R.drawable.app_bg4620
        } else {
            return R.drawable.app_bg5625
        }
    }

    /**
     * If myActivity is null, nothing is posted, so neither the image nor the callback happens.
     */
    private fun setBitmap(bitmap: Bitmap?, gifFile: File? = null) {
        myActivity?.runOnUiThread {
            applyGifOrBitmap(gifFile = gifFile, bitmap = bitmap)
        }
    }

    /**
     * A GIF file wins over the bitmap. If GifDrawable throws, the error is only logged and success
     * is still reported. Without a file, the bitmap (possibly null) is set as is.
     */
    fun applyGifOrBitmap(gifFile: File?, bitmap: Bitmap?) {
        gifFile?.apply {
            try {
                val gifDrawable = GifDrawable(this)
                mGifTv?.setImageDrawable(gifDrawable)
                gifDrawable.start()
            } catch (e: Exception) {
                LogUtils.DEBUG.e("SplashFragment", "设置GIF文件异常，原因是：" + e.toString(), e)
            }
        } ?: mGifTv?.setImageBitmap(bitmap)

        mDownloadFinishedCallback?.nextStep(0, "success")
    }

    private fun showSplashView(url: String) {
        splashViewModel.getSplashView(requireActivity(), url, iPosition)
    }

    fun setDownloadFinishCallback(callback: Callback?) {
        mDownloadFinishedCallback = callback
    }

}
