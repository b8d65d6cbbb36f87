/*
 * Loads warehouse statistics for one block and publishes them to observers as a WarehouseDetailBO
 * through LiveData. A load records the block id, posts 0 to loadingState, and asks the repository
 * for the detail. A success code wraps the response and posts it, any other code shows the server
 * message, and completion posts 1. Deleting a pack label calls the user repository on an IO
 * thread, handles the result on the main thread, and reloads the statistics on success.
 */
package com.lib.jiabao_w.modules.home.warehouse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.SimpleResponse
import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsDetailResponse
import cn.com.zenvifen.repository.Injection

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.lib.jiabao_w.viewmodels.repository.CompatRepository

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import unnamed.showToast

class WarehouseViewModel: BaseCommonViewModel() {

  /**
   *   数据仓库
   */
  var repository = CompatRepository.instance

  /**
   *   所属市场id
   */
  var blockId = ""


  /**
   * Private mutable holder, exposed only as the read-only warehouseDetail below, so only this
   * class can post values.
   */
  private val _warehouseDetail by lazy { MutableLiveData<WarehouseDetailBO>() }
  val warehouseDetail: LiveData<WarehouseDetailBO> = _warehouseDetail

  /**
   * The blockId argument is used only to reload after the delete succeeds. The stored blockId
   * field is not read here.
   */
  fun deletePackLabel(id: String, blockId: String){
    Injection.provideUserRepository(MainApplication.getApp())
      .deletePackLabel(id)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : AbstractCustomSubscriberKT<SimpleResponse>(loadingState){
        override fun next(response: SimpleResponse) {
          //刷新数据
          getPointWarehouseStatistics(blockId)
        }
      })
  }

  fun getPointWarehouseStatistics(blockId: String){
    // Keeps the last block requested, even if the request later fails.
    this.blockId = blockId
    // 0 marks the start of a load. onCustomCompleted posts 1 when the request finishes.
    loadingState.postValue(0)
    repository.getWarehouseStatisticsDetail(blockId, object : AbstractCustomSubscriber<WarehouseStatisticsDetailResponse>(){
      override fun onCustomError(e: MagicBoxResponseException) {
        e.resultMessage.prompt.showToast()
      }

      override fun onCustomNext(response: WarehouseStatisticsDetailResponse) {
        // Both 0 and 200 count as success, so code 200 publishes data and code 500 only shows msg.
        if (response.code == 0 || response.code == 200) {
          _warehouseDetail.postValue(WarehouseDetailBO(response))
        }else{
          response.msg.showToast()
        }
      }

      override fun onCustomCompleted() {
        loadingState.postValue(1)
      }

    })
  }

}
