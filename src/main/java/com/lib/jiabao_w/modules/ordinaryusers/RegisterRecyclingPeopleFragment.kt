/*
 * Entry page for applying as a recycler. Tapping the main button reads the stored
 * face-authentication value and either goes on to region application or starts ID-card input
 * first. Both branches then close the host activity.
 */
package com.lib.jiabao_w.modules.ordinaryusers

import android.content.Intent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.calnevik.modulebase.base.BaseCommonFragment
import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.faceverify.CollectionSuccessActivity
import com.lib.jiabao_w.modules.faceverify.IdCardInputActivity
import com.zhehe.common.util.SpEditor

class RegisterRecyclingPeopleFragment : BaseCommonFragment() {
    override fun initView() {
        // Pushes the back title down by the status bar height, so it sits below the bar instead of
        // under it.
        val lp = fragmentView.findViewById<TextView>(R.id.title_back).layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = BarUtils.getStatusBarHeight()
        fragmentView.findViewById<TextView>(R.id.title_back).layoutParams = lp



        fragmentView.findViewById<TextView>(R.id.btn_login1).setOnClickListener {

            val authStr = SpEditor.getInstance(requireContext()).loadStringInfo("FACE_AUTHENTICATION")
            try {
                // Only an exact match of the stored "FACE_AUTHENTICATION" string with this literal
                // counts as already verified; any other value, including an unset one, takes the
                // ID-card path.
                if (authStr == "已认证"){
                    //进行下一步申请认证
                    ApplyRegionActivity.actionStart(requireActivity())
                }else{
                    startActivity(Intent(requireActivity(), IdCardInputActivity::class.java))
                    // Set on the success screen's companion after the ID-card screen has been
                    // launched, marking that this verification run belongs to an application.
                    CollectionSuccessActivity.apply = true
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            // Runs whatever branch was taken, even after a caught exception, so the registration
            // screen never stays on the back stack.
            requireActivity().finish()
        }
    }

    override fun onViewClick() {
        fragmentView.findViewById<TextView>(R.id.title_back).setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_register_recycling_people
    }
}
