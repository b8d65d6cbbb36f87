package com.lib.jiabao_w.modules.warehouse.adapter

/**
 * Adapter type values used by WarehouseDetailAdapter: PARENT shows top-level categories, SUB shows
 * the second-level breakdown.
 */
const val PARENT = 1 //父级

const val SUB = 2 //子级
