/*
 * Profile edits (avatar, name and phone number) and requests for an SMS verification code are sent
 * through an injected UserRepository and reported to a ModUserAvatarListener. Each method
 * subscribes with delivery on the Android main thread and stores its Subscription in the inherited
 * mSubscriptions. The three edit methods show progress first and treat code 0 or 200 as success.
 * getMessageCode shows no progress and accepts only code 0. In every method, errors pass through
 * convertApiThrowable and their prompt is reported via basicFailure.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.NormalResponse;
import cn.com.zenvifen.httpclient.network.model.register.MsgCodeResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.ModUserAvatarListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ModUserAvatarPresenter extends BasePresenter {

    private UserRepository userRepository;
    private ModUserAvatarListener listener;


    public ModUserAvatarPresenter(ModUserAvatarListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }


    /**
     * photo is passed as a String to modUserAvatar; the response is a NormalResponse, and success
     * reports no data, only a call to modUserAvatarSuccess().
     */
    public void modUserAvatar(String photo) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.modUserAvatar(photo).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<NormalResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        // Hiding progress first closes the indicator opened at the start of
                        // modUserAvatar before the failure message is reported.
                        listener.hideLoadingProgress();
                        MagicBoxResponseException magicBoxResponseException = MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(magicBoxResponseException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(NormalResponse normalResponse) {
                        if (normalResponse.getCode() == 0 || normalResponse.getCode() == 200) {
                            listener.modUserAvatarSuccess();
                        } else {
                            listener.basicFailure(normalResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Completion runs after onCustomNext, so progress is hidden whether the
                        // code was a success or a failure.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }
    /**
     * A changed name is reported through the generic onSuccess with the full DefaultResponse, the
     * same callback that modifyPhone uses.
     */
    public void modifyName(String name) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.modifyName(name).observeOn(AndroidSchedulers.mainThread())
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
                    public void onCustomNext(DefaultResponse defaultResponse) {
                        if (defaultResponse.getCode() == 0 || defaultResponse.getCode() == 200) {
                            listener.onSuccess(defaultResponse);
                        } else {
                            listener.basicFailure(defaultResponse.getMsg());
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
     * The three arguments are forwarded unchanged to the repository in the order mobile, smsCode,
     * uuid.
     */
    public void modifyPhone(String mobile, String smsCode, String uuid) {
        listener.showLoadingProgress();
        Subscription subscription = userRepository.modifyPhone(mobile, smsCode ,uuid).observeOn(AndroidSchedulers.mainThread())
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
                    public void onCustomNext(DefaultResponse defaultResponse) {
                        // Because onSuccess is shared with modifyName, both edits reach the
                        // listener through the same callback; for example, code 200 from either
                        // request calls onSuccess.
                        if (defaultResponse.getCode() == 0 || defaultResponse.getCode() == 200) {
                            listener.onSuccess(defaultResponse);
                        } else {
                            listener.basicFailure(defaultResponse.getMsg());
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
     * Requests an SMS code for mobile without calling showLoadingProgress first, although the
     * error and completion callbacks still hide the indicator.
     */
    public void getMessageCode(String mobile) {
        Subscription subscription = userRepository.getMessageCode(mobile).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<MsgCodeResponse>() {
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
                    public void onCustomNext(MsgCodeResponse messageResponse) {
                        // Only code 0 counts as success here; 200 is not treated as success.
                        if (messageResponse.getCode() == 0) {
                            // getCodeSuccess takes no arguments, so nothing from the
                            // MsgCodeResponse reaches the listener on success.
                            listener.getCodeSuccess();
                        } else {
                            listener.basicFailure(messageResponse.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        // Completion only hides the progress indicator; the outcome was
                        // already reported in onCustomNext.
                        listener.hideLoadingProgress();
                    }
                });
        mSubscriptions.add(subscription);
    }



}
