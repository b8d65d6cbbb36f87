package com.lib.jiabao_w.modules.sortingclearing

/**
 * Values for FUNCTION_TYPE; 0 is the unset default.
 */
const val WAREHOUSING = 5 //入库

// 清运
const val CLEAN_CLEARANCE = 1 //清运
const val INVENTORY_CLEARANCE = 6 //盘点清运
