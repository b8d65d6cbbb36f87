/*
 * Loads a sorting car's data and sends clearing confirmations through ClearRepository, posting the
 * results into itemList and operation. Each request sets loadingState to 0 first, and its
 * subscriber sets it to 1 on completion. A response counts as success only for code 200 or 0;
 * otherwise the server message is toasted and nothing is posted. Both confirm calls use the same
 * subscriber type, so their results land in the one operation stream.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse
import cn.com.zenvifen.httpclient.network.model.SortingCarData
import cn.com.zenvifen.httpclient.network.model.SortingCarResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.viewmodels.repository.ClearRepository

import rx.Subscription

import unnamed.showToast

class SortingCarViewModel: BaseCommonViewModel() {
    private val repository = ClearRepository.instance

    /**
     * Holds only the latest successful sorting-car payload; errors and rejected codes leave the
     * previous value in place.
     */
    private val _itemList = MutableLiveData<SortingCarData>()
    val itemList: LiveData<SortingCarData>
        get() = _itemList

    private val _operation = MutableLiveData<ClearingOrderResponse.SuborderOperationData>()
    val operation: LiveData<ClearingOrderResponse.SuborderOperationData>
        get() = _operation

    /**
     * The three identifiers are passed to the repository unchanged and in the same order.
     */
    fun getSortingCar(recycling_id: String, fictitious_num: String, sorting_id: String): Subscription? {
        this.loadingState.postValue(0)
        return repository.getSortingCar(
            recycling_id
            ,fictitious_num
            ,sorting_id
            ,object : AbstractCustomSubscriber<SortingCarResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                }

                override fun onCustomNext(response: SortingCarResponse) {
                    when(response.code) {
                        200, 0 -> {
                            _itemList.postValue(response.data)
                        }
                        else -> {
                            // Any other code, such as 500, only shows msg and leaves itemList
                            // untouched.
                            showToast(response.msg)
                        }
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }

    /**
     * Confirms the clearing of one order with a transport code; the outcome arrives in operation.
     */
    fun confirmClear(recyclingId: String, fictitiousNum: String, transportCode: String): Subscription? {
        this.loadingState.postValue(0)
        return repository.confirmClear(
            recyclingId,
            fictitiousNum,
            transportCode,
            ConfirmSubscriber()
        )
    }

    /**
     * Warehouse variant keyed by category and sorting ids instead of an order; it reports through
     * operation just as confirmClear does, so the stream does not record which call produced a
     * value.
     */
    fun confirmWarehouseClear(categoryId: String, sortingId: String, transportCode: String): Subscription? {
        this.loadingState.postValue(0)
        return repository.confirmWarehouseClear(
            categoryId,
            sortingId,
            transportCode,
            ConfirmSubscriber()
        )
    }

    /**
     * Declared inner so it can reach the enclosing view model's _operation and loadingState; each
     * confirm call builds a fresh instance.
     */
    inner class ConfirmSubscriber : AbstractCustomSubscriber<ClearingOrderResponse.ConfirmOperationResponse>(){
        override fun onCustomError(e: MagicBoxResponseException) {
            showToast(e.resultMessage.prompt)
        }

        override fun onCustomNext(response: ClearingOrderResponse.ConfirmOperationResponse) {
            when(response.code) {
                200, 0 -> {
                    _operation.postValue(response.data)
                }
                else -> {
                    showToast(response.msg)
                }
            }
        }

        override fun onCustomCompleted() {
            loadingState.postValue(1)
        }
    }
}
