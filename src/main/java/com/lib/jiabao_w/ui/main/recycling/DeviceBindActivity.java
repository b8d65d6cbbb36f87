/*
 * Binds the device number from the launching intent to a village in two picking steps. First, a
 * province/city/district picker fills the region Bundle. Only then can BindVillageActivity be
 * opened with that region to return a block id and name. Submit sends the device number and block
 * id through BindVillagePresenter. On success the screen closes, and any failure just shows the
 * message as a toast.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.repository.Injection;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.BindVillageListener;
import com.lib.jiabao_w.presenter.BindVillagePresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.common.SelectRegionView;
import com.lib.jiabao_w.ui.main.BindVillageActivity;


/**
 * 设备绑定: binds the scale "device_number" to a village, picked on BindVillageActivity within
 * the chosen province/city/district; on success the weighing screens are told through
 * LiveDataBus "refresh_bind".
 */
public class DeviceBindActivity extends MutualBaseActivity implements BindVillageListener {
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.et_region)
    EditText etRegion;
    @BindView(R.id.et_position)
    EditText etPosition;
    @BindView(R.id.llLayout)
    LinearLayout llLayout;

    private BindVillagePresenter presenter;
    private String deviceNumber;
    /**
     * Null until the first region pick. It gates opening BindVillageActivity, just as a null
     * blockId gates submit.
     */
    private Bundle region;
    private String blockId;

    @Override
    protected void initVariables() {
        super.initVariables();
        presenter = new BindVillagePresenter(this, Injection.provideUserRepository(this));
        deviceNumber = getIntent().getStringExtra("device_number");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_device_bind);
        unbinder = ButterKnife.bind(this);
        // With no "device_number" extra, the string concatenation shows 设备编号：null.
        tvDeviceNum.setText("设备编号：" + deviceNumber);
    }

    @OnClick({R.id.et_region, R.id.et_position, R.id.ll_select_region, R.id.ll_select_position, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The field and its surrounding row open the same picker, so both act as one control;
            // the position pair below works the same way.
            case R.id.et_region:
            case R.id.ll_select_region:
                showRegionPicker();
                break;
            case R.id.et_position:
            case R.id.ll_select_position:
                // BindVillageActivity gets the region Bundle as extra "region", so a village can
                // only be chosen after a region exists.
                if (region == null) {
                    ToastTools.showToast("请先选择区域");
                } else {
                    Intent intent = new Intent(context, BindVillageActivity.class);
                    intent.putExtra("region", region);
                    // Request code 1 is the value onActivityResult checks.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.btn_submit:
                if (TextUtils.isEmpty(blockId)) {
                    ToastTools.showToast("请选择小区");
                } else {
                    // The presenter sends its first argument as device_num and its second as
                    // block_id.
                    presenter.bindBlock(deviceNumber, blockId);
                }
                break;
        }
    }

    private void showRegionPicker() {
        new SelectRegionView(this, (province, city, district) -> {
            region = new Bundle();
            region.putString("province", province);
            region.putString("city", city);
            region.putString("district", district);
            // The three names are joined with no separator, so province 浙江省, city 杭州市 and district
            // 西湖区 show as 浙江省杭州市西湖区.
            etRegion.setText(province + city + district);
            // A village of the old region no longer applies.
            blockId = null;
            etPosition.setText("");
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the village screen leaves the earlier blockId and label as they were.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            blockId = data.getStringExtra("block_id");
            etPosition.setText(data.getStringExtra("block_name"));
        }
    }

    @Override
    public void bindBlockSuccess() {
        ToastTools.showToast("绑定成功");
        // Posted before finish, so the value goes out while this activity is still alive;
        // observers of "refresh_bind" receive true.
        LiveDataBus.get().with("refresh_bind", Boolean.class).setValue(true);
        finish();
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike AddNewCardActivity, the presenter is unsubscribed after the base class's
        // onDestroy has run.
        presenter.unSubscribe();
    }
}
