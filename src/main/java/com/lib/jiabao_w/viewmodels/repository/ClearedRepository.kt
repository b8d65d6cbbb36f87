/*
 * Wraps the user repository's cleared-order, pickup-point, package and phone-change calls. Each
 * call runs its request on the RxJava io scheduler and delivers the result to the caller's
 * AbstractCustomSubscriber on the Android main thread. Every method looks up the repository
 * through Injection with MainApplication.app at call time, so this class keeps no repository
 * reference. The returned Subscription is the caller's handle for stopping delivery to onBack once
 * the receiving screen is gone.
 */
package com.lib.jiabao_w.viewmodels.repository

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.PackageResponse
import cn.com.zenvifen.httpclient.network.model.PointLocationResponse
import cn.com.zenvifen.httpclient.network.model.WaitClearedOrderDetailResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Has no fields, so one shared instance is enough for all callers.
 */
class ClearedRepository {

    companion object {
        /**
         * Reads Holder.instance, so every caller shares the one ClearedRepository built when
         * Holder is first initialized.
         */
        val instance = Holder.instance
    }

    /**
     * The JVM initializes a Kotlin object once, so the instance is built once even if several
     * threads reach it at the same time.
     */
    private object Holder {
        val instance = ClearedRepository()
    }
    fun getPointLocation(onBack: AbstractCustomSubscriber<PointLocationResponse>): Subscription {
        // subscribeOn(io) keeps the request off the calling thread, and observeOn(mainThread) is
        // what lets onBack touch views. Removing either step would block the UI or deliver the
        // result off the main thread.
        return Injection.provideUserRepository(MainApplication.app).getPointLocation().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }

    /**
     * recyclingId and blockId are forwarded unchanged and in that order. Nothing here checks for
     * empty strings.
     */
    fun getPackageDetail(recyclingId: String, blockId: String, onBack: AbstractCustomSubscriber<PackageResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).getPackageDetail(recyclingId, blockId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    /**
     * ids is passed as one String, unchanged. This class does not split or join it.
     */
    fun getClearedOrderDetail(ids: String, blockId: String, onBack: AbstractCustomSubscriber<WaitClearedOrderDetailResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).getClearedOrderDetail(ids, blockId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    /**
     * The arguments are forwarded by position as phone, blockId, block_name. Swapping the two
     * block Strings would still compile but would send the wrong data.
     */
    fun modifyPhoneInfo(phone: String, blockId: String, block_name: String, onBack: AbstractCustomSubscriber<DefaultResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).modifyPhoneInfo(phone, blockId, block_name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    /**
     * Three Strings of the same type are forwarded by position as recyclingId, ids, blockId, so
     * callers must keep that order.
     */
    fun submitCleared(recyclingId: String, ids: String, blockId: String, onBack: AbstractCustomSubscriber<DefaultResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).submitCleared(recyclingId, ids, blockId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    /**
     * Keyed only by serial. It yields the same WaitClearedOrderDetailResponse type as
     * getClearedOrderDetail, so one subscriber type can handle both.
     */
    fun getReserveClearedOrderDetail(serial: String, onBack: AbstractCustomSubscriber<WaitClearedOrderDetailResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).getReserveClearedOrderDetail(serial).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    /**
     * Takes the same serial key as the detail call above, and the caller receives only a
     * DefaultResponse.
     */
    fun cancelReserveClearedOrder(serial: String, onBack: AbstractCustomSubscriber<DefaultResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).cancelReserveClearedOrder(serial).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
}
