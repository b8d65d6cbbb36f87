/*
 * Loads recyclable categories, bulk-order lists and package info, and submits waste,
 * bulk-recycling and package-weight requests, publishing each result through LiveData. Every
 * request goes through RecoveryRepository with a subscriber whose callbacks post results or show
 * toasts. Many calls post 0 to loadingState before the request, and their subscribers post 1 on
 * completion. orderId holds the serials of waste submitted in this session: submitWaste appends to
 * it, deleteSerialItem rebuilds it, and getWasteDetail sends it to fetch the detail list. The
 * Bluetooth fields only store the devices the screen sets and reads back.
 */
package com.lib.jiabao_w.viewmodels

import android.bluetooth.BluetoothDevice
import android.os.Bundle
import android.widget.PopupWindow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.DeviceResponse
import cn.com.zenvifen.httpclient.network.model.LargeListResponse
import cn.com.zenvifen.httpclient.network.model.PackResponse
import cn.com.zenvifen.httpclient.network.model.ResourceCategoryResponse

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.bluetooth.BlueToothInterface
import com.lib.jiabao_w.modules.weigh.ResourceCategoryBO
import com.lib.jiabao_w.modules.weigh.ResourceDetailBO
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.lib.jiabao_w.viewmodels.repository.RecoveryRepository
import com.zhehe.common.util.SpEditor

import rx.Subscription

import unnamed.showToast

class ResourceCategorySelectViewModel : CompatViewModel() {

    private val repository = RecoveryRepository.instance
    private val _categoryList by lazy { MutableLiveData<ResourceCategoryBO>() }
    private val _largeListResponse by lazy { MutableLiveData<LargeListResponse>() }
    private val _wasteList by lazy { MutableLiveData<ResourceDetailBO>() }
    private val _weight = MutableLiveData<String>()
    private val _connected = MutableLiveData<Boolean>()

    /**
     * Comma-joined serials returned by successful submitWaste calls and sent to getWasteList;
     * empty until the first successful submission.
     */
    var orderId = ""
    var bluetoothHelper : BlueToothInterface ?=null
    var mDevice : BluetoothDevice ?=null
    var mPrintDevice : BluetoothDevice?=null
    // 用户id
    val id: String = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")

    val categoryList: LiveData<ResourceCategoryBO>
        get() = _categoryList

    var connectState = MutableLiveData<Int>()
    val connectPrintState = MutableLiveData<Int>()

    val _result = MutableLiveData<String>()

    val result : LiveData<String>
        get() = _result

    val largeListResponse : LiveData<LargeListResponse>
        get() = _largeListResponse

    val wasteList : LiveData<ResourceDetailBO>
        get() = _wasteList

    val weight : LiveData<String>
        get() = _weight

    val connected : LiveData<Boolean>
        get() = _connected

    private val _deviceResponse = MutableLiveData<DeviceResponse>()

    val deviceResponse : LiveData<DeviceResponse>
        get() = _deviceResponse

