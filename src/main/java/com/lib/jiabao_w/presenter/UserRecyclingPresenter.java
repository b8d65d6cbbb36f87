/*
 * Drives the recycling and payment screens. Each public method shows the listener's loading
 * indicator, starts one request through UserRepository and delivers the result to the listener on
 * the Android main thread. Response codes 0 and 200 count as success, and any other code is
 * forwarded as a failure message. Errors are converted with
 * MagicBoxResponseException.convertApiThrowable and reported through basicFailure. Every
 * subscription is added to the inherited mSubscriptions. The methods never call one another, so
 * none depends on another having run first.
 */
package com.lib.jiabao_w.presenter;

import android.os.Bundle;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.DeviceResponse;
import cn.com.zenvifen.httpclient.network.model.SimpleResponse;
import cn.com.zenvifen.httpclient.network.model.WxPayResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.UserRecyclingListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.lib.jiabao_w.tool.AppTool;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.SpEditor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Keeps no state beyond the listener, the repository and the inherited mSubscriptions. Two calls
 * made close together each run their own subscription and share the one loading indicator.
 */
public class UserRecyclingPresenter extends BasePresenter {

    /**
     * Receives the progress, result and failure callbacks for every request started here. It is
     * set once in the constructor.
     */
    private UserRecyclingListener listener;
    private UserRepository userRepository;

    public UserRecyclingPresenter(UserRecyclingListener listener) {
        this.listener = listener;
        // The repository comes from Injection with the application-wide context instead of being
        // passed in, unlike the other two presenters in this package.
        this.userRepository = Injection.provideUserRepository(MainApplication.mContext);
    }

    /**
     * Looks up a device by its code and hands the DeviceResponse to the listener. Unlike the other
     * methods here, onCustomNext does not check the response code.
     */
    public void bindDetail(String deviceCode) {
        listener.showLoadingProgress();
        String type = "";
        // The type sent depends on the int stored under "blue_scale": a stored 0 sends "3", and
        // any other value, for example 1 or 2, sends "4".
        if (SpEditor.getInstance(AppTool.getApp()).loadIntWeightInfo("blue_scale")==0){
            type = "3";
        }else {
            type = "4";
        }

        // observeOn moves delivery to the main thread so the listener can update views. The thread
        // that runs the request itself is chosen inside the repository.
        Subscription subscription = userRepository.bindDetail(deviceCode,type)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DeviceResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        // Converts the raw error so that its result message prompt can be shown.
                        // The indicator is hidden here as well as in onCustomCompleted, so a
                        // failed request also clears it.
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DeviceResponse deviceResponse) {
                        // Every DeviceResponse is forwarded as is, whatever its code.
                        listener.bindDetail(deviceResponse);
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Runs after the value has been delivered, so the indicator stays up until
                        // the listener has handled the result.
                        listener.hideLoadingProgress();
                    }
                });
        // Stored in the inherited mSubscriptions together with every other request this presenter
        // starts.
        mSubscriptions.add(subscription);
    }

    /**
     * Submits waste data from the caller's Bundle. The presenter neither reads nor checks its keys
     * and passes the Bundle straight to the repository.
     */
    public void submitWaste(Bundle params) {
        listener.showLoadingProgress();

        Subscription subscription = userRepository.submitWaste(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse registerResponse) {
                        // Codes 0 and 200 both mean success. For example, a code of 500 goes to
                        // basicFailure with the server's msg text, and addWasteSuccess is not
                        // called.
                        if (registerResponse.getCode()==0||registerResponse.getCode()==200) {
                            listener.addWasteSuccess(registerResponse);
                        } else {
                            listener.basicFailure(registerResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Adds a warehouse from the Bundle fields and reports the SimpleResponse through addWareHouse.
     * It uses the same 0/200 rule as submitWaste.
     */
    public void addWareHouse(Bundle params) {
        listener.showLoadingProgress();

        Subscription subscription = userRepository.addWareHouse(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<SimpleResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(SimpleResponse registerResponse) {
                        // A non-success code shows the server's msg instead of calling
                        // addWareHouse.
                        if (registerResponse.getCode()==0||registerResponse.getCode()==200) {
                            listener.addWareHouse(registerResponse);
                        } else {
                            listener.basicFailure(registerResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Fetches the waste list for the given id. A non-success code shows the server message instead
     * of handing a list to the listener.
     */
    public void getWasteList(String id) {
        listener.showLoadingProgress();

        Subscription subscription = userRepository.getWasteList(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse registerResponse) {
                        // The whole DefaultResponse goes to getWasteList. Extracting the list from
                        // it is left to the listener.
                        if (registerResponse.getCode()==0||registerResponse.getCode()==200) {
                            listener.getWasteList(registerResponse);
                        } else {
                            listener.basicFailure(registerResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Sends the id and description to the repository's greenPay call. When the code is 0 or 200,
     * it reports greenPaySuccess with the full DefaultResponse.
     */
    public void greenPay(String id, String description) {
        listener.showLoadingProgress();

        Subscription subscription = userRepository.greenPay(id, description)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse registerResponse) {
                        if (registerResponse.getCode()==0||registerResponse.getCode()==200) {
                            listener.greenPaySuccess(registerResponse);
                        } else {
                            listener.basicFailure(registerResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Requests payment data for the amount totalFee on behalf of the user whose id is stored under
     * "ID". The result arrives as a WxPayResponse and goes to onAliSuccess.
     */
    public void aliPay(String totalFee, String desc) {
        listener.showLoadingProgress();

        // The user id is read from SpEditor at call time, so a changed stored "ID" takes effect on
        // the next call without recreating the presenter. totalFee is forwarded as the caller's
        // string, with no parsing here.
        Subscription subscription = userRepository.aliPay(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"),
                totalFee, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<WxPayResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        // Hides the indicator before anything else, so it is cleared even before
                        // the error is logged and converted.
                        listener.hideLoadingProgress();
                        // Logs the raw error message before it is converted into the prompt shown
                        // to the user.
                        DtLog.e("changePassword", throwable.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);

                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(WxPayResponse aliPayResponse) {
                        // The same 0/200 rule applies, so a WxPayResponse with any other code
                        // never reaches onAliSuccess.
                        if (aliPayResponse.getCode()==0||aliPayResponse.getCode()==200) {
                            listener.onAliSuccess(aliPayResponse);
                        } else {
                            listener.basicFailure(aliPayResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Follows the same flow as aliPay against the repository's wxPay call and delivers success
     * through onWxPaySuccess. Both methods read the stored "ID" and use the 0/200 success rule.
     */
    public void wxPay(String totalFee, String desc) {
        listener.showLoadingProgress();

        Subscription subscription = userRepository.wxPay(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"),
                totalFee, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<WxPayResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException throwable) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", throwable.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(throwable);

                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(WxPayResponse wxPayResponse) {
                        // For example, a code of 200 calls onWxPaySuccess with the whole response,
                        // while a code of 1 shows its msg through basicFailure.
                        if (wxPayResponse.getCode()==0||wxPayResponse.getCode()==200) {
                            listener.onWxPaySuccess(wxPayResponse);
                        } else {
                            listener.basicFailure(wxPayResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }

}
