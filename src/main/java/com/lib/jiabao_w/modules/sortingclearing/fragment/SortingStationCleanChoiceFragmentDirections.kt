/*
 * Builds the navigation request from the clean-choice screen to the warehouse category screen,
 * carrying the station's sortingId along. The factory wraps the id in a private NavDirections
 * class. That class reports a fixed action id and stores the id in a new Bundle under "sortingId".
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lib.jiabao_w.R

class SortingStationCleanChoiceFragmentDirections private constructor() {
  private data class ActionSortingStationCleanChoiceFragmentToSortingStationWarehouseCategoryFragment(
    public val sortingId: String
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_sortingStationCleanChoiceFragment_to_sortingStationWarehouseCategoryFragment

    public override fun getArguments(): Bundle
      {
        val result = Bundle()
        result.putString("sortingId", this.sortingId)
        return result
      }
  }

  public companion object {
    public
        fun actionSortingStationCleanChoiceFragmentToSortingStationWarehouseCategoryFragment(sortingId: String): NavDirections
        =
        ActionSortingStationCleanChoiceFragmentToSortingStationWarehouseCategoryFragment(sortingId)
  }
}
