/*
 * Base ViewModel whose `loadingState` LiveData drives a fragment's loading dialog: `LOADING` (0)
 * shows it and `LOADING_END` (1) dismisses it. It also holds paging values that start at page 1
 * with a size of 20.
 */
package com.calnevik.modulebase.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * loadingState 0 称为数据返回中
 * 1 表示数据返回结束或者失败
 */
open class BaseCommonViewModel : ViewModel() {
    companion object {
        const val LOADING = 0

        const val LOADING_END = 1

        const val FAILURE: String = "failure"

        const val SUCCESS: String = "success"
        const val UNKNOWN: String = "unknown"
    }
    /**
     * The JVM rename avoids a clash with the explicit `getLoadingState()`. The LiveData is created
     * on first access.
     */
    @get:JvmName("loadingStateData")
    val loadingState by lazy { MutableLiveData<Int>() }
    fun getLoadingState() = loadingState
    fun loadingState(): LiveData<Int> =loadingState
    // 基础的通用变量
    var page: Int = 1
    var pageSize: Int = 20
    val pageNum: Int
        get() {
        return page
    }
    var pageSizeNum: Int
        get() {
        return pageSize
    }
    set(pageSize) {
        this.pageSize = pageSize
    }
   /**
    * Only `page` goes back to 1; `pageSize` is left as it is.
    */
   fun resetPageSize(){page=1}
}
