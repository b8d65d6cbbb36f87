/*
 * Holds the navigation arguments of the category select fragment and converts them to and from a
 * Bundle under the keys "customer_id", "phone_number" and "bulk_id". fromBundle throws
 * IllegalArgumentException when customer_id or phone_number is missing or maps to null. bulk_id is
 * optional and becomes "" when absent, but a key present with a null value still throws. toBundle
 * writes all three keys, so its output always passes fromBundle.
 */
package com.lib.jiabao_w.modules.weigh.pointrecovery

import android.os.Bundle
import androidx.navigation.NavArgs

data class PointRecoveryCategorySelectFragmentArgs(
  val customerId: String,
  val phoneNumber: String,
  val bulkId: String = ""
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
    fun fromBundle(bundle: Bundle): PointRecoveryCategorySelectFragmentArgs {
      // Sets the loader the Bundle uses when it unparcels its contents, before any value is read.
      bundle.classLoader = PointRecoveryCategorySelectFragmentArgs::class.java.classLoader
      val __customerId : String
      if (bundle.containsKey("customer_id")) {
        __customerId = bundle.getString("customer_id") ?:
            throw IllegalArgumentException("Argument \"customer_id\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"customer_id\" is missing and does not have an android:defaultValue")
      }
      val __phoneNumber : String
      if (bundle.containsKey("phone_number")) {
        __phoneNumber = bundle.getString("phone_number") ?:
            throw IllegalArgumentException("Argument \"phone_number\" is marked as non-null but was passed a null value.")
      } else {
        throw IllegalArgumentException("Required argument \"phone_number\" is missing and does not have an android:defaultValue")
      }
      val __bulkId : String
      // For example, a bundle holding customer_id "c1" and phone_number "p1" but no bulk_id yields
      // bulkId "".
      if (bundle.containsKey("bulk_id")) {
        __bulkId = bundle.getString("bulk_id") ?:
            throw IllegalArgumentException("Argument \"bulk_id\" is marked as non-null but was passed a null value.")
      } else {
        __bulkId = ""
      }
      return PointRecoveryCategorySelectFragmentArgs(__customerId, __phoneNumber, __bulkId)
    }
  }
}
