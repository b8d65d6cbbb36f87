/*
 * Backs the withdrawal screens: it loads bound withdrawal accounts, the balance and the
 * pay-password status, performs the withdrawal, and binds WeChat or Alipay accounts. Each request
 * goes through the user repository, is observed on the main thread, and publishes its result into
 * a private MutableLiveData exposed read-only. Most requests set loadingState to 0 when the call
 * is built and back to 1 in their completion callback. Failures are converted and stored in the
 * shared exceptionMap under a per-request key, and the whole map is republished through exception.
 * WeChat binding is a chain: getWxInfo exchanges a code, its result feeds bindWx, and bindWx then
 * reloads the account list.
 */
package com.lib.jiabao_w.viewmodels

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.com.zenvifen.common.model.MagicBoxResponseException
import cn.com.zenvifen.httpclient.network.model.AliBindBean
import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.MyBlanceResponse
import cn.com.zenvifen.httpclient.network.model.NormalResponse
import cn.com.zenvifen.httpclient.network.model.WithDrawTypeListResponse
import cn.com.zenvifen.httpclient.network.model.WithDrawTypeListResponse.DataBean
import cn.com.zenvifen.httpclient.network.model.WithDrawTypeListResponse.DataBean.ListBean
import cn.com.zenvifen.httpclient.network.model.WxResponse
import cn.com.zenvifen.repository.Injection

import com.calnevik.modulebase.base.BaseCommonViewModel
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.tool.AbstractCustomSubscriber
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT

import java.util.TreeMap

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import unnamed.showLongToast

class WithdrawalViewModel : BaseCommonViewModel() {
    /**
     * Set to true by getPayPassword_2 and withDraw when a response arrives; setDialog lets the
     * view reset it.
     */
    private val _dialog = MutableLiveData<Boolean>()
    val dialog: LiveData<Boolean> get() = _dialog
    /**
     * postValue may be called from any thread, and observers get the value later on the main
     * thread.
     */
    fun setDialog(boolean: Boolean)=_dialog.postValue(boolean)

    private val _state = MutableLiveData<Boolean>()
    val state: LiveData<Boolean>
        get() = _state
    private val _balance = MutableLiveData<MyBlanceResponse>()
    val balance: LiveData<MyBlanceResponse> get() = _balance
    /**
     * Holds the account matching the platform passed to getWithdrawAccount(Int); withdrawId reads
     * its id.
     */
    private val _accountInfo = MutableLiveData<ListBean>()
    val accountInfo: LiveData<ListBean>
        get() = _accountInfo
    /**
     * Holds the whole account data from the no-argument getWithdrawAccount.
     */
    private val _accountInfoList =
        MutableLiveData<DataBean>()
    val accountInfoList: LiveData<DataBean>
        get() = _accountInfoList
    private val _payPassword = MutableLiveData<DefaultResponse>()
    val payPassword: LiveData<DefaultResponse> get() = _payPassword
    private val _openWithdraw=MutableLiveData<DefaultResponse>()
    val openWithdraw: LiveData<DefaultResponse> get() = _openWithdraw
    private val _aliBind=MutableLiveData<AliBindBean>()
    val aliBind: LiveData<AliBindBean> get() = _aliBind
    private val _aliAuth=MutableLiveData<DefaultResponse>()
    val aliAuth: LiveData<DefaultResponse> get() = _aliAuth

    private val _normalResponse = MutableLiveData<NormalResponse>()
    val normalResponse: LiveData<NormalResponse>
        get() = _normalResponse

    private val _exception =
        MutableLiveData<HashMap<String, MagicBoxResponseException>>()
    val exception: LiveData<HashMap<String, MagicBoxResponseException>>
        get() = _exception
    /**
     * Last WeChat authorization code given to getWxInfo, used to skip a repeated exchange of the
     * same code.
     */
    private var code = ""

    /**
     * Shared by all requests; each failure overwrites only its own key, so entries from earlier
     * failures stay until that key is replaced.
     */
    val exceptionMap = HashMap<String, MagicBoxResponseException>()


    /**
     * The map instance itself is posted, not a copy, so a later failure changes the object
     * observers already hold.
     */
    fun refreshMap(exceptionMap: HashMap<String, MagicBoxResponseException>) {
        _exception.postValue(exceptionMap)
    }

    /**
     * Because accountInfo is filled with postValue, this can still return null right after a
     * response, until the main thread applies the value.
     */
    fun withdrawId()= _accountInfo.value?.id

