/*
 * Wraps the user repository's remote calls for sorting, clearing, warehouse and device-binding
 * screens so that each method starts one request and hands its result to a caller-supplied
 * subscriber. Every method follows the same path: it gets the repository from Injection using
 * MainApplication.app, calls one remote operation, runs it on the IO scheduler and delivers the
 * result on the Android main thread. Each method returns the Subscription, so the caller can
 * unsubscribe when its screen goes away. Only bindDetail reads anything beyond its arguments: a
 * stored scale setting. A shared instance is exposed through the companion object and held by the
 * private Holder object.
 */
package com.lib.jiabao_w.viewmodels.repository

import cn.com.zenvifen.httpclient.network.model.BrokeListResponse
import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse
import cn.com.zenvifen.httpclient.network.model.DeviceResponse
import cn.com.zenvifen.httpclient.network.model.OrderListResponse
import cn.com.zenvifen.httpclient.network.model.SortingCarResponse
import cn.com.zenvifen.httpclient.network.model.SortingListResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.AppTool
import com.zhehe.common.util.SpEditor

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Keeps no fields of its own, so every call starts from a freshly provided repository, and
 * concurrent calls do not interfere through this class.
 */
class ClearRepository {

    /**
     * Sends no location, unlike nearbyNewSortingList. Results and errors reach onBack on the main
     * thread, and unsubscribing the returned Subscription stops that delivery.
     */
    fun nearbySortingList(onBack: AbstractCustomSubscriber<BrokeListResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app).nearbySortingList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Longitude and latitude are passed through as strings exactly as given, so any formatting or
     * validation must happen before this call.
     */
    fun nearbyNewSortingList(
        longitude: String,
        latitude: String,
        onBack: AbstractCustomSubscriber<BrokeListResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .nearbyNewSortingList(longitude, latitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Not paged: the whole waiting list for the recycling id comes back in one response.
     */
    fun waitOrderList(
        recyclingId: String,
        onBack: AbstractCustomSubscriber<OrderListResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app).waitOrderList(recyclingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * page and pageSize are forwarded without range checks, so an invalid value such as a zero
     * page size is left for the server to handle.
     */
    fun cleanOrderList(
        recyclingId: String,
        page: Int,
        pageSize: Int,
        onBack: AbstractCustomSubscriber<OrderListResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .cleanOrderList(recyclingId, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Has the same parameters and response type as newBrokeOrderList but calls a different
     * repository operation, so switching between the two changes which remote endpoint is hit.
     */
    fun brokeOrderList(
        recyclingId: String,
        page: Int,
        pageSize: Int,
        onBack: AbstractCustomSubscriber<OrderListResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .brokeOrderList(recyclingId, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Paged like brokeOrderList; callers choose between the two, and this method does not fall
     * back from one to the other.
     */
    fun newBrokeOrderList(
        recyclingId: String,
        page: Int,
        pageSize: Int,
        onBack: AbstractCustomSubscriber<OrderListResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .newBrokeOrderList(recyclingId, page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Identifies the order to delete by recycling id plus fictitious_num; the confirmation
     * response arrives on the main thread.
     */
    fun deleteCleanOrder(
        recycling_id: String,
        fictitious_num: String,
        onBack: AbstractCustomSubscriber<ClearingOrderResponse.ConfirmOperationResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .deleteCleanOrder(recycling_id, fictitious_num)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Maps to the repository's getSortingCategorySelectList even though this method has a shorter
     * name, so search for that name when tracing the request.
     */
    fun sortingCateSelect(
        sortingId: String,
        onBack: AbstractCustomSubscriber<SortingListResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .getSortingCategorySelectList(sortingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Takes no parameters and shares the SortingListResponse type with sortingCateSelect, so one
     * subscriber class can serve both.
     */
    fun getWarehouseWasteList(
        onBack: AbstractCustomSubscriber<SortingListResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app).getWarehouseWasteList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * fictitious_num defaults to an empty string but is followed by required parameters, so a
     * caller can only omit it by passing the later arguments by name.
     */
    fun addClearingOrder(
        recycling_id: String,
        fictitious_num: String = "",
        order_weight: String,
        own_id: String,
        device_num: String,
        onBack: AbstractCustomSubscriber<ClearingOrderResponse.ConfirmOperationResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app).addClearingOrder(
            recycling_id, fictitious_num, order_weight,
            own_id, device_num
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Besides the device number, the request carries a scale type chosen from a stored setting
     * rather than from any argument.
     */
    fun bindDetail(
        device_num: String,
        onBack: AbstractCustomSubscriber<DeviceResponse>
    ): Subscription {
        // The setting is read synchronously on the calling thread before subscribing, so the
        // request reflects its value at call time. For example, a stored 0 sends "3", while 1 or
        // any other non-zero value sends "4".
        val scaleType =
            if (SpEditor.getInstance(AppTool.getApp()).loadIntWeightInfo("blue_scale") == 0) {
                "3"
            } else {
                "4"
            }
        return Injection.provideUserRepository(MainApplication.app)
            .bindDetail(device_num, scaleType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Price, weight and serial are forwarded as the caller's strings with no parsing, so their
     * format must already match what the repository expects.
     */
    fun deleteSuborder(
        recycling_id: String,
        fictitious_num: String,
        order_price: String,
        order_weight: String,
        serial: String,
        onBack: AbstractCustomSubscriber<ClearingOrderResponse.ConfirmOperationResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .deleteSuborder(recycling_id, fictitious_num, order_price, order_weight, serial)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Returns the same ClearingDetailResponse type as getClearanceDetail with the same arguments;
     * only the repository operation differs.
     */
    fun getClearanceDetailList(
        recyclingId: String,
        fictitiousNum: String,
        onBack: AbstractCustomSubscriber<ClearingOrderResponse.ClearingDetailResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .getClearanceDetailList(recyclingId, fictitiousNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Calls getClearanceDetail on the repository rather than the list variant, using identical
     * inputs.
     */
    fun getClearanceDetail(
        recyclingId: String,
        fictitiousNum: String,
        onBack: AbstractCustomSubscriber<ClearingOrderResponse.ClearingDetailResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .getClearanceDetail(recyclingId, fictitiousNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Uses a transport code instead of a fictitious number but still yields a
     * ClearingDetailResponse.
     */
    fun getDeclaration(
        recyclingId: String,
        transportCode: String,
        onBack: AbstractCustomSubscriber<ClearingOrderResponse.ClearingDetailResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .getDeclaration(recyclingId, transportCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Filters by parent_id and sortingId; the response type is shared with the clearance detail
     * methods.
     */
    fun getWarehouseScreen(
        parent_id: String,
        sortingId: String,
        onBack: AbstractCustomSubscriber<ClearingOrderResponse.ClearingDetailResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .getWarehouseScreen(parent_id, sortingId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Takes recycling id, transport code and sorting id together; all three are forwarded in that
     * order.
     */
    fun getSortingCar(
        recyclingId: String,
        transportCode: String,
        sorting_id: String,
        onBack: AbstractCustomSubscriber<SortingCarResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .getSortingCar(recyclingId, transportCode, sorting_id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Final confirmation for a clearing order, keyed by recycling id, fictitious number and
     * transport code.
     */
    fun confirmClear(
        recyclingId: String,
        fictitiousNum: String,
        transportCode: String,
        onBack: AbstractCustomSubscriber<ClearingOrderResponse.ConfirmOperationResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .confirmClear(recyclingId, fictitiousNum, transportCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Warehouse variant of confirmation that keys on category and sorting ids instead of a
     * recycling id and fictitious number.
     */
    fun confirmWarehouseClear(
        categoryId: String,
        sortingId: String,
        transportCode: String,
        onBack: AbstractCustomSubscriber<ClearingOrderResponse.ConfirmOperationResponse>
    ): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .confirmWarehouseClear(categoryId, sortingId, transportCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    companion object {
        /**
         * Reads the object held by Holder, so every access through ClearRepository.instance
         * returns that same object. Direct constructor calls still create separate ones.
         */
        val instance: ClearRepository = Holder.instance
    }

    /**
     * Private holder for the shared instance. Kotlin initialises it once on first access, and the
     * JVM's class initialisation rules make that initialisation thread-safe.
     */
    private object Holder {
        internal val instance = ClearRepository()
    }
}
