/*
 * Wraps the repository's user-info, payment, password-keyboard, image-upload and token requests,
 * handing each one a subscriber that turns the server reply into LiveData updates, callbacks or
 * toasts. Several methods post 0 to the inherited loading state before the request and 1 in
 * onCustomCompleted, which lets a screen show and hide a progress indicator. Most handlers treat
 * code 0 or 200 as success. Errors from the subscriber are shown as the exception's prompt text.
 * The upload, backup and token replies are posted without any code check.
 */
package com.lib.jiabao_w.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.CameraResponse
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.UserDataResponse
import cn.com.zenvifen.httpclient.network.model.WxPayResponse

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.ToastTools
import com.lib.jiabao_w.viewmodels.model.UserInfoBO
import com.lib.jiabao_w.viewmodels.repository.CompatRepository

import java.io.File

import unnamed.showToast

open class CompatViewModel : BaseCommonViewModel() {
    /**
     * Taken from the repository's shared instance, so every CompatViewModel sends its requests
     * through the same repository object.
     */
    private val repository = CompatRepository.instance


    /**
     * Created on first access, and filled only by a successful getUserInfo_2, so userInfo stays
     * empty until then.
     */
    private val _userInfo by lazy {
        MutableLiveData<UserInfoBO>()
    }

    val userInfo: LiveData<UserInfoBO>
        get() = _userInfo

    /**
     * Receives every CameraResponse from uploadImg, whatever its code.
     */
    var uploadData: MutableLiveData<CameraResponse> = MutableLiveData()

    /**
     * Shared by backUpCameraImage and getModifyToken, so an observer sees replies from both calls
     * on this one LiveData.
     */
    var data: MutableLiveData<DefaultResponse> = MutableLiveData()

    private val _dialog = MutableLiveData<Boolean>()

    val dialog: LiveData<Boolean> get() = _dialog

    /**
     * postValue lets callers on any thread set the flag, and observers receive it later on the
     * main thread.
     */
    fun setDialog(dialog: Boolean) {
        _dialog.postValue(dialog)
    }

    private val _payPassword = MutableLiveData<DefaultResponse>()

    val payPassword: LiveData<DefaultResponse> get() = _payPassword

