/*
 * Shows the user's browsing footprints in a refreshable list, with an edit mode for deleting
 * selected entries or clearing them all. The list and the edit flag live in a FootprintViewModel
 * shared with the host activity, and both are observed: loaded lists fill the adapter, and mode
 * changes rebind every row. bindItemView decides each row's checkbox and click behaviour from the
 * current edit flag. Row images are cached by URL in an in-memory map that download callbacks
 * fill. Deletions go through a confirmation dialog and then submitEdit with the chosen ids.
 */
package com.dz.app.main.login.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dz.app.R
import com.dz.app.base.VBFragment
import com.dz.app.databinding.DzFragmentFootprintBinding
import com.dz.app.entity.FootprintItem
import com.dz.app.main.service.viewmodel.BaseContainerViewModel
import com.dz.app.main.service.viewmodel.FootprintViewModel
import com.dz.app.main.web.activity.WebActivity
import com.dz.common.showNormalDialog
import com.velvono.app.recycler.AbsRecyclerAdapterKt
import com.velvono.app.recycler.DividerItemDecoration
import com.velvono.util.BitmapLoader
import com.velvono.util.UIUtils

class FootprintFragment : VBFragment<DzFragmentFootprintBinding>() {

    /**
     * Both view models are fetched from the activity's ViewModelProvider, so they are shared with
     * the host activity; being lazy, they must not be first read before the fragment is attached.
     */
    private val fpViewModel: FootprintViewModel by lazy {
        createFpViewModel()
    }
    private val bcViewModel: BaseContainerViewModel by lazy {
        createBcViewModel()
    }

    fun createFpViewModel(): FootprintViewModel {
        return ViewModelProvider(requireActivity()).get(FootprintViewModel::class.java)
    }

    fun createBcViewModel(): BaseContainerViewModel {
        return ViewModelProvider(requireActivity()).get(BaseContainerViewModel::class.java)
    }

    private var adapter: AbsRecyclerAdapterKt<FootprintItem>? = null

    /**
     * 图片缓存Map
     */
    private val bitmapCacheMap = mutableMapOf<String, Bitmap?>()

    override fun getLayoutResource(): Int {
        return R.layout.dz_fragment_footprint
    }

    override fun getViewBinding(view: View?): DzFragmentFootprintBinding {
        return DzFragmentFootprintBinding.bind(view ?: requireView())
    }

    override fun getPageTitle(): String {
        return getString(R.string.user_footprint)
    }

    /**
     * Observers are attached before the first request, so the loaded list reaches
     * onFootprintsLoaded.
     */
    override fun initData() {
        fpViewModel.footprintList.observe(this, Observer { onFootprintsLoaded(it) })
        fpViewModel.isEditMode.observe(this, Observer { onEditModeChanged(it) })
        fpViewModel.requestFootprintList()
    }

    /**
     * The right-hand button toggles edit mode: entering only flips the flag and relabels the
     * button, while leaving goes through toNormalMode.
     */
    override fun onRightClick() {
        if (fpViewModel.isEditMode.value == true) {
            toNormalMode()
        } else {
            fpViewModel.isEditMode.value = true
            bcViewModel.rightText.value = getString(R.string.footprint_edit_done)
        }
    }

    /**
     * Returning true consumes the back press, so back only leaves edit mode and does not close the
     * page.
     */
    override fun onBackClick(): Boolean {
        if (fpViewModel.isEditMode.value == true) {
            toNormalMode()
            return true
        }
        return false
    }

    /**
     * Re-requesting the list after leaving edit mode repopulates the adapter through
     * onFootprintsLoaded.
     */
    private fun toNormalMode() {
        fpViewModel.isEditMode.value = false
        bcViewModel.rightText.value = getString(R.string.footprint_edit)
        fpViewModel.requestFootprintList()
    }

    override fun initLayout(view: View?) {
        bcViewModel.rightText.value = getString(R.string.footprint_edit)
        binding?.fpRvId?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding?.fpRvId?.addItemDecoration(
            DividerItemDecoration(UIUtils.getColorByAttr(context, R.attr.market_hk_warrant_item_divide), UIUtils.dp2px(context, 1f))
        )
        // Rows are bound by bindItemView; the adapter starts with an empty list until the first
        // load arrives.
        adapter = object : AbsRecyclerAdapterKt<FootprintItem>(context, R.layout.dz_item_footprint, ArrayList(),
            {view: View, data: FootprintItem, position: Int -> bindItemView(view, data, position)}
        ) {}
        adapter?.setOnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
            onListItemClick(
                parent, view, position, id
            )
        }
        binding?.fpRvId?.adapter = adapter

