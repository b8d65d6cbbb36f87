/*
 * Sends a registration review Bundle to the user repository and passes the result to a
 * caller-supplied subscriber; callers reach it through the companion's shared instance.
 */
package com.lib.jiabao_w.viewmodels.repository

import android.os.Bundle

import cn.com.zenvifen.httpclient.network.model.register.ReviewResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RegisterRepository  {

    /**
     * The request runs on the IO scheduler and onBack is called on the Android main thread;
     * unsubscribing the returned Subscription stops any further callbacks.
     */
    fun registerReview(region: Bundle, onBack: AbstractCustomSubscriber<ReviewResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.getApp()).registerReview(region)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(onBack)
    }

    private object Holder {
        val INSTANCE = RegisterRepository()
    }

    companion object {
        val instance = Holder.INSTANCE
    }

}
