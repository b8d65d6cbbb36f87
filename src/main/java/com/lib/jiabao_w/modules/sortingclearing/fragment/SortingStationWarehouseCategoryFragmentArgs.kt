/*
 * Carries the single required argument, sortingId, into and out of a Bundle under the key
 * "sortingId". fromBundle throws IllegalArgumentException when the key is missing or holds null,
 * so a built instance always has a non-null id.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class SortingStationWarehouseCategoryFragmentArgs(val sortingId: String):NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("sortingId",this.sortingId)
        return result
    }

    companion object{
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle):SortingStationWarehouseCategoryFragmentArgs{
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = SortingStationWarehouseCategoryFragmentArgs::class.java.classLoader
            val __sortingId:String?
            if (bundle.containsKey("sortingId")) {
                __sortingId = bundle.getString("sortingId")
                // A key that is present but holds null is rejected, just like a missing key.
                if (__sortingId == null) {
                    throw IllegalArgumentException("Argument \"sortingId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sortingId\" is missing and does not have an android:defaultValue")
            }
            return SortingStationWarehouseCategoryFragmentArgs(__sortingId,)
        }
    }
}
