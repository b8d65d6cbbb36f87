/*
 * Callback that receives update data along with a Context.
 */
package com.lib.jiabao_w.modules.updata;

import android.content.Context;

import cn.com.zenvifen.httpclient.network.model.UpdateData;

public interface IUpdateCallback {
    void execute(Context context,UpdateData updateData);
}
