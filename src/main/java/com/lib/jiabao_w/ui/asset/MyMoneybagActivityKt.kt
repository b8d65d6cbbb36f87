package com.lib.jiabao_w.ui.asset

/*支付宝提现*/
const val ALI_PAY = 1

/*微信提现*/
const val WX_PAY = 2