    /**
     * 分类列表
     */
    fun getCategoryList_2(): Subscription {
        // 0 is posted before the request and 1 only from onCustomCompleted; onCustomError here
        // shows a toast but posts no state.
        loadingState.postValue(0)
        return repository.getResourceCategorySelect(object : AbstractCustomSubscriber<ResourceCategoryResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }

            override fun onCustomNext(response: ResourceCategoryResponse) {
                // A response with null data posts nothing, so categoryList observers keep the
                // previous value.
                response.data?.let {
                    _categoryList.postValue(ResourceCategoryBO(response))
                }
            }

        })
    }

    /**
     *  获取本地连接设备
     */
    fun getDeviceAddress(): BluetoothDevice? {
        // Returns mDevice itself, or null when unset; the address expression's value is discarded.
        return mDevice?.let {
            it.address
            mDevice
        }
    }

    fun setDeviceAddress(device : BluetoothDevice){
        mDevice = device
    }
    fun setPrintDeviceAddress(device : BluetoothDevice){
        mPrintDevice = device
    }


    /**
     * Posts into the same _categoryList as getCategoryList_2, so categoryList observers cannot
     * tell which of the two requests produced the latest value.
     */
    fun getPackWasteList(): Subscription {
        loadingState.postValue(0)
        return repository.getPackWasteList(object : AbstractCustomSubscriber<ResourceCategoryResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }

            override fun onCustomNext(response: ResourceCategoryResponse) {
                response.data?.let {
                    _categoryList.postValue(ResourceCategoryBO(response))
                }
            }

        })
    }

    /**
     * 订单分类查询
     */
    fun getLargeList(bulkId : String): Subscription {
        loadingState.postValue(0)
        // loadingState is passed to the subscriber base class; only next is overridden, so errors
        // and completion are handled there.
        return repository.largeList(object : AbstractCustomSubscriberKT<LargeListResponse>(loadingState){
            override fun next(response: LargeListResponse) {
                _largeListResponse.postValue(response)
            }
        },bulkId)
    }

    /**
     * 大件回收提交接口
     */
    fun largeSubmit(serial : String,
                    isElevator: String,
                    storey: String,
                    storeyFee: String,
                    sfl: String,
                    isFree: String,
                    orderDetail: String) = repository.largeSubmit(object : AbstractCustomSubscriberKT<DefaultResponse>(loadingState){
        override fun next(response: DefaultResponse) {
            // Both 200 and 0 count as success and publish the returned serial to result; any other
            // code only shows the server message.
            when(response.code) {
                200,0 -> {
                    _result.postValue(response.data.serial)
                }
                else -> {
                    showToast(response.msg)
                }
            }
        }
    },serial,isElevator,storey,storeyFee,sfl,isFree,orderDetail)

    /**
     * Unlike the other requests, this neither posts loadingState nor does anything on completion;
     * a null response is ignored.
     */
    fun bindDetail(address : String) = repository.bindDetail(address, object : AbstractCustomSubscriber<DeviceResponse>() {
        override fun onCustomError(e: MagicBoxResponseException) {
            showToast(e.resultMessage.prompt)
        }

        override fun onCustomCompleted() {
        }

        override fun onCustomNext(response: DeviceResponse?) {
            response?.let {
                _deviceResponse.postValue(response)
            }
        }

    })

    /**
     * 提交可回收物品
     */
    fun submitWaste(popupWindow: PopupWindow, bundle: Bundle): Subscription {
        loadingState.postValue(0)
        return repository.submitWaste(bundle, object : AbstractCustomSubscriber<DefaultResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }

            override fun onCustomNext(response: DefaultResponse) {
                response.data?.let {
                    // Success needs non-null data and code 200 or 0. Non-null data with another
                    // code shows the message and keeps the popup open. Null data does nothing at
                    // all.
                    if (response.code == 200 || response.code == 0) {

                        showToast("添加成功")
                        // Appends the new serial with a comma separator, e.g. orderId "A1" plus
                        // serial "B2" gives "A1,B2", while an empty orderId gives just "B2".
                        orderId = "${
                         if(orderId.isEmpty()){
                            ""
                        }else{
                             "$orderId,"
                        }
                        }${response.data.serial}"

                        // Refetches the detail list with the updated orderId before closing the
                        // popup.
                        getWasteDetail()

                        popupWindow.dismiss()
                    } else {
                        showToast(response.msg)
                    }

                }
            }

        })
    }

    /**
     *  删除
     */
    fun deleteItem(id: String): Boolean {


        // Returns true once no serials remain in orderId, otherwise false after a refetch has been
        // started.
        return deleteSerialItem(id)
    }

    /**
     *  删除
     */
    private fun deleteSerialItem(delete_serial : String):Boolean{

        // orderId is cleared first and rebuilt from the split entries. With a single entry it is
        // left empty and true is returned whatever delete_serial is, without refetching.
        val array = orderId.split(",".toRegex()).toTypedArray()
        orderId=""
        if(array.size==1){
            return true
        }else{
            // Every entry equal to delete_serial is dropped, duplicates included. Since size > 1
            // here, each kept entry gets a trailing comma, e.g. "A1,B2,C3" minus "B2" becomes
            // "A1,C3,".
            for(i in array.indices){
                if(array[i] != delete_serial && array[i].isNotEmpty()){
                    orderId = "$orderId${if (array[i].isEmpty()) {
                        ""
                    } else "${array[i]}${if (array.size > 1) "," else ""}"}"
                }
            }

            // All entries matched, so nothing is left to fetch and the caller is told the list is
            // empty.
            if(orderId.isEmpty()){
                return true
            }

            getWasteDetail()

        }
        return false
    }

    /**
     * 可回收物品单号列表
     */
    fun getWasteDetail() {
        loadingState.postValue(0)
        // orderId is sent exactly as stored, including any trailing comma left by
        // deleteSerialItem.
        repository.getWasteList(orderId, object : AbstractCustomSubscriber<DefaultResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }

            override fun onCustomNext(response: DefaultResponse) {
                response.data?.let {
                    if (response.code == 200 || response.code == 0) {
                        // Only success codes replace wasteList; other codes show the server
                        // message and leave the previous list.
                        _wasteList.postValue(ResourceDetailBO(response))


                    } else {
                        showToast(response.msg)
                    }

                }
            }

        })
    }


    private val _packInfoResponse = MutableLiveData<PackResponse>()
    private val _packResultResponse = MutableLiveData<PackResponse>()

    val packResponse : LiveData<PackResponse>
        get() = _packInfoResponse

    val packResultResponse : LiveData<PackResponse>
        get() = _packResultResponse

    /**
     * Set only after a successful getPackageInfo, so it holds the last pack whose info loaded, not
     * the last one requested.
     */
    var packId = ""
    fun getPackageInfo(packId: String,secondId : String,deviceId: String) {
        loadingState.postValue(0)
        repository.getPackageInfo(packId ,secondId, object : AbstractCustomSubscriber<PackResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }

            override fun onCustomNext(response: PackResponse) {
                response.data?.let {
                    if (response.code == 200 || response.code == 0) {
                        // The qualified this is needed because the packId parameter shadows this
                        // property.
                        this@ResourceCategorySelectViewModel.packId = packId
                        _packInfoResponse.postValue(response)
                    } else {
                        showToast(response.msg)
                    }

                }
            }

        })
    }

    fun submitPackageInfo(
        weight : String,
        secondId : String,
        deviceId: String,
        recyclingId : String,
        ownCategoryId : String
    ) {
        loadingState.postValue(0)
        // Every response reaching next is posted to packResultResponse without checking its code,
        // unlike getPackageInfo, so observers must inspect the code themselves.
        repository.submitPackageInfo(weight, secondId, deviceId, recyclingId, ownCategoryId,object :
            AbstractCustomSubscriberKT<PackResponse>(loadingState
            ){
            override fun next(response: PackResponse) {
                _packResultResponse.postValue(response)
            }

        })
    }
}
