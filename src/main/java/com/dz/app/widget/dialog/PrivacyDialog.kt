/*
 * Shows a non-cancelable privacy consent dialog through BaseDialog's hooks for layout, view setup
 * and width scale. initView builds a sentence from string resources and inserts each protocol name
 * as a clickable span. Each span reports its list index and the symbol-stripped name to the
 * listener. The agree and refuse buttons notify the same listener and then dismiss. Setters store
 * their text and return the dialog for chaining, and text stored before the views are bound is
 * applied by setData during initView.
 */
package com.dz.app.widget.dialog

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import com.dz.app.R
import com.dz.common.removeProtocolSymbols
import com.velvono.util.UIUtils

class PrivacyDialog(
    context: Context,
    private val protocolList: List<String>
) : BaseDialog(context) {

    private var mTitleView: TextView? = null
    private var mContentFunctionView: TextView? = null
    private var mContentView: TextView? = null
    private var mSubmitView: TextView? = null
    private var mCancelView: TextView? = null
    private var mTitle: CharSequence? = null
    private var mContent: CharSequence? = null
    private var mSubmit: CharSequence? = null
    private var mCancel: CharSequence? = null

    /**
     * One listener receives all three callbacks; while it is null, the buttons only dismiss and
     * protocol taps do nothing.
     */
    private var mSubmitListener: PrivacyClickListener? = null

    init {
        setCancelable(false)
    }

    interface PrivacyClickListener {
        fun onRefuse()
        fun onAgree()
        fun onClickProtocol(position: Int, name: String)
    }

    /**
     * 设置回调
     */
    fun setOnPrivacyClickListener(listener: PrivacyClickListener): PrivacyDialog {
        mSubmitListener = listener
        return this
    }

    /**
     * 设置确定按钮文字
     */
    fun setSubmit(submit: CharSequence): PrivacyDialog {
        // The text is stored so setData can apply it later, and it is pushed now if the view
        // already exists. Empty text keeps the layout's default label.
        mSubmit = submit
        if (!TextUtils.isEmpty(mSubmit)) {
            mSubmitView?.text = mSubmit
        }
        return this
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String): PrivacyDialog {
        // super.setTitle sets the dialog window's title, while mTitle drives the title view in the
        // layout.
        super.setTitle(title)
        mTitle = title
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView?.text = mTitle
        }
        return this
    }

    /**
     * 设置标题字体颜色
     */
    fun setTitleColor(@ColorInt color: Int): PrivacyDialog {
        // The color is not stored, so it only takes effect once mTitleView has been bound.
        mTitleView?.setTextColor(color)
        return this
    }

    override fun getLayoutResource(): Int {
        return R.layout.dialog_privacy
    }

    override fun initView() {
        mTitleView = findViewById(R.id.privacy_title_id)
        mContentView = findViewById(R.id.privacy_content_id)
        mContentFunctionView = findViewById(R.id.privacy_content_function_id)
        mSubmitView = findViewById(R.id.privacy_confirm)
        mCancelView = findViewById(R.id.privacy_cancel)
        // Stored texts are applied first, then the buttons are wired, then the protocol sentence
        // is built.
        setData()
        setOnClickListener()
        val protocolSize = protocolList.size
        // The sentence is assembled by appends: content2, then each protocol span, then content4.
        mContentFunctionView?.append(getString(R.string.privacy_dialog_content2))
        protocolList.forEachIndexed { index, protocol ->
            val spanString = SpannableString(protocol)
            spanString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The index and name are captured per item, so each span reports its own
                    // protocol.
                    mSubmitListener?.onClickProtocol(index, protocol.removeProtocolSymbols())
                }

                override fun updateDrawState(ds: TextPaint) {
                    // The color comes from the theme attribute, and underlining is turned off for
                    // the link look.
                    ds.color = UIUtils.getColorByAttr(context, R.attr.gold_main_color)
                    ds.isUnderlineText = false
                }
            }, 0, protocol.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            mContentFunctionView?.append(spanString)
            // With exactly two protocols, such as A and B, the text becomes content2 + A +
            // content3 + B + content4. With one protocol, or three or more, no joiner is added and
            // the names run together.
            if (index == 0 && protocolSize == 2) {
                mContentFunctionView?.append(getString(R.string.privacy_dialog_content3))
            }
        }
        mContentFunctionView?.append(getString(R.string.privacy_dialog_content4))
        // Without LinkMovementMethod, taps on a ClickableSpan do not reach onClick.
        mContentFunctionView?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setData() {
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView?.text = mTitle
        }
        if (!TextUtils.isEmpty(mSubmit)) {
            mSubmitView?.text = mSubmit
        }
        if (!TextUtils.isEmpty(mCancel)) {
            mCancelView?.text = mCancel
        }
        if (!TextUtils.isEmpty(mContent)) {
            mContentView?.text = mContent
        }
    }

    private fun setOnClickListener() {
        mSubmitView?.setOnClickListener(this@PrivacyDialog::onAgreeClick)
        mCancelView?.setOnClickListener(this@PrivacyDialog::onRefuseClick)
    }

    fun onRefuseClick(v: View) {
        mSubmitListener?.onRefuse()
        // The listener runs before dismiss, so it sees the dialog still showing.
        dismiss()
    }

    fun onAgreeClick(v: View) {
        mSubmitListener?.onAgree()
        dismiss()
    }

    override fun getWidthScale(): Float {
        // Passed to BaseDialog as the width scale.
        return 0.85f
    }

    override fun show() {
        super.show()
        // These changes come after super.show, and attributes is assigned back so the window picks
        // up the 0.6 dim and the elevation.
        window?.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            val layoutParams = attributes
            layoutParams.dimAmount = 0.6f
            decorView.elevation = 64f
            attributes = layoutParams
        }
    }

}
