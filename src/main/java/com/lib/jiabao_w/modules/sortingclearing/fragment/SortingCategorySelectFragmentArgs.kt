/*
 * Carries the arguments for the sorting category selection screen and converts them to and from a
 * Bundle under fixed string keys. toBundle writes every field. fromBundle reads them back, filling
 * functionType with 0 and userStatus with "1" when their keys are absent, and throwing when
 * sortingId or orderId is missing. The key names in both methods must match for a round trip to
 * rebuild an equal instance.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class SortingCategorySelectFragmentArgs(
        val functionType: Int = 0,
        val sortingId: String,
        val orderId: String,
        val userStatus: String = "1"
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("functionType", this.functionType)
        result.putString("sortingId", this.sortingId)
        result.putString("orderId", this.orderId)
        result.putString("userStatus", this.userStatus)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SortingCategorySelectFragmentArgs {
            // The class loader is set before any read so that values unmarshalled from the bundle
            // resolve against this class's loader.
            bundle.classLoader = SortingCategorySelectFragmentArgs::class.java.classLoader
            val __functionType : Int
            // An absent key gives 0, the same default as the constructor.
            if (bundle.containsKey("functionType")) {
                __functionType = bundle.getInt("functionType")
            } else {
                __functionType = 0
            }
            val __sortingId : String?
            if (bundle.containsKey("sortingId")) {
                __sortingId = bundle.getString("sortingId")
                // A key that is present but holds null is rejected, because the property is a
                // non-null String.
                if (__sortingId == null) {
                    throw IllegalArgumentException("Argument \"sortingId\" is marked as non-null but was passed a null value.")
                }
            } else {
                // sortingId has no default, so a bundle without it cannot become an args object.
                throw IllegalArgumentException("Required argument \"sortingId\" is missing and does not have an android:defaultValue")
            }
            val __orderId : String?
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getString("orderId")
                if (__orderId == null) {
                    throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val __userStatus : String?
            if (bundle.containsKey("userStatus")) {
                __userStatus = bundle.getString("userStatus")
                if (__userStatus == null) {
                    throw IllegalArgumentException("Argument \"userStatus\" is marked as non-null but was passed a null value.")
                }
            } else {
                // The default "1" mirrors the constructor, so passing a default instance through
                // toBundle and then fromBundle gives back an equal one.
                __userStatus = "1"
            }
            return SortingCategorySelectFragmentArgs(__functionType, __sortingId, __orderId, __userStatus)
        }
    }
}
