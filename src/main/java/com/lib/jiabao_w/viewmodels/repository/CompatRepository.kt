/*
 * Gives screens one shared entry point for user-profile, invitation, payment, pay-password,
 * warehouse and recovery statistics, rate, camera-image and token calls on the user repository.
 * Each method fetches the repository from Injection with MainApplication.app and calls the
 * matching method. It runs that call on the RxJava io scheduler and hands the result to the
 * caller's AbstractCustomSubscriber on the Android main thread. The returned Subscription lets the
 * caller unsubscribe. aliPay and wxPay also read a value from SpEditor under the key "ID" at call
 * time, so whatever was stored there beforehand goes into the request.
 */
package com.lib.jiabao_w.viewmodels.repository

import cn.com.zenvifen.httpclient.network.model.CameraResponse
import cn.com.zenvifen.httpclient.network.model.ChangeRateResponse
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.InvitationResponse
import cn.com.zenvifen.httpclient.network.model.RecoveryStatisticsResponse
import cn.com.zenvifen.httpclient.network.model.UserDataResponse
import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsDetailResponse
import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsResponse
import cn.com.zenvifen.httpclient.network.model.WxPayResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.zhehe.common.util.SpEditor

import java.io.File

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Has no fields of its own. The state it touches lives behind Injection's repository and in
 * SpEditor.
 */
class CompatRepository {

    companion object {
        /**
         * Every caller reads the same instance through Holder, which creates it once on first
         * access.
         */
        val instance = Holder.instance
    }

    /**
     * Object initialization runs once per JVM class load, so concurrent first access still yields
     * a single CompatRepository.
     */
    private object Holder {
        val instance = CompatRepository()
    }

    /*
    * 获取用户资料接口
    * */
    fun getUserInfo(onBack: AbstractCustomSubscriber<UserDataResponse>): Subscription {
        // Uses the same io-to-main-thread chain as every other method here, so the subscriber's
        // callbacks may update views directly.
        return Injection.provideUserRepository(MainApplication.app).getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    fun invitation(onBack: AbstractCustomSubscriber<InvitationResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).invitation().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    /**
     * orderId and psw are forwarded unchanged and in that order. This class does not examine psw.
     */
    fun greenPay(orderId: String, psw: String, onBack: AbstractCustomSubscriber<DefaultResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).greenPay(orderId, psw).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    fun aliPay(orderId: String, onBack: AbstractCustomSubscriber<WxPayResponse>): Subscription {
        // The first argument is loaded from SpEditor under "ID" on every call and is not cached.
        // If nothing was saved, whatever loadStringInfo returns for a missing key is sent. The
        // third argument is always null here.
        return Injection.provideUserRepository(MainApplication.app).aliPay(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"), orderId,null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    fun wxPay(orderId: String, onBack: AbstractCustomSubscriber<WxPayResponse>): Subscription {
        // Same shape as aliPay, including the fresh "ID" lookup and the null third argument, and
        // both return WxPayResponse.
        return Injection.provideUserRepository(MainApplication.app).wxPay(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"), orderId,null).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    fun getPayPassword(onBack: AbstractCustomSubscriber<DefaultResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).getPayPassword().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    fun getWarehouseStatistics(onBack: AbstractCustomSubscriber<WarehouseStatisticsResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).getWarehouseStatistics().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    /**
     * Takes a blockId, whereas the getWarehouseStatistics call above takes no input.
     */
    fun getWarehouseStatisticsDetail(blockId: String, onBack: AbstractCustomSubscriber<WarehouseStatisticsDetailResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).getWarehouseStatisticsDetail(blockId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    /**
     * dateStart and dateEnd pass through as Strings without parsing, so neither their format nor
     * their order is checked here.
     */
    fun getRecoveryStatistics(dateStart: String, dateEnd: String, onBack: AbstractCustomSubscriber<RecoveryStatisticsResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).getRecoveryStatistics(dateStart ,dateEnd).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    fun onProportion(onBack: AbstractCustomSubscriber<ChangeRateResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).onProportion().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
    /**
     * Unlike the other methods, this one takes the subscriber first, while the repository call
     * takes file and then customerId. The file is neither opened nor read in this class.
     */
    fun uploadCameraImage(onBack: AbstractCustomSubscriber<CameraResponse>, file:File,customerId:String): Subscription {
        return Injection.provideUserRepository(MainApplication.app).uploadCameraImage(file, customerId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }

    /**
     * Follows the same argument pattern as uploadCameraImage plus categoryName, but the result
     * type is DefaultResponse rather than CameraResponse.
     */
    fun backUpCameraImage(onBack: AbstractCustomSubscriber<DefaultResponse>, file: File, customerId:String, categoryName:String):Subscription{
        return Injection.provideUserRepository(MainApplication.app).backUpCameraImage(file, customerId, categoryName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }

    /**
     * Takes no input, so only onBack and the returned Subscription carry the outcome.
     */
    fun getModifyToken(onBack: AbstractCustomSubscriber<DefaultResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).getModifyToken().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }
}
