/*
 * Builds the navigation directions that leave the clearing order details screen. Each private data
 * class pairs one fixed action id with the arguments that action carries. A companion factory
 * creates each class but returns it typed only as NavDirections. A navigation controller reads
 * getActionId to pick the destination and getArguments to get that destination's Bundle.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.lib.jiabao_w.R

/**
 * The private constructor blocks instances, so callers reach the directions only through the
 * companion functions.
 */
class ClearingOrderDetailsFragmentDirections private constructor() {
  /**
   * If the caller leaves them out, functionType is 0 and userStatus is "1"; sortingId and orderId
   * have no default and must be given.
   */
  private data class ActionClearanceOrderDetailsFragmentToSortingCategorySelectFragment(
    val functionType: Int = 0,
    val sortingId: String,
    val orderId: String,
    val userStatus: String = "1"
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_clearanceOrderDetailsFragment_to_sortingCategorySelectFragment

    @SuppressWarnings("CheckResult")
      override fun getArguments(): Bundle
      {
        // The destination must read each key by this exact name and type: functionType is stored
        // as an Int and every other value as a String.
        val result = Bundle()
        result.putInt("functionType", this.functionType)
        result.putString("sortingId", this.sortingId)
        result.putString("orderId", this.orderId)
        result.putString("userStatus", this.userStatus)
        return result
      }
  }

  private data class ActionClearanceOrderDetailsFragmentToSelectSortingCarFragment(
    val orderId: String,
    val recyclingId: String,
    val categoryId: String = "",
    val sortingId: String = "",
    val functionType: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_clearanceOrderDetailsFragment_to_selectSortingCarFragment

    @SuppressWarnings("CheckResult")
      override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("orderId", this.orderId)
        result.putString("recyclingId", this.recyclingId)
        // categoryId and sortingId are stored even at their "" default, so the receiver finds an
        // empty string rather than a missing key.
        result.putString("categoryId", this.categoryId)
        result.putString("sortingId", this.sortingId)
        result.putInt("functionType", this.functionType)
        return result
      }
  }

  /**
   * This action points back at the same screen, so it reopens order details with a new transportId
   * and stateType.
   */
  private data class ActionClearanceOrderDetailsFragmentToClearanceOrderDetailsFragment(
    val functionType: Int = 0,
    val orderId: String = "",
    val sortingId: String = "",
    val transportId: String,
    val stateType: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_clearanceOrderDetailsFragment_to_clearanceOrderDetailsFragment

    @SuppressWarnings("CheckResult")
      override fun getArguments(): Bundle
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

  private data class ActionClearanceOrderDetailsFragmentToCleanResultFragment(
    val transportId: String,
    val functionType: Int = 0
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_clearanceOrderDetailsFragment_to_cleanResultFragment

    @SuppressWarnings("CheckResult")
      override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("transportId", this.transportId)
        result.putInt("functionType", this.functionType)
        return result
      }
  }

  companion object {
    @CheckResult
    public fun actionClearanceOrderDetailsFragmentToSortingCategorySelectFragment(
      functionType: Int = 0,
      sortingId: String,
      orderId: String,
      userStatus: String = "1"
    ): NavDirections = ActionClearanceOrderDetailsFragmentToSortingCategorySelectFragment(functionType,
        sortingId, orderId, userStatus)

    @CheckResult
    public fun actionClearanceOrderDetailsFragmentToSelectSortingCarFragment(
      orderId: String,
      recyclingId: String,
      categoryId: String = "",
      sortingId: String = "",
      functionType: Int = 0
    ): NavDirections = ActionClearanceOrderDetailsFragmentToSelectSortingCarFragment(orderId,
        recyclingId, categoryId, sortingId, functionType)

    @CheckResult
    public fun
        /**
         * The defaulted parameters come first, so callers that skip them must name transportId and
         * stateType. For example, passing transportId = "t" and stateType = "s" gives functionType
         * 0, orderId "" and sortingId "".
         */
        actionClearanceOrderDetailsFragmentToClearanceOrderDetailsFragment(functionType: Int = 0,
        orderId: String = "", sortingId: String = "", transportId: String, stateType: String):
        NavDirections = ActionClearanceOrderDetailsFragmentToClearanceOrderDetailsFragment(functionType,
        orderId, sortingId, transportId, stateType)

    /**
     * Only transportId is required; functionType falls back to 0.
     */
    @CheckResult
    public fun actionClearanceOrderDetailsFragmentToCleanResultFragment(transportId: String,
        functionType: Int = 0): NavDirections =
        ActionClearanceOrderDetailsFragmentToCleanResultFragment(transportId, functionType)
  }
}
