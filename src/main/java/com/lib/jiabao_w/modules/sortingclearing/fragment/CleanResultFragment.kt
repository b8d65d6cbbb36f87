/*
 * Shows a result screen and picks the next step from its navigation arguments. Unless functionType
 * is 5, a three second countdown runs, and its finish callback navigates to the clearance order
 * details destination with the received transportId. With 5, the screen is relabelled, the
 * countdown label is hidden and a refresh flag is posted instead. The single timer is shared by
 * initView, the button handler and onDestroy.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao_w.R
import com.lib.jiabao_w.widget.TitleBar

class CleanResultFragment : BaseCommonFragment() {

    override fun getLayoutID() = R.layout.fragment_clean_result

    private val args: CleanResultFragmentArgs by navArgs()

    //倒计时
    private var timer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder, so 2400 ms left shows as 2s.
            fragmentView.findViewById<TextView>(R.id.tvTimber).text =  "${(millisUntilFinished/1000).toString()}s后跳转到申报单页面~"
        }
        override fun onFinish() {
            // navigate throws IllegalArgumentException when the action can't be resolved from the
            // current destination, as when this callback runs again after the screen has been
            // left; that case is ignored.
            try {
                val directions = CleanResultFragmentDirections.actionCleanResultFragmentToClearanceOrderDetailsFragment(transportId = args.transportId, stateType = "8")
                findNavController().navigate(directions)
            } catch (illegal: IllegalArgumentException) { }
        }
    }

    override fun initView() {
        fragmentView.findViewById<TitleBar>(R.id.titleBar).setBackOnClickListener {
            requireActivity().finish()
        }
        if (args.functionType != 5) { //不是仓库入库成功 进行倒计时
            timer.start()
        } else {
            // Posts true under the refresh_warehouse_data key so that observers of that key are
            // notified.
            LiveDataBus.get().with("refresh_warehouse_data").value = true
            fragmentView.findViewById<TextView>(R.id.tvResult).text = "入库成功！"
            fragmentView.findViewById<TextView>(R.id.tvBtn).text = "返回仓库"
            fragmentView.findViewById<TitleBar>(R.id.titleBar).setTitle( "入库详情")
            fragmentView.findViewById<TextView>(R.id.tvTimber).visibility = View.GONE

        }
        onBackPressed()
    }

    override fun onViewClick() {
        fragmentView.findViewById<TextView>(R.id.tvBtn).setOnClickListener {
            if (args.functionType != 5) { //不是仓库入库成功
                // Calls the finish callback directly to skip the wait; the countdown itself is not
                // cancelled here.
                timer.onFinish()
            } else {
               requireActivity().finish()
            }
        }
    }

    override fun onDestroy() {
        // Stops pending ticks so that they don't write to this fragment's views after it is
        // destroyed.
        timer.cancel()
        super.onDestroy()
    }
}
