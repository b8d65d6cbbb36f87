/*
 * Holds the single required sortingId argument for the clean-choice screen and converts it to and
 * from a Bundle under the key "sortingId".
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class SortingStationCleanChoiceFragmentArgs(
  val sortingId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("sortingId", this.sortingId)
    return result
  }

  public companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SortingStationCleanChoiceFragmentArgs {
      bundle.setClassLoader(SortingStationCleanChoiceFragmentArgs::class.java.classLoader)
      // The argument has no default, so both a missing key and a stored null fail with
      // IllegalArgumentException instead of yielding an empty id.
      val __sortingId : String?
      if (bundle.containsKey("sortingId")) {
        __sortingId = bundle.getString("sortingId")
        if (__sortingId == null) {
          throw IllegalArgumentException("Argument \"sortingId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"sortingId\" is missing and does not have an android:defaultValue")
      }
      return SortingStationCleanChoiceFragmentArgs(__sortingId)
    }
  }
}
