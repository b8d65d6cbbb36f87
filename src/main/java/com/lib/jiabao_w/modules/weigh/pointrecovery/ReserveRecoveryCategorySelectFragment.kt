/*
 * Weighing screen built on the base category weigh fragment. It loads categories and user info
 * through the shared viewModel. When addSecond gets a weighed entry, it packs that entry with the
 * navigation arguments and the viewModel id into a Bundle, then hands it to submitWaste.
 */
package com.lib.jiabao_w.modules.weigh.pointrecovery

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.lib.jiabao_w.modules.weigh.base.BaseCategoryWeighPackFragment

class ReserveRecoveryCategorySelectFragment : BaseCategoryWeighPackFragment() {
    val args by navArgs<ReserveRecoveryCategorySelectFragmentArgs>()

    override fun initView() {
        super.initView()
        initBodyType(1)
    }

    override fun requestData() {
        viewModel.getCategoryList_2()
        viewModel.getUserInfo_2()
    }

    override fun addSecond(
        secondId: String,
        realWeight: String,
        unitPrice: String?,
        price: String?
    ) {
        val map = Bundle().apply {
            putString("customer_id", args.customerId)
            putString("recyclingId", viewModel.id)
            putString("second_id", secondId)
            putString("weight", realWeight)
            putString("unit_price", unitPrice)
            putString("price", price)
            putString("bulkId", args.bulkId)
            putString("deviceType", "")
            putString("id", "")
        }
        // Submission happens only when the weigh popup has a window. popupWindowWeigh itself must
        // be non-null here, or the !! throws a NullPointerException.
        popupWindowWeigh!!.popupWindow?.let {
            viewModel?.submitWaste(it, map)
        }
    }
}
