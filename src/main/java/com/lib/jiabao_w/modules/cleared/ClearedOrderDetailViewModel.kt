/*
 * Drives the cleared-order detail screen: each public method sends one request through the shared
 * ClearedRepository and turns the reply into a value on one of five LiveData streams that the view
 * observes. Most methods post 0 to the inherited loadingState before calling the repository and
 * post 1 from onCustomCompleted. They treat a response code of 0 or 200 as success and otherwise
 * show the server's msg as a toast. Request failures arrive in onCustomError and show the
 * exception's prompt text. The recycler id read from shared preferences at construction is sent
 * along with package lookups and submissions.
 */
package com.lib.jiabao_w.modules.cleared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.PackageResponse
import cn.com.zenvifen.httpclient.network.model.WaitClearedOrderDetailResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.modules.cleared.model.PointPackageInfoBO
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.lib.jiabao_w.viewmodels.repository.ClearedRepository
import com.zhehe.common.util.SpEditor

import unnamed.showToast

class ClearedOrderDetailViewModel : BaseCommonViewModel() {
    var repository = ClearedRepository.instance
    /**
     * Read once, when the view model is created, under the key "ID". A value saved later is not
     * seen until a new instance is built. Both getPackageDetail and submitCleared send it.
     */
    val recyclingId: String = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")

    /**
     * The lazy wrapper is forced at once because the public packageData below reads it during
     * construction. Both order detail loaders post here, so an observer sees whichever reply
     * arrives last.
     */
    private val _packageData by lazy {
        MutableLiveData<ClearedOrderDetailBO>()
    }
    val packageData: LiveData<ClearedOrderDetailBO> =
        _packageData

    private val _pointPackageData by lazy {
        MutableLiveData<PointPackageInfoBO>()
    }
    val pointPackageData: LiveData<PointPackageInfoBO> =
        _pointPackageData

    private val _modifyPhone by lazy {
        MutableLiveData<String>()
    }
    /**
     * Carries back the phone number the caller passed in, not a value from the response, once the
     * server answers with code 0 or 200.
     */
    val modifyPhone: LiveData<String> =
        _modifyPhone

    private val _submitResult by lazy {
        MutableLiveData<String>()
    }

    /**
     * Receives the serial found in the submit response's data on success.
     */
    val submitResult: LiveData<String> =
        _submitResult

    private val _cancelResult by lazy {
        MutableLiveData<String>()
    }

    /**
     * Only ever posted the literal string "success".
     */
    val cancelResult: LiveData<String> =
        _cancelResult

    /**
     * Loads detail for the given ids within one block. On success the whole response is wrapped in
     * ClearedOrderDetailBO, so a reply with code 200 reaches packageData, while a reply with code
     * 500 only shows its msg as a toast.
     */
    fun getClearedOrderDetail(ids: String, blockId: String) {
        loadingState.postValue(0)
        repository.getClearedOrderDetail(
            ids,
            blockId,
            object : AbstractCustomSubscriber<WaitClearedOrderDetailResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                }

                override fun onCustomNext(response: WaitClearedOrderDetailResponse) {
                    if (response.code == 0 || response.code == 200) {
                        _packageData.postValue(
                            ClearedOrderDetailBO(response)
                        )
                    } else {
                        showToast(response.msg)
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            }
        )
    }

    /**
     * @param serial 流水号
     */
    fun getReserveClearedOrderDetail(serial: String) {
        // Same flow as getClearedOrderDetail, but keyed by the serial alone and feeding the same
        // packageData stream.
        loadingState.postValue(0)
        repository.getReserveClearedOrderDetail(
            serial,
            object : AbstractCustomSubscriber<WaitClearedOrderDetailResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                }

                override fun onCustomNext(response: WaitClearedOrderDetailResponse) {
                    if (response.code == 0 || response.code == 200) {
                        _packageData.postValue(
                            ClearedOrderDetailBO(response)
                        )
                    } else {
                        showToast(response.msg)
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            }
        )
    }

    /**
     * @param serial 订单流水号
     */
    fun cancelReserveClearedOrder(serial: String) {
        // Loading state is handed to the subscriber instead of being posted as 0 and 1 here, and
        // next posts its result without reading response.code.
        repository.cancelReserveClearedOrder(serial, object :
            AbstractCustomSubscriberKT<DefaultResponse>(loadingState) {
            override fun next(response: DefaultResponse) {
                _cancelResult.postValue("success")
            }
        })
    }

    /**
     * block_id and block_name are forwarded unchanged together with the new phone number.
     */
    fun modifyPhoneInfo(
        phone: String, block_id: String, block_name: String
    ) {
        loadingState.postValue(0)
        repository.modifyPhoneInfo(
            phone, block_id, block_name,
            object : AbstractCustomSubscriber<DefaultResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                }

                override fun onCustomNext(response: DefaultResponse) {
                    if (response.code == 0 || response.code == 200) {
                        _modifyPhone.postValue(phone)
                    } else {
                        showToast(response.msg)
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            }
        )
    }

    fun getPackageDetail(blockId: String) {
        loadingState.postValue(0)
        // Looks up one block's packages for this recycler and builds PointPackageInfoBO from a
        // reply whose code is 0 or 200.
        repository.getPackageDetail(recyclingId, blockId, object : AbstractCustomSubscriber<PackageResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomNext(response: PackageResponse) {
                if (response.code == 0 || response.code == 200) {
                    _pointPackageData.postValue(PointPackageInfoBO(response))
                } else {
                    showToast(response.msg)
                }
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }
        })
    }

    fun submitCleared(ids: String, blockId: String) {
        loadingState.postValue(0)
        // Sends the recycler id first, then the chosen ids and the block, in the order the
        // repository call takes them.
        repository.submitCleared(
            recyclingId,
            ids,
            blockId,
            object : AbstractCustomSubscriber<DefaultResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                }

                override fun onCustomNext(response: DefaultResponse) {
                    if (response.code == 0 || response.code == 200) {
                        _submitResult.postValue(response.data.serial)
                    } else {
                        showToast(response.msg)
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            }
        )

    }
}
