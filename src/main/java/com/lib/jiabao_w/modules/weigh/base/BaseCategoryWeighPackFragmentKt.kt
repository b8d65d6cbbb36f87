@file:JvmName("BaseCategoryWeighPackFragmentKt")

package com.lib.jiabao_w.modules.weigh.base

/**
 * 积点回收
 */
const val POINT_RECYCLE = 0

/**
 * 储值回收
 */
const val RESERVE_RECYCLE = 1

/**
 * 介质回收
 */
const val RESOURCE_PACK = 2