    /**
     * A reply with any code other than 0 or 200 is dropped without a toast, and userInfo keeps its
     * old value.
     */
    fun getUserInfo_2() {
        repository.getUserInfo(object :
            AbstractCustomSubscriber<UserDataResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                val prompt = e.resultMessage.prompt
                prompt.showToast()
            }

            override fun onCustomNext(t: UserDataResponse) {
                when {
                    t.code == 0 || t.code == 200 -> {
                        _userInfo.postValue(UserInfoBO(t))
                    }
                }
            }

            override fun onCustomCompleted() {}
        })
    }


    /**
     * The caller learns the outcome through jump. For example, code 200 calls jump(true), and code
     * 500 calls jump(false) and shows t.msg. When onCustomError runs, jump is not called at all.
     * psw defaults to an empty string when omitted.
     */
    fun greenPay(orderId: String, psw: String = "", jump:(Boolean)->Unit) {
        getLoadingState().postValue(0)
        repository.greenPay(orderId,psw,object :AbstractCustomSubscriber<DefaultResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                // The safe call skips the toast when the prompt is null. The other handlers call
                // showToast on prompt directly.
                e.resultMessage.prompt?.showToast()
            }

            override fun onCustomNext(t: DefaultResponse) {
                when {
                    t.code == 0 || t.code == 200 -> {
                        jump.invoke(true)
                    }

                    else -> {
                        jump.invoke(false)
                        ToastTools.showToast(t.msg)
                    }
                }
            }

            override fun onCustomCompleted() {
                // Ends the loading state started at the top of greenPay.
                getLoadingState().postValue(1)
            }
        })
    }
    /**
     *  支付宝支付
     */
    fun aliPay(orderId: String, success: (WxPayResponse) -> Unit) {
        // Unlike greenPay, aliPay does not touch the loading state, and success receives the whole
        // WxPayResponse only for code 0 or 200.
        repository.aliPay(orderId, object : AbstractCustomSubscriber<WxPayResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                val prompt = e.resultMessage.prompt
                prompt.showToast()
            }

            override fun onCustomNext(t: WxPayResponse) {
                when {
                    t.code == 0 || t.code == 200 -> {
                        success.invoke(t)
                    }
                }
            }

            override fun onCustomCompleted() {}
        })
    }

    /**
     *  微信支付
     */
    fun wxPay(orderId: String, success: (WxPayResponse) -> Unit) {
        // Same flow as aliPay: no loading state, and success is called only for code 0 or 200.
        repository.wxPay(orderId, object : AbstractCustomSubscriber<WxPayResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                val prompt = e.resultMessage.prompt
                prompt.showToast()
            }

            override fun onCustomNext(t: WxPayResponse) {
                when {
                    t.code == 0 || t.code == 200 -> {
                        success.invoke(t)
                    }
                }
            }

            override fun onCustomCompleted() {}
        })
    }

    /**
     *  获取支付密码键盘
     */
    fun getPayPassword_2() {
        // Starts the loading state, which onCustomCompleted below sets back to 1.
        getLoadingState().postValue(0)
        repository.getPayPassword(object :
            AbstractCustomSubscriber<DefaultResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                val prompt = e.resultMessage.prompt
                prompt.showToast()
            }

            override fun onCustomNext(t: DefaultResponse) {
                when {
                    t.code == 0 || t.code == 200 -> {
                        // A successful reply raises the dialog flag and stores the response in
                        // payPassword for the screen to read.
                        _dialog.postValue(true)
                        _payPassword.postValue(t)
                    }
                }
            }

            override fun onCustomCompleted() {
                getLoadingState().postValue(1)
            }
        })

    }

    fun uploadImg(file: File, customerId: String) {
        getLoadingState().postValue(0)
        // The subscriber is passed before the file and customerId, matching the argument order of
        // the repository call.
        repository.uploadCameraImage(
            object : AbstractCustomSubscriber<CameraResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    val prompt = e.resultMessage.prompt
                    prompt.showToast()
                }

                override fun onCustomNext(t: CameraResponse) {
                    uploadData.postValue(t)
                }

                override fun onCustomCompleted() {
                    getLoadingState().postValue(1)
                }
            }, file, customerId
        )
    }

    /**
     *  图片备份
     */
    fun backUpCameraImage(file: File, customerId: String, categoryName: String) {
        // Its reply, whatever its code, goes into data, the same LiveData that getModifyToken
        // fills.
        getLoadingState().postValue(0)
        repository.backUpCameraImage(
            object : AbstractCustomSubscriber<DefaultResponse>() {
                override fun onCustomError(e: MagicBoxResponseException) {
                    val prompt = e.resultMessage.prompt
                    prompt.showToast()
                }

                override fun onCustomNext(t: DefaultResponse) {
                    data.postValue(t)
                }

                override fun onCustomCompleted() {
                    getLoadingState().postValue(1)
                }
            }, file, customerId, categoryName
        )
    }

    /**
     * Posts its reply into data with no code check, so observers of data must tell this reply
     * apart from a backup reply themselves.
     */
    fun getModifyToken() {
        getLoadingState().postValue(0)
        repository.getModifyToken(object : AbstractCustomSubscriber<DefaultResponse>() {
            override fun onCustomError(e: MagicBoxResponseException) {
                val prompt = e.resultMessage.prompt
                prompt.showToast()
            }

            override fun onCustomNext(t: DefaultResponse) {
                data.postValue(t)
            }

            override fun onCustomCompleted() {
                getLoadingState().postValue(1)
            }
        })
    }

}
