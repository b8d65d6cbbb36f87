/*
 * Lets the user pick a province, city and district from province.json and submit them as a work
 * region. initView parses the JSON into three index-aligned lists: provinces, city names per
 * province, and district names per city per province. It then builds the wheel picker and feeds it
 * those lists, so initJson must run before setPicker. A pick writes the joined names to
 * tvChoiceRegion, stores them in region and enables tvBtn, which sends region to registerReview.
 * initData watches registerData and leaves for ReviewResultActivity when status 4 arrives.
 */
package com.lib.jiabao_w.modules.ordinaryusers

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.calnevik.modulebase.base.BaseCommonActivity
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.google.gson.Gson
import com.lib.jiabao_w.R
import com.lib.jiabao_w.ui.bean.AddressBean
import com.lib.jiabao_w.utils.GetJsonDataUtil
import com.lib.jiabao_w.viewmodels.RegisterRecyclingPeopleViewModel

import org.json.JSONArray

class ApplyRegionActivity : BaseCommonActivity() {
    private val viewModel: RegisterRecyclingPeopleViewModel by viewModels()
    /**
     * Stays null until the first pick, which keeps the submit click a no-op until then.
     */
    private var region :Bundle?=null
    override fun getLayoutID(): Int = R.layout.activity_apply_region

    companion object {
        fun actionStart(context: Context) {
            Intent(context, ApplyRegionActivity::class.java).run {
                context.startActivity(this)
            }
        }
    }

    override fun initView() {
        loadingAnimation(viewModel)
        findViewById<TextView>(R.id.title_name).text = "工作区域选择"
        initJson()
        pvOptions = configurePickerView()
        // The casts are needed because the picker is typed to Any. Each list's outer index must
        // match the province index in options1Items.
        pvOptions.setPicker(options1Items as List<Any>, options2Items as List<List<Any>>, options3Items as List<List<List<Any>>>)
    }

    lateinit var pvOptions: OptionsPickerView<Any>
    /**
     * Replaced wholesale by initJson; options2Items and options3Items are appended in the same
     * loop, so position i in all three refers to the same province.
     */
    private var options1Items: MutableList<AddressBean> = ArrayList()
    private var options2Items: MutableList<ArrayList<String>> = ArrayList()
    private var options3Items: MutableList<ArrayList<ArrayList<String>>> = ArrayList()


    private fun configurePickerView(): OptionsPickerView<Any> {
        val pvOptions = OptionsPickerBuilder(
            this@ApplyRegionActivity,
            OnOptionsSelectListener { options1, option2, options3, v ->
                val province = if (options1Items.isNotEmpty()) {
                    options1Items[options1].pickerViewText
                } else ""
                // An empty city list for the chosen province yields "" instead of indexing into
                // it.
                val city = if (options2Items.size > 0
                    && options2Items[options1].size > 0
                ) {
                    options2Items[options1][option2]
                } else ""
                // For example, options1=0, option2=2, options3=1 reads options3Items[0][2][1]; an
                // empty district list gives "".
                val county = if (options2Items.size > 0
                    && options3Items[options1].size > 0
                    && options3Items[options1][option2].size > 0
                ) {
                    options3Items[options1][option2][options3]
                } else ""
                // Names are concatenated with no separator for display only; the bundle below
                // keeps them apart.
                val msg: String = province + city + county
                val tv: TextView = findViewById(R.id.tvChoiceRegion)
                tv.text = msg
                // The keys "province", "city" and "district" are what registerReview receives.
                val bundle = Bundle().apply {
                    putString("province",province)
                    putString("city",city)
                    putString("district",county)
                }
                region = bundle
                findViewById<TextView>(R.id.tvChoiceRegion).setTextColor(ContextCompat.getColor(this,R.color.color_333333))
                // Submission is enabled only after a complete pick has been stored.
                findViewById<TextView>(R.id.tvBtn).isEnabled = true
            })
            .setContentTextSize(18)//设置滚轮文字大小
            .setTitleText("城市选择")
            .setSubmitText("完成")
            .setTitleBgColor(Color.WHITE)
           .setTextColorCenter(
                ContextCompat.getColor(
                    this@ApplyRegionActivity,
                    R.color.primary_color
            )) //设置选中项的颜色
            .setLineSpacingMultiplier(3.toFloat()) //设置两横线之间的间隔倍数
            .setDecorView(window.decorView.findViewById(android.R.id.content))
            .build<Any>()

        return pvOptions
    }

    private fun initJson() { //设置三级联动效果
        // The whole file is read into one string and parsed before the picker can be built.
        val jsonData: String = GetJsonDataUtil().getJson(this, "province.json")
        val jsonBean = parseData(jsonData) //用Gson 转成实体
        options1Items = jsonBean //添加省份数据
        for (i in jsonBean.indices) { //遍历省份
            val cityList = ArrayList<String>() //该省的城市列表（第二级）
            val province_AreaList =
                ArrayList<ArrayList<String>>() //该省的所有地区列表（第三极）
            for (c in jsonBean[i].cityList.indices) { //遍历该省份的所有城市
                val cityName: String = jsonBean[i].cityList[c].name
                cityList.add(cityName) //添加城市
                val city_AreaList =
                    ArrayList<String>() //该城市的所有地区列表
                // Copied into a fresh list so the picker data does not share the parsed bean's
                // list.
                city_AreaList.addAll(jsonBean[i].cityList[c].area)
                province_AreaList.add(city_AreaList) //添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList)
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList)
        }
        isLoaded = true
    }

    /**
     * Each array element is turned back into a string and mapped by Gson to an AddressBean. Any
     * exception stops the loop and returns the entries parsed so far, so malformed JSON gives an
     * empty or partial list.
     */
    private fun parseData(result: String): ArrayList<AddressBean> { //Gson 解析
        val detail = ArrayList<AddressBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                val entity: AddressBean =
                    gson.fromJson(data.optJSONObject(i).toString(), AddressBean::class.java)
                detail.add(entity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return detail
    }

    private var isLoaded = false

    override fun onViewClick() {
        //返回
        findViewById<TextView>(R.id.title_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvChoiceRegion).setOnClickListener {
            // Guards against a tap before initView has built the picker.
            if (::pvOptions.isInitialized) {
                pvOptions.show()
            }
        }
        findViewById<TextView>(R.id.tvBtn).setOnClickListener {
            // Does nothing until a region has been picked.
            if(region!=null){
                viewModel.registerReview(region!!)
            }
        }
    }

    override fun initData() {
        super.initData()
        viewModel.registerData.observe(this, Observer {
            if (it != null) {
                // Only status 4 is acted on; any other response leaves the user on this screen.
                if (it.data.status == 4) {
                    ReviewResultActivity.actionStart(this,"4")
                    finish()
                }
            }
        })
    }
}
