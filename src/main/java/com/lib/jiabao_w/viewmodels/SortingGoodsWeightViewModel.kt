/*
 * Weighs goods on a Bluetooth scale shared through BlueToothFactory and submits the weights to the
 * server as recycling orders or warehouse sub-orders. openBlueTooth attaches two forwarding
 * observers to the factory's connection state and weight; a state of 2 copies the factory's device
 * into mDevice, and bindDetail needs that device, so it must run after a connection. Both submit
 * calls post true to success, and the screen resets it with changeResult before the next
 * submission. Each request posts 0 to the loading state before it starts and 1 when its subscriber
 * completes, and onCleared detaches the observers.
 */
package com.lib.jiabao_w.viewmodels

import android.bluetooth.BluetoothDevice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse
import cn.com.zenvifen.httpclient.network.model.DeviceResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.calnevik.modulebase.bus.LiveDataBus
import com.inuker.bluetooth.library.BluetoothClient
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.bluetooth.BlueToothFactory
import com.lib.jiabao_w.bluetooth.BlueToothInterface
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.viewmodels.repository.ClearRepository
import com.lib.jiabao_w.viewmodels.repository.WarehouseRepository

import rx.Subscription

import unnamed.showLongToast
import unnamed.showToast

class SortingGoodsWeightViewModel : BaseCommonViewModel() {

    private val repository: ClearRepository = ClearRepository.instance
    private val warehouseRepository: WarehouseRepository = WarehouseRepository.instance
    /**
     * The !! throws while this ViewModel is being built if the application's client has not been
     * set.
     */
    private val mClient: BluetoothClient = MainApplication.mClient!!
    /**
     * Stays null until stateForward sees state 2, and it is never cleared after a disconnect.
     */
    private var mDevice: BluetoothDevice? = null
    private var bluetoothHelper: BlueToothInterface? = null

    private var mConnected = false
    /**
     * Overwritten by every addClearingOrder response that arrives, including rejected ones.
     */
    var fictitiousNum: String = ""
    /**
     * Gets the serial of each accepted warehouse sub-order in arrival order and is never cleared
     * here, so it grows for the life of the ViewModel.
     */
    val serial: MutableList<String> = ArrayList()

    private val _success = MutableLiveData<Boolean>()
    private val _status = MutableLiveData<String>()
    private val _weight = MutableLiveData<String>()
    private val _connected = MutableLiveData<Boolean>()
    /**
     * Mirrors the factory state unchanged, including 2 for connected, and is public and mutable,
     * so the screen can also write to it.
     */
    val connectState = MutableLiveData<Int>()
    private val _deviceResponse = MutableLiveData<DeviceResponse>()

    val status: LiveData<String>
        get() = _status

    val success: LiveData<Boolean>
        get() = _success

    /**
     * 回复原来的标识
     */
    fun changeResult() {
        _success.value = false
    }

    val weight: LiveData<String>
        get() = _weight

    val connected: LiveData<Boolean>
        get() = _connected

    /** Forward the shared scale's state and weight; on connection its device is the one weighing here. */
    private val stateForward = Observer<Int> {
        if (it == 2) mDevice = BlueToothFactory.mDevice
        // mDevice is assigned before posting, so an observer reacting to 2 already gets the new
        // device from getDeviceAddress.
        connectState.postValue(it)
    }
    /**
     * postValue lets the factory publish from any thread, but readings that arrive before the main
     * thread runs are merged, so only the latest weight is delivered.
     */
    private val weightForward = Observer<String> { _weight.postValue(it) }

    fun openBlueTooth() {
        // observeForever is not tied to a lifecycle, so these observers live until onCleared;
        // calling it again with the same observer is ignored, and any current value is delivered
        // at once.
        BlueToothFactory.connectWeightState.observeForever(stateForward)
        BlueToothFactory.readWeight.observeForever(weightForward)
        // Does not reconnect an already connected scale; the immediate delivery above has already
        // captured its device.
        if (BlueToothFactory.connectWeightState.value != 2) BlueToothFactory.setBlueTooth().openBlueTooth()
    }

