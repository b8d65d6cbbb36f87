/*
 * Builds the navigation action from the clean result screen to the clearance order details screen.
 * The private constructor makes the companion factory the only way to get one. The factory returns
 * a NavDirections whose action id and argument Bundle the NavController uses to navigate.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lib.jiabao_w.R

class CleanResultFragmentDirections private constructor() {
  private data class ActionCleanResultFragmentToClearanceOrderDetailsFragment(
    val functionType: Int = 0,
    val orderId: String = "",
    val sortingId: String = "",
    val transportId: String,
    val stateType: String
  ) : NavDirections {
    /**
     * All five values are written, defaults included, so the target gets functionType 0 and an
     * empty orderId and sortingId unless the caller set them. The keys are the ones that
     * ClearingOrderDetailsFragmentArgs.fromBundle reads.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("functionType", this.functionType)
      result.putString("orderId", this.orderId)
      result.putString("sortingId", this.sortingId)
      result.putString("transportId", this.transportId)
      result.putString("stateType", this.stateType)
      return result
    }

    override fun getActionId(): Int = R.id.action_cleanResultFragment_to_clearanceOrderDetailsFragment
  }

  companion object {
    fun actionCleanResultFragmentToClearanceOrderDetailsFragment(
      functionType: Int = 0,
      orderId: String = "",
      sortingId: String = "",
      transportId: String,
      stateType: String
    ): NavDirections =
        ActionCleanResultFragmentToClearanceOrderDetailsFragment(functionType, orderId, sortingId,
        transportId, stateType)
  }
}
