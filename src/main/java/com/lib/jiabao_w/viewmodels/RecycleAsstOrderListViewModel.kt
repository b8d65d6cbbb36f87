/*
 * Backs the recycle-assistant order screens: each public method forwards a request to the shared
 * RecycleAsstOrderRepository. Each request's subscriber is built with this view model's loading
 * state and posts the result into LiveData that the screen observes. The list query posts both the
 * whole response and its total page count, and the detail query posts the response wrapped in
 * RecycleAsstOrderDetailBo. The cancel and modify calls only post true to refresh, so observers
 * can reload. The user ID is read once, at construction, and sent with the list and modify
 * requests.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.RecycleAsstDetailResponse
import cn.com.zenvifen.httpclient.network.model.RecycleOrderListResponse

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.lib.jiabao_w.viewmodels.bo.RecycleAsstOrderDetailBo
import com.lib.jiabao_w.viewmodels.repository.RecycleAsstOrderRepository
import com.zhehe.common.util.SpEditor

class RecycleAsstOrderListViewModel : CompatViewModel() {
    /**
     * Read from shared preferences under "ID" when the view model is created, so a later change to
     * the stored value is not seen by this instance.
     */
    val id: String = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")
    private val repository = RecycleAsstOrderRepository.instance
    var totalPage=MutableLiveData<Int>() //最大分页
    //刷新
    var refresh = MutableLiveData<Boolean>()
    //回收助手订单列表查询
    private val _reserveOrderData by lazy { MutableLiveData<RecycleOrderListResponse>() }
    val reserveOrderData: LiveData<RecycleOrderListResponse>
        get() = _reserveOrderData
    //回收助手订单详情
    private val _recycleOrderDetailData by lazy { MutableLiveData<RecycleAsstOrderDetailBo>() }
    val recycleOrderDetailData: LiveData<RecycleAsstOrderDetailBo>
        get() = _recycleOrderDetailData
    var orderId = ""

    /**
     * True only when page equals the total page count from the latest list response; before any
     * list result arrives, totalPage holds no value.
     */
    fun getLastPage(): Boolean {
        return page == totalPage.value

    }

    /**
     * 回收助手订单列表查询
     * @param status 状态
     * @param page 数据页
     * @param pageSize 每页条数
     */
    fun recycleAsstOrderData(status: String, page: Int, pageSize: Int) {
        repository.recycleAsstOrderData(id,status, page, pageSize, object :
            AbstractCustomSubscriberKT<RecycleOrderListResponse>(getLoadingState()) {
            override fun next(response: RecycleOrderListResponse) {
                // A response whose data is null posts null here, clearing the stored total page
                // count.
                totalPage.postValue(response.data?.totalPage)
                _reserveOrderData.postValue(response)
            }
        })
    }

    /**
     * 回收助手订单详情
     * @param serial 订单编号
     */
    fun recycleAsstDetail(serial: String) {
        repository.recycleAsstDetail(serial,  object :
            AbstractCustomSubscriberKT<RecycleAsstDetailResponse>(getLoadingState()) {
            override fun next(response: RecycleAsstDetailResponse) {
                // Observers receive the wrapped RecycleAsstOrderDetailBo, not the raw
                // RecycleAsstDetailResponse.
                _recycleOrderDetailData.postValue(RecycleAsstOrderDetailBo(response))
            }
        })
    }

    //取消回收助手订单
    fun cancelRecycleAsstOrder(serial: String) {
        repository.cancelRecycleAsstOrder(serial,  object :
            AbstractCustomSubscriberKT<DefaultResponse>(getLoadingState()) {
            override fun next(response: DefaultResponse) {
                refresh.postValue(true)
            }
        })
    }

    //修改回收助手订单
    fun modifyRecycleAsstOrder(serial: String, order: String) {
        // The stored user ID goes after the order text here, while the list query passes it first.
        repository.modifyRecycleAsstOrder(serial,  order,id, object :
            AbstractCustomSubscriberKT<DefaultResponse>(getLoadingState()) {
            override fun next(response: DefaultResponse) {
                refresh.postValue(true)
            }
        })
    }
}
