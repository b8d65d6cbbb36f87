/*
 * Holds the five arguments of the clearing order details screen and converts them to and from a
 * Bundle. toBundle writes every field. fromBundle reads each key in turn, substitutes defaults for
 * the optional ones and throws IllegalArgumentException for any value it cannot accept, so a
 * returned instance has only non-null strings.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ClearingOrderDetailsFragmentArgs(
  val functionType: Int = 0,
  val orderId: String = "",
  val sortingId: String = "",
  val transportId: String,
  val stateType: String
) : NavArgs {
  /**
   * Every key is present in the result, so fromBundle(args.toBundle()) equals args.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("functionType", this.functionType)
    result.putString("orderId", this.orderId)
    result.putString("sortingId", this.sortingId)
    result.putString("transportId", this.transportId)
    result.putString("stateType", this.stateType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ClearingOrderDetailsFragmentArgs {
      bundle.setClassLoader(ClearingOrderDetailsFragmentArgs::class.java.classLoader)
      val __functionType : Int
      // A missing functionType becomes 0; a key that is present is read as it is.
      if (bundle.containsKey("functionType")) {
        __functionType = bundle.getInt("functionType")
      } else {
        __functionType = 0
      }
      val __orderId : String?
      if (bundle.containsKey("orderId")) {
        __orderId = bundle.getString("orderId")
        if (__orderId == null) {
          throw IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __orderId = ""
      }
      val __sortingId : String?
      if (bundle.containsKey("sortingId")) {
        __sortingId = bundle.getString("sortingId")
        if (__sortingId == null) {
          throw IllegalArgumentException("Argument \"sortingId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __sortingId = ""
      }
      val __transportId : String?
      if (bundle.containsKey("transportId")) {
        __transportId = bundle.getString("transportId")
        if (__transportId == null) {
          throw IllegalArgumentException("Argument \"transportId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"transportId\" is missing and does not have an android:defaultValue")
      }
      val __stateType : String?
      if (bundle.containsKey("stateType")) {
        __stateType = bundle.getString("stateType")
        if (__stateType == null) {
          throw IllegalArgumentException("Argument \"stateType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"stateType\" is missing and does not have an android:defaultValue")
      }
      // For example, a bundle holding only transportId "T1" and stateType "A" yields (0, "", "",
      // "T1", "A").
      return ClearingOrderDetailsFragmentArgs(__functionType, __orderId, __sortingId, __transportId,
          __stateType)
    }
  }
}
