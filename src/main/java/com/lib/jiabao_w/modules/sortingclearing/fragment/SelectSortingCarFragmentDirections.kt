/*
 * Packages a transport id and a function type as navigation directions for one fixed action id,
 * exposing them to the navigation library as a Bundle under the keys "transportId" and
 * "functionType".
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lib.jiabao_w.R

class SelectSortingCarFragmentDirections private constructor() {
  private data class ActionSelectSortingCarFragmentToCleanResultFragment(
    public val transportId: String,
    public val functionType: Int = 0
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_selectSortingCarFragment_to_cleanResultFragment

    public override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("transportId", this.transportId)
        result.putInt("functionType", this.functionType)
        return result
      }
  }

  public companion object {
    /**
     * This is the only way to build the action, because the data class is private; functionType
     * falls back to 0 when omitted.
     */
    public fun actionSelectSortingCarFragmentToCleanResultFragment(transportId: String,
        functionType: Int = 0): NavDirections = ActionSelectSortingCarFragmentToCleanResultFragment(transportId,
        functionType)
  }
}
