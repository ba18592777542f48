/*
 * Shows the name, brand and formatted time of one device entry. getInstance stores the entry in
 * the fragment arguments under DEVICE_DETAILS_KEY_ITEM. initData reads it back from there or,
 * failing that, from the hosting activity's intent extras, then fills the three value views.
 */
package com.dz.app.main.login.fragment

import android.os.Bundle
import android.view.View
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentDeviceDetailsBinding
import com.dz.app.entity.DevicesManagerItem
import com.velvono.util.DateTimeUtils

class DeviceDetailsFragment() : VBFragment<DzFragmentDeviceDetailsBinding>() {

    override fun getLayoutResource(): Int = R.layout.dz_fragment_device_details

    override fun getPageTitle(): String = getString(R.string.device_details_title)

    override fun initData() {
        // This fragment's arguments, or else the hosting activity's intent, must carry a
        // DevicesManagerItem under this key; a missing or other-typed extra makes the cast throw.
        val item = (arguments?.getSerializable(DEVICE_DETAILS_KEY_ITEM)
            ?: myActivity?.intent?.extras?.getSerializable(DEVICE_DETAILS_KEY_ITEM)) as DevicesManagerItem
        binding?.itemDdNameValueTvId?.text = item.name
        binding?.itemDdBrandValueTvId?.text = item.brand
        // The entry's time goes through DateTimeUtils with a year-month-day hour:minute:second
        // pattern, so the shown value runs from the year down to the second.
        binding?.itemDdTimeValueTvId?.text = DateTimeUtils.convertToDate(item.time, "yyyy-MM-dd HH:mm:ss")
    }

    override fun getViewBinding(view: View?): DzFragmentDeviceDetailsBinding {
        // When no view is passed, this binds against the fragment's own view; requireView throws
        // if that view has not been created yet.
        return DzFragmentDeviceDetailsBinding.bind(view ?: requireView())
    }

    override fun initLayout(view: View?) {}

    companion object {

        const val DEVICE_DETAILS_KEY_ITEM = "device_details_key_item"

        fun getInstance(item: DevicesManagerItem): DeviceDetailsFragment {
            val bundle = Bundle()
            bundle.putSerializable(DEVICE_DETAILS_KEY_ITEM, item)
            val fragment = DeviceDetailsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
