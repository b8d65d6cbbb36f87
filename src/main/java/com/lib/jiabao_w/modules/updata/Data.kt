/*
 * Holds one version record. Every field has a default, so Data() with no arguments gives version
 * v7.0.2, code 702 and forcestatus 1.
 */
package com.lib.jiabao_w.modules.updata

data class Data(
        val ceatetime: String = "",
        val code: Int = 702,
        val content: String = "1.回收端全新改版\n2.新增资源打包和清运订单\n3.已知问题优化和修复",
        val create_user: String = "",
        val des: String = "",
        val devicetype: Int = 0,
        val forcestatus: Int = 1,
        val url: String = "https://updates.example/version/recycle_apk/recovery_release_new.apk",
        val version: String = "v7.0.2"
)