    /**
     * Entries are matched by comparing strings: platform 2 matches an entry whose platform is "2".
     * If several entries match, each is posted and the last one stays; if none match, neither
     * state nor accountInfo is posted.
     */
    fun getWithdrawAccount(platform: Int) =
        Injection.provideUserRepository(MainApplication.app).getWithdrawAccount().apply {
            // apply runs while the Observable is being built, so loading is flagged before the
            // subscription starts.
            loadingState.postValue(0)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : AbstractCustomSubscriber<WithDrawTypeListResponse>() {
                    override fun onCustomNext(withDrawTypeListResponse: WithDrawTypeListResponse?) {
                        withDrawTypeListResponse?.let {
                            val data = it.data
                            data.list.forEach {
                                if (it.platform == platform.toString()) {
                                    _state.postValue((withDrawTypeListResponse.code == 0))
                                    _accountInfo.postValue(it)
                                }
                            }
                        }
                    }

                    // Stored under "account", the same key the no-argument overload uses, so the
                    // two overwrite each other.
                    override fun onCustomError(error: MagicBoxResponseException) {
                        // 将异常信息转换为 MagicBoxResponseException 类型
                        val pairs =
                            MagicBoxResponseException.convertApiThrowable(error)
                        // 将异常信息放入异常列表中
                        exceptionMap["account"] =
                            pairs
                        // 刷新对应的状态
                        refreshMap(exceptionMap)
                    }

                    override fun onCustomCompleted() {
                        // 恢复正常加载状态
                        loadingState.postValue(1)
                    }

                }
            )

    /**
     * bindWx and aliAuth call this overload to refresh the account list after a bind.
     */
    fun getWithdrawAccount() =
        Injection.provideUserRepository(MainApplication.app).getWithdrawAccount().apply {
            loadingState.postValue(0)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : AbstractCustomSubscriber<WithDrawTypeListResponse>() {
                    override fun onCustomNext(withDrawTypeListResponse: WithDrawTypeListResponse?) {
                        withDrawTypeListResponse?.let {
                            _state.postValue((withDrawTypeListResponse.code==0))
                            _accountInfoList.postValue(it.data)
                        }
                    }

                    override fun onCustomError(error: MagicBoxResponseException) {
                        // 将异常信息转换为 MagicBoxResponseException 类型
                        val pairs =
                            MagicBoxResponseException.convertApiThrowable(error)
                        // 将异常信息放入异常列表中
                        exceptionMap["account"] =
                            pairs
                        // 刷新对应的状态
                        refreshMap(exceptionMap)
                    }

                    override fun onCustomCompleted() {
                        // 恢复正常加载状态
                        loadingState.postValue(1)
                    }

                }
            )

