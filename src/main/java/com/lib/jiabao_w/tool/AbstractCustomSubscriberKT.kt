/*
 * Base subscriber that can report loading through an optional LiveData, posting 0 when it is
 * constructed and 1 on completion. Responses with code 200 or 0 go to the subclass's next, and any
 * other response shows its msg as a toast.
 */
package com.lib.jiabao_w.tool

import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.BaseResponse

abstract class AbstractCustomSubscriberKT<T : BaseResponse>(var loadingState: MutableLiveData<Int>? = null) : AbstractCustomSubscriber<T>() {
    init {
        loadingState?.postValue(0)
    }

    override fun onCustomError(e: MagicBoxResponseException?) {
        ToastTools.showToast(e?.resultMessage?.prompt)
    }

    override fun onCustomNext(response: T) {
        if (response?.code == 200 || response?.code == 0)
            next(response!!)
        else ToastTools.showToast(response?.msg)
    }

    override fun onCustomCompleted() {
        loadingState?.postValue(1)
    }

    abstract fun next(response: T)
}
