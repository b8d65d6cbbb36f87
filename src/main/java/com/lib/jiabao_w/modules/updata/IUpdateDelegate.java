/*
 * Takes a Context and an IUpdateCallback to hand update work to.
 */
package com.lib.jiabao_w.modules.updata;

import android.content.Context;

public interface IUpdateDelegate {
    void execute(Context context, IUpdateCallback callback);
}
