/*
 * Exposes bill data to observers: each request method hands BillRepository a subscriber that posts
 * the result into a private MutableLiveData, read through a matching read-only LiveData.
 * getBillDetail manages loadingState itself, posting 0 before the call and 1 on completion. The
 * other four pass loadingState to AbstractCustomSubscriberKT instead. getBillRecord and
 * getBillPending both feed billRecord, so an observer cannot tell which request produced a given
 * value. getCheckoutRecord reads mRequestDate, so that field must be set before calling it.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.BillDetail
import cn.com.zenvifen.httpclient.network.model.BillDetailResponse
import cn.com.zenvifen.httpclient.network.model.BillInfoDta
import cn.com.zenvifen.httpclient.network.model.BillRecordResponse
import cn.com.zenvifen.httpclient.network.model.CheckOutDetailResponse
import cn.com.zenvifen.httpclient.network.model.CheckOutResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.lib.jiabao_w.utils.PopupWindowUtilsKT
import com.lib.jiabao_w.viewmodels.repository.BillRepository
import com.lib.jiabao_w.widget.SelectTime

import rx.Subscription

import unnamed.showToast

class BillViewModel : BaseCommonViewModel() {

    var mRequestDate = ""
    var mFilterType = ""
    var mSelectTime: SelectTime? = null
    var popWindowFilter: PopupWindowUtilsKT? = null

    /**
     * Lazy delegates build each MutableLiveData on first access, whether that comes from a request
     * callback or from the public getter below.
     */
    private val _billDetail: MutableLiveData<BillDetail> by lazy { MutableLiveData<BillDetail>()}

    private val _checkOut: MutableLiveData<CheckOutResponse> by lazy { MutableLiveData<CheckOutResponse>()}

    private val _checkOutDetail: MutableLiveData<CheckOutDetailResponse> by lazy { MutableLiveData<CheckOutDetailResponse>()}

    private val _billRecord: MutableLiveData<BillInfoDta> by lazy { MutableLiveData<BillInfoDta>()}

    val billDetail: LiveData<BillDetail> get() = _billDetail

    val checkOut: LiveData<CheckOutResponse> get() = _checkOut

    val checkOutDetail: LiveData<CheckOutDetailResponse> get() = _checkOutDetail

    val billRecord: LiveData<BillInfoDta> get() = _billRecord

    /**
     * Returns the Subscription so the caller can unsubscribe; unlike the other requests, it
     * handles loadingState and errors itself.
     */
    fun getBillDetail(serial: String): Subscription {
        loadingState.postValue(0)
        return BillRepository.getBillDetail(serial,
            object : AbstractCustomSubscriber<BillDetailResponse>(){
                // Failures only show the server prompt as a toast; billDetail keeps its previous
                // value.
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                }

                override fun onCustomNext(response: BillDetailResponse) {

                    // Both 0 and 200 count as success; any other code shows response.msg and posts
                    // nothing.
                    if (response.code == 0 || response.code == 200) {

                        _billDetail.postValue(response.data)
                    } else {

                        showToast(response.msg)
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }

    /**
     * Posts response.data with no code check here; billRecord is shared with getBillPending.
     */
    fun getBillRecord(page: Int, limit: Int, time: String, is_income: String = "") =
        BillRepository.getBillRecord(page, limit, time, is_income, object : AbstractCustomSubscriberKT<BillRecordResponse>(loadingState){
            override fun next(response: BillRecordResponse) {

                _billRecord.postValue(response.data)
            }
        })

    fun getBillPending(page: Int, limit: Int, time: String) =
        BillRepository.getBillPending(page, limit, time, object : AbstractCustomSubscriberKT<BillRecordResponse>(loadingState){
            override fun next(response: BillRecordResponse) {

                _billRecord.postValue(response.data)
            }
        })

    fun getCheckoutRecord() =
        BillRepository.getCheckoutRecord(mRequestDate, object : AbstractCustomSubscriberKT<CheckOutResponse>(loadingState){
            override fun next(response: CheckOutResponse) {

                // Posts the whole response rather than its data field, as getCheckOutDetail also
                // does.
                _checkOut.postValue(response)
            }
        })

    fun getCheckOutDetail(id: String) =
        BillRepository.getCheckOutDetail(id, object : AbstractCustomSubscriberKT<CheckOutDetailResponse>(loadingState){
            override fun next(response: CheckOutDetailResponse) {

                _checkOutDetail.postValue(response)
            }
        })
}
