/*
 * Supplies a two-pane category picker: a left list filled either from a sorting station or from
 * the warehouse waste list, and a category list for the warehouses bound to a station. Both left
 * loaders write the same itemLeftList, so whichever response arrives last is shown. Selection
 * indices and the left tab scroll position are plain fields that the screen reads and writes, so
 * they survive configuration changes with the ViewModel. Each request posts 0 to the loading state
 * before it starts and 1 when its subscriber completes.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse
import cn.com.zenvifen.httpclient.network.model.SortingListResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.viewmodels.repository.ClearRepository
import com.lib.jiabao_w.viewmodels.repository.WarehouseRepository

import rx.Subscription

import unnamed.showToast

class SortingStationCategorySelectViewModel : BaseCommonViewModel() {

    private val repository: ClearRepository = ClearRepository.instance
    private val warehouseRepository: WarehouseRepository = WarehouseRepository.instance
    /**
     * The LiveData is created on first access, and it holds no value until a list is set or
     * loaded.
     */
    private val _itemLeftList by lazy {
        MutableLiveData<List<SortingListResponse.DataBean.ListBean>>()
    }

    val itemLeftList: LiveData<List<SortingListResponse.DataBean.ListBean>>
        get() = _itemLeftList

    /**
     * Uses setValue, so it must be called on the main thread, unlike the network callbacks, which
     * use postValue.
     */
    fun setItemLeftList(list: List<SortingListResponse.DataBean.ListBean>) {
        _itemLeftList.value = list
    }

    private val _categoryList by lazy {
        MutableLiveData<ArrayList<RecyclingWarehouseResponse.Category>>()
    }

    val categoryList: LiveData<ArrayList<RecyclingWarehouseResponse.Category>>
        get() = _categoryList

    /**
     * -1 means nothing is selected; only code outside this class changes these two indices.
     */
    var selectParentNum = -1

    var selectChildNum = -1

    /**
     * 左侧分拣站列表数据
     */
    fun getSortingCateSelect(sortingId: String): Subscription = getLoadingState().run {
        postValue(0)
        repository.sortingCateSelect(sortingId, object :
            AbstractCustomSubscriber<SortingListResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomNext(response: SortingListResponse?) {
                // The !! throws when the response, its data or its list is null; an empty list
                // leaves the previous left list in place.
                if (response?.data?.list!!.isNotEmpty()) {
                    _itemLeftList.postValue(response?.data?.list)
                }
            }

            override fun onCustomCompleted() {
                getLoadingState().postValue(1)
            }

        })
    }

    /**
     * 根据分拣站id获取绑定的仓库列表列表
     */
    fun getSortingWarehouseCategoryList(sortingId: String): Subscription =
        getLoadingState().run {
            postValue(0)
            warehouseRepository.getSortingWarehouseCategoryList(sortingId, object :
                AbstractCustomSubscriber<RecyclingWarehouseResponse.SortingStationCategoryResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    showToast(e.resultMessage.prompt)
                }

                override fun onCustomNext(response: RecyclingWarehouseResponse.SortingStationCategoryResponse) {
                    // A null data field leaves the current category list unchanged.
                    response.data?.let { _categoryList.postValue(it) }
                }

                override fun onCustomCompleted() {
                    getLoadingState().postValue(1)
                }

            })
        }

    /**
     * 左侧仓库列表数据
     */
    fun getWarehouseWasteList(): Subscription = getLoadingState().run {
        postValue(0)
        repository.getWarehouseWasteList(object :
            AbstractCustomSubscriber<SortingListResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomNext(response: SortingListResponse?) {
                // Same rule as the station loader: null parts throw at the !!, and an empty list
                // keeps what is already shown.
                if (response?.data?.list!!.isNotEmpty()) {
                    _itemLeftList.postValue(response?.data?.list)
                }
            }

            override fun onCustomCompleted() {
                getLoadingState().postValue(1)
            }

        })
    }

    /**
     *  当前切换左侧Tab滚轴的位置
     */
    var  currentNum = 0
}