    /**
     * Loading is handled by AbstractCustomSubscriberKT, which receives loadingState; on success
     * only a log line is written and no LiveData is updated.
     */
    fun openWithdraw()= Injection.provideUserRepository(MainApplication.app).openWithdraw()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object :AbstractCustomSubscriberKT<DefaultResponse>(loadingState){
            override fun next(t: DefaultResponse) {
                t?.let {
                    Log.e("自动提现","请求成功")
                }
            }
        })

    /**
     * This is a plain Subscriber. On an error the message is shown and the loading state is
     * reset, since onCompleted does not run.
     */
    fun bindWx(openid: String,unionid: String) =
        Injection.provideUserRepository(MainApplication.app)
            .bindWx(TreeMap<String, String>().also {
                it["wx_openid"] = openid
                it["wx_unionid"] = unionid
            }).apply { loadingState.postValue(0) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Subscriber<DefaultResponse>() {
                    override fun onCompleted() {
                        loadingState.postValue(1)
                    }

                    override fun onError(e: Throwable) {
                        MagicBoxResponseException.convertApiThrowable(e).resultMessage.prompt?.showLongToast()
                        loadingState.postValue(1)
                    }

                    // Shows the server message and reloads the account list without checking the
                    // response code.
                    override fun onNext(t: DefaultResponse) {
                        t.msg.showLongToast()
                        // The reload sets loadingState to 0 again, and its own completion sets it
                        // back to 1.
                        getWithdrawAccount()
                    }

                }
            )

    fun getWxInfo(code: String) {
        // A new code is stored before the request is sent, so any later call with that same code
        // returns here, even if this exchange fails.
        if (this.code != code) {
            this.code = code
        } else return
        // TreeMap keeps the parameters sorted by key name.
        val map = TreeMap<String, String>()
        map.put("appid", "YOUR_WX_APP_ID")
        map.put("secret", "YOUR_WX_APP_SECRET")
        map.put("code", code)
        map.put("grant_type", "authorization_code")
        Injection.provideUserRepository(MainApplication.app)
            .getWxInfo(map).apply { loadingState.postValue(0) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : AbstractCustomSubscriber<WxResponse>() {
                    override fun onCustomNext(wxRespone: WxResponse?) {
                        wxRespone?.let {
                            // On success the openid and unionid go straight to bindWx, which
                            // starts its own request.
                            bindWx(it.openid,it.unionid)
                        }

                    }

                    // Errors here are ignored: there is no toast and nothing is written to
                    // exceptionMap.
                    override fun onCustomError(error: MagicBoxResponseException) {
                    }

                    override fun onCustomCompleted() {
                        // 恢复正常加载状态
                        loadingState.postValue(1)
                    }

                }
            )
    }

    /**
     * 查询余额
     */
    fun getMyBalance() =
        Injection.provideUserRepository(MainApplication.app).myBalance()
            .apply { loadingState.postValue(0) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : AbstractCustomSubscriber<MyBlanceResponse>() {

                    // A null response is dropped, and balance keeps its previous value.
                    override fun onCustomNext(response: MyBlanceResponse?) {
                        response?.let {
                            _balance.postValue(response)
                        }
                    }

                    // Balance failures are filed under "balance".
                    override fun onCustomError(e: MagicBoxResponseException) {
                        // 将异常信息转换为 MagicBoxResponseException 类型
                        val pairs =
                            MagicBoxResponseException.convertApiThrowable(e)
                        // 将异常信息放入异常列表中
                        exceptionMap["balance"] =
                            pairs
                        // 刷新对应的状态
                        refreshMap(exceptionMap)
                    }

                    override fun onCustomCompleted() {
                        // 恢复正常加载状态
                        loadingState.postValue(1)
                    }
                }
            )

    fun getPayPassword_2() = Injection.provideUserRepository(MainApplication.app)
        .getPayPassword().apply { loadingState.postValue(0) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            object : AbstractCustomSubscriber<DefaultResponse>() {
                // A non-null response is posted to payPassword and dialog is raised, so the view
                // can open its dialog from either value.
                override fun onCustomNext(response: DefaultResponse?) {
                    response?.let {
                        _dialog.postValue(true)
                        _payPassword.postValue(response)
                    }
                }

                // Filed under "password".
                override fun onCustomError(e: MagicBoxResponseException) {
                    // 将异常信息转换为 MagicBoxResponseException 类型
                    val pairs =
                        MagicBoxResponseException.convertApiThrowable(e)
                    // 将异常信息放入异常列表中
                    exceptionMap["password"] =
                        pairs
                    // 刷新对应的状态
                    refreshMap(exceptionMap)
                }

                override fun onCustomCompleted() {
                    // 恢复正常加载状态
                    loadingState.postValue(1)
                }
            }
        )

    /**
     * 提现
     */
    fun withDraw(
        platform: String,
        id: String?,
        amount: String?,
        payPwd: String?
    ) =
        Injection.provideUserRepository(MainApplication.app)
            .withDraw(
                platform,id,amount,payPwd
            ).apply { loadingState.postValue(0) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : AbstractCustomSubscriber<NormalResponse>() {
                    // As with the pay-password check, any non-null response raises dialog and
                    // publishes the NormalResponse; its code is not checked here.
                    override fun onCustomNext(response: NormalResponse?) {
                        response?.let {
                            _dialog.postValue(true)
                            _normalResponse.postValue(response)
                        }
                    }

                    // Filed under "withdraw".
                    override fun onCustomError(e: MagicBoxResponseException) {
                        // 将异常信息转换为 MagicBoxResponseException 类型
                        val pairs =
                            MagicBoxResponseException.convertApiThrowable(e)
                        // 将异常信息放入异常列表中
                        exceptionMap["withdraw"] =
                            pairs
                        // 刷新对应的状态
                        refreshMap(exceptionMap)
                    }

                    override fun onCustomCompleted() {
                        // 恢复正常加载状态
                        loadingState.postValue(1)
                    }

                }
            )

    /**
     * Fetches the Alipay binding data and publishes it through aliBind for the view to use.
     */
    fun aliBind() =
        Injection.provideUserRepository(MainApplication.app).aliBind()
            .apply { loadingState.postValue(0) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : AbstractCustomSubscriber<AliBindBean>(){
                    override fun onCustomNext(response: AliBindBean?) {
                        _aliBind.postValue(response!!)
                    }

                    // Filed under "aliBind".
                    override fun onCustomError(e: MagicBoxResponseException) {
                        // 将异常信息转换为 MagicBoxResponseException 类型
                        val pairs =
                            MagicBoxResponseException.convertApiThrowable(e)
                        // 将异常信息放入异常列表中
                        exceptionMap["aliBind"] =
                            pairs
                        // 刷新对应的状态
                        refreshMap(exceptionMap)
                    }

                    override fun onCustomCompleted() {
                        // 恢复正常加载状态
                        loadingState.postValue(1)
                    }

                }
            )

    /**
     * The data string is passed to the repository unchanged; the response is read as AliBindBean.
     */
    fun aliAuth(data:String) =
        Injection.provideUserRepository(MainApplication.app).aliAuth(data)
            .apply { loadingState.postValue(0) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : AbstractCustomSubscriber<AliBindBean>(){
                    override fun onCustomNext(response: AliBindBean?) {
                        // Shows the message, or the text "null" when the response is null, and
                        // then reloads the account list whatever the response contained.
                        response?.msg.toString().showLongToast()
                        getWithdrawAccount()
                    }

                    // Filed under "aliAuth".
                    override fun onCustomError(e: MagicBoxResponseException) {
                        // 将异常信息转换为 MagicBoxResponseException 类型
                        val pairs =
                            MagicBoxResponseException.convertApiThrowable(e)
                        // 将异常信息放入异常列表中
                        exceptionMap["aliAuth"] =
                            pairs
                        // 刷新对应的状态
                        refreshMap(exceptionMap)
                    }

                    override fun onCustomCompleted() {
                        // 恢复正常加载状态
                        loadingState.postValue(1)
                    }

                }
            )
}
