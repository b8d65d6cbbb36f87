/*
 * Turns a resource category response into the data for two linked lists: tab titles, and one flat
 * list of rows for ResourceCategoryAdapter. The categories getter copies the top-level list and
 * marks the first entry as selected. getCategoryList walks up to three levels and fills a
 * name-to-tab-index map. That map lets the caller jump from a row's category to its tab.
 * isAllowSet passes the response flag through.
 */
package com.lib.jiabao_w.modules.weigh

import cn.com.zenvifen.httpclient.network.model.Category
import cn.com.zenvifen.httpclient.network.model.Children
import cn.com.zenvifen.httpclient.network.model.ResourceCategoryResponse

class ResourceCategoryBO(val response: ResourceCategoryResponse) {

    val categories: List<Category> get() {
        val cateTitles = mutableListOf<Category>()
        if (response.data.list.isNullOrEmpty()) {
            return cateTitles
        }
        cateTitles.addAll(response.data.list)
        // This sets select on the shared Category object itself, so the response's list is changed
        // as well.
        cateTitles[0].select = true
        return cateTitles
    }

    /**
     * Example: the list [A with children [B with children [c1, c2], D]] yields [A heading, B
     * header of type 2, c1, c2, D] and sets indexMap["A"] = 0. The stored index is the category's
     * place in response.data.list, which matches its tab, not its row position. If names repeat,
     * the later index overwrites the earlier one.
     */
    fun getCategoryList(indexMap: MutableMap<String, Int>): List<Children> {
        val categoryList = mutableListOf<Children>()
        if (response.data.list.isNullOrEmpty()) {
            return categoryList
        }
        response.data.list.forEachIndexed { index, category ->

            categoryList.add(Children(if (category.name.isEmpty()) category.parentName else category.name))
            indexMap[category.name] = index

            category.children?.let {
                it.forEachIndexed { index, children ->
                    //区分是否含有三级菜单
                    if (!children.children.isNullOrEmpty()) {
                        categoryList.add(
                            Children(
                                if (category.name.isEmpty()) children.parentName else children.name,
                                2
                            )
                        )

                        children.children.forEach { three ->
                            three.isThree = true
                            categoryList.add(three)
                        }
                    } else {
                        // The inner index shadows the outer one, so this is the current child
                        // itself.
                        categoryList.add(category.children[index])
                    }
                }
            }
        }

        return categoryList
    }

    val isAllowSet: String get() {
        return response.data.isAllowSet
    }
}
