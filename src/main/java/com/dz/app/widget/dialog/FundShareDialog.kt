/*
 * Displays a supplied bitmap in a full-screen dialog with three share actions and a cancel button.
 * Each action renders the fundShareContent view into a bitmap and passes it to the registered
 * OnShareBtnClickListener with a fixed type code. The dialog then dismisses. With no listener set,
 * every button only dismisses. Handlers read the listener when tapped, so it can be set or
 * replaced at any time before a tap.
 */
package com.dz.app.widget.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.dz.app.R
import com.velvono.util.BitmapUtils

class FundShareDialog(context: Context , private val imgBit: Bitmap?) : Dialog(context, R.style.HkidrDialogStyle) {
    /**
     * Nullable so the buttons work before setOnShareBtnClickListener is called; passing null there
     * clears it.
     */
    private var listener: OnShareBtnClickListener? = null
    private lateinit var shareImg: ImageView
    private lateinit var shareImgBtmLayout: ImageView
    private lateinit var shareSaveImage: TextView
    private lateinit var shareWechat: TextView
    private lateinit var shareWechatFriends: TextView
    private lateinit var shareCancel: TextView
    private lateinit var fundShareContent: View

    init {
        setContentView(R.layout.dialog_fund_share)
        // Width and height are set to MATCH_PARENT after setContentView, so the dialog fills the
        // screen.
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        initView()
    }

    private fun initView() {
        shareImg = findViewById(R.id.shareImg)
        shareImgBtmLayout = findViewById(R.id.shareImgBtmLayout)
        shareSaveImage = findViewById(R.id.save_image_matrix)
        shareWechat = findViewById(R.id.shareWechat)
        shareWechatFriends = findViewById(R.id.shareWechatFriends)
        shareCancel = findViewById(R.id.shareCancel)
        fundShareContent = findViewById(R.id.fundShareContent)

        // A null imgBit leaves the preview image empty.
        shareImg.setImageBitmap(imgBit)

        shareSaveImage.setOnClickListener { onSaveImageClick(it) }
        shareWechat.setOnClickListener { onWechatClick(it) }
        shareWechatFriends.setOnClickListener { onWechatFriendsClick(it) }
        shareCancel.setOnClickListener { onCancelClick(it) }
    }

    fun onSaveImageClick(view: View) {
        listener?.let {
            // Type code 0. The bitmap is captured from fundShareContent before dismiss() runs.
            it.onShareBtnClick(0, BitmapUtils.createViewBitmap(fundShareContent))
        }
        dismiss()
    }

    fun onWechatClick(view: View) {
        listener?.let {
            // Type code 1, with the same capture-then-dismiss order as the save action.
            it.onShareBtnClick(1, BitmapUtils.createViewBitmap(fundShareContent))
        }

        dismiss()
    }

    fun onWechatFriendsClick(view: View) {
        listener?.let {
            // Type code 2, captured the same way.
            it.onShareBtnClick(2, BitmapUtils.createViewBitmap(fundShareContent))
        }
        dismiss()
    }

    fun onCancelClick(view: View) {
        dismiss()
    }


    fun setOnShareBtnClickListener(listener: OnShareBtnClickListener?) {
        this.listener = listener
    }

    /**
     * shareType is 0, 1 or 2, depending on which of the three action handlers fired. The bitmap is
     * taken from fundShareContent, not passed through from imgBit.
     */
    interface OnShareBtnClickListener {
        fun onShareBtnClick(shareType: Int, bitmap: Bitmap)
    }

}
