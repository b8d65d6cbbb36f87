/*
 * Carries the two navigation arguments of the clean result screen and converts them to and from a
 * Bundle under the keys transportId and functionType.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class CleanResultFragmentArgs(
  val transportId: String,
  val functionType: Int = 0
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("transportId", this.transportId)
    result.putInt("functionType", this.functionType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CleanResultFragmentArgs {
      // The class loader is set before any read, so values in the bundle are unparcelled with this
      // class's loader.
      bundle.setClassLoader(CleanResultFragmentArgs::class.java.classLoader)
      val __transportId : String?
      if (bundle.containsKey("transportId")) {
        __transportId = bundle.getString("transportId")
        if (__transportId == null) {
          throw IllegalArgumentException("Argument \"transportId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"transportId\" is missing and does not have an android:defaultValue")
      }
      val __functionType : Int
      // functionType is optional and falls back to 0, the same as the constructor default.
      if (bundle.containsKey("functionType")) {
        __functionType = bundle.getInt("functionType")
      } else {
        __functionType = 0
      }
      return CleanResultFragmentArgs(__transportId, __functionType)
    }
  }
}
