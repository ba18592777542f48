/*
 * Drives a custom on-screen keyboard built from three KeyboardView panels (number, second number,
 * letter) and a header row that holds a system-keyboard toggle and a close button, all looked up
 * in one parent view at construction. A caller binds an EditText through showKeyboard,
 * showNumberKeyboard(EditText) or setEditText, and onKey then edits that field's text at its
 * selection start. The show helpers keep at most one panel visible, and isNumberKeyboard remembers
 * whether a number panel or the letter panel should come back. Switching to the system keyboard
 * hides the panels and, 300 ms later, focuses the field and opens the soft input; switching back
 * restores the remembered panel the same way. mCallback is told about delete and done keys.
 */
package com.dz.app.widget

import android.app.Activity
import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dz.app.R
import com.velvono.common.Callback
import com.velvono.util.UIUtils
import java.util.Locale

/**
 * One instance listens to all three panels, so onKey handles keys from whichever panel is visible.
 */
class DzKeyboardUtil(context: Context, parentView: View) : KeyboardView.OnKeyboardActionListener {
    lateinit var context: Context
    lateinit var mLetterKeyboard: Keyboard
    lateinit var mNumberKeyboard: Keyboard
    lateinit var mNumberKeyboard2: Keyboard // 智能键盘

    lateinit var mLetterView: KeyboardView // 键盘展示布局
    lateinit var mNumberView: KeyboardView // 键盘展示布局
    lateinit var mNumberView2: KeyboardView // 智能键盘

    lateinit var mHeaderView: View // 键盘展示布局
    var mHeaderFirstChildLayout: View? = null // 键盘展示布局
    lateinit var mSwitchSystemView: TextView // 切换系统键盘
    lateinit var mCloseKeyboardView: View // 关闭键盘布局

    /**
     * Target of all key input; onKey returns at once while this is null.
     */
    var mEditText: EditText? = null

    private var mCallback: Callback? = null

    /**
     * Starts true, so the letter layout's labels are taken as uppercase; each caps key flips this
     * and shifts letter codes by 32.
     */
    var isUpper = true //是否大写
    var isNumberKeyboard = true //是否为数字键盘，默认为数字
    /**
     * Starting in system mode means the toggle first offers custom_keyboard, the mode it would
     * switch to.
     */
    var isUseSystemKeyboard = true //是否使用系统键盘，默认为系统键盘

    init {
        this.context = context
        mNumberKeyboard = Keyboard(context, R.xml.dz_keyboard_numbers)
        mNumberKeyboard2 = Keyboard(context, R.xml.dz_keyboard_numbers2)
        mLetterKeyboard = Keyboard(context, R.xml.dz_keyboard_letter)

        mNumberView = parentView.findViewById(R.id.keyboard_number)
        mNumberView2 = parentView.findViewById(R.id.keyboard_number2)
        mLetterView = parentView.findViewById(R.id.keyboard_letter)
        mHeaderView = parentView.findViewById(R.id.ll_keyboard)
        mHeaderFirstChildLayout = parentView.findViewById(R.id.ll_keyboard_switch_layout_id)

        mSwitchSystemView = parentView.findViewById(R.id.tv_sys_keyboard)
        mCloseKeyboardView = parentView.findViewById(R.id.tv_close_keyboard)
        mSwitchSystemView.text = if (isUseSystemKeyboard) {
            this.context.getString(R.string.custom_keyboard)
        } else {
            this.context.getString(R.string.system_keyboard)
        }

        // Each panel gets the same setup: bind its layout, enable it, turn off the key preview
        // popup and route its keys to this listener.
        var keyboardView = mNumberView
        keyboardView.keyboard = mNumberKeyboard
        keyboardView.isEnabled = true
        keyboardView.isPreviewEnabled = false
        keyboardView.setOnKeyboardActionListener(this)

        keyboardView = mNumberView2
        keyboardView.keyboard = mNumberKeyboard2
        keyboardView.isEnabled = true
        keyboardView.isPreviewEnabled = false
        keyboardView.setOnKeyboardActionListener(this)

        keyboardView = mLetterView
        keyboardView.keyboard = mLetterKeyboard
        keyboardView.isEnabled = true
        keyboardView.isPreviewEnabled = false
        keyboardView.setOnKeyboardActionListener(this)

        mCloseKeyboardView.setOnClickListener { onCloseClick(it) }

        mSwitchSystemView.setOnClickListener { onSwitchSystemClick(it) }
    }

