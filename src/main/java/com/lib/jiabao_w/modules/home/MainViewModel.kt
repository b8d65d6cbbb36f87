/*
 * Loads home-screen data through repository calls and hands results to the UI, either as read-only
 * LiveData or through callbacks supplied by the caller. Each request subscribes with an anonymous
 * subscriber whose success callback treats a response code of 0 or 200 as success before posting
 * anything. The statistics requests post 0 to loadingState first and 1 on completion. onProportion
 * and getPointLocation hand loadingState to their subscriber instead, and the user-info and
 * invitation requests leave it alone.
 */
package com.lib.jiabao_w.modules.home

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.ChangeRateResponse
import cn.com.zenvifen.httpclient.network.model.InvitationResponse
import cn.com.zenvifen.httpclient.network.model.PointLocationResponse
import cn.com.zenvifen.httpclient.network.model.RStatisticsData
import cn.com.zenvifen.httpclient.network.model.RecoveryStatisticsResponse
import cn.com.zenvifen.httpclient.network.model.UserDataResponse
import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsResponse
import cn.com.zenvifen.repository.Injection
import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.modules.cleared.ClearedOrderDetailBO
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.lib.jiabao_w.viewmodels.model.UserInfoBO
import com.lib.jiabao_w.viewmodels.repository.CompatRepository
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import unnamed.showToast

class MainViewModel : BaseCommonViewModel() {
    /**
     * Shared repository for most requests; getPointLocation uses a separately injected user
     * repository instead.
     */
    var repository = CompatRepository.instance

    /**
     * Each lazy backing value is created during construction, because the public property declared
     * below reads it at initialisation.
     */
    private val _packageData by lazy { MutableLiveData<ClearedOrderDetailBO>() }

    private val _warehouseStatistics by lazy { MutableLiveData<WarehouseStatisticsResponse>() }

    private val _statisticsData by lazy { MutableLiveData<RStatisticsData>() }

    private val _userInfo by lazy { MutableLiveData<UserInfoBO>() }

    private val _invit by lazy { MutableLiveData<InvitationResponse>() }

    /**
     * Read-only views of the backing fields, so observers cannot post values themselves.
     */
    val packageData: LiveData<ClearedOrderDetailBO> = _packageData

    val warehouseStatistics: LiveData<WarehouseStatisticsResponse> = _warehouseStatistics

    val statisticsData: LiveData<RStatisticsData> = _statisticsData

    val userInfo: LiveData<UserInfoBO> = _userInfo

    val invit: LiveData<InvitationResponse> = _invit

    /**
     * A success code publishes the whole response, and any other code toasts its msg. The 1 comes
     * from onCustomCompleted, so whether it follows an error depends on AbstractCustomSubscriber.
     */
    fun getWarehouseStatistics_2() {
        loadingState.postValue(0)

        repository.getWarehouseStatistics(object : AbstractCustomSubscriber<WarehouseStatisticsResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                e.resultMessage.prompt.showToast()
            }

            override fun onCustomNext(response: WarehouseStatisticsResponse) {
                if (response.code == 0 || response.code == 200) {
                    _warehouseStatistics.postValue(response)
                } else {
                    response.msg.showToast()
                }
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }
        })
    }

    /**
     * Same flow as getWarehouseStatistics_2, but only response.data is published to
     * statisticsData. The date strings are passed to the repository unchanged.
     */
    fun getRecoveryStatistics(dateStart: String, dateEnd: String) {
        loadingState.postValue(0)

        repository.getRecoveryStatistics(
            dateStart,
            dateEnd,
            object : AbstractCustomSubscriber<RecoveryStatisticsResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    e.resultMessage.prompt.showToast()
                }

                override fun onCustomNext(response: RecoveryStatisticsResponse) {
                    if (response.code == 0 || response.code == 200) {
                        _statisticsData.postValue(response.data)
                    } else {
                        response.msg.showToast()
                    }
                }

                override fun onCustomCompleted() {
                    loadingState.postValue(1)
                }
            })
    }

    /**
     * Delivers the rate number through onCall rather than LiveData. Errors are swallowed here
     * without calling onCall or showing a message.
     */
    fun onProportion(onCall: (String) -> Unit) {
        loadingState.postValue(0)
        repository.onProportion(object : AbstractCustomSubscriberKT<ChangeRateResponse>(loadingState) {
            override fun onCustomError(e: MagicBoxResponseException?) {
            }

            override fun next(response: ChangeRateResponse) {
                // Falls back to the string "100" when data is null or its number is empty; for
                // example, a null data gives onCall("100").
                val number = if (response.data != null && response.data!!.number.isNotEmpty()) {
                    response.data!!.number
                } else {
                    "100"
                }

                onCall(number)
            }
        })
    }

    /**
     * Posts no loading state and stays silent on a non-success code; a 0 or 200 response is
     * wrapped in UserInfoBO before posting.
     */
    fun getUserInfo_2() {
        repository.getUserInfo(object : AbstractCustomSubscriber<UserDataResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                (e.resultMessage.prompt ?: "").showToast()
            }

            override fun onCustomNext(response: UserDataResponse) {
                if (response.code == 0 || response.code == 200) {
                    _userInfo.postValue(UserInfoBO(response))
                }
            }

            override fun onCustomCompleted() {
            }
        })
    }


    /**
     * Publishes the raw response on code 0 or 200; other codes are dropped without a message.
     */
    fun invitation() {
        repository.invitation(object : AbstractCustomSubscriber<InvitationResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                (e.resultMessage.prompt ?: "").showToast()
            }

            override fun onCustomNext(response: InvitationResponse) {
                if (response.code == 0 || response.code == 200) {
                    _invit.postValue(response)
                }
            }

            override fun onCustomCompleted() {
            }
        })
    }


    fun getPointLocation(actionStart: (String) -> Unit) {
        // This local value shadows the class property, so this request goes through the injected
        // user repository with RxJava schedulers set directly.
        val repository = Injection.provideUserRepository(MainApplication.getApp())
        repository
            .pointLocation
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AbstractCustomSubscriberKT<PointLocationResponse>(loadingState) {
                // Only the id of the first list entry is used, and only when it is non-empty. An
                // empty list shows a toast, while null data or a null list does nothing.
                override fun next(response: PointLocationResponse) {
                    val data = response.data
                    if (data != null && data.list != null) {
                        if (data.list!!.size > 0) {
                            if (!TextUtils.isEmpty(data.list!![0].id)) {
                                actionStart(data.list!![0].id)
                            }

                        } else {
                            "您没有要清运的点位".showToast()
                        }
                    }
                }
            })
    }

}
