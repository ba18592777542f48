/*
 * Lists the signed-in user's devices under a hint line that shows the user's masked mobile and a
 * clickable link to change it. The view model comes from the hosting activity, so fragments of
 * that activity share one instance. initData asks it to load the list, and initLayout subscribes
 * to the result. Each delivered list rebuilds the RecyclerView's layout manager, divider and
 * adapter through setupRecyclerView, and bindItemViews fills each row.
 */
package com.dz.app.main.login.fragment

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentDevicesManagerBinding
import com.dz.app.entity.DevicesManagerItem
import com.dz.app.main.login.BaseContainerActivity
import com.dz.app.main.service.viewmodel.DevicesManagerViewModel
import com.dz.common.AccountUtil
import com.dz.common.inMask
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.app.recycler.DividerItemDecoration
import com.velvono.util.UIUtils

class DevicesManagerFragment() : VBFragment<DzFragmentDevicesManagerBinding>() {

    /**
     * Created lazily on first access; requireActivity throws if the fragment is not attached by
     * then.
     */
    private val dmViewModel: DevicesManagerViewModel by lazy { createDmViewModel() }

    fun createDmViewModel(): DevicesManagerViewModel {
        return requireActivity().let {
            ViewModelProvider(it).get(DevicesManagerViewModel::class.java)
        }
    }


    override fun getLayoutResource(): Int = R.layout.dz_fragment_devices_manager

    override fun getPageTitle(): String = getString(R.string.security_setting_device)

    override fun initData() {
        dmViewModel.queryDevicesList()
    }

    override fun initLayout(view: View?) {
        val content = SpannableStringBuilder()
        val userInfo = AccountUtil.getUniformUserInfo(context)
        // With no user info or no mobile, the number falls back to an empty string, and the hint
        // holds only the two fixed strings.
        val mobile = userInfo?.mobile?.inMask() ?: ""
        val fullContent = getString(R.string.devices_manager_hint_1) +
                mobile + getString(R.string.devices_manager_update)
        content.append(fullContent)
        // The last two characters are the clickable "update" link
        content.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                BaseContainerActivity.start(context, "change_security_mobile")
            }

            // Takes the link colour from the theme attribute and removes the underline that
            // ClickableSpan draws by default.
            override fun updateDrawState(tp: TextPaint) {
                tp.color = UIUtils.getColorByAttr(context, R.attr.devices_manager_update)
                tp.isUnderlineText = false
            }
        },
            content.length - 2,
            content.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.dmHintTvTopId?.text = content
        // LinkMovementMethod is what routes touches on the text to the ClickableSpan; without it
        // the link would not respond to taps.
        binding?.dmHintTvTopId?.movementMethod = LinkMovementMethod.getInstance()
        // Every emitted list replaces the whole adapter instead of updating rows in place.
        dmViewModel.devicesList.observe(this) { v ->
            setupRecyclerView(v)
        }
    }

    override fun getViewBinding(view: View?): DzFragmentDevicesManagerBinding {
        return DzFragmentDevicesManagerBinding.bind(view ?: requireView())
    }

    fun setupRecyclerView(list: List<DevicesManagerItem>) {
        val dmRv = binding?.dmRvId
        val rvDivideColor = UIUtils.getColorByAttr(context, R.attr.devices_manager_list_divide)
        dmRv?.addItemDecoration(DividerItemDecoration(rvDivideColor, UIUtils.dp2px(context, 1f)))
        dmRv?.layoutManager = LinearLayoutManager(context)
        // The adapter receives a mutable copy of the list, while the binding lambda reads rows
        // from the original list by position.
        val adapter = object : AbsRecyclerAdapterKt<DevicesManagerItem>(
            context, R.layout.item_devices_manager, list.toMutableList(),
            { v, g, i -> bindItemViews(list, this@DevicesManagerFragment, v, g, i) }
        ) {}
        dmRv?.adapter = adapter
    }

    fun bindItemViews(
        list: List<DevicesManagerItem>,
        fragment: DevicesManagerFragment,
        view: View,
        group: DevicesManagerItem,
        i: Int
    ) {
        val nameTv = view.findViewById<TextView>(R.id.item_dm_name_tv_id)
        val brandTv = view.findViewById<TextView>(R.id.item_dm_brand_tv_id)
        val rightTv = view.findViewById<TextView>(R.id.item_dm_right_tv_id)
        nameTv.text = list[i].name
        brandTv.text = list[i].brand
        // Only the first row gets the local-device label. The other rows are set to empty
        // explicitly, because RecyclerView reuses row views and a reused row would otherwise keep
        // a stale label.
        rightTv.text = if (i == 0) fragment.getString(R.string.devices_manager_local) else ""
    }
}
