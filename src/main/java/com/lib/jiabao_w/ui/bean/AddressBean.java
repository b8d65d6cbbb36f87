/*
 * Gson fills these fields by reflection from province.json, so the field names must match the JSON
 * keys. SelectRegionView turns the cities and areas into picker columns.
 */
package com.lib.jiabao_w.ui.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省市区三级联动的一个省：assets 下 province.json 的一项，{name, cityList:[{name, area:[…]}]}。
 */
public class AddressBean implements IPickerViewData {
    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * 选择器上显示的文字：省名。
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * One city and its district names; getArea supplies this city's entries in the picker's third
     * column.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
