/*
 * Gives screens one entry point for the reservation-order workflow. Each method gets the user
 * repository from the application, forwards its arguments and returns the RxJava Subscription for
 * the call. Every request runs on the IO scheduler and reports to its AbstractCustomSubscriberKT
 * on the Android main thread, so callbacks may update views. No state is kept between calls, and
 * the shared instance comes from Holder.
 */
package com.lib.jiabao_w.viewmodels.repository

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.ReservationOrderListResponse
import cn.com.zenvifen.httpclient.network.model.ReserveActionResponse
import cn.com.zenvifen.httpclient.network.model.ReserveOrderDetailResponse
import cn.com.zenvifen.httpclient.network.model.ReserveTimeResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ReserveOrderRepository {


    /**
     * type is the last parameter here but is passed fifth to the user repository, after pageSize,
     * so keep that mapping when adding parameters. Keeping the returned Subscription lets a paging
     * screen unsubscribe before it requests another page.
     */
    fun reserveOrderData(status: String, id: String, page: Int, pageSize: Int, onBack: AbstractCustomSubscriberKT<ReservationOrderListResponse>, type: Int): Subscription {
        return Injection.provideUserRepository(MainApplication.getApp())
                .reserveOrderData(status,id, page, pageSize, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }

    /**
     * serial and id are forwarded unchanged with type. The result is a ReserveActionResponse, the
     * same type the arrival call returns.
     */
    fun actionOrderReception(serial: String, id: String, onBack: AbstractCustomSubscriberKT<ReserveActionResponse>, type: Int) : Subscription {
        return Injection.provideUserRepository(MainApplication.getApp())
                .actionOrderReception(serial, id, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }

    /**
     * The coordinates are strings that are forwarded as given, so any formatting or checking must
     * happen before this call.
     */
    fun actionOrderArrive(serial: String, longitude: String, latitude: String, onBack: AbstractCustomSubscriberKT<ReserveActionResponse>, type: Int) : Subscription {
        return Injection.provideUserRepository(MainApplication.getApp())
                .actionOrderArrive(serial, longitude, latitude, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }

    /**
     * Here type comes before the subscriber, while the list, reception and arrival calls take type
     * after it. Named arguments help avoid swapping them.
     */
    fun reserveOrderDetail(serial: String, type: Int, onBack: AbstractCustomSubscriberKT<ReserveOrderDetailResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.getApp())
                .reserveOrderDetail(serial, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }

    fun updateReserveTime(serial: String, timeId: String, date: String, type: Int, onBack: AbstractCustomSubscriberKT<DefaultResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.getApp())
                .updateReserveTime(serial, timeId, date, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }

    fun reserveTimeListData(blockId: String, onBack: AbstractCustomSubscriberKT<ReserveTimeResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.getApp())
                .reserveTimeListData(blockId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }

    fun cancelReserveOrder(serial: String, cancelReason: String, type: Int, onBack: AbstractCustomSubscriberKT<DefaultResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.getApp())
                .cancelReserveOrder(serial, cancelReason, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }

    /**
     * The companion reads Holder.INSTANCE when the class is initialized. The constructor is still
     * public, so code can create separate instances.
     */
    private object Holder {
        val INSTANCE = ReserveOrderRepository()
    }

    companion object {
        val instance = Holder.INSTANCE
    }

}
