/*
 * Collects the applicant's name, ID number and region before the photo step. onCreate starts a
 * background thread that reads province.json from assets and parses it into AddressBean objects.
 * The thread fills three index-aligned lists for a province, city and district picker, setting
 * isLoaded last. Picking a region stores a Bundle of the three names and re-checks the submit
 * button. Submit passes name, ID number and region to ReviewUploadActivity and closes this screen.
 */
package com.lib.jiabao_w.ui.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.gson.Gson;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.bean.AddressBean;
import com.lib.jiabao_w.utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ReviewV2Activity extends MutualBaseActivity {

    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.tv_select_region)
    TextView tvSelectRegion;

    /**
     * Null until a picker choice is made. After that it holds "province", "city" and "district"
     * strings.
     */
    Bundle region;
    private List<AddressBean> options1Items = new ArrayList<>();
    /**
     * options2Items.get(p) lists the city names of province p.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * options3Items.get(p).get(c) lists the districts of city c in province p. For example, a
     * province with two cities, the first having three districts, gives [[d1, d2, d3], [...]].
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Set by the loader thread after the lists are filled. Until then the region click shows a
     * toast instead of the picker.
     */
    private boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review2);
        unbinder = ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(activity);
        new Thread(new AddressInitRunnable()).start();

    }


    @OnClick({R.id.img_back, R.id.btn_submit, R.id.ll_select_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_submit:
                Intent intent = new Intent(context, ReviewUploadActivity.class);
                intent.putExtra("user_name", etUserName.getText().toString());
                intent.putExtra("id_card", etIdCard.getText().toString());
                // This extra is still null if the user never chose a region.
                intent.putExtra("region", region);
                startActivity(intent);
                // Finished so that this form does not stay behind the upload screen.
                finish();
                break;
            case R.id.ll_select_region:
                if (!isLoaded) {
                    ToastTools.showToast("请等待数据加载");
                    return;
                }
                showPickerView();
                break;
        }
    }

    private void changeSaveState() {
        // Enables submit only when the region text differs from the literal checked here and both
        // fields are non-empty. It runs only after a picker choice, so later edits to the text
        // fields do not re-check it.
        if (tvSelectRegion.getText().toString().equals("请选择您所在的省市区") || etUserName.getText().toString().isEmpty()
                || etIdCard.getText().toString().isEmpty()) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    private void showPickerView() {// 弹出选择器
        KeyboardUtils.hideSoftInput(this);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String province = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // Each level falls back to an empty string when the list checked for that level is
                // empty.
                String city = (options2Items.size() > 0 && options2Items.get(options1).size() > 0) ? options2Items.get(options1).get(options2) : "";

                String district = (options2Items.size() > 0 &&
                        options3Items.get(options1).size() > 0 &&
                        options3Items.get(options1).get(options2).size() > 0) ?
                        options3Items.get(options1).get(options2).get(options3) : "";

                // Example: province "A", city "B" and an empty district give the display text
                // "AB".
                String tx = province + city + district;
                region = new Bundle();
                region.putString("province", province);
                region.putString("city", city);
                region.putString("district", district);
                tvSelectRegion.setText(tx);
                changeSaveState();

            }
        }).setTitleText("城市选择").setDividerColor(Color.BLACK).setLineSpacingMultiplier(3.0f)
                .setTextColorCenter(Color.BLACK).setContentTextSize(20).build();
        // The three lists must stay index-aligned by province and city, as AddressInitRunnable
        // builds them.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();

    }

    /**
     * Any parse error is printed, and the entries parsed so far are returned. A bad file therefore
     * yields a shorter or empty list.
     */
    public ArrayList<AddressBean> parseData(String result) {//Gson 解析
        ArrayList<AddressBean> detail = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                AddressBean entity = gson.fromJson(jsonArray.optJSONObject(i).toString(), AddressBean.class);//要与地址实体类的参数对应
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private class AddressInitRunnable implements Runnable {

        @Override
        public void run() {
            //写子线程中的操作,解析省市区数据
            String address_data = new GetJsonDataUtil().getJson(context, "province.json");//获取assets目录下的json文件数据
            ArrayList<AddressBean> address_bean = parseData(address_data);//用Gson 转成实体 把解析好的数据给全局变量，调用

            //添加省份数据
            options1Items = address_bean;

            for (int i = 0; i < address_bean.size(); i++) {//遍历省份
                ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

                for (int c = 0; c < address_bean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                    String city_name = address_bean.get(i).getCityList().get(c).getName();
                    cityList.add(city_name);//添加城市

                    ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                    // Copies the city's districts into a new list owned by the picker data.
                    city_AreaList.addAll(address_bean.get(i).getCityList().get(c).getArea());
                    province_AreaList.add(city_AreaList);//添加该省所有地区数据
                }

                //添加城市数据
                options2Items.add(cityList);
                //添加地区数据
                options3Items.add(province_AreaList);
            }
            // Set only after every province has been added to both nested lists.
            isLoaded = true;
        }
    }
}