        binding?.fpSflId?.setOnRefreshListener { onRefreshRequested() }
        binding?.fpDeleteTvId?.setOnClickListener { onDeleteClick() }
        binding?.fpClearTvId?.setOnClickListener { onClearAllClick() }
    }

    /**
     * notifyDataSetChanged rebinds every row, so bindItemView shows or hides checkboxes and swaps
     * the title click handler for the new mode. Pull-to-refresh is disabled while editing.
     */
    fun onEditModeChanged(editMode: Boolean?) {
        adapter?.notifyDataSetChanged()
        if (editMode == true) {
            deleteNum = 0
            binding?.fpEditLayoutId?.visibility = View.VISIBLE
            binding?.fpSflId?.isEnabled = false
        } else {
            binding?.fpDeleteTvId?.text = getString(R.string.delete)
            binding?.fpSflId?.isEnabled = true
            binding?.fpEditLayoutId?.visibility = View.GONE
        }
    }

    private var deleteNum = 0
    /**
     * Stops the refresh spinner, replaces the adapter's list, and shows the empty-state icon and
     * text when the list is empty.
     */
    fun onFootprintsLoaded(list: List<FootprintItem>?) {
        deleteNum = 0
        binding?.fpSflId?.isRefreshing = false
        adapter?.setList(list!!)
        if (!list.isNullOrEmpty()) {
            binding?.fpStatusTvId?.visibility = View.GONE
        } else {
            binding?.fpStatusTvId?.visibility = View.VISIBLE
            val emptyDrawable: Drawable? = UIUtils.getDrawableByAttr(context, R.attr.trade_summary_def_no_data)
            binding?.fpStatusTvId?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, emptyDrawable, null, null)
            binding?.fpStatusTvId?.text = getString(com.velvono.R.string.no_data_in_today)
        }
    }

    fun onRefreshRequested() {
        fpViewModel.requestFootprintList()
    }

    /**
     * Outside edit mode a row click opens the page; in edit mode selection is handled by the
     * checkbox and title listeners set in bindItemView.
     */
    fun onListItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val item = adapter?.getItem(position) ?: return

        if (fpViewModel.isEditMode.value != true) {
            onOpenItemClick(item)
        }
    }

    fun onOpenItemClick(item: FootprintItem) {
        WebActivity.startActivity(context, item.url, item.title)
    }

    /**
     * A title tap in edit mode toggles the checkbox in code and copies its state to the item, so
     * the selection survives rebinding.
     */
    fun onItemRowClick(checkBox: CheckBox, item: FootprintItem) {
        checkBox.isChecked = !checkBox.isChecked()
        item.isCheck = checkBox.isChecked()
        getSelectedStatus()
    }

    /**
     * Recounts the checked items and relabels the delete button. For checked states true, false,
     * true the label ends up as the delete text followed by "(2)"; with nothing checked it is the
     * plain delete text.
     */
    private fun getSelectedStatus() {
        var count = 0
        adapter?.list?.forEachIndexed{ _, item ->
            if(item.isCheck){
                count++
            }
            // The label is written on every pass with the running count, so the text left after
            // the last item reflects the full total.
            val selectStr = getString(R.string.delete) + if(count > 0) "($count)" else ""
            binding?.fpDeleteTvId?.text = selectStr
        }
    }

    /**
     * Called by the adapter for each row; listeners are reassigned on every bind because rows are
     * reused across positions and modes.
     */
    fun bindItemView(view: View, data: FootprintItem, position: Int) {
        val dateTv = view.findViewById<TextView>(R.id.fpi_date_tv_id)
        val dateLayout = view.findViewById<FrameLayout>(R.id.fpi_date_tv_layout)
        val titleTv = view.findViewById<TextView>(R.id.fpi_title_tv_id)
        val imageView = view.findViewById<ImageView>(R.id.fpi_img_id)
        val checkBox = view.findViewById<CheckBox>(R.id.fpi_cb_id)
        // The date header is shown only on items flagged with isTimeShow, so a group of items
        // shares one date line.
        if (!data.isTimeShow) {
            dateLayout.visibility = View.GONE
        } else {
            dateTv.text = data.time
            dateLayout.visibility = View.VISIBLE
        }

        if (fpViewModel.isEditMode.value == true) {
            checkBox.visibility = View.VISIBLE
            checkBox.isChecked = data.isCheck
            checkBox.setOnClickListener { onCheckChanged(checkBox,data,view) }
            titleTv.setOnClickListener { onItemRowClick(checkBox,data) }
        } else {
            checkBox.visibility = View.GONE
            titleTv.setOnClickListener { onOpenItemClick(data) }
        }

        titleTv.text = data.title

        val imgUrl = data.imgUrl

        // A cached bitmap is used only when one exists and the URL is non-empty; otherwise the
        // image is downloaded with the default icon as placeholder and the result goes to
        // onBitmapLoaded.
        val cacheBitmap: Bitmap? = bitmapCacheMap.get(imgUrl)
        if (cacheBitmap != null && (imgUrl.length > 0)) {
            imageView.setImageBitmap(cacheBitmap)
        } else {
            BitmapLoader.downloadImage(
                imgUrl,
                imageView,
                R.mipmap.icon_info_default,
                { resultDrawable, reqCode, msg ->
                    onBitmapLoaded(
                        imgUrl,
                        resultDrawable,
                        reqCode,
                        msg
                    )
                })
        }

    }

    fun onCheckChanged(checkBox: CheckBox, item: FootprintItem, view: View) {
        item.isCheck = checkBox.isChecked()
        getSelectedStatus()
    }

    /**
     * Result code 0 with a bitmap caches that bitmap; code -1 caches the decoded default icon, so
     * later binds of that URL reuse it instead of downloading again. Any other code caches
     * nothing, so the next bind retries the download.
     */
    fun onBitmapLoaded(url: String, resultDrawable: Bitmap?, reqCode: Int, msg: String?) {
        if (reqCode == 0 && resultDrawable != null) {
            bitmapCacheMap.put(url, resultDrawable)
        } else if (reqCode == -1) {
            val iconBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_info_default)
            bitmapCacheMap.put(url, iconBitmap)
        }
    }

    /**
     * Nothing happens when no item is checked; otherwise deletion waits for the dialog's confirm
     * callback.
     */
    fun onDeleteClick() {
        val selectIdList = getDeleteList()
        if (selectIdList.isNotEmpty()) {
            val msg: String = getString(R.string.footprint_delete_select)
            msg.showNormalDialog(context, { onDeleteConfirmed(selectIdList) }, { onDeleteCancelled() })
        }
    }

    /**
     * Collects ids of checked items in adapter order.
     */
    private fun getDeleteList(): List<Int>{
        val selectIdList: MutableList<Int> = mutableListOf()
        adapter?.list?.forEach {
            if(it.isCheck){
                selectIdList.add(it.id)
            }
        }
        return selectIdList
    }

    /**
     * After submitting, the delete button label loses its count.
     */
    fun onDeleteConfirmed(selectIdList: List<Int>) {
        fpViewModel.submitEdit(selectIdList)
        binding?.fpDeleteTvId?.text = getString(R.string.delete)
    }

    private fun onDeleteCancelled() {
        // Do nothing
    }

    /**
     * Clear-all takes every id from the view model's current list rather than from the checked
     * items, and asks for confirmation only when that list is non-empty.
     */
    fun onClearAllClick() {
        val idList = ArrayList<Int>()
        fpViewModel.footprintList.value?.forEach { item -> idList.add(item.id) }
        if (idList.isNotEmpty()) {
            val msg = getString(R.string.footprint_clear_all)
            msg.showNormalDialog(context, { onClearConfirmed(idList) }, { onClearCancelled() })
        }
    }

    /**
     * Uses the same submitEdit call as a selective delete, passing every id.
     */
    fun onClearConfirmed(idList: ArrayList<Int>) {
        fpViewModel.submitEdit(idList)
        binding?.fpDeleteTvId?.text = getString(R.string.delete)
    }

    private fun onClearCancelled() {
        // Do nothing
    }
}
