/*
 * Backs an order-list screen. Each list method sets loadingState to 0, asks ClearRepository for
 * one kind of order list, posts the result into itemList, and sets loadingState to 1 on
 * completion. deleteCleanOrder deletes one order on the server and then removes it from the list
 * already posted. The three paged methods read and advance the same page field, so switching
 * between them without resetting it continues from wherever the last list stopped. Every method
 * returns the repository's Subscription to the caller.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse
import cn.com.zenvifen.httpclient.network.model.Order
import cn.com.zenvifen.httpclient.network.model.OrderListResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.viewmodels.repository.ClearRepository

import rx.Subscription

import unnamed.showToast

class ResourceCleanViewModel: BaseCommonViewModel() {
    private val repository = ClearRepository.instance

    /**
     * Holds only the latest page, not an accumulation: every success replaces it, and a failure
     * posts an empty list so the screen clears.
     */
    private val _itemList = MutableLiveData<List<Order>>()
    val itemList: LiveData<List<Order>>
        get() = _itemList

    /**
     * Created on first access; it is only ever set to true, after a successful delete, and is
     * never reset to false here.
     */
    private val _deleteResult: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    val deleteResult: LiveData<Boolean>
        get() = _deleteResult


    /**
     * Loads the waiting orders in a single request without paging, so unlike the other list
     * methods it neither sends nor advances page.
     */
    fun waitOrderList(recyclingId: String): Subscription? {
        this.loadingState.postValue(0)
        return repository.waitOrderList(
            recyclingId
           ,object : AbstractCustomSubscriber<OrderListResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                    _itemList.postValue(mutableListOf())
                }

                override fun onCustomNext(response: OrderListResponse?) {
                    // A missing response or data posts null into itemList rather than an empty
                    // list.
                    _itemList.postValue(response?.data?.list)
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }

    /**
     * Requests the current page of cleaned orders using the shared page and pageSize values.
     */
    fun cleanOrderList(recyclingId: String): Subscription? {
        this.loadingState.postValue(0)
        return repository.cleanOrderList(
            recyclingId
           ,page
           ,pageSize
           ,object : AbstractCustomSubscriber<OrderListResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                    _itemList.postValue(mutableListOf())
                }

                override fun onCustomNext(response: OrderListResponse?) {
                    _itemList.postValue(response?.data?.list)
                    // page moves forward only when this page had orders, so after an empty page
                    // the next call asks for the same page again; for example, page 3 with 10
                    // items becomes 4, while page 4 with none stays 4.
                    if (response?.data?.list!!.isNotEmpty()) page++
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }

    /**
     * Same paging flow as cleanOrderList, but for broken orders; it advances the same page
     * counter.
     */
    fun brokeOrderList(recyclingId: String): Subscription? {
        this.loadingState.postValue(0)
        return repository.brokeOrderList(
            recyclingId
            ,page
            ,pageSize
            ,object : AbstractCustomSubscriber<OrderListResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                    _itemList.postValue(mutableListOf())
                }

                override fun onCustomNext(response: OrderListResponse?) {
                    _itemList.postValue(response?.data?.list)
                    if (response?.data?.list!!.isNotEmpty()) page++
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }

    /**
     * Same paging flow again, for the repository's newBrokeOrderList request.
     */
    fun newBrokeOrderList(recyclingId: String): Subscription? {
        this.loadingState.postValue(0)
        return repository.newBrokeOrderList(
            recyclingId
            ,page
            ,pageSize
            ,object : AbstractCustomSubscriber<OrderListResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                    _itemList.postValue(mutableListOf())
                }

                override fun onCustomNext(response: OrderListResponse?) {
                    _itemList.postValue(response?.data?.list)
                    if (response?.data?.list!!.isNotEmpty()) page++
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }

    /**
     * Deletes the order identified by fictitiousNum and, on code 200, patches the posted list
     * locally instead of reloading it.
     */
    fun deleteCleanOrder(recyclingId: String, fictitiousNum: String): Subscription? {
        this.loadingState.postValue(0)
        return repository.deleteCleanOrder(
            recyclingId,
            fictitiousNum,
            object : AbstractCustomSubscriber<ClearingOrderResponse.ConfirmOperationResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    // On failure the posted list is left as it was, unlike in the list methods.
                    showToast(e.resultMessage.prompt)
                }

                override fun onCustomNext(response: ClearingOrderResponse.ConfirmOperationResponse?) {
                    response?.apply {
                        // The server message is shown whatever the code, so a non-200 result is
                        // reported only by this toast.
                        showToast(this.msg)
                        if (this.code == 200) {
                            _deleteResult.postValue(true)
                            // Reuses and mutates the list object that itemList currently holds,
                            // then posts that same instance back; if itemList is null, nothing is
                            // removed.
                            val newList = _itemList.value as MutableList<Order>?

                            // Remove only the first matching order, then stop iterating
                            newList?.forEach {
                                // The return exits onCustomNext itself because forEach and apply
                                // are inline, so iteration never continues over the changed list;
                                // for example, deleting B from [A, B, C] posts [A, C], and if
                                // nothing matches, nothing is posted.
                                if (it.fictitiousNum == fictitiousNum) {
                                    newList.remove(it)
                                    _itemList.postValue(newList)
                                    return
                                }
                            }
                        }
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }

}
