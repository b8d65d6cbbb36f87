package com.lib.jiabao_w.modules.withdrawal

/*
 提现类型
 */
const val ALI_WITHDRAW_PLATFORM = "1" //支付宝
/**
 * Platform codes are strings, "1" and "2", not ints.
 */
const val WX_WITHDRAW_PLATFORM = "2" //微信

/**
 * 支付宝 sdk flag
 */
const val SDK_AUTH_FLAG = 3
