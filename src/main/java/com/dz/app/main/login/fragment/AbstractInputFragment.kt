/*
 * Builds a shared form with account, ID number and phone fields plus a region-code picker.
 * Subclasses fill in the validation, submission and button-state hooks. Every text change in the
 * three fields calls checkSubmitButtonState. The submit button calls isInputCheckOk and then
 * onSubmit with the field texts. initLayout wires all of this before it calls onInitViews, so
 * subclass setup sees views that are already set up.
 */
package com.dz.app.main.login.fragment

import android.view.View
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentInputProfileBinding
import com.dz.app.widget.dialog.ElementPopupWindow
import com.dz.common.bindChooseRegion
import com.dz.common.bindInputWatch
import com.dz.common.getMobileInputFilter
import com.dz.common.toDividerForm

abstract class AbstractInputFragment : VBFragment<DzFragmentInputProfileBinding>() {
    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_input_profile
    }

    override fun initLayout(view: View?) {
        with(binding?.ipAccountEtId) {
            // The clear icon is read with !!, so binding must be non-null when initLayout runs.
            this?.bindInputWatch(binding?.ipAccountClearIvId!!, watcher = { _ ->
                checkSubmitButtonState()
            })
        }
        with(binding?.ipIdNoEtId) {
            this?.bindInputWatch(binding?.ipIdNoClearIvId!!, watcher = { _ ->
                checkSubmitButtonState()
            })
        }
        with(binding?.ipPhoneEtId) {
            this?.bindInputWatch(binding?.ipPhoneClearIvId!!, areaCodeView = binding?.ipPhoneTvId, watcher = { _ ->
                checkSubmitButtonState()
            })
        }
        val phones = resources.getStringArray(R.array.phone)
        // The first entry of R.array.phone is the area code shown before the user picks one.
        binding?.ipPhoneTvId?.text = phones[0]
        binding?.ipPhoneTvId?.bindChooseRegion(object : ElementPopupWindow.OnItemSelectedCallback {
            override fun onDismiss() {
            }

            override fun onItemClicked(v: View, text: String?) {
                // Picking a different code empties the number, so mobile below reads as "" and
                // reformatting is skipped. Picking the same code again keeps the number and
                // reformats it with toDividerForm.
                if (binding?.ipPhoneTvId?.text != text) {
                    binding?.ipPhoneEtId?.setText("")
                }
                binding?.ipPhoneTvId?.setTag(R.id.ip_phone_tv_id, text)
                binding?.ipPhoneTvId?.text = text
                val mobile: String = binding?.ipPhoneEtId?.text.toString()
                if (mobile.isNotEmpty()) {
                    binding?.ipPhoneEtId?.setText(mobile.toDividerForm(text ?: ""))
                    // The cursor is placed at the length of the text from before reformatting.
                    binding?.ipPhoneEtId?.setSelection(mobile.length)
                }
            }
        })
        val inputFilters = binding?.ipPhoneTvId?.getMobileInputFilter()
        binding?.ipPhoneEtId?.filters = arrayOf(inputFilters)
        binding?.ipSubmitBtnId?.setOnClickListener {
            onSubmitClick(it)
        }
        onInitViews(view)
    }

    fun onSubmitClick(view: View?) {
        if (isInputCheckOk()) {
            // The values are sent exactly as displayed, including any divider formatting, and the
            // area code comes from the picker's text.
            onSubmit(
                binding?.ipAccountEtId?.text.toString(),
                binding?.ipIdNoEtId?.text.toString(),
                binding?.ipPhoneEtId?.text.toString(),
                binding?.ipPhoneTvId?.text.toString())
        }
    }

    override fun getViewBinding(view: View?): DzFragmentInputProfileBinding {
        return DzFragmentInputProfileBinding.bind(view ?: requireView())
    }

    abstract fun onInitViews(view: View?)

    /**
     * By default every input passes and the hooks do nothing, so a subclass must override them for
     * submit to have any effect.
     */
    open fun isInputCheckOk(): Boolean {
        return true
    }

    open fun onSubmit(account: String, idNo: String, mobile: String, areaCode: String) {
    }

    open fun checkSubmitButtonState() {
    }
}
