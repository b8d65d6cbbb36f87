/*
 * Wraps recycling-side network calls: category lookups, large-item info and submission, mixed
 * waste submission and lookup, scale device binding, pack info and submission, and the app update
 * check. Each method takes the user repository from Injection, subscribes on the io scheduler and
 * observes on the Android main thread. It returns the Subscription that comes from subscribing
 * onBack. Only bindDetail reads local state first, choosing a device type from the saved weighing
 * mode before it sends the request.
 */
package com.lib.jiabao_w.viewmodels.repository

import android.os.Bundle

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.DeviceResponse
import cn.com.zenvifen.httpclient.network.model.LargeListResponse
import cn.com.zenvifen.httpclient.network.model.PackResponse
import cn.com.zenvifen.httpclient.network.model.ResourceCategoryResponse
import cn.com.zenvifen.httpclient.network.model.UpdateResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.AppTool
import com.zhehe.common.util.SpEditor

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RecoveryRepository {

    /**
     * Holder creates one RecoveryRepository, which the companion exposes as the shared instance.
     */
    private object Holder {
        val instance = RecoveryRepository()
    }

    // 获取品类
    fun getResourceCategorySelect(onBack: AbstractCustomSubscriber<ResourceCategoryResponse>): Subscription {
        // The category request is always sent with an empty string argument, because this method
        // offers the caller no parameter for it.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .recoveryCategory("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 大件信息
    fun largeList(onBack: AbstractCustomSubscriber<LargeListResponse>, bulkId: String): Subscription {
        // Here onBack comes before bulkId, unlike the methods further down that take onBack last,
        // so named arguments help avoid mixing them up.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .largeList(bulkId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 大件提交
    fun largeSubmit(onBack: AbstractCustomSubscriber<DefaultResponse>, serial: String, isElevator: String, storey: String,
                    storeyFee: String, sfl: String, isFree: String, orderDetail: String): Subscription {
        // All seven strings are forwarded in declaration order. Because they share one type,
        // swapping two at a call site still compiles but sends them into the wrong fields.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .largeSubmit(serial, isElevator, storey, storeyFee, sfl, isFree, orderDetail)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 混合废品提交
    fun submitWaste(bundle: Bundle, onBack: AbstractCustomSubscriber<DefaultResponse>): Subscription {
        // The Bundle is handed over as is, and which keys it must hold is decided by the user
        // repository's submitWaste.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .submitWaste(bundle)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 查询品类详情
    fun getWasteList(orderId: String, onBack: AbstractCustomSubscriber<DefaultResponse>): Subscription {
        // orderId is forwarded alone, and the result is typed only as DefaultResponse.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .getWasteList(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 查询设备绑定情况
    fun bindDetail(device_num: String, onBack: AbstractCustomSubscriber<DeviceResponse>): Subscription {
        // 按已保存的称重模式决定设备类型：模式0为"3"，其余为"4"
        val mode = SpEditor.getInstance(AppTool.getApp()).loadIntWeightInfo("blue_scale")
        var type = "3"
        if (mode == 0){
            type = "3"
        } else{
            type = "4"
        }

        // device_num is sent with the type chosen above. For example, a saved mode of 2 sends "4",
        // and only a saved mode of 0 sends "3".
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .bindDetail(device_num,type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 查询包裹后混合废品类型
    fun getPackWasteList(onBack: AbstractCustomSubscriber<ResourceCategoryResponse>): Subscription{
        // packWasteList is the Kotlin property form of a getter, so reading it builds the request,
        // which takes no arguments.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .packWasteList
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 获取包裹相关信息
    fun getPackageInfo(packId: String, secondId: String, onBack: AbstractCustomSubscriber<PackResponse>): Subscription {
        // packId and secondId are forwarded unchanged. The reply is a PackResponse, the same type
        // that submitPackageInfo returns.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .getPackageInfo(packId, secondId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 提交包裹信息
    fun submitPackageInfo(weight: String, secondId: String, deviceId: String, recyclingId: String,
                          own_category_id: String, onBack: AbstractCustomSubscriber<PackResponse>) : Subscription {
        // weight is sent as a String, so the caller must format the number before this call. The
        // remaining ids follow in parameter order.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .submitPackageInfo(weight, secondId, deviceId, recyclingId, own_category_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    // 版本更新请求
    fun versionUpdate(onBack: AbstractCustomSubscriber<UpdateResponse>) : Subscription {
        // No argument from the caller goes into the update request, and the result arrives as
        // UpdateResponse on the main thread.
        val subscription = Injection.provideUserRepository(MainApplication.getApp())
            .versionUpdate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
        return subscription
    }

    companion object {
        /**
         * This is the shared entry point; callers use RecoveryRepository.instance.
         */
        val instance: RecoveryRepository = Holder.instance
    }
}
