/*
 * Base ViewModel that gives subclasses a shared Int loading-state LiveData and common string and
 * loading constants.
 */
package com.lib.jiabao_w.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
{
    val loadingState: MutableLiveData<Int> = MutableLiveData()

    /**
     * Returns the same mutable field, typed as read-only LiveData, so observers cannot post to it.
     */
    fun loadingState(): LiveData<Int>
    {
        return loadingState
    }

    companion object
    {
        const val SUCCESS = "success"
        const val FAILURE = "failure"
        const val UNKNOWN = "unknown"
        const val LOADING = 0
        const val LOADING_END = 1
    }
}
