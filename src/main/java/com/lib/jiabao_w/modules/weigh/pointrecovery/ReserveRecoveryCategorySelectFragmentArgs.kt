/*
 * Holds the three navigation arguments for the category select screen and converts them to and
 * from a Bundle. toBundle writes each field under a snake_case key, and fromBundle reads the same
 * keys back, so the two must stay in step. A missing key or a stored null makes fromBundle throw
 * IllegalArgumentException instead of building a partial object.
 */
package com.lib.jiabao_w.modules.weigh.pointrecovery

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReserveRecoveryCategorySelectFragmentArgs(
    val customerId: String,
    val phoneNumber: String,
    val bulkId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("customer_id", this.customerId)
        result.putString("phone_number", this.phoneNumber)
        result.putString("bulk_id", this.bulkId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReserveRecoveryCategorySelectFragmentArgs {
            // The class loader is set before any read so the Bundle unparcels with this app's
            // classes.
            bundle.classLoader = ReserveRecoveryCategorySelectFragmentArgs::class.java.classLoader
            val __customerId : String?
            if (bundle.containsKey("customer_id")) {
                __customerId = bundle.getString("customer_id")
                if (__customerId == null) {
                    throw IllegalArgumentException("Argument \"customer_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"customer_id\" is missing and does not have an android:defaultValue")
            }
            val __phoneNumber : String?
            if (bundle.containsKey("phone_number")) {
                __phoneNumber = bundle.getString("phone_number")
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phone_number\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phone_number\" is missing and does not have an android:defaultValue")
            }
            val __bulkId : String?
            if (bundle.containsKey("bulk_id")) {
                __bulkId = bundle.getString("bulk_id")
                if (__bulkId == null) {
                    throw IllegalArgumentException("Argument \"bulk_id\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"bulk_id\" is missing and does not have an android:defaultValue")
            }
            // Reaching this line means all three locals were assigned non-null values, so smart
            // casts let them pass as String. For a Bundle without bulk_id, the call would already
            // have thrown above.
            return ReserveRecoveryCategorySelectFragmentArgs(__customerId, __phoneNumber,
                    __bulkId)
        }
    }
}