    fun getDeviceAddress(): BluetoothDevice? {
        // apply returns the device object itself, not its address; this is null before the first
        // connection.
        return mDevice?.apply { address }
    }

    val deviceResponse: LiveData<DeviceResponse>
        get() = _deviceResponse


    /**
     * The !! on mDevice throws if this runs before a connection state of 2 has been seen.
     */
    fun bindDetail(): Subscription = getLoadingState().run {
        postValue(0)
        repository.bindDetail(
            mDevice!!.address,
            object : AbstractCustomSubscriber<DeviceResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {

                    showToast(
                        e.resultMessage.prompt
                    )
                }

                override fun onCustomNext(response: DeviceResponse?) {
                    response?.let {
                        _deviceResponse.postValue(it)
                    }
                }

                override fun onCustomCompleted() {
                    getLoadingState().postValue(1)
                }
            })
    }

    /**
     * 添加回收订单
     */
    fun addClearingOrder(
        recycling_id: String,
        fictitious_num: String = "",
        order_weight: String,
        own_id: String,
        device_num: String
    ): Subscription =
        getLoadingState().run {
            postValue(0)
            repository.addClearingOrder(
                recycling_id,
                fictitious_num,
                order_weight,
                own_id,
                device_num,
                object :
                    AbstractCustomSubscriber<ClearingOrderResponse.ConfirmOperationResponse>() {
                    override fun onCustomError(e: MagicBoxResponseException) {
                        showToast(
                            e.resultMessage.prompt
                        )
                    }

                    override fun onCustomNext(response: ClearingOrderResponse.ConfirmOperationResponse?) {
                        response?.let {
                            // Both 200 and 0 count as accepted; any other code only shows the
                            // server message.
                            if (it.code == 200 || it.code == 0) {
                                _status.postValue(it.data.status)
                                // Status "1" shows the server message and does not post success,
                                // but the status is still published above.
                                if (it.data.status == "1") {
                                    showLongToast(it.data.message)
                                } else {
                                    // The shared list refresh is signalled only when no fictitious
                                    // number was passed, for example with the default "".
                                    if (fictitious_num.isEmpty()) {
                                        LiveDataBus.get()
                                            .with("refresh_list").value = true
                                    }
                                    _success.postValue(true)
                                }

                            } else {
                                showLongToast(it.data.message)
                            }
                            fictitiousNum = it.data.fictitiousNum
                        }
                    }

                    override fun onCustomCompleted() {
                        getLoadingState().postValue(1)
                    }
                })
        }

    /**
     * 添加仓库子订单
     */
    fun addWarehouseSubOrder(
        weigh: String,
        second_id: String,
        device_num: String
    ): Subscription = getLoadingState().run {
        postValue(0)
        warehouseRepository.addWarehouseSubOrder(
            weigh,
            second_id,
            device_num,
            object :
                AbstractCustomSubscriber<ClearingOrderResponse.ConfirmOperationResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(
                        e.resultMessage.prompt
                    )
                }

                override fun onCustomNext(response: ClearingOrderResponse.ConfirmOperationResponse?) {
                    response?.let {
                        if (it.code == 200 || it.code == 0) {
                            // The serial is recorded before success is posted, so an observer of
                            // success already finds it in the list.
                            serial.add(it.data.serial)
                            _success.postValue(true)
                        } else {
                            showLongToast(it.data.message)
                        }

                    }
                }

                override fun onCustomCompleted() {
                    getLoadingState().postValue(1)
                }
            })
    }

    /**
     * Removing the observers is required because observeForever would otherwise keep this
     * ViewModel reachable from the shared factory.
     */
    override fun onCleared() {
        super.onCleared()
        bluetoothHelper?.close()
        BlueToothFactory.connectWeightState.removeObserver(stateForward)
        BlueToothFactory.readWeight.removeObserver(weightForward)
    }
}