    /**
     * Hides the header and every panel; in system mode it also dismisses the soft keyboard, which
     * needs the constructor's context to be an Activity.
     */
    fun onCloseClick(view: View) {
        hideKeyboard()

        if (isUseSystemKeyboard) {//当前为使用系统键盘，点击完成后需要隐藏系统键盘
            UIUtils.hideSoftKeyboard(this.context as Activity)
        }
    }

    fun onSwitchSystemClick(view: View) {
        // To custom mode: the soft keyboard is dismissed first and the panel is restored 300 ms
        // later through the toggle view's message queue.
        if (isUseSystemKeyboard) {
            UIUtils.hideSoftKeyboard(this.context as Activity)//隐藏系统键盘

            isUseSystemKeyboard = false
            mSwitchSystemView.text = this.context.getString(R.string.system_keyboard)
            mSwitchSystemView.postDelayed({ restoreKeyboardFocus() }, 300)
        } else {
            isUseSystemKeyboard = true
            // Back to system mode: the field is made focusable so the requestFocus in
            // showSystemInput can take effect.
            mEditText?.isFocusableInTouchMode = true

            mSwitchSystemView.text = this.context.getString(R.string.custom_keyboard)
            mSwitchSystemView.postDelayed({ showSystemInput() }, 300)
        }
    }

    /**
     * Shows mNumberView or mLetterView by isNumberKeyboard; since the second number panel also
     * sets that flag, coming back from it shows mNumberView.
     */
    fun restoreKeyboardFocus() {
        //恢复键盘状态
        if (isNumberKeyboard) {
            showNumberKeyboard()
        } else {
            showLetterKeyboard()
        }
        mEditText?.isFocusableInTouchMode = true
        mEditText?.requestFocus()
    }

    /**
     * The header stays visible here, so the toggle remains reachable while the system keyboard is
     * open.
     */
    fun showSystemInput() {
        // 显示系统键盘，隐藏自定义键盘
        mEditText?.let {
            it.requestFocus()
            UIUtils.showSoftInput(it)
        }
        mNumberView.visibility = View.GONE
        mNumberView2.visibility = View.GONE
        mLetterView.visibility = View.GONE
    }

    companion object {
        /**
         * Custom codes matched in onKey; a code not listed here or among Keyboard's KEYCODE
         * constants is inserted as a character.
         */
        const val KEY_NUMBER_ABC = -41
        const val KEY_NUMBER_300 = -43
        const val KEY_NUMBER_600 = -42

        const val KEY_NUMBER_DELETE = -15
        const val KEY_NUMBER_CLEAR = -25
        const val KEY_NUMBER_DONE = -45
        const val KEY_NUMBER_000 = -11
        const val KEY_NUMBER_00 = -21
        const val KEY_NUMBER_08 = -31
        const val KEY_NUMBER_SPACE = -35

        const val KEY_LETTER_DELETE = -139
        const val KEY_LETTER_123 = -141
        const val KEY_LETTER_CAPS = -131
        const val KEY_LETTER_SPACE = -142
        const val KEY_LETTER_DONE = -143


        fun create(context: Context, parentView: View, callback: Callback?): DzKeyboardUtil {
            val helper = DzKeyboardUtil(context, parentView)
            helper.setCallback(callback)
            return helper
        }

        /**
         * Reuses helper when given, otherwise builds one from the ll_keyboard_root_layout_id view
         * inside parentView; passing the returned helper back on later calls avoids looking the
         * views up again.
         */
        fun showNumberKeyboardOnly(context: Activity, et: EditText, parentView: View, callback: Callback?, helper: DzKeyboardUtil?): DzKeyboardUtil {
            var keyboardHelper = helper;
            if (keyboardHelper == null) {
                keyboardHelper = create(context, parentView.findViewById(R.id.ll_keyboard_root_layout_id), callback)
            }
            UIUtils.hideSoftKeyboard(context)
            et.requestFocus()
            et.isFocusableInTouchMode = true
            keyboardHelper.showNumberKeyboard(et)

            return keyboardHelper
        }
    }

