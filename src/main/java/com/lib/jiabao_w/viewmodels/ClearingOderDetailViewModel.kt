/*
 * Loads and changes clearance orders for a detail screen, using the ClearRepository and
 * WarehouseRepository instances. getClearanceDetailList chooses an endpoint by a state code, and
 * every branch shares detailsSubscriber, so all detail variants land in itemList.
 * confirmWarehousing feeds confirmWh, and deleteSuborder feeds deleteResult. Each request posts 0
 * to loadingState before it starts, and its subscriber posts 1 on completion.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse.ClearingDetailResponse
import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse.ConfirmOperationResponse
import cn.com.zenvifen.httpclient.network.model.DefaultResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.viewmodels.repository.ClearRepository
import com.lib.jiabao_w.viewmodels.repository.WarehouseRepository

import rx.Subscription

import unnamed.showToast

class ClearingOderDetailViewModel : BaseCommonViewModel() {

    /**
     * Both repositories are shared instances, fetched once when the view model is created.
     */
    private val repository: ClearRepository = ClearRepository.instance

    private val warehouseRepository: WarehouseRepository = WarehouseRepository.instance

    private val _itemList = MutableLiveData<ClearingDetailResponse>()

    private val _confirmWh = MutableLiveData<DefaultResponse>()

    private val _deleteResult: MutableLiveData<String> by lazy { MutableLiveData<String>()}

    val itemList: LiveData<ClearingDetailResponse> get() = _itemList

    val confirmWh: LiveData<DefaultResponse> get() = _confirmWh

    val deleteResult: LiveData<String> get() = _deleteResult


    /**
     * 清关单产生的
     */
    fun getClearanceDetailList(
        recyclingId: String,
        fictitiousNum: String,
        transportCode: String,
        state: String,
        serials: MutableList<String>?,
        sortingId: String
    ) {
        loadingState.postValue(0)
        // Each state picks one repository call. 0 lists sub-orders by fictitiousNum, and 4 and 5
        // fetch the same detail by transportCode. 8 fetches the declaration, 10 fetches pending
        // warehousing detail by serials, and 11 fetches the warehouse screen by transportCode and
        // sortingId.
        when (state) {
            "0" -> {
                //查看子单列表
                repository.getClearanceDetailList(
                    recyclingId, fictitiousNum, detailsSubscriber()
                )
            }
            "4" -> {
                repository.getClearanceDetail(
                    recyclingId, transportCode, detailsSubscriber()
                )
            }
            "5" -> {
                repository.getClearanceDetail(
                    recyclingId, transportCode, detailsSubscriber()
                )
            }
            "8" -> {
                //填报申请单 数据
                repository.getDeclaration(recyclingId, transportCode, detailsSubscriber())
            }
            "10" -> {
                // A null serials list sends no request.
                if (serials != null) {
                    var strAll: String = ""
                    val builder = StringBuffer()
                    // Joins serials with commas and no spaces, e.g. ["A1","B2","C3"] becomes
                    // "A1,B2,C3".
                    serials.forEachIndexed { index, item ->
                        var str = if (index == 0) item else ",${item}"
                        builder.append(str)
                    }
                    strAll = builder.toString()
                    warehouseRepository.getWaitWarehousingDetail(strAll, detailsSubscriber())
                }
            }
            "11" -> {
                repository.getWarehouseScreen(transportCode, sortingId, detailsSubscriber())
            }
            else -> {
                // Unknown states make no request, so the loading indicator is cleared at once to
                // undo the 0 posted above.
                loadingState.postValue(1)
            }
        }
    }

    fun confirmWarehousing(serials: MutableList<String>?) {
        loadingState.postValue(0)
        // Same comma join as state 10, e.g. ["A1","B2"] gives "A1,B2"; a null list sends nothing.
        if (serials != null) {
            var strAll: String = ""
            val builder = StringBuffer()
            serials.forEachIndexed { index, item ->
                var str = if (index == 0) item else ",${item}"
                builder.append(str)
            }
            strAll = builder.toString()
            warehouseRepository.confirmWarehousing(strAll, object : AbstractCustomSubscriber<DefaultResponse>(){
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                }

                override fun onCustomNext(response: DefaultResponse) {
                    _confirmWh.postValue(response)
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
        }
    }

    /**
     * Shared subscriber type for every detail request, with a new instance built per call. Being
     * inner, it can post to this view model's _itemList and loadingState.
     */
    inner class detailsSubscriber : AbstractCustomSubscriber<ClearingDetailResponse>() {
        override fun onCustomError(e: MagicBoxResponseException) {
            showToast(e.resultMessage.prompt)
        }

        /**
         * Posts the response without checking its code, unlike deleteSuborder.
         */
        override fun onCustomNext(response: ClearingDetailResponse) {
            _itemList.postValue(response)
        }

        override fun onCustomCompleted() {
            loadingState.postValue(1)
        }
    }

    /**
     * Returns the Subscription so the caller can cancel the delete request.
     */
    fun deleteSuborder(recycling_id: String, fictitious_num: String, order_price: String,
             order_weight: String, serial: String): Subscription {
        loadingState.postValue(0)
        return repository.deleteSuborder(recycling_id, fictitious_num, order_price, order_weight, serial, object :
                AbstractCustomSubscriber<ConfirmOperationResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomNext(response: ConfirmOperationResponse) {
                // Codes 200 and 0 count as success; only then is the deleted order's fictitiousNum
                // posted to deleteResult observers.
                if (response.code == 200 || response.code == 0) {
                    showToast("删除成功")
                    _deleteResult.postValue(response.data.fictitiousNum)
                } else {
                    // Other codes show a failure toast and leave deleteResult unchanged.
                    showToast("删除失败")
                }
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }
        })
    }
}
