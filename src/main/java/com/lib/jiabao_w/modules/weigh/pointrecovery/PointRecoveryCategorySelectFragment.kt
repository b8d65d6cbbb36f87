/*
 * Handles category selection and weighing for point recovery on top of the shared weigh-pack base
 * fragment. requestData loads the category list and user info. When the base class reports a
 * weighed second-level category through addSecond, this fragment builds a Bundle of submission
 * fields. It draws these from the navigation args, the view model and saved preferences, then
 * hands the Bundle to viewModel.submitWaste along with the open weighing popup.
 */
package com.lib.jiabao_w.modules.weigh.pointrecovery

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import com.lib.jiabao_w.modules.weigh.base.BaseCategoryWeighPackFragment
import com.lib.jiabao_w.tool.AppTool
import unnamed.showToast
import com.zhehe.common.util.SpEditor

/**
 * 点位回收的类别选择Fragment
 */
open class PointRecoveryCategorySelectFragment : BaseCategoryWeighPackFragment() {

    val args by navArgs<PointRecoveryCategorySelectFragmentArgs>()

    override fun initView() {
        super.initView()
        initBodyType(0)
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
        val bundle = Bundle()
        bundle.apply {
            putString("customer_id", args.customerId)
            putString("recyclingId", viewModel.id)
            putString("second_id", secondId)
            putString("weight", realWeight)
            putString("unit_price", unitPrice)
            putString("price", price)
            // deviceType is "3" when the saved "blue_scale" value is 0 and "4" for any other
            // value.
            putString(
                "deviceType",
                if (SpEditor.getInstance(AppTool.getApp())
                        .loadIntWeightInfo("blue_scale") == 0
                ) "3" else "4"
            )
            putString("bulkId", args.bulkId)
            // 设备编号：优先使用当前连接的秤，否则使用上次保存的编号
            var id = SpEditor.getInstance(requireContext()).loadStringInfo("device_number")
            // For example, if no scale is connected and "device_number" was never saved, the user
            // gets a toast and nothing is submitted. If deviceId is "S1", it replaces any saved
            // number.
            if(deviceId.isEmpty()) {
                if(id.isEmpty()) {
                    showToast("请预先连接过一次蓝牙电子秤")
                    // This label returns from addSecond itself, not just from apply, so
                    // submitWaste is skipped.
                    return@addSecond
                }
            } else {
                id = deviceId
            }
            putString("id", id)
        }

        // popupWindowWeigh must be non-null here. Submission happens only if its inner popupWindow
        // exists.
        popupWindowWeigh!!.popupWindow?.let {
            viewModel?.submitWaste(it, bundle)
        }

    }

}