    /**
     * 显示自定义键盘
     */
    fun showKeyboard(editText: EditText) {
        mEditText = editText
        // Stops focus on the field from opening the system keyboard while a custom panel is up.
        interceptSystemKeyboard()
        mHeaderView.visibility = View.VISIBLE
        mSwitchSystemView.visibility = View.VISIBLE
        if (isNumberKeyboard) {
            showNumberKeyboard()
        } else {
            showLetterKeyboard()
        }
    }

    /**
     * 显示智能键盘
     */
    fun showNumberKeyboard(editText: EditText) {
        mEditText = editText
        mHeaderView.visibility = View.VISIBLE
        mHeaderFirstChildLayout?.visibility = View.VISIBLE
        // The toggle is hidden in this mode, so the user cannot switch to the system keyboard from
        // the second number panel.
        mSwitchSystemView.visibility = View.GONE
        showNumberKeyboard2()
    }

    /**
     * 显示键盘头部，隐藏自定义键盘
     */
    fun closeCustomKeyboard() {
        // Unlike hideKeyboard, the header stays visible, so isKeyboardShown still reports true.
        mHeaderView.visibility = View.VISIBLE
        mNumberView.visibility = View.GONE
        mNumberView2.visibility = View.GONE
        mLetterView.visibility = View.GONE
    }

    /**
     * show完数字/字母键盘，隐藏系统键盘
     */
    private fun interceptSystemKeyboard() {
        mEditText?.showSoftInputOnFocus = false
    }

    /**
     * show完整键盘
     */
    private fun showLetterKeyboard() {
        isNumberKeyboard = false
        mNumberView.visibility = View.GONE
        mNumberView2.visibility = View.GONE
        mLetterView.visibility = View.VISIBLE
    }

    /**
     * show数字键盘
     */
    private fun showNumberKeyboard() {
        isNumberKeyboard = true
        mNumberView.visibility = View.VISIBLE
        mNumberView2.visibility = View.GONE
        mLetterView.visibility = View.GONE
    }

    /**
     * show智能键盘
     */
    private fun showNumberKeyboard2() {
        isNumberKeyboard = true
        mNumberView2.visibility = View.VISIBLE
        mNumberView.visibility = View.GONE
        mLetterView.visibility = View.GONE
    }

    /**
     * 切换键盘的大小写
     */
    private fun switchCaseKeyboard() {
        // Labels and codes are changed in place on the shared letter Keyboard; 32 is the ASCII gap
        // between cases, so 'A' (65) becomes 'a' (97) and back.
        val keyList = mLetterKeyboard.keys
        var label: String
        if (isUpper) {
            isUpper = false
            for (key in keyList) {
                if (null != key.label && isLetter(key.label.toString())) {
                    label = key.label.toString().lowercase(Locale.ROOT)
                    key.label = label
                    key.codes[0] = key.codes[0] + 32
                }
            }
        } else {
            isUpper = true
            for (key in keyList) {
                if (null != key.label && isLetter(key.label.toString())) {
                    label = key.label.toString().uppercase(Locale.ROOT)
                    key.label = label
                    key.codes[0] = key.codes[0] - 32
                }
            }
        }
    }

