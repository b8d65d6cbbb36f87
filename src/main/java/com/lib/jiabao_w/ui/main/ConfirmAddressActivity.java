package com.lib.jiabao_w.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.bean.AddressBean;
import com.lib.jiabao_w.utils.GetJsonDataUtil;
import com.lib.jiabao_w.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认地址: province, city and district from the bundled province.json, the street address and
 * the coordinates; confirm returns them with result code 101.
 */
public class ConfirmAddressActivity extends MutualBaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_latitude)
    EditText etLatitude;
    @BindView(R.id.et_longitude)
    EditText etLongitude;

    private String province;
    private String city;
    private String district;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        unbinder = ButterKnife.bind(this);
        titleBar.setBackOnClickListener(v -> finish());
    }

    @OnClick({R.id.ll_select_region, R.id.btn_confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_select_region) {
            showRegionPicker();
        } else if (TextUtils.isEmpty(province) || TextUtils.isEmpty(etAddress.getText())) {
            ToastTools.showToast("请填写完整的地址");
        } else {
            Intent intent = new Intent();
            intent.putExtra("province", province);
            intent.putExtra("city", city);
            intent.putExtra("district", district);
            intent.putExtra("snippet", etAddress.getText().toString());
            intent.putExtra("latitude", etLatitude.getText().toString());
            intent.putExtra("longitude", etLongitude.getText().toString());
            // ApplyQualificationActivity takes the address on result code 101.
            setResult(101, intent);
            finish();
        }
    }

    private void showRegionPicker() {
        final List<AddressBean> provinces = new Gson().fromJson(new GetJsonDataUtil().getJson(context, "province.json"),
                new TypeToken<List<AddressBean>>() {
                }.getType());
        final List<List<String>> cities = new ArrayList<>();
        final List<List<List<String>>> areas = new ArrayList<>();
        for (AddressBean bean : provinces) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            for (AddressBean.CityBean cityBean : bean.getCityList()) {
                cityNames.add(cityBean.getName());
                cityAreas.add(cityBean.getArea());
            }
            cities.add(cityNames);
            areas.add(cityAreas);
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            province = provinces.get(options1).getPickerViewText();
            city = cities.get(options1).get(options2);
            district = areas.get(options1).get(options2).get(options3);
            tvRegion.setText(province + city + district);
        }).setTitleText("城市选择").build();
        pvOptions.setPicker(provinces, cities, areas);
        pvOptions.show();
    }
}
