/*
 * Carries the customer id and phone number between navigation destinations as a Bundle. toBundle
 * and fromBundle use the same two keys, customer_id and phone_number, which match the constants on
 * ResourcePackActivity. fromBundle rejects a missing key or a stored null with
 * IllegalArgumentException.
 */
package com.lib.jiabao_w.modules.weigh.resourcepack

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResourcePackFragmentArgs(
    val customerId: String,
    val phoneNumber: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("customer_id", this.customerId)
        result.putString("phone_number", this.phoneNumber)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResourcePackFragmentArgs {
            // The class loader is set before any read so unparcelling uses this app's classes.
            bundle.classLoader = ResourcePackFragmentArgs::class.java.classLoader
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
            // Both values were checked non-null above, so the constructor gets plain Strings. For
            // a Bundle holding only customer_id, the call would already have thrown at
            // phone_number.
            return ResourcePackFragmentArgs(__customerId, __phoneNumber)
        }
    }
}
