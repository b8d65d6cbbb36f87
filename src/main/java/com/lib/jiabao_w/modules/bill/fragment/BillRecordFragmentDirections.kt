/*
 * Provides argument-free navigation actions from the bill record screen to the pending screen and
 * to the record detail screen.
 */
package com.lib.jiabao_w.modules.bill.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lib.jiabao_w.R

class BillRecordFragmentDirections private constructor() {
  companion object {
    fun billRecordFragmentToBillPendingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.billRecordFragment_to_billPendingFragment)

    fun billRecordFragmentToBillRecordDetailFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.billRecordFragment_to_billRecordDetailFragment)
  }
}
