/*
 * Fetches notices from the remote service, drops those the current account has already dismissed,
 * and feeds the rest to the UI through two LiveData streams: dialog popups one at a time and a
 * single marquee item for status-bar notices. init loads the account's dismissal record and should
 * run before requestBannerList, because the read checks consult that record. closeBanner records
 * and saves dialog dismissals, then advances the popup queue. Popups are held back while
 * AppManager.isCompliancePopupBlockingBanners is set, and resumePopupBannersAfterCompliance
 * releases them.
 */
package com.dz.app.main.service.viewmodel

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dz.app.base.APIConfig
import com.dz.app.entity.BannerItem
import com.dz.app.entity.BannerType
import com.dz.app.entity.Frequency
import com.dz.app.entity.NewShares
import com.dz.app.entity.NewStockItem
import com.dz.app.entity.ReadBannerItem
import com.dz.app.entity.ShowType
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.dz.app.manager.AppManager
import com.dz.common.AccountUtil
import com.dz.common.BUtils
import com.velvono.util.DateTimeUtils
import com.velvono.util.JsonUtil

import kotlinx.coroutines.launch

class BannerViewModel: ViewModel() {
    /**
     * These suffixes are appended to the account string, so each account keeps its own stored
     * record.
     */
    private val READ_STATUS_BANNER = "_read_banner_status"
    private val READ_DIALOG_BANNER = "_read_banner_dialog"

    val popupBanner = MutableLiveData<BannerItem?>()
    val marqueeBanner = MutableLiveData<BannerItem?>()
    /**
     * Pending dialog banners, sorted by id; showNextBanner takes from the front and
     * requeueBannerAndDefer puts one back there.
     */
    private val bannerList = mutableListOf<BannerItem>()

    /**
     * Stays null until init runs, and while it is null every read check returns false.
     */
    private var readBannerImpl: ReadBannerItem? = null
    /**
     * Once set, later requests post a null marquee; nothing in this class resets it.
     */
    private var isMarqueeClose = MutableLiveData(false)
    /**
     * Empty until init runs, so the first checkChangeAccount always sees a change and loads.
     */
    private var account: String = ""

    private val apiService: UniformUserService = RetrofitBuilder.getApiService()

    /**
     * 将 type 为 2 的横幅中未读的新股合并为一条新股横幅
     */
    private fun handleNewStockData(data: List<BannerItem>): List<BannerItem> {
        // Every type-2 banner is removed, even one that contributes no shares. The read check uses
        // the source banner's id, so all shares of a read banner are skipped. For example, banner
        // 5 (read) and banner 7 (unread, two shares) become one merged banner holding two shares,
        // each tagged with id 7.
        val newSharesList = mutableListOf<NewShares>()
        val banners = data.toMutableList()
        val iterator = banners.iterator()
        while (iterator.hasNext()) {
            val bannerItem = iterator.next()
            if (bannerItem.type == 2) {
                bannerItem.obj?.let {obj ->
                    if (obj is Map<*, *>) {
                        // A map is converted to NewStockItem by a JSON round trip, and only item
                        // type 0 contributes shares.
                        val item = JsonUtil.jsonToBean(JsonUtil.beanToJson(obj), NewStockItem::class.java)
                        if (item.type == 0) {
                            item.shares?.forEach {
                                if (!isNewStockRead(bannerItem.id)) {
                                    newSharesList.add(NewShares(id = bannerItem.id, fee = it.fee, name = it.name, code = it.code, market = it.market, price = it.price, deadline = it.deadline, popupFrequency = bannerItem.popupFrequency))
                                }
                            }
                        }
                    } else if (obj is List<*>) {
                        obj.forEach {
                            // List elements count only if they are already NewStockItem instances;
                            // those shares carry no market, price or deadline.
                            if (it is NewStockItem && it.type == 0 && !isNewStockRead(bannerItem.id)) {
                                newSharesList.add(NewShares(id = bannerItem.id, fee = it.fee, name = it.name, code = it.code, popupFrequency = bannerItem.popupFrequency))
                            }
                        }
                    }
                }

                iterator.remove()
            }
        }
        if (newSharesList.size > 0) {
            val newStockBanner = BannerItem(type = 2, showType = mutableListOf(0), obj = NewStockItem(shares = newSharesList))
            banners.add(newStockBanner)
        }
        return banners
    }

