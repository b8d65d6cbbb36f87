/*
 * Loads point locations, and the package data for a chosen point, through ClearedRepository. It
 * exposes the results as read-only LiveData backed by private mutable ones. Each request posts 0
 * to loadingState before it starts and posts 1 in onCustomCompleted. A response counts as success
 * only for code 0 or 200. Otherwise its msg is toasted and nothing is posted. Errors toast the
 * exception's prompt.
 */
package com.lib.jiabao_w.modules.cleared

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.PackageData
import cn.com.zenvifen.httpclient.network.model.PackageResponse
import cn.com.zenvifen.httpclient.network.model.PointLocation
import cn.com.zenvifen.httpclient.network.model.PointLocationResponse
import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.viewmodels.repository.ClearedRepository
import com.zhehe.common.util.SpEditor
import unnamed.showToast

class ChoicePointRecyclingViewModel : BaseCommonViewModel() {
    var repository = ClearedRepository.instance
    /**
     * Read once from shared preferences under the key "ID" when the view model is created. Every
     * package request sends this value along with the block id.
     */
    val recyclingId: String = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")
    private val _pointLocationList: MutableLiveData<List<PointLocation>> by lazy {
        MutableLiveData()
    }
    /**
     * Exposed as LiveData so that only this class can post values through the private
     * MutableLiveData.
     */
    val pointLocationList: LiveData<List<PointLocation>> = _pointLocationList

    private val _packageData: MutableLiveData<PackageData> by lazy {
        MutableLiveData()
    }
    val packageData: LiveData<PackageData> = _packageData

    fun getPointLocation() {
        // postValue is used because the subscriber callbacks may run off the main thread.
        loadingState.postValue(0)
        repository.getPointLocation(object : AbstractCustomSubscriber<PointLocationResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                e.resultMessage.prompt.showToast()
            }

            override fun onCustomNext(response: PointLocationResponse) {
                if (response.code == 0 || response.code == 200) {
                    // If data or its list is null, null is posted and the observers receive null.
                    _pointLocationList.postValue(response.data?.list)
                } else {
                    response.msg.showToast()
                }
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }
        })
    }

    //获取点位套包数据
    fun getPackageDetail(blockId: String) {
        loadingState.postValue(0)
        repository.getPackageDetail(recyclingId, blockId, object : AbstractCustomSubscriber<PackageResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                e.resultMessage.prompt.showToast()
            }

            override fun onCustomNext(response: PackageResponse) {
                if (response.code == 0 || response.code == 200) {
                    // Each successful post triggers the activity's observer, which navigates away.
                    // A repeated tap before that therefore requests the data again.
                    _packageData.postValue(response.data)
                } else {
                    response.msg.showToast()
                }
            }

            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }
        })
    }
}
