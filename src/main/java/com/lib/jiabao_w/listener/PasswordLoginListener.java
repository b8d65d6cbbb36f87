/*
 * Required no-argument callback for a successful password login.
 */
package com.lib.jiabao_w.listener;

import com.lib.jiabao_w.base.listener.BasePresentListener;

/**
 * 密码登录
 */
public interface PasswordLoginListener extends BasePresentListener {

    public void loginSuccess();
}
