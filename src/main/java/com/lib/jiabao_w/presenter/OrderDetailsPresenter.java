/*
 * Drives order and payment requests through UserRepository and reports the results to an
 * OrderDetailsListener. Each method shows loading, subscribes to one repository Observable
 * observed on the Android main thread, and stores the Subscription in the inherited
 * mSubscriptions. A response with code 0 or 200 goes to a success callback chosen per method:
 * onSuccess, onPaySuccess, onAliSuccess, onWxPaySuccess or onGetPayPwdSuccess. Any other code
 * sends the server message to basicFailure, and errors are logged and converted into a prompt.
 * Five methods read the value stored under key "ID" from SpEditor on each call and pass it as the
 * first repository argument.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.AppointOrderDetailsResponse;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.WxPayResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.OrderDetailsListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.SpEditor;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@Deprecated
public class OrderDetailsPresenter extends BasePresenter {
    /**
     * Source of every Observable here; each public method calls exactly one of its methods.
     */
    private UserRepository userRepository;
    /**
     * Called without a null check when each request starts, so it must be set for the presenter's
     * whole lifetime.
     */
    private OrderDetailsListener listener;

    public OrderDetailsPresenter(OrderDetailsListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }

    /**
     * Fetches details for orderId; the "ID" value is read from SpEditor at call time rather than
     * cached, so a value stored after construction is still used.
     */
    public void appointOrderDetails(String orderId) {
        listener.showLoadingProgress();
        // Goes through MainApplication.mContext, so that static context must be assigned before
        // any request that reads "ID".
        Subscription subscription = userRepository.appointOrderDetails(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"),orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<AppointOrderDetailsResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        // Logs the raw error message before conversion, so the original text is
                        // kept even though the listener receives only the converted prompt.
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(AppointOrderDetailsResponse response) {
                        // Code 0 or 200 passes the whole AppointOrderDetailsResponse to onSuccess;
                        // for example, code 500 sends only response.getMsg() to basicFailure.
                        if (response.getCode() == 0||response.getCode()==200){
                            listener.onSuccess(response);
                        }else{
                            listener.basicFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Completion hides loading; the success and failure branches of
                        // onCustomNext do not.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
    /**
     * Combines the stored "ID" value with orderId as given; success shares onSuccess with
     * appointOrderDetails, orderBulkPickup and orderWasteSubmit.
     */
    public void orderBulkTake(String orderId) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.orderBulkTake(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"),orderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0||response.getCode()==200){
                            listener.onSuccess(response);
                        }else{
                            listener.basicFailure(response.getMsg());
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
     * Sends orderIds and pickupTime unchanged and without the stored "ID"; any formatting of
     * several ids into one string is the caller's job.
     */
    public void orderBulkPickup(String orderIds,String pickupTime) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.orderBulkPickup(orderIds,pickupTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                            // An error here also calls onFailure with the same prompt, so the
                            // listener gets both basicFailure and onFailure; a non-success code in
                            // onCustomNext reaches basicFailure only.
                            listener.onFailure(magicBoxResponseException.getResultMessage().prompt);
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0||response.getCode()==200){
                            listener.onSuccess(response);
                        }else{
                            listener.basicFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Completion hides loading after a successful or rejected response.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
    /**
     * All four values pass through as strings, so weight is neither parsed nor range-checked in
     * this presenter.
     */
    public void orderWasteSubmit(String orderId,String wasteType,String weight,String remark) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.orderWasteSubmit(orderId,wasteType,weight,remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0||response.getCode()==200){
                            listener.onSuccess(response);
                        }else{
                            listener.basicFailure(response.getMsg());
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
     * Forwards the stored "ID", orderId, amount and payPwd as given; amount stays a string and is
     * not validated here.
     */
    public void orderGreenPay(String orderId,String amount,String payPwd) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.orderGreenPay(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"),orderId,amount,payPwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                            // onPayFaile runs only on a stream error; a response with a
                            // non-success code reaches basicFailure alone, so a listener waiting
                            // on onPayFaile sees nothing when the server returns a rejection code.
                            listener.onPayFaile();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0||response.getCode()==200){
                            // Success goes to onPaySuccess instead of onSuccess, which keeps this
                            // payment result apart from the order requests.
                            listener.onPaySuccess(response);
                        }else{
                            listener.basicFailure(response.getMsg());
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
     * Uses WxPayResponse as the result type, the same type as wxPay; the callback used,
     * onAliSuccess, is what tells the listener which request succeeded.
     */
    public void aliPay(String orderId, String amount) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.aliPay(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"),orderId,amount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<WxPayResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(WxPayResponse response) {
                        if (response.getCode() == 0||response.getCode()==200){
                            // The whole WxPayResponse is handed over; nothing from it is read in
                            // this presenter.
                            listener.onAliSuccess( response);
                        }else{
                            listener.basicFailure(response.getMsg());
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
     * Same arguments and "ID" lookup as aliPay, but success is routed to onWxPaySuccess.
     */
    public void wxPay(String orderId, String amount) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.wxPay(SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"),orderId,amount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<WxPayResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(WxPayResponse response) {
                        if (response.getCode() == 0||response.getCode()==200){
                            listener.onWxPaySuccess( response);
                        }else{
                            listener.basicFailure(response.getMsg());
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
     * Takes no arguments and does no "ID" lookup; a successful DefaultResponse goes to
     * onGetPayPwdSuccess.
     */
    public void getPayPassword() {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getPayPassword()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        DtLog.e("changePassword", e.getMessage());
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0||response.getCode()==200){
                            listener.onGetPayPwdSuccess(response);
                        }else{
                            listener.basicFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Completion hides loading for both branches of onCustomNext above.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
}
