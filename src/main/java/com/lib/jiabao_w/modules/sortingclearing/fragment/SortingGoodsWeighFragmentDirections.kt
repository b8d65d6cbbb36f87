/*
 * Builds the navigation request from the goods-weighing screen to the clearance order details
 * screen. The companion factory wraps five values in a private NavDirections data class. That
 * class reports a fixed action id and packs the values into a Bundle, keyed by their property
 * names, for the navigation controller to deliver.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lib.jiabao_w.R

class SortingGoodsWeighFragmentDirections private constructor() {
  private data class ActionSortingGoodsWeighFragmentToClearanceOrderDetailsFragment(
    public val functionType: Int = 0,
    public val orderId: String = "",
    public val sortingId: String = "",
    public val transportId: String,
    public val stateType: String
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_sortingGoodsWeighFragment_to_clearanceOrderDetailsFragment

    /**
     * Builds a fresh Bundle on every call, with functionType stored as an Int and the other four
     * values as Strings.
     */
    public override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putInt("functionType", this.functionType)
        result.putString("orderId", this.orderId)
        result.putString("sortingId", this.sortingId)
        result.putString("transportId", this.transportId)
        result.putString("stateType", this.stateType)
        return result
      }
  }

  public companion object {
    /**
     * transportId and stateType have no default and must be given, while the other three fall back
     * to 0 or an empty string.
     */
    public fun actionSortingGoodsWeighFragmentToClearanceOrderDetailsFragment(
      functionType: Int = 0,
      orderId: String = "",
      sortingId: String = "",
      transportId: String,
      stateType: String
    ): NavDirections = ActionSortingGoodsWeighFragmentToClearanceOrderDetailsFragment(functionType,
        orderId, sortingId, transportId, stateType)
  }
}
