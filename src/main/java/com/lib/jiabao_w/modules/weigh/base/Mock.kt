package com.lib.jiabao_w.modules.weigh.base

/**
 * Keys of the selection map in BaseCategoryWeighPackFragment, and the purposes whose items the
 * category list shows.
 */
object Mock {
    const val POSITION_KEY = "position"
    const val CATEGORY_BODY = "category_body"
    val OBJECTS_CHOOSE = listOf(1, 2)
}
