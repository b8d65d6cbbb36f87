/*
 * Loads nearby sorting stations into one itemList, either without a location or near a longitude
 * and latitude pair, so the latest response from either call replaces the list. Each request posts
 * loading 0 before it starts and 1 when it completes, and an error clears the list instead of
 * leaving stale stations on screen.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.BrokeListResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.viewmodels.repository.ClearRepository

import rx.Subscription

class SortingStationListViewModel : BaseCommonViewModel() {

    private val repository: ClearRepository = ClearRepository.instance
    private val _itemList = MutableLiveData<List<BrokeListResponse.DataBean.ListBean>>()

    val itemList: LiveData<List<BrokeListResponse.DataBean.ListBean>>
        get() = _itemList

    fun getClearStationList(): Subscription = getLoadingState().run {
        postValue(0)
        repository.nearbySortingList(object :
            AbstractCustomSubscriber<BrokeListResponse>() {
            override fun onCustomError(e: MagicBoxResponseException?) {
                // No prompt is shown; the screen only sees an empty list.
                _itemList.postValue(ArrayList())
            }

            override fun onCustomNext(response: BrokeListResponse?) {

                // This may post null when the response or its data is missing, so observers must
                // accept a null list.
                _itemList.postValue(response?.data?.list)

            }

            override fun onCustomCompleted() {
                getLoadingState().postValue(1)
            }

        })
    }

    fun getNewClearStationList(longitude: String, latitude: String): Subscription = getLoadingState().run {
        postValue(0)
        repository.nearbyNewSortingList(longitude, latitude, object :
            AbstractCustomSubscriber<BrokeListResponse>() {
            override fun onCustomError(e: MagicBoxResponseException?) {
                _itemList.postValue(ArrayList())
            }

            override fun onCustomNext(response: BrokeListResponse?) {
                // The !! throws on a null response; code 1 returns early and keeps the previous
                // list.
                if (response!!.code == 1) {
                    return
                }
                _itemList.postValue(response.data?.list)

            }

            override fun onCustomCompleted() {
                getLoadingState().postValue(1)
            }

        })
    }



}
