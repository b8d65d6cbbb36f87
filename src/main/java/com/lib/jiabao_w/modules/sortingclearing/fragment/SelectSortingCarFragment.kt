/*
 * Lets the user pick one transport car from the list the view model loads, then submits a clearing
 * request for that car and opens the result screen on success. initData requests the cars and
 * fills a picker when the list arrives. The picker's callback stores the chosen car, and the
 * confirm button will not submit until one is stored. The request type depends on whether a
 * sorting id came in the arguments, and the reply's state decides between showing a toast and
 * navigating away.
 */
package com.lib.jiabao_w.modules.sortingclearing.fragment

import android.graphics.Color
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cn.com.zenvifen.httpclient.network.model.SortingCar
import cn.com.zenvifen.httpclient.network.model.SortingCarData
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.lib.jiabao_w.R
import com.lib.jiabao_w.viewmodels.SortingCarViewModel
import com.lib.jiabao_w.widget.TitleBar
import unnamed.showLongToast
import unnamed.showToast

/**
 * 选择车牌号 fragment
 */
class SelectSortingCarFragment: BaseCommonFragment(){

    /**
     * These are the navigation arguments; when sortingId is empty, onViewClick takes the
     * non-warehouse clearing path.
     */
    private val args: SelectSortingCarFragmentArgs by navArgs()
    private val viewModel: SortingCarViewModel by viewModels()
    /**
     * Built only when itemList delivers data, so taps on tvSelectCar before then are ignored by
     * the isInitialized check.
     */
    private lateinit var pvOptions: OptionsPickerView<String>
    /**
     * Set only by the picker callback; until then, confirm shows a toast instead of submitting.
     */
    private lateinit var selectCarData: SortingCar
    /**
     * Holds car numbers in the same order as the loaded list, so the picker's row index also
     * indexes that list.
     */
    private var pickerList = arrayListOf<String>()

    override fun getLayoutID(): Int = R.layout.fragment_select_sotring_car

    override fun initView() {
        loadingAnimation(viewModel)
        fragmentView.findViewById<TitleBar>(R.id.titleBar).setBackOnClickListener {
            findNavController().popBackStack()
        }
    }

    override fun onViewClick() {
        fragmentView.findViewById<TextView>(R.id.tvSelectCar).setOnClickListener {
            if(this::pvOptions.isInitialized){
                pvOptions.show(fragmentView.findViewById<TextView>(R.id.tvSelectCar))
            }
        }
        fragmentView.findViewById<TextView>(R.id.btnConfirm).setOnClickListener {
            if(this::selectCarData.isInitialized){
                // An empty sortingId sends recyclingId and orderId to confirmClear; otherwise
                // categoryId and sortingId go to confirmWarehouseClear, both with the chosen car's
                // transportCode.
                if(args.sortingId.isEmpty()){
                    viewModel.confirmClear(args.recyclingId, args.orderId, selectCarData.transportCode)
                }else{
                    viewModel.confirmWarehouseClear(args.categoryId, args.sortingId, selectCarData.transportCode)
                }
            }else{
                showToast("请选择车辆")
            }
        }
    }

    override fun initData() {
        viewModel.getSortingCar(args.recyclingId,args.orderId, args.sortingId)
        viewModel.itemList.observe(this, Observer {
            fragmentView.findViewById<TextView>(R.id.tvSortingName).text = it.name
            for(car in it.list){
                pickerList.add(car.carNumber)
            }
            pvOptions = configurePickerView(it)
            pvOptions.setPicker(pickerList)
        })
        viewModel.operation.observe(this, Observer {
            // State "1" is treated as failure: the message is shown and the screen stays; any
            // other state counts as success.
            if(it.state == "1"){
                showLongToast(it.message)
            }else {
                // Sets the "refresh_list" bus key to true for its listeners before moving to the
                // result screen with the car's transportCode.
                LiveDataBus.get().with("refresh_list").value = true
                findNavController().navigate(
                        SelectSortingCarFragmentDirections
                                .actionSelectSortingCarFragmentToCleanResultFragment(selectCarData.transportCode)
                )
            }
        })
    }


    /**
     * Choosing row options1 takes the car at that index of data.list, shows its serial and car
     * number in dark text, and enables confirm; an empty list leaves the screen unchanged.
     */
    private fun configurePickerView(data: SortingCarData): OptionsPickerView<String> {
        return OptionsPickerBuilder(requireContext(), OnOptionsSelectListener {
            options1,op1,op2,v ->
            if(data.list.isNotEmpty()){
                selectCarData = data.list[options1]
                fragmentView.findViewById<TextView>(R.id.tvOrderNumber).text = selectCarData.serial
                fragmentView.findViewById<TextView>(R.id.tvOrderNumber).setTextColor(ContextCompat.getColor(requireContext(),R.color.color_333333))
                fragmentView.findViewById<TextView>(R.id.tvSelectCar).text = selectCarData.carNumber
                fragmentView.findViewById<TextView>(R.id.tvSelectCar).setTextColor(ContextCompat.getColor(requireContext(),R.color.color_333333))
                fragmentView.findViewById<TextView>(R.id.btnConfirm).isEnabled = true
            }

        })
                .setContentTextSize(18)
                .setTitleText("选车牌号")
                .setSubmitText("完成")
                .setTitleBgColor(Color.WHITE)
                .setTextColorCenter(ContextCompat.getColor(requireContext(),R.color.primary_color))//设置选中项文字颜色
                .setLineSpacingMultiplier(3f)//行间距
                .setDecorView(fragmentView.findViewById<RelativeLayout>(R.id.rlLayout))
                .build()
    }
}
