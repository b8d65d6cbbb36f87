/*
 * Sends a request to add a withdrawal account and reports success through a LiveData flag. The
 * cardholder, platform and number go into a key-sorted map, the repository call runs on the IO
 * scheduler, and the result is handled on the main thread. A zero response code sets state to
 * true, and any other response shows a toast with the response message.
 */
package com.lib.jiabao_w.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.repository.Injection

import com.lib.jiabao_w.tool.AbstractCustomSubscriber

import java.util.TreeMap

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import unnamed.showToast

class WithdrawalAccountBindViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * state only ever receives true, because it is posted only inside the zero-code branch; on
     * failure it is left unchanged, so observers react only to success.
     */
    private val _state = MutableLiveData<Boolean>()
    val state: LiveData<Boolean>
        get() = _state

    /**
     * The request starts as soon as this is called, and the returned Subscription lets the caller
     * unsubscribe, for example when the screen closes.
     */
    fun addWithdrawAccountBind(cardholder: String, platform: String, number: String,bank_id: String = ""):
            Subscription =
        Injection.provideUserRepository(getApplication())
            .addWithdrawAccount(TreeMap<String, String>().also {
                it["cardholder"] = cardholder
                it["platform"] = platform
                it["number"] = number
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : AbstractCustomSubscriber<DefaultResponse>() {
                    override fun onCustomNext(response: DefaultResponse?) {
                        if(null != response && response.code == 0){
                            _state.postValue(response.code==0)
                        }else{
                            // If the response itself is null, the safe call yields null and
                            // toString turns it into the text "null", which is then shown.
                            showToast(response?.msg.toString())
                        }
                    }
                    // Errors are swallowed here: there is no toast and no change to state.
                    override fun onCustomError(error: MagicBoxResponseException) {}

                    override fun onCustomCompleted() {}

                }
            )
}
