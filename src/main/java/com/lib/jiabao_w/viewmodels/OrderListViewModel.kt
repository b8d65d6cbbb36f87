/*
 * Drives the recycling order screens: each public method starts one repository request and, except
 * cancelReserveClearedOrder, returns its Rx Subscription so the caller can unsubscribe it. Results
 * come back through anonymous subscribers and are posted to LiveData fields for the UI to observe.
 * A reply counts as successful only when its code is 200 or 0; otherwise its message is shown as a
 * toast. Several fields are shared between methods, so whichever request delivers last decides
 * what observers see, and totalPage holds the page count from the most recent paged list reply.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.ClearedOrderDetailResponse
import cn.com.zenvifen.httpclient.network.model.ClearedOrderListResponse
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.GoodsDetail
import cn.com.zenvifen.httpclient.network.model.GoodsDetailResponse
import cn.com.zenvifen.httpclient.network.model.Order
import cn.com.zenvifen.httpclient.network.model.OrderInfo
import cn.com.zenvifen.httpclient.network.model.OrderListResponse
import cn.com.zenvifen.httpclient.network.model.PackStatusData
import cn.com.zenvifen.httpclient.network.model.PackStatusDetailResponse
import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.lib.jiabao_w.viewmodels.repository.OrderRepository
import com.zhehe.common.util.SpEditor

import rx.Subscription

import unnamed.showToast

class OrderListViewModel : BaseCommonViewModel() {
    /**
     * Read once from SpEditor under the key "ID" when the view model is built, and sent as the
     * user id in most list requests.
     */
    val id: String = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")
    private val repository: OrderRepository = OrderRepository.instance
    /**
     * Shared by positionOrderList and appointOrderList, so observers cannot tell which of the two
     * lists a posted value came from.
     */
    var itemList = MutableLiveData<RecyclingOrderResponse>()
    var doorData = MutableLiveData<DefaultResponse>()
    /**
     * Filled only by brokeOrderList, which posts an empty list on error or missing data rather
     * than leaving the old value.
     */
    var deviceList = MutableLiveData<List<Order>>()
    /**
     * Starts at -1 until a paged reply arrives; brokeOrderList and getClearedOrderList both
     * overwrite it.
     */
    var totalPage: Int = -1
    //已完成订单列表数据值哦
    var clearedOrderList = MutableLiveData<List<OrderInfo>>()
    //已完成预约订单列表
    var subscribeClearedOrderList = MutableLiveData<List<OrderInfo>>()
    //已完成订单详情数据
    var clearedOrderDetail = MutableLiveData<ClearedOrderDetailResponse>()
    //已完成订单里的详情 ，
    var packageDetail = MutableLiveData<GoodsDetail>()
    //取消预约订单的结果
    private val _cancelResult: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * Read-only view of the lazily created _cancelResult, so only this class can post to it.
     */
    var cancelResult: LiveData<String> = _cancelResult
    //打包状态详情
    private val _packStatusData: MutableLiveData<PackStatusData> by lazy { MutableLiveData<PackStatusData>() }
    var packStatusData: LiveData<PackStatusData> = _packStatusData


    fun positionOrderList(page: Int, pageSize: Int): Subscription {
        // loadingState gets 0 before the call and 1 in onCustomCompleted; the error path here only
        // shows a toast and does not post 1.
        loadingState.postValue(0)
        return repository.orderWasteList(id, page, pageSize, object : AbstractCustomSubscriber<RecyclingOrderResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                e.resultMessage.prompt.showToast()
            }

            override fun onCustomNext(response: RecyclingOrderResponse) {
                // The whole response object is posted, not just its data, so observers unpack the
                // list themselves.
                if (response.code == 200 || response.code == 0) {
                    itemList.postValue(response)
                } else
                    response.msg.showToast()
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }
        })
    }

    /**
     * Same flow as positionOrderList but for the appointment list, feeding the same itemList
     * field.
     */
    fun appointOrderList(page: Int, pageSize: Int): Subscription {
        loadingState.postValue(0)
        return repository.appointOrderList(id, page, pageSize, object : AbstractCustomSubscriber<RecyclingOrderResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                e.resultMessage.prompt.showToast()
            }

            override fun onCustomNext(response: RecyclingOrderResponse) {
                if (response.code == 200 || response.code == 0) {
                    itemList.postValue(response)
                } else
                    response.msg.showToast()
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }
        })
    }


    fun brokeOrderList(page: Int, pageSize: Int): Subscription {
        loadingState.postValue(0)
        return repository.brokeOrderList(
            id,
            page,
            pageSize,
            object : AbstractCustomSubscriber<OrderListResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    e.resultMessage.prompt.showToast()
                    // An empty list is posted on error so an observer that is waiting on
                    // deviceList still receives a value.
                    deviceList.postValue(ArrayList())
                }

                override fun onCustomNext(response: OrderListResponse?) {
                    val data = response?.data
                    // A null response and a response without data are handled the same way: an
                    // empty list, with totalPage left unchanged.
                    if (data == null) {
                        deviceList.postValue(ArrayList())
                        return
                    }
                    // totalPage is set before the list is posted, so an observer that reads it on
                    // delivery sees the new page count.
                    totalPage = data.totalPage
                    deviceList.postValue(data.list)
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            }
        )
    }

    fun orderBulkTake(serial: String): Subscription {
        // Reads the "ID" value again at call time instead of using the id field read at
        // construction.
        val userId = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")
        loadingState.postValue(0)
        return repository.orderBulkTake(
            userId,
            serial,
            object : AbstractCustomSubscriber<DefaultResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    e.resultMessage.prompt.showToast()
                }

                override fun onCustomNext(response: DefaultResponse) {
                    if (response.code == 200 || response.code == 0) {
                        // doorData gets the whole DefaultResponse; failing codes only produce a
                        // toast.
                        doorData.postValue(response)
                    } else
                        response.msg.showToast()
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }
    //-------------- ↓↓↓ 已完成和已取消的 ↓↓↓------------------------------

    //已完成、已取消
    fun getClearedOrderList(status: String): Subscription {
        // status picks which kind of order list the repository returns, such as completed or
        // cancelled; page and pageSize are not parameters of this method.
        loadingState.postValue(0)
        return repository.getClearedOrderList(
            id,
            status,
            page,
            pageSize,
            object : AbstractCustomSubscriber<ClearedOrderListResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    e.resultMessage.prompt.showToast()
                }

                override fun onCustomNext(response: ClearedOrderListResponse?) {
                    // With a null response both comparisons are false, so the else branch posts an
                    // empty list and skips the toast.
                    if (response?.code == 0 || response?.code == 200) {
                        clearedOrderList.postValue(response?.data?.list)
                        // The list is posted first, possibly as null, and totalPage then takes the
                        // reply's page count through !!.
                        totalPage = response?.data?.totalPage!!
                    } else {
                        // Any non-success code replaces the previous list with an empty one before
                        // the message is shown.
                        clearedOrderList.postValue(ArrayList())
                        if (response != null) {
                            response.msg.showToast()
                        }
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }



    //已完成⭐完成、 预约的⭐已完成
    fun getSubscribeClearedOrderList_2(): Subscription{
        // Sends only the user id, with no page or status, and fills subscribeClearedOrderList
        // rather than clearedOrderList.
        loadingState.postValue(0)
        return repository.getSubscribeClearedOrderList(id,object:
            AbstractCustomSubscriber<ClearedOrderListResponse>(){
            override fun onCustomError(e: MagicBoxResponseException) {
                e.resultMessage.prompt.showToast()
            }

            override fun onCustomNext(response: ClearedOrderListResponse?) {
                if (response?.code == 0 || response?.code == 200) {
                    // Here !! is applied to data before the list is read, so a success reply
                    // without data does not reach postValue.
                    subscribeClearedOrderList.postValue(response?.data!!.list)
                } else {
                    subscribeClearedOrderList.postValue(ArrayList())
                    if (response != null) {
                        response.msg.showToast()
                    }
                }
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }
        })
    }

    //⭐已完成订单详情
    fun queryClearedOrderDetail(serial: String): Subscription {
        loadingState.postValue(0)
        return repository.queryClearedOrderDetail(
            serial, object :
                AbstractCustomSubscriber<ClearedOrderDetailResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    e.resultMessage.prompt.showToast()
                }

                override fun onCustomNext(response: ClearedOrderDetailResponse?) {
                    // A failing reply shows message instead of msg; appending "" makes it a
                    // non-null String, so a null message appears as the text null.
                    if (response?.code == 0 || response?.code == 200) {
                        // clearedOrderDetail is also written by queryReserveClearedOrderDetail, so
                        // both detail screens observe the same field.
                        clearedOrderDetail.postValue(response)
                    }else if (response != null) {
                        (response.message + "").showToast()
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }
    //⭐已完成预约订单详情
    fun queryReserveClearedOrderDetail(serial: String): Subscription {
        loadingState.postValue(0)
        return repository.queryReserveClearedOrderDetail(
            serial, object :
                AbstractCustomSubscriber<ClearedOrderDetailResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    e.resultMessage.prompt.showToast()
                }
                override fun onCustomNext(response: ClearedOrderDetailResponse?) {
                    // Same handling as queryClearedOrderDetail; only the repository endpoint
                    // differs.
                    if (response?.code == 0 || response?.code == 200) {
                        clearedOrderDetail.postValue(response)
                    }else if (response != null) {
                        (response.message + "").showToast()
                    }
                }
                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }
    //为取消预约订单
    fun cancelReserveClearedOrder(serial:String){
       // The result is not returned, so the caller cannot unsubscribe; loading state is handed to
       // AbstractCustomSubscriberKT instead of being posted here.
       repository.cancelReserveClearedOrder(serial, object :
            AbstractCustomSubscriberKT<DefaultResponse>(loadingState) {
            override fun next(response: DefaultResponse) {
                // Any reply that reaches next is reported as the fixed string "success", and the
                // response body is ignored.
                _cancelResult.postValue("success")
            }
        })
    }
    //商品详情
    fun queryGoodsDetail(serial: String): Subscription {
        loadingState.postValue(0)
        return repository.queryGoodsDetail(
            serial, object :
                AbstractCustomSubscriber<GoodsDetailResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    e.resultMessage.prompt.showToast()
                }

                override fun onCustomNext(response: GoodsDetailResponse?) {
                    // Only the data part is posted to packageDetail; it may be null when the reply
                    // carries no data.
                    if (response?.code == 0 || response?.code == 200) {
                        packageDetail.postValue(response?.data)
                    } else if (response != null) {
                        (response.message + "").showToast()
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }
    //打包状态详情
    fun queryPackStatusDetail(serial: String,cateId:String,batch:String): Subscription {
        // All three keys are passed through unchanged, and loading state is handled by
        // AbstractCustomSubscriberKT through the loadingState passed to its constructor.
        return repository.queryPackStatusDetail(
            serial,cateId,batch, object :
                AbstractCustomSubscriberKT<PackStatusDetailResponse>(loadingState) {
                override fun next(response: PackStatusDetailResponse) {
                    // Posts only response.data through the private _packStatusData, which
                    // observers see as packStatusData.
                    _packStatusData.postValue(response.data)
                }}

        )
    }

}
