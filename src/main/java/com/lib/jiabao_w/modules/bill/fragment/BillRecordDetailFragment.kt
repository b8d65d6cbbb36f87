/*
 * Pairs the fragment_record_detail layout with a base fragment that does no view setup; it is
 * open, so subclasses can extend it.
 */
package com.lib.jiabao_w.modules.bill.fragment

import com.calnevik.modulebase.base.BaseCommonFragment
import com.lib.jiabao_w.R

open class BillRecordDetailFragment : BaseCommonFragment() {

    override fun getLayoutID(): Int {
        return R.layout.fragment_record_detail
    }

    override fun initView() {

    }
}
