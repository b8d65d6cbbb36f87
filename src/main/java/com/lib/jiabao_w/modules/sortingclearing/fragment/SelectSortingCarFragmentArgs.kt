/*
 * Holds the five arguments of the car-selection screen and converts them to and from a Bundle,
 * using each property's name as its key. orderId and recyclingId are required. categoryId and
 * sortingId default to an empty string, and functionType defaults to 0.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class SelectSortingCarFragmentArgs(
    val orderId: String,
    val recyclingId: String,
    val categoryId: String = "",
    val sortingId: String = "",
    val functionType: Int = 0
) : NavArgs {
    /**
     * Writes every field, defaults included, so a Bundle built here has all the keys fromBundle
     * checks, with non-null strings.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        result.putString("recyclingId", this.recyclingId)
        result.putString("categoryId", this.categoryId)
        result.putString("sortingId", this.sortingId)
        result.putInt("functionType", this.functionType)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectSortingCarFragmentArgs {
            // Set before any value is read, so the bundle resolves classes with this class's
            // loader.
            bundle.classLoader = SelectSortingCarFragmentArgs::class.java.classLoader
            val __orderId : String
            // A required key that is absent, or present with a null value, throws
            // IllegalArgumentException instead of building the object.
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getString("orderId") ?:
                        throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val __recyclingId : String
            if (bundle.containsKey("recyclingId")) {
                __recyclingId = bundle.getString("recyclingId") ?:
                        throw IllegalArgumentException("Argument \"recyclingId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"recyclingId\" is missing and does not have an android:defaultValue")
            }
            val __categoryId : String
            if (bundle.containsKey("categoryId")) {
                __categoryId = bundle.getString("categoryId") ?:
                        throw IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.")
            } else {
                // A missing optional string key falls back to the empty string, matching the
                // constructor default; a key that is present but null still throws.
                __categoryId = ""
            }
            val __sortingId : String
            if (bundle.containsKey("sortingId")) {
                __sortingId = bundle.getString("sortingId") ?:
                        throw IllegalArgumentException("Argument \"sortingId\" is marked as non-null but was passed a null value.")
            } else {
                __sortingId = ""
            }
            val __functionType : Int
            if (bundle.containsKey("functionType")) {
                // Read with no null check, since an Int value cannot be null; only a missing key
                // takes the default of 0.
                __functionType = bundle.getInt("functionType")
            } else {
                __functionType = 0
            }
            return SelectSortingCarFragmentArgs(__orderId, __recyclingId, __categoryId, __sortingId, __functionType)
        }
    }
}
