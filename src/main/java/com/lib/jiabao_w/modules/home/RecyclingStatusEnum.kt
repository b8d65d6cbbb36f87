/*
 * Three recycling review states, each built with a status code string.
 */
package com.lib.jiabao_w.modules.home

enum class RecyclingStatusEnum (status: String){
    //待审核
    RECYCLING_TO_BE_REVIEWED("8"),
    //审核中
    RECYCLING_UNDER_REVIEW("4"),
    //审核完毕
    RECYCLING_COMPLETE_REVIEWED("1")
}
