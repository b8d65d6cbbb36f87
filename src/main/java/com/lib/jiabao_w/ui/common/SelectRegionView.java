/*
 * Parses province.json with Gson and turns it into three parallel lists for the picker's linked
 * columns. The picked names go out through the listener. Provinces, cities and districts share
 * indexes: cities.get(i) lists the cities of province i, and areas.get(i).get(j) lists the
 * districts of city j in province i.
 */
package com.lib.jiabao_w.ui.common;

import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.jiabao_w.ui.bean.AddressBean;
import com.lib.jiabao_w.utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择器，数据来自 assets 的 province.json。
 */
public class SelectRegionView {
    /** The picked province, city and district, by name. */
    public interface OnRegionSelectListener {
        void onRegionSelect(String province, String city, String district);
    }

    private final OptionsPickerView pickerView;

    public SelectRegionView(Context context, OnRegionSelectListener listener) {
        // The whole asset is read and parsed on each construction.
        final List<AddressBean> provinces = new Gson().fromJson(new GetJsonDataUtil().getJson(context, "province.json"),
                new TypeToken<List<AddressBean>>() {
                }.getType());
        final List<List<String>> cities = new ArrayList<>();
        final List<List<List<String>>> areas = new ArrayList<>();
        for (AddressBean bean : provinces) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            // Names and area lists are added in the same loop, so index j in cityNames and
            // cityAreas refers to the same city.
            for (AddressBean.CityBean cityBean : bean.getCityList()) {
                cityNames.add(cityBean.getName());
                cityAreas.add(cityBean.getArea());
            }
            cities.add(cityNames);
            areas.add(cityAreas);
        }
        // The picked indexes are looked up in the same lists given to setPicker. For example,
        // options (0, 1, 2) yield the first province, its second city and that city's third
        // district.
        pickerView = new OptionsPickerBuilder(context, (options1, options2, options3, v) ->
                listener.onRegionSelect(provinces.get(options1).getPickerViewText(),
                        cities.get(options1).get(options2), areas.get(options1).get(options2).get(options3)))
                .setTitleText("城市选择").build();
        pickerView.setPicker(provinces, cities, areas);
    }

    public void show() {
        pickerView.show();
    }
}