    /**
     * Only dialog-type items can count as read, and id 0 never does, so status-bar notices are
     * never filtered here.
     */
    private fun isBannerRead(banner: BannerItem): Boolean {
        val id = banner.id
        if (banner.popupType == ShowType.DIALOG.type) {
            readBannerImpl?.let { imp ->
                if (id != 0 && (imp.dayList.contains(id) || imp.launchList.contains(id) || imp.neverList.contains(id))) return true
            }
        }
        return false
    }

    /**
     * Unlike isBannerRead, this has no id-0 exception and ignores popup type.
     */
    private fun isNewStockRead(id: Int): Boolean {
        readBannerImpl?.let { imp ->
            return (imp.dayList.contains(id) || imp.launchList.contains(id) || imp.neverList.contains(id))
        }
        return false
    }

    private fun saveReadBanner(context: Context, bannerKey:String, readBannerItem: ReadBannerItem) {
        AccountUtil.putReadBanner(context, account + bannerKey, readBannerItem)
    }

    /**
     * Set when a showNextBanner call was blocked or a banner was requeued, so resuming knows there
     * is something to show.
     */
    private var deferShowNextBanner = false

    private fun showNextBanner() {
        if (AppManager.isCompliancePopupBlockingBanners) {
            deferShowNextBanner = true
            return
        }
        deferShowNextBanner = false
        if (bannerList.isNotEmpty()) {
            val banner = bannerList.removeAt(0)
            // postValue lets this run from the request coroutine; a null value tells observers the
            // queue is empty.
            popupBanner.postValue(banner)
        } else {
            popupBanner.postValue(null)
        }
    }

    fun checkChangeAccount() {
        // Falls back to the guest account, and reloads and refetches only when the account
        // differs.
        val account = AccountUtil.getAccount(BUtils.getApp()) ?: APIConfig.getGuestAccount()
        if (account != this.account) {
            init()
            requestBannerList()
        }
    }

    fun closeBanner(context: Context, banner: BannerItem) {
        var readKey: String? = null
        var readBanner: ReadBannerItem? = null

        val id = banner.id
        if (banner.popupType == ShowType.DIALOG.type) {
            readKey = READ_DIALOG_BANNER
            // Only the dialog branch assigns readBanner, so status-bar closes skip the block below
            // and save nothing.
            readBanner = readBannerImpl
        } else {
            readKey = READ_STATUS_BANNER
        }
        // A frequency other than the three listed adds nothing but still saves the record.
        readBanner?.also {
            if (banner.popupFrequency == Frequency.ONCE_A_DAY.type) {
                it.dayList.add(id)
            } else if (banner.popupFrequency == Frequency.EVERY_LAUNCH.type) {
                it.launchList.add(id)
            } else if (banner.popupFrequency == Frequency.ONCE_EVER.type) {
                it.neverList.add(id)
            }
            if (banner.type == 2) {
                // Each share carries its source banner's id and frequency, so dismissing the
                // merged banner marks every source banner read, which is what isNewStockRead
                // checks.
                val newSharesItem = JsonUtil.jsonToBean(JsonUtil.beanToJson(banner.obj), NewStockItem::class.java)
                newSharesItem.shares?.forEach { newShares ->
                    val popupFrequency = newShares.popupFrequency
                    if (popupFrequency == Frequency.ONCE_A_DAY.type) {
                        it.dayList.add(newShares.id)
                    } else if (popupFrequency == Frequency.EVERY_LAUNCH.type) {
                        it.launchList.add(newShares.id)
                    } else if (popupFrequency == Frequency.ONCE_EVER.type) {
                        it.neverList.add(newShares.id)
                    }
                }
            }
            saveReadBanner(context, readKey, it)
        }

        if (banner.popupType == ShowType.DIALOG.type) {
            showNextBanner()
        } else if (banner.popupType == ShowType.STATUS_BAR.type) { // 跑马灯关闭
            // This uses setValue, so this branch must run on the main thread.
            isMarqueeClose.value = true
        }
    }

