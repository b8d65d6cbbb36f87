/*
 * Required callback reporting a successful update with a message string.
 */
package com.lib.jiabao_w.listener;

import com.lib.jiabao_w.base.listener.BasePresentListener;

public interface ChangePwdListener extends BasePresentListener {


    void updateSuccess(String msg);
}
