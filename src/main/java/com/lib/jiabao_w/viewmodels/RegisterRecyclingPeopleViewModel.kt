/*
 * Sends a recycling-person registration to RegisterRepository, marking loading with 0 before the
 * call and 1 on completion. The reply is posted to registerData, and error prompts are shown as a
 * toast.
 */
package com.lib.jiabao_w.viewmodels

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.register.ReviewResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.viewmodels.repository.RegisterRepository

import rx.Subscription

import unnamed.showToast

class RegisterRecyclingPeopleViewModel : BaseCommonViewModel() {
     private val  repository=RegisterRepository.instance
    private val _registerData = MutableLiveData<ReviewResponse>()
    val registerData: LiveData<ReviewResponse>
        get() = _registerData

    //注册
    fun registerReview(region: Bundle): Subscription {
        // Posted before the request starts, so observers see the loading state even if the reply
        // is immediate.
        loadingState.postValue(0)
       // The Subscription is returned so the caller can unsubscribe, for example when the screen
       // closes.
       return  repository.registerReview(region, object :
            AbstractCustomSubscriber<ReviewResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                // Shows only the prompt text carried inside the exception's result message.
                showToast(e.resultMessage.prompt)
            }

            override fun onCustomNext(response: ReviewResponse) {
                _registerData.postValue(response)
            }

            //请求成功后
            override fun onCustomCompleted() {
                loadingState.postValue(1)
            }
        })




    }

}
