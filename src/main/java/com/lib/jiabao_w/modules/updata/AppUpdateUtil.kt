/*
 * Converts a server update record into an AppUpdate configuration and passes it to UpdateManager,
 * which shows an update prompt because silent mode is off.
 */
package com.lib.jiabao_w.modules.updata

import android.content.Context

import cn.com.zenvifen.httpclient.network.model.UpdateData

import com.example.library.entity.AppUpdate
import com.example.library.utils.UpdateManager

object AppUpdateUtil {

    fun checkUpdate(context: Context, model: UpdateData?, updateResourceId: Int) {
        val update = AppUpdate.Builder()
                .newVersionUrl(model?.url)//需要下载的apk资源链接
                .newVersionCode("${model?.code}")//服务器上的apk版本号|标记
                .updateResourceId(updateResourceId)//更新界面需要显示的图片资源ID，请选择
                .updateInfo(model?.desc)//更新日志，将显示在界面上
                .isSilentMode(false)//true-后台静默更新|false-需要显示弹出框提示更新。默认弹出更新提示
                .forceUpdate(
                        if (model?.force != "0") 1 else 0)//是否强制更新
                .build()
        UpdateManager().startUpdate(context, update)
    }
}
