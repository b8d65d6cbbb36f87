/*
 * Wraps an RxJava subscriber for API calls around fixed steps. The constructor shows a loading
 * indicator through the optional listener. onNext checks the response code before passing the body
 * to onCustomNext. onError converts the throwable, handles result code "403" by clearing the
 * stored user and opening the login screen, then calls onCustomError. Both terminal paths,
 * onCompleted and onError, end in requestFinish, so onCustomCompleted runs and the indicator is
 * hidden however the stream ends.
 */
package com.lib.jiabao_w.tool;

import android.content.Intent;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.BaseResponse;
import cn.com.zenvifen.repository.datasource.local.UserLocalData;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.base.listener.BasePresentListener;
import com.lib.jiabao_w.ui.login.LoginActivity;

import rx.Subscriber;

/**
 * 自定义网络订阅实现类
 * 模版方法模式
 */
public abstract class AbstractCustomSubscriber<T extends BaseResponse> extends Subscriber<T> {
    /**
     * Null when the no-argument constructor is used, and every use is null-checked.
     */
    BasePresentListener listener;


    public AbstractCustomSubscriber() {
    }

    public AbstractCustomSubscriber(BasePresentListener listener) {
        this.listener = listener;
        if (listener != null) {
            listener.showLoadingProgress();
        }
    }

    @Override
    public void onCompleted() {
        requestFinish();
    }

    @Override
    public void onError(Throwable e) {
        MagicBoxResponseException error = MagicBoxResponseException.convertApiThrowable(e);
        if (error.getResultCode().equals("403")) {
            // Clears the locally stored user before redirecting.
            UserLocalData.getInstance(MainApplication.mContext).clearUserInfo();
            Intent intent = new Intent(MainApplication.mContext, LoginActivity.class);
            // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK
            // removes the existing activities so that back does not return to them.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            MainApplication.mContext.startActivity(intent);
        }
        onCustomError(error);
        requestFinish();
    }

    @Override
    public void onNext(T t) {
        //直接在这里视具体情况部分业务先做处理,错误码集中处理
        if (t.getCode() == 403) {//登录失效
            // Code 403 in a delivered response is posted as true on the bus's "signOut" key, and
            // onCustomNext still runs afterwards.
            LiveDataBus.get().with("signOut").setValue(true);
        }
        onCustomNext(t);
    }

    /**
     * 自定义相应返回
     */
    public abstract void onCustomNext(T t);

    /**
     * 自定义返回完成
     */
    public abstract void onCustomCompleted();

    /**
     * 自定义异常处理
     */
    public abstract void onCustomError(MagicBoxResponseException error);

    /**
     * 请求结束后执行自定义的方法并隐藏加载框
     */
    private void requestFinish() {
        onCustomCompleted();
        if (listener != null) {
            listener.hideLoadingProgress();
        }
    }


}
