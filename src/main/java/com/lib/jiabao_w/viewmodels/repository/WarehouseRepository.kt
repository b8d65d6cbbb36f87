/*
 * Connects warehouse screens to the user repository. Each method forwards its arguments to the
 * matching repository call and returns the Subscription. Requests run on the IO scheduler, and
 * results reach the AbstractCustomSubscriber on the Android main thread. Unlike the reservation
 * repository, these methods take AbstractCustomSubscriber rather than the KT variant.
 */
package com.lib.jiabao_w.viewmodels.repository

import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse
import cn.com.zenvifen.repository.Injection
import cn.com.zenvifen.repository.repository.UserRepository

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WarehouseRepository {

    fun getWarehouseList(onBack: AbstractCustomSubscriber<RecyclingWarehouseResponse.WarehouseDetailResponse>): Subscription {
        // The local is typed as UserRepository, which fixes the interface the chained call
        // resolves against. The other methods chain inline to the same effect.
        val repository: UserRepository = Injection.provideUserRepository(MainApplication.getApp())
        return repository.getWarehouseList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * This emits the same WarehouseDetailResponse type as getWarehouseList, so one subscriber
     * class can serve both the top-level list and the request for a given parent_id.
     */
    fun getWarehouseListDetails(parent_id: Int, onBack: AbstractCustomSubscriber<RecyclingWarehouseResponse.WarehouseDetailResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.getApp()).getWarehouseListDetails(parent_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * second_id has a default and sits between required parameters. A caller that omits it must
     * pass device_num and onBack by name, for example addWarehouseSubOrder(w, device_num = d,
     * onBack = s). The default is then forwarded unchanged.
     */
    fun addWarehouseSubOrder(weigh: String, second_id: String = "", device_num: String, onBack: AbstractCustomSubscriber<ClearingOrderResponse.ConfirmOperationResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.getApp()).addWarehouseSubOrder(weigh, second_id, device_num)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    fun getWaitWarehousingDetail(serial: String, onBack: AbstractCustomSubscriber<ClearingOrderResponse.ClearingDetailResponse>):Subscription{
        return Injection.provideUserRepository(MainApplication.getApp()).getWaitWarehousingDetail(serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    fun getSortingWarehouseCategoryList(sorting_id:String,onBack: AbstractCustomSubscriber<RecyclingWarehouseResponse.SortingStationCategoryResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.getApp()).getSortingWarehouseCategoryList(sorting_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    fun confirmWarehousing(serial : String, onBack:AbstractCustomSubscriber<DefaultResponse>):Subscription{
        return Injection.provideUserRepository(MainApplication.getApp()).confirmWarehousing(serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Every read of the companion's instance returns this single Holder object, but other
     * instances can still be built directly.
     */
    private object Holder {
        val INSTANCE = WarehouseRepository()
    }

    companion object {
        val instance = Holder.INSTANCE
    }

}
