/*
 * Pairs a category id with a name, shows the name as the item's text in a wheel picker, and can be
 * stored with Java serialization.
 */
package com.lib.jiabao_w.modules.weigh.large

import com.github.gzuliyujiang.wheelview.contract.TextProvider

import java.io.Serializable

class GoodsCategoryBean(var id: Int, var name: String) : Serializable, TextProvider {

    override fun provideText(): String {
        return name
    }

    override fun toString(): String {
        return "GoodsCategoryBean{" +
                "id=" + id +
                ", name='" + name + '\''.toString() +
                '}'.toString()
    }
}
