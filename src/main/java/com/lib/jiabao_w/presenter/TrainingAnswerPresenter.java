/*
 * Fetches exam questions and submits answers through UserRepository, with callbacks delivered on
 * the Android main thread. Both methods show the listener's loading indicator first. They route a
 * response with code 0 or 200 to onSuccess and any other code's msg to basicFailure. Request
 * errors are converted to MagicBoxResponseException, and their prompt is reported the same way.
 * The listener's onSuccess therefore receives a QuestionResponse or a DefaultResponse, depending
 * on which call produced it.
 */
package com.lib.jiabao_w.presenter;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.QuestionResponse;
import cn.com.zenvifen.repository.repository.UserRepository;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.TrainingAnswerListener;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TrainingAnswerPresenter extends BasePresenter{

    /**
     * Shared by both calls, so its onSuccess is invoked with either response type.
     */
    private TrainingAnswerListener listener;
    private UserRepository userRepository;


    public TrainingAnswerPresenter(TrainingAnswerListener listener, UserRepository userRepository) {
        this.listener = listener;
        this.userRepository = userRepository;
    }


    public void getQuestion(){

        // Shown before the request starts; it is hidden in onCustomCompleted after a normal
        // finish, or after basicFailure on error.
        listener.showLoadingProgress();
        Subscription subscription = userRepository.getQuestion()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<QuestionResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(QuestionResponse response) {
                        // Example: code 200 goes to onSuccess, while code 1 sends the response msg
                        // to basicFailure. In both cases progress is hidden in onCustomCompleted
                        // when the stream ends.
                        if (response.getCode() == 0 || response.getCode() == 200) {
                            listener.onSuccess(response);
                        }else {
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

    //提交考试题目接口
    public void submitAnswer(String answer){
        // The answer string is sent to the repository as given; nothing here validates or
        // reformats it.
        listener.showLoadingProgress();
        Subscription subscription = userRepository.submitAnswer(answer)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<DefaultResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        MagicBoxResponseException apiException =
                                MagicBoxResponseException.convertApiThrowable(e);
                        if (listener != null) {
                            listener.basicFailure(apiException.getResultMessage().prompt);
                            listener.hideLoadingProgress();
                        }

                    }

                    @Override
                    public void onCustomNext(DefaultResponse response) {
                        if (response.getCode() == 0 || response.getCode() == 200) {
                            listener.onSuccess(response);
                        }else {
                            listener.basicFailure(response.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {
                        listener.hideLoadingProgress();
                    }
                });
        // Tracked in the inherited mSubscriptions alongside the question request.
        mSubscriptions.add(subscription);
    }



}
