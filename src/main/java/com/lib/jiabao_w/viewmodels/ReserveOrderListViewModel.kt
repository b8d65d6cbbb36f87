/*
 * Drives the reservation order screens by forwarding list, detail, accept, arrive, cancel,
 * reschedule and time-slot requests to the shared ReserveOrderRepository. Every subscriber except
 * the time-slot one receives this view model's loading state. List results post both the response
 * and its total page count, and detail results are wrapped in ReserveOrderDetailBo. Accept and
 * arrive post the returned action data with open set to true, then refresh observers. Cancel and
 * reschedule only post true to refresh. The user ID is read once from shared preferences and sent
 * with list and accept requests.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.ReservationOrderListResponse
import cn.com.zenvifen.httpclient.network.model.ReserveActionData
import cn.com.zenvifen.httpclient.network.model.ReserveActionResponse
import cn.com.zenvifen.httpclient.network.model.ReserveOrderDetailResponse
import cn.com.zenvifen.httpclient.network.model.ReserveTimeData
import cn.com.zenvifen.httpclient.network.model.ReserveTimeResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.viewmodels.bo.ReserveOrderDetailBo
import com.lib.jiabao_w.viewmodels.repository.ReserveOrderRepository
import com.zhehe.common.util.SpEditor

class ReserveOrderListViewModel : BaseCommonViewModel() {
    /**
     * Loaded under the key "ID" only when the view model is constructed.
     */
    val id: String = SpEditor.getInstance(MainApplication.mContext)
        .loadStringInfo("ID")
    private val repository = ReserveOrderRepository.instance
    var totalPage = MutableLiveData<Int>() //最大分页
    //刷新
    var refresh = MutableLiveData<Boolean>()
    /**
     * Filled by both the accept and the arrive calls, each time with open set to true before
     * posting.
     */
    var reserveActionData = MutableLiveData<ReserveActionData>() //预约订单-接单

    //预约订单列表查询
    private val _reserveOrderData by lazy { MutableLiveData<ReservationOrderListResponse>() }
    val reserveOrderData: LiveData<ReservationOrderListResponse>
        get() = _reserveOrderData

    //查询预约订单改期时间段
    private val _reserveTimeData by lazy { MutableLiveData<ReserveTimeData>() }
    val reserveTimeData: LiveData<ReserveTimeData>
        get() = _reserveTimeData

    //预约订单详情
    private val _reserveOrderDetailData by lazy { MutableLiveData<ReserveOrderDetailBo>() }
    val reserveOrderDetailData: LiveData<ReserveOrderDetailBo>
        get() = _reserveOrderDetailData


    /**
     * True only when page equals the total page count from the latest list response; before any
     * list result, totalPage holds no value.
     */
    fun getLastPage(): Boolean {
        return page == totalPage.value

    }

    /**
     * 预约订单列表查询
     * @param status 状态
     * @param page 数据页
     * @param pageSize 每页条数
     * @param type 是否取消状态调整
     */
    fun getReserveOrderData(status: String, page: Int, pageSize: Int, type: Int) {
        // The type flag is passed to the repository as the last argument, after the subscriber.
        repository.reserveOrderData(status, id, page, pageSize,
            object : AbstractCustomSubscriberKT<ReservationOrderListResponse>(getLoadingState()) {
                override fun next(response: ReservationOrderListResponse) {
                    totalPage.postValue(response.data?.totalPage)
                    _reserveOrderData.postValue(response)
                }
            }, type)
    }

    /**
     * 预约订单-接单（师傅）
     * @param serial 订单编号
     */
    fun actionOrderReception(serial: String, type: Int = 0) {
        repository.actionOrderReception(
            serial, id,
            object : AbstractCustomSubscriberKT<ReserveActionResponse>(getLoadingState()) {
                override fun next(response: ReserveActionResponse) {
                    refresh.postValue(true)
                    // If data is null the safe calls set nothing, and null is posted to
                    // reserveActionData.
                    response.data?.open = true
                    reserveActionData.postValue(response.data)
                }
            }, type
        )
    }

    /**
     * 预约订单-确认到达（师傅）
     * @param serial 订单编号
     */
    fun actionOrderArrive(
        serial: String,
        longitude: String,
        latitude: String,
        type: Int = 0
    ) {
        repository.actionOrderArrive(
            serial, longitude, latitude,
            object : AbstractCustomSubscriberKT<ReserveActionResponse>(getLoadingState()) {
                // Success handling for this call lives in onCustomNext rather than next.
                override fun onCustomNext(response: ReserveActionResponse) {
                    response.data?.open = true
                    // The server's message is copied into content, so observers read the arrival
                    // text from the action data itself.
                    response.data?.content = response.msg
                    reserveActionData.postValue(response.data)
                    refresh.postValue(true)
                }
                // Left empty because onCustomNext above does all the work for this call.
                override fun next(response: ReserveActionResponse) {
                }
            }, type
        )
    }


    /**
     * 预约订单详情
     * @param serial 订单编号
     */
    fun reserveOrderDetail(serial: String, type: Int) {
        repository.reserveOrderDetail(serial, type, object :
            AbstractCustomSubscriberKT<ReserveOrderDetailResponse>(getLoadingState()) {
            override fun next(response: ReserveOrderDetailResponse) {
                // Observers receive the ReserveOrderDetailBo wrapper, not the raw response.
                _reserveOrderDetailData.postValue(ReserveOrderDetailBo(response))
            }
        })
    }

    /**
     * 取消预约
     * @param serial 订单编号
     * @param cancelReason 取消原因
     * @param type 取消方 1-师傅，2-消费者
     */
    fun cancelReserveOrder(serial: String, cancelReason: String, type: Int) {
        repository.cancelReserveOrder(serial, cancelReason, type,
            object : AbstractCustomSubscriberKT<DefaultResponse>(getLoadingState()) {
                override fun next(response: DefaultResponse) {
                    refresh.postValue(true)
                }
            })
    }

    /**
     * 修改预约（更改预约时间）
     * @param serial 订单编号
     * @param date 改期时间
     * @param type 操作方 1-师傅，2-消费者
     */
    fun updateReserveTime(serial: String, timeId: String, date: String, type: Int) {
        // timeId is forwarded together with the new date, and success shows a toast before
        // triggering refresh.
        repository.updateReserveTime(serial, timeId, date, type,
            object : AbstractCustomSubscriberKT<DefaultResponse>(getLoadingState()) {
                override fun next(response: DefaultResponse) {
                    ToastTools.showToast("修改成功")
                    refresh.postValue(true)
                }
            })
    }


    /**
     * 查询预约订单改期时间段
     * @param blockId
     */
    fun reserveTimeListData(blockId: String?) {
        // A null or empty blockId shows a toast and returns here, so no request is sent.
        if (blockId==null||blockId.isEmpty()) {
            ToastTools.showToast("blockId不存在")
            return
        }
        repository.reserveTimeListData(
            blockId,
            object : AbstractCustomSubscriberKT<ReserveTimeResponse>() {
                override fun next(response: ReserveTimeResponse) {
                    // Only the response's data is posted, so a response without data posts null.
                    _reserveTimeData.postValue(response.data)
                }
            })
    }
}
