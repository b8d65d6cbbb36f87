/*
 * Wraps order-related network calls so screens can fetch waste and appointment order lists,
 * recycled and cleared order lists and their details, goods details and pack status, and can send
 * take and cancel requests. Each method asks Injection for the user repository bound to the
 * application and runs the returned request on the RxJava io scheduler. It delivers the result on
 * the Android main thread to the caller's subscriber and hands back the Subscription. No state is
 * kept between calls, and the shared instance comes from the nested Holder.
 */
package com.lib.jiabao_w.viewmodels.repository

import cn.com.zenvifen.httpclient.network.model.ClearedOrderDetailResponse
import cn.com.zenvifen.httpclient.network.model.ClearedOrderListResponse
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.GoodsDetailResponse
import cn.com.zenvifen.httpclient.network.model.OrderListResponse
import cn.com.zenvifen.httpclient.network.model.PackStatusDetailResponse
import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class OrderRepository {

    /**
     * Holder builds one OrderRepository, and the companion reads it once, so every caller of
     * OrderRepository.instance gets that same object.
     */
    private object Holder { val instance = OrderRepository() }

    // 订单列表-废品待回收
    fun orderWasteList(id: String, page: Int, pageSize: Int, onBack: AbstractCustomSubscriber<RecyclingOrderResponse>): Subscription {
        // The second argument is passed as null, so only id, page and pageSize come from the
        // caller. Paging values are forwarded unchanged, so any check on them is left to the user
        // repository.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .orderWasteList(id, null, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        // Unsubscribing this Subscription stops delivery to onBack, so a caller that outlives its
        // screen should keep it and unsubscribe.
        return subscription
    }

    // 订单列表-预约待回收
    fun appointOrderList(id: String, page: Int, pageSize: Int, onBack: AbstractCustomSubscriber<RecyclingOrderResponse>): Subscription {
        // This is the same chain as orderWasteList, with the same null second argument, but it
        // goes against the appointment list call.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .appointOrderList(id, null, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 订单列表-已回收
    fun brokeOrderList(recyclingId: String, page: Int, pageSize: Int, onBack: AbstractCustomSubscriber<OrderListResponse>): Subscription {
        // Unlike the two lists above, this one takes a recycling id, has no null argument, and its
        // results arrive as OrderListResponse.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .brokeOrderList(recyclingId, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 订单下的大宗信息
    fun orderBulkTake(id: String, serial: String, onBack: AbstractCustomSubscriber<DefaultResponse>): Subscription {
        // Sends id together with serial; the result is typed only as the generic DefaultResponse.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .orderBulkTake(id, serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    /**
     * 获取已清运订单列表
     */
    fun getClearedOrderList(recyclingId: String, status: String, page: Int, pageSize: Int,
                            onBack: AbstractCustomSubscriber<ClearedOrderListResponse>): Subscription {
        // recyclingId, status, page and pageSize are forwarded as given, in that order.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .getClearedOrderList(recyclingId, status, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    /**
     * 获取预约已清运订单列表
     */
    fun getSubscribeClearedOrderList(recyclingId: String,
                                     onBack: AbstractCustomSubscriber<ClearedOrderListResponse>): Subscription {
        // Sends only recyclingId, with no status or paging arguments, unlike getClearedOrderList.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .getSubscribeClearedOrderList(recyclingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    /**
     * 清运订单详情
     */
    fun queryClearedOrderDetail(serial: String, onBack: AbstractCustomSubscriber<ClearedOrderDetailResponse>): Subscription {
        // The serial is passed through unchecked, and the detail arrives on the main thread as
        // ClearedOrderDetailResponse.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .queryClearedOrderDetail(serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    /**
     * 预约已清运详情
     */
    fun queryReserveClearedOrderDetail(serial: String, onBack: AbstractCustomSubscriber<ClearedOrderDetailResponse>): Subscription {
        // This returns the same response type as queryClearedOrderDetail; only the user repository
        // method differs.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .queryReserveClearedOrderDetail(serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    /**
     * 查询商品详情
     */
    fun queryGoodsDetail(serial: String, onBack: AbstractCustomSubscriber<GoodsDetailResponse>): Subscription {
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .queryGoodsDetail(serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    /**
     * 获取包裹实时信息
     */
    fun queryPackStatusDetail(serial: String, cateId: String, batch: String, onBack: AbstractCustomSubscriber<PackStatusDetailResponse>): Subscription {
        // serial, cateId and batch are all passed through without checks, so blank values reach
        // the request as they are.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .queryPackStatusDetail(serial, cateId, batch)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    /**
     * 取消预约已清运订单
     */
    fun cancelReserveClearedOrder(serial: String, onBack: AbstractCustomSubscriber<DefaultResponse>): Subscription {
        // This class holds no cached lists, so any refresh after cancelling is up to the caller
        // once onBack reports the result.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .cancelReserveClearedOrder(serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    companion object {
        /**
         * This is the shared entry point; callers use OrderRepository.instance.
         */
        val instance: OrderRepository = Holder.instance
    }
}