    /**
     * 判断是否是字母
     */
    private fun isLetter(str: String): Boolean {
        // A single-letter label lowercases to a substring of the alphabet and passes; labels such
        // as "123" do not.
        val wordStr = "abcdefghijklmnopqrstuvwxyz"
        val s = str.lowercase(Locale.ROOT)
        return wordStr.contains(s)
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        // Hiding the header as well is what makes isKeyboardShown return false.
        mHeaderView.visibility = View.GONE
        mNumberView.visibility = View.GONE
        mNumberView2.visibility = View.GONE
        mLetterView.visibility = View.GONE
    }

    /**
     * 显示键盘返回true，否则返回false
     */
    val isKeyboardShown: Boolean
        get() = mHeaderView.visibility == View.VISIBLE

    /**
     * Inserts at selectionStart without removing any selected range; e.g. text "12" with the caret
     * at 2 and KEY_NUMBER_000 gives "12000", and any other code such as 97 inserts "a".
     */
    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        val editable = mEditText?.text
        val start = mEditText?.selectionStart

        if (editable == null || start == null)
            return

        when (primaryCode) {
            KEY_LETTER_DELETE, KEY_NUMBER_DELETE, Keyboard.KEYCODE_DELETE -> {
                // The callback runs before the deletion, even when the caret is at 0 and nothing
                // is removed.
                mCallback?.nextStep(primaryCode, "delete")
                // Removes the one character before the caret; the caret itself is left to the
                // EditText.
                if (editable.isNotEmpty() && start > 0) {
                    editable.delete(start - 1, start)
                }
            }
            KEY_LETTER_CAPS, Keyboard.KEYCODE_SHIFT -> { // 切换大小写
                switchCaseKeyboard()
                // Setting the same Keyboard again makes the view redraw with the changed labels.
                mLetterView.keyboard = mLetterKeyboard
            }
            // Toggles between the letter panel and mNumberView; from the second number panel the
            // flag is true, so this opens the letter panel.
            KEY_NUMBER_ABC, KEY_LETTER_123, Keyboard.KEYCODE_MODE_CHANGE -> { // 切换面板
                if (isNumberKeyboard)
                    showLetterKeyboard()
                else
                    showNumberKeyboard()
            }
            KEY_LETTER_SPACE, KEY_NUMBER_SPACE  -> { // 空格
                editable.insert(start, " ")
            }

            KEY_LETTER_DONE, KEY_NUMBER_DONE, Keyboard.KEYCODE_DONE -> {
                hideKeyboard()
                // The panels are hidden before the callback runs, so the callback sees the
                // keyboard already closed.
                mCallback?.nextStep(primaryCode, "done")
            }

            Keyboard.KEYCODE_CANCEL -> hideKeyboard()
            KEY_NUMBER_000 -> editable.insert(start, "000")
            KEY_NUMBER_00 -> editable.insert(start, "00")
            KEY_NUMBER_08 -> editable.insert(start, "08")
            KEY_NUMBER_300 -> editable.insert(start, "300")
            KEY_NUMBER_600 -> editable.insert(start, "600")
            KEY_NUMBER_CLEAR -> {
                editable.clear()
            }

            else -> editable.insert(start, primaryCode.toChar().toString())
        }
    }

    /**
     * Text-output keys and swipe or press events are ignored; these empty bodies only satisfy the
     * listener interface.
     */
    override fun onText(text: CharSequence?) {
    }

    override fun swipeLeft() {
    }

    override fun swipeRight() {
    }

    override fun swipeUp() {
    }

    override fun swipeDown() {
    }

    override fun onPress(primaryCode: Int) {
    }

    override fun onRelease(primaryCode: Int) {
    }

    fun setCallback(callback: Callback?) {
        mCallback = callback
    }

    fun setEditText(editText: EditText?) {
        mEditText = editText
    }
}
