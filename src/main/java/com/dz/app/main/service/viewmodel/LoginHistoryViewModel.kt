/*
 * Pages through the user's login history and prepares each page for display. queryHistoryList
 * fetches a page in viewModelScope and passes it to handleLogList. That method formats times and
 * dates, then appends the items to cacheList. The first page goes to historyList and later pages
 * go to moreHistoryList.
 */
package com.dz.app.main.service.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dz.app.entity.LoginHistoryItem
import com.dz.app.main.service.remote.RetrofitBuilder
import com.dz.app.main.service.remote.UniformUserService
import com.velvono.util.DateTimeUtils
import kotlinx.coroutines.launch

class LoginHistoryViewModel : ViewModel() {
    val historyList: MutableLiveData<List<LoginHistoryItem>> = MutableLiveData()
    val moreHistoryList: MutableLiveData<List<LoginHistoryItem>> = MutableLiveData()
    /**
     * Holds every item processed since the last first-page query, and its last date carries day
     * grouping across pages.
     */
    val cacheList: MutableList<LoginHistoryItem> = mutableListOf()

    private val apiService: UniformUserService = RetrofitBuilder.getApiService()

    private fun handleLogList(originList: List<LoginHistoryItem>): List<LoginHistoryItem> {
        // Grouping continues from the last cached item's date; an empty cache means no previous
        // day.
        var lastDate = if (cacheList.isNotEmpty()) {
            cacheList.last().date
        } else {
            ""
        }
        val newList = mutableListOf<LoginHistoryItem>()
        originList.forEach {
            val time = DateTimeUtils.formatDate(it.loginTime, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss")
            it.time = time
            // The !! throws if the date cannot be formatted.
            val date = DateTimeUtils.formatDate(it.loginTime, "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd")!!
            it.date = date

            // Only the first entry of each day keeps its login time
            if (date != "") {
                // For items on days A, A, B, the second A item has its loginTime cleared. If the
                // previous page ended on day A, the first A item of this page is cleared too.
                if (date != lastDate) {
                    lastDate = date
                } else {
                    it.loginTime = ""
                }
            }

            newList.add(it)
            cacheList.add(it)
        }
        return newList
    }

    fun queryHistoryList(lastId: Int = -1, pageSize: Int = 20) {
        // lastId of -1 marks a first-page load, so the cache is cleared before the request and
        // grouping starts over.
        if (lastId == -1) {
            cacheList.clear()
        }
        viewModelScope.launch {
            val result = apiService.getLoginHistoryList(lastId, pageSize)
            // A failed call yields an empty list, which is still posted to observers.
            val data = if (result.isSuccessful()) {
                result.data!!
            } else {
                mutableListOf()
            }
            val newList = handleLogList(data)
            if (lastId == -1) {
                historyList.postValue(newList)
            } else {
                moreHistoryList.postValue(newList)
            }
        }

    }
}
