/*
 * Asks the user repository to send a verification code to a phone number and handles the reply on
 * the main thread. Callers get no result back; the only visible outcome is a toast on a failure
 * code.
 */
package com.lib.jiabao_w.utils;

import android.app.Activity;
import android.util.Log;

import cn.com.zenvifen.common.model.MagicBoxResponseException;
import cn.com.zenvifen.httpclient.network.model.BaseResponse;
import cn.com.zenvifen.repository.Injection;

import com.facebook.stetho.common.LogUtil;
import com.lib.jiabao_w.tool.AbstractCustomSubscriber;
import com.lib.jiabao_w.tool.ToastTools;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 验证码相关工具类
 */
public class VerificationCodeTool {

    /**
     * 构造函数私有化,杜绝外部构造
     */
    private VerificationCodeTool(){
    }

    /**
     * 获取验证码
     */
    public static void getMessageCode( final Activity mActivity , String phone){
        // The subscription is kept only in this local composite, so nothing outside the method can
        // cancel the request.
        CompositeSubscription mCompositeSubscription = new CompositeSubscription();
        mCompositeSubscription.add(Injection.provideUserRepository(mActivity).getMessageCode(phone)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<BaseResponse>() {
                    @Override
                    public void onCustomError(MagicBoxResponseException e) {
                        // Request errors show the user nothing; only an empty log line is written.
                        Log.i("", "");
                    }

                    @Override
                    public void onCustomNext(BaseResponse response) {
                        // A failure code is shown with the server message; the call site is not
                        // told either way.
                        LogUtil.e("验证码:%s", response);
                        // Both 0 and 200 count as success and stay silent; any other code, for
                        // example 500, shows response.getMsg() as a toast.
                        if (response.getCode() != 0 && response.getCode() != 200) {
                            ToastTools.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onCustomCompleted() {

                    }

                }));


    }

}
