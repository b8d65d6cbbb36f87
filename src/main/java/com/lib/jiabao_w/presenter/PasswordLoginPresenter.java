/*
 * Holds a PasswordLoginListener and reports loginSuccess to it whenever login is called.
 */
package com.lib.jiabao_w.presenter;

import com.lib.jiabao_w.base.presenter.BasePresenter;
import com.lib.jiabao_w.listener.PasswordLoginListener;

public class PasswordLoginPresenter extends BasePresenter{
    private PasswordLoginListener mListener;

    public PasswordLoginPresenter(PasswordLoginListener mListener){
        this.mListener=mListener;
    }

    public void login(String accountName,String password){
        mListener.loginSuccess();
    }

}
