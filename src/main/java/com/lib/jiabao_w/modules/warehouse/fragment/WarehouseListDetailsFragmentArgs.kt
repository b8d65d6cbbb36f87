/*
 * Holds the arguments for the warehouse list details screen and converts them to and from a Bundle
 * using the keys "id" and "title". These keys match the ones the navigation action writes.
 */
package com.lib.jiabao_w.modules.warehouse.fragment

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class WarehouseListDetailsFragmentArgs(
    val id: Int = 0,
    val title: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("id", this.id)
        result.putString("title", this.title)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WarehouseListDetailsFragmentArgs {
            // The class loader is set first so the Bundle can unparcel its contents with this
            // app's classes.
            bundle.setClassLoader(WarehouseListDetailsFragmentArgs::class.java.classLoader)
            val __id : Int
            // A missing id falls back to 0, matching the constructor default. A missing or null
            // title throws IllegalArgumentException, because title has no default.
            if (bundle.containsKey("id")) {
                __id = bundle.getInt("id")
            } else {
                __id = 0
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            return WarehouseListDetailsFragmentArgs(__id, __title)
        }
    }
}
