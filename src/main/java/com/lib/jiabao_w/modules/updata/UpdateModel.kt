/*
 * Wraps one Data record with a response code, message and success flag.
 */
package com.lib.jiabao_w.modules.updata

data class UpdateModel(
        val code: String,
        val `data`: Data,
        val message: String,
        val success: Boolean
)
