/*
 * Loads warehouse details, either for the top level or for one parent, into a single itemList, so
 * the latest response replaces the earlier one no matter which call made it. Each request posts
 * loading 0 before it starts and 1 when its subscriber completes, and an error only shows the
 * server prompt while keeping the current data.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.viewmodels.repository.WarehouseRepository

import rx.Subscription

import unnamed.showToast

class WarehouseDetailsViewModel : BaseCommonViewModel() {

    private val repository: WarehouseRepository = WarehouseRepository.instance
    /**
     * Despite the name, this holds the whole detail response, not a bare list.
     */
    private val _itemList = MutableLiveData<RecyclingWarehouseResponse.WarehouseDetailResponse>()
    val itemList: LiveData<RecyclingWarehouseResponse.WarehouseDetailResponse>
        get() = _itemList


    /**
     * 仓库列表
     */
    fun getWarehouseList(): Subscription = getLoadingState().run {
        postValue(0)
        repository.getWarehouseList(object :
            AbstractCustomSubscriber<RecyclingWarehouseResponse.WarehouseDetailResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomNext(response: RecyclingWarehouseResponse.WarehouseDetailResponse?) {
                response?.let {
                    // A null response is skipped, so the previous details stay visible.
                    _itemList.postValue(response)
                }
            }

            override fun onCustomCompleted() {
                getLoadingState().postValue(1)
            }
        })
    }

    /**
     * 仓库列表-列表
     */
    fun getWarehouseListDetails(parent_id: Int): Subscription = getLoadingState().run {
        postValue(0)
        // parent_id is passed to the repository unchanged, which narrows the result to that
        // parent's entries.
        repository.getWarehouseListDetails(parent_id, object :
            AbstractCustomSubscriber<RecyclingWarehouseResponse.WarehouseDetailResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomNext(response: RecyclingWarehouseResponse.WarehouseDetailResponse?) {
                response?.let {
                    _itemList.postValue(response)
                }
            }

            override fun onCustomCompleted() {
                getLoadingState().postValue(1)
            }
        })

    }
}