    fun init() {
        val application = BUtils.getApp()
        account = AccountUtil.getAccount(application) ?: APIConfig.getGuestAccount()
        readBannerImpl = AccountUtil.getReadBanner(application, account + READ_DIALOG_BANNER)
        if (readBannerImpl == null) readBannerImpl = ReadBannerItem()
        readBannerImpl?.apply {
            // Clearing this on every init means EVERY_LAUNCH dismissals suppress a banner only
            // until the next init.
            launchList.clear()
            val today = DateTimeUtils.getDateTime()
            // For example, a record dated yesterday with dayList [3] comes out with an empty
            // dayList and today's date. These changes are not saved until closeBanner runs.
            if (today != date) {
                date = today
                dayList.clear()
            }
        }
    }

    fun requestBannerList() {
        viewModelScope.launch {
            val response = apiService.queryNotice()
            if (response.isSuccessful) {
                val data = response.data
                // An empty response returns early and leaves the existing queue and marquee as
                // they were.
                if (data.isEmpty()) {
                    AppManager.isBannerReq = true
                    return@launch
                }
                val statusBannerList = mutableListOf<BannerItem>()
                val dialogBannerList = mutableListOf<BannerItem>()
                val newDatas = handleNewStockData(data)
                newDatas.forEach { banner ->
                    // 仅处理终端为 0 或 2 的横幅
                    if (banner.terminal == 0 || banner.terminal == 2) {
                        // Each entry in showType produces its own copy with popupType set, so one
                        // banner can be both a marquee item and a dialog.
                        banner.showType?.forEach {
                            if (it.toInt() == ShowType.STATUS_BAR.type) {
                                val item = banner.copy().apply {
                                    popupType = it.toInt()
                                }
                                if (!isBannerRead(item)) {
                                    statusBannerList.add(item)
                                }
                            } else if (it.toInt() == ShowType.DIALOG.type) {
                                val item = banner.copy()
                                if (item.type == BannerType.SUBSCRIPTION_HINT.type) {
                                    item.obj?.let {obj ->
                                        if (obj is Map<*, *>) {
                                            val newShares = JsonUtil.jsonToBean(JsonUtil.beanToJson(obj), NewStockItem::class.java)
                                            // A type-1 subscription hint is turned into a plain
                                            // image banner that shows its image.
                                            if (newShares != null && newShares.type == 1) {
                                                item.picUrl = newShares.image
                                                item.type = BannerType.IMAGE.type
                                            }
                                        }
                                    }
                                }
                                item.apply {
                                    popupType = it.toInt()
                                }
                                if (!isBannerRead(item)) {
                                    dialogBannerList.add(item)
                                }
                            }
                        }
                    }
                }
                bannerList.clear()
                val dialogList = dialogBannerList.sortedBy { it.id }
                bannerList.addAll(dialogList)

                if (statusBannerList.isNotEmpty() && isMarqueeClose.value == false) {
                    val marqueeItem = if (AppManager.appSetting.isStatusBannerClickEnable) { // 可点击击
                        statusBannerList[0]
                    } else { //不可点击
                        // For a non-clickable marquee, all contents are joined into a copy of the
                        // first item, and eight spaces follow every content, the last one
                        // included: "A" and "B" give "A        B        ".
                        statusBannerList[0].copy().apply {
                            val size = statusBannerList.size
                            var foo = ""
                            statusBannerList.forEachIndexed { index, item ->
                                foo += item.content
                                if (index < size)
                                    foo += "        "
                            }
                            content = foo
                        }
                    }
                    marqueeBanner.postValue(marqueeItem)
                } else {
                    marqueeBanner.postValue(null)
                }

                // Popups start only if isBannerReq was already set, and the end of every finished
                // request sets it.
                if (AppManager.isBannerReq) {
                    showNextBanner()
                }
            }
            // This flag is set whether the response succeeded or not.
            AppManager.isBannerReq = true
        }
    }

    fun requeueBannerAndDefer(banner: BannerItem) {
        // Nothing is posted here; the banner waits at the front until
        // resumePopupBannersAfterCompliance runs.
        bannerList.add(0, banner)
        deferShowNextBanner = true
    }

    fun resumePopupBannersAfterCompliance() {
        // showNextBanner checks the compliance flag again, so it may defer once more.
        if (deferShowNextBanner) {
            showNextBanner()
        }
    }
}
