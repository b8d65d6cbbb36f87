/*
 * Singleton that starts bill and settlement requests through the user repository that Injection
 * builds from the application. Every method runs the same chain: fetch the repository, call the
 * matching request with its arguments unchanged, subscribe on the io scheduler, observe on the
 * Android main thread, and pass results to the caller's subscriber. The caller can unsubscribe the
 * returned Subscription to stop further callbacks.
 */
package com.lib.jiabao_w.viewmodels.repository

import cn.com.zenvifen.httpclient.network.model.BillDetailResponse
import cn.com.zenvifen.httpclient.network.model.BillRecordResponse
import cn.com.zenvifen.httpclient.network.model.CheckOutDetailResponse
import cn.com.zenvifen.httpclient.network.model.CheckOutResponse
import cn.com.zenvifen.repository.Injection

import com.calnevik.modulebase.base.BaseCommonRepository
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object BillRepository: BaseCommonRepository {

    /**
     * 账单详情
     */
    fun getBillDetail(serial: String, onBack: AbstractCustomSubscriber<BillDetailResponse>): Subscription {
        // The repository is fetched on every call, not held. observeOn moves the subscriber's
        // callbacks to the main thread so they may update views, which Android does not allow from
        // the io thread. This is the only method here that takes AbstractCustomSubscriber rather
        // than the KT variant.
        return Injection.provideUserRepository(MainApplication.app).getBillDetail(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }


    /**
     * 账单列表
     */
    fun getBillRecord(page: Int, limit: Int, time: String, is_income: String, onBack: AbstractCustomSubscriberKT<BillRecordResponse>): Subscription {
        // page, limit, time and is_income go to the repository as given; nothing here checks their
        // range or format.
        return Injection.provideUserRepository(MainApplication.app).getBillRecord(page, limit, time, is_income)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }

    /**
     * 待入账列表
     */
    fun getBillPending(page: Int, limit: Int, time: String, onBack: AbstractCustomSubscriberKT<BillRecordResponse>): Subscription {
        // Uses the same paging as getBillRecord but has no is_income filter.
        return Injection.provideUserRepository(MainApplication.app).getBillPending(page, limit, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }

    /**
     * 结算记录列表
     */
    fun getCheckoutRecord( date: String, onBack: AbstractCustomSubscriberKT<CheckOutResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).getCheckoutRecord( date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }

    /**
     * 结算记录详情
     */
    fun getCheckOutDetail(date: String, onBack: AbstractCustomSubscriberKT<CheckOutDetailResponse>) : Subscription {
        // Takes the same kind of date string as getCheckoutRecord and returns the detail for it.
        return Injection.provideUserRepository(MainApplication.app).getCheckOutDetail(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onBack)
    }


}
