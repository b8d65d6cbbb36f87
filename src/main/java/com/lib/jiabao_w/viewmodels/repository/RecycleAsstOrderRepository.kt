/*
 * Wraps network calls for recycle-assistant orders: a paged list, a detail lookup, and cancelling
 * and modifying an order. Each method gets the user repository from Injection, runs the request on
 * the io scheduler and delivers it to an AbstractCustomSubscriberKT on the Android main thread. It
 * then returns the Subscription. recycleAsstDetail alone also reads the saved user id and sends it
 * along with the serial.
 */
package com.lib.jiabao_w.viewmodels.repository

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.RecycleAsstDetailResponse
import cn.com.zenvifen.httpclient.network.model.RecycleOrderListResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.zhehe.common.util.SpEditor

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * @Description 回收助手单
 */
class RecycleAsstOrderRepository {

    /**
     * Holder creates one RecycleAsstOrderRepository, which the companion exposes as the shared
     * instance.
     */
    private object Holder { val instance = RecycleAsstOrderRepository() }

    /**
     * 回收助手列表
     */
    fun recycleAsstOrderData(recyclingId: String, status: String, page: Int, pageSize: Int,
                             onBack : AbstractCustomSubscriberKT<RecycleOrderListResponse>): Subscription {
        // recyclingId, status, page and pageSize pass through unchanged, in that order.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .recycleAsstOrderData(recyclingId, status, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    /**
     * 回收助手单详情
     */
    fun recycleAsstDetail(serial: String,
                          onBack : AbstractCustomSubscriberKT<RecycleAsstDetailResponse>): Subscription {
        // The id is read from SpEditor under "ID" on the calling thread at each call, so a newly
        // saved id is used by the next request. Whatever loadStringInfo returns when nothing is
        // saved is sent as is.
        val userId: String = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .recycleAsstDetail(serial, userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    /**
     * 取消回收助手单
     */
    fun cancelRecycleAsstOrder(serial: String,
                               onBack : AbstractCustomSubscriberKT<DefaultResponse>): Subscription {
        // Only the serial is sent, and the outcome arrives as DefaultResponse.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .cancelRecycleAsstOrder(serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    /**
     * 修改回收助手单
     */
    fun modifyRecycleAsstOrder(serial: String, order: String, recyclingId: String,
                               onBack : AbstractCustomSubscriberKT<DefaultResponse>): Subscription {
        // order is passed as a single string beside serial and recyclingId, and building it is
        // left to the caller.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .modifyRecycleAsstOrder(serial, order, recyclingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    companion object {
        /**
         * This is the shared entry point; callers use RecycleAsstOrderRepository.instance.
         */
        val instance: RecycleAsstOrderRepository = Holder.instance
    }
}
