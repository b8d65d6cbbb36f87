/*
 * Adapter that inflates adapter_popup_cleared_detail for Package items; convert sets no views, so
 * each row shows the layout as inflated.
 */
package com.lib.jiabao_w.modules.cleared

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao_w.R

import cn.com.zenvifen.httpclient.network.model.Package

//已点位
class PopupClearedDetailAdapter(data: MutableList<Package>) : BaseQuickAdapter<Package, BaseViewHolder>(R.layout.adapter_popup_cleared_detail,data) {


    override fun convert(helper: BaseViewHolder, item: Package?) {

    }

}
