/*
 * Runs five account requests through UserRepository and reports each outcome to a
 * MyBlanceListener. Every public method takes the same path. It shows loading, then subscribes to
 * one repository Observable with results observed on the Android main thread. A response with code
 * 0 or 200 goes to a success callback, while any other code or an error goes to basicFailure.
 * Loading is hidden on each outcome, and the Subscription is stored in the inherited
 * mSubscriptions. The methods share only the listener and repository set in the constructor, and
 * the shown code imposes no call order among them.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.MyBlanceResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.MyBlanceListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class MyBlancePresenter extends BasePresenter {
    /**
     * Source of every Observable here; each public method calls exactly one of its methods.
     */
    private UserRepository userRepository;
    /**
     * Used without a null check at the start of every method, so it must be non-null whenever a
     * request begins.
     */
    private MyBlanceListener listener;

    /**
     * Both collaborators come from the caller; the presenter creates neither.
     */
    public MyBlancePresenter(MyBlanceListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }
    /**
     * Requests the balance and hands the whole MyBlanceResponse to listener.onSuccess.
     */
    public void myBalance() {
        // Raised before subscribing so the indicator is already up when any callback arrives; the
        // error and completion paths below hide it again.
        listener.showLoadingProgress();
        // observeOn delivers the callbacks on the Android main thread so the listener may touch
        // views; the thread the request itself runs on is decided inside UserRepository.
        Subscription subscription = userRepository.myBalance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<MyBlanceResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        // Converts the incoming error into a MagicBoxResponseException whose
                        // result message supplies the prompt text passed to basicFailure.
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(MyBlanceResponse response) {
                        // Either code 0 or 200 counts as success: a code of 200 goes to onSuccess,
                        // while a code such as 401 sends response.getMsg() to basicFailure
                        // instead.
                        if (response.getCode() == 0||response.getCode()==200){
                            listener.onSuccess(response);
                        }else{
                            listener.basicFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Hides loading once the stream finishes; the success and failure branches
                        // in onCustomNext leave that to this callback.
                        listener.hideLoadingProgress();
                    }
                });
        // Registers the subscription with the base presenter's collection, so every request
        // started here is tracked there.
        mSubscriptions.add(subscription);
    }
    /**
     * Forwards status to the repository unchanged; success reuses onSuccess, the same callback as
     * myBalance, so the callback alone does not tell the listener which request finished.
     */
    public void setQuickPay(String status) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.setQuickPay(status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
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
     * Same flow as setQuickPay, but its success goes to a different listener callback.
     */
    public void getQuickPay() {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getQuickPay()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0||response.getCode()==200){
                            // The only success path in this class that calls onPaySuccess rather
                            // than onSuccess.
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
     * Forwards cid unchanged; success is reported through onSuccess like myBalance, setQuickPay
     * and getCidPush.
     */
    public void setCidPush(String cid) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.setCidPush(cid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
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
     * Takes no argument; its DefaultResponse also arrives through the shared onSuccess callback.
     */
    public void getCidPush() {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getCidPush()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        listener.hideLoadingProgress();
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }
                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0||response.getCode()==200){
                            // A listener that starts both setCidPush and getCidPush receives both
                            // results here and must tell them apart by the response content.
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
}
