/*
 * Gets a region from SelectRegionView, plus a typed street address and coordinates, and returns
 * them to the caller with result code 101. The three region names live in fields that only the
 * picker callback sets, so confirm is refused until a region is picked and an address is typed.
 * Latitude and longitude go back as the raw typed text, which may be empty.
 */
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

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.common.SelectRegionView;
import com.lib.jiabao_w.widget.TitleBar;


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

    /**
     * Null until the picker reports; the picker sets all three together.
     */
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
            // The coordinates are passed as unparsed strings, so empty fields give empty strings.
            intent.putExtra("latitude", etLatitude.getText().toString());
            intent.putExtra("longitude", etLongitude.getText().toString());
            // ApplyQualificationActivity takes the address on result code 101.
            setResult(101, intent);
            finish();
        }
    }

    private void showRegionPicker() {
        // Each tap on the region row builds a new picker, which parses province.json again.
        new SelectRegionView(this, (province, city, district) -> {
            this.province = province;
            this.city = city;
            this.district = district;
            // The names are joined with no separator, e.g. 浙江省, 杭州市 and 西湖区 give 浙江省杭州市西湖区.
            tvRegion.setText(province + city + district);
        }).show();
    }
}
