/*
 * Records one waste item's weight, or item count, with a unit price, then either submits it as an
 * order line or adds it to the warehouse, chosen by the "status" intent extra. onCreate reads the
 * extras, relabels the form for count or weight mode, and attaches watchers that keep the total
 * weight and reference price in step with the typed fields. The add button builds a Bundle from
 * the scale reading, which a typed weight overrides, and hands it to the presenter. The
 * presenter's results arrive through the listener callbacks, which store values in shared
 * preferences and move on to the order detail screen or close.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.DeviceResponse;
import cn.com.zenvifen.httpclient.network.model.SimpleResponse;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.bluetooth.BlueToothInterface;
import com.lib.jiabao_w.listener.UserRecyclingListener;
import com.lib.jiabao_w.presenter.UserRecyclingPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.widget.TitleBar;
import com.calnevik.modulebase.dialog.MyAlertDialog;
import com.zhehe.common.util.SpEditor;

import java.text.DecimalFormat;

/**
 * Acts as the presenter's listener, so the results of submit and bind requests land in the
 * overridden callbacks below.
 */
public class WeighingActivityV2 extends MutualBaseActivity implements UserRecyclingListener {

    /**
     * Scale reading; both add methods parse its text as a float, so it has to hold a number.
     */
    @BindView(R.id.tv_device_weight)
    TextView tvDeviceWeight;
    /**
     * Weight or count typed by hand; when non-empty it replaces the scale reading in submitted
     * data and drives the live totals.
     */
    @BindView(R.id.et_confirm_weight)
    EditText etConfirmWeight;
    /**
     * Prefilled with the guidance price from the intent; addWaste multiplies it by the weight.
     */
    @BindView(R.id.et_waste_price)
    EditText etWastePrice;
    @BindView(R.id.tv_total_weight)
    TextView tvTotalWeight;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_waste_name)
    TextView tvWasteName;
    @BindView(R.id.btn_waste_add)
    Button btnWasteAdd;
    @BindView(R.id.img_confirm_weight)
    ImageView imgConfirmWeight;
    /**
     * Shown or hidden by a tap on ll_weight, with the arrow icon following its state.
     */
    @BindView(R.id.ll_confirm_weight)
    LinearLayout llConfirmWeight;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.device_unit)
    TextView device_unit;
    @BindView(R.id.device_name)
    TextView device_name;
    @BindView(R.id.confirm_name)
    TextView confirm_name;
    @BindView(R.id.confirm_unit)
    TextView confirm_unit;
    @BindView(R.id.unit_price)
    TextView unit_price;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.total_unit)
    TextView total_unit;


    /**
     * Its address is used both to request the scale binding and to open the binding screen.
     */
    private BluetoothDevice mDevice;
    private BlueToothInterface bluetoothHelper;
    private MyAlertDialog tipsDialog;
    /**
     * "0" selects order entry; any other value selects warehouse entry.
     */
    private String status;
    private String customer_id;
    private String category_name;
    private String category_Guidance_price;
    private String category_id;
    private String phone_number;
    private boolean isDevices;
    /**
     * Created in initVariables with this activity as listener; the screen's network requests go
     * through it.
     */
    UserRecyclingPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weighingv2);
        unbinder = ButterKnife.bind(this);
        // Needs extras with a "status" key; get(...).toString() throws if either is absent. It
        // must be set before initViewFromStatus and onViewClicked compare it.
        status = getIntent().getExtras().get("status").toString();
        initViewFromStatus();
        initBlue();
        // Each field gets its own watcher instance, so the totals recompute whichever field
        // changes.
        etConfirmWeight.addTextChangedListener(new MyTextWatcher());
        etWastePrice.addTextChangedListener(new MyTextWatcher());
        //监听实时刷新
        LiveDataBus.get().with("refresh_bind", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean refresh_bind) {
                // A null flag unboxes to a NullPointerException, as does a null device or
                // presenter; catching it here just drops that event.
                try {
                    if (refresh_bind) {
                        // The reply comes back through bindDetail.
                        presenter.bindDetail(mDevice.getAddress());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initViewFromStatus() {
        Intent intent = getIntent();
        category_name = intent.getStringExtra("category_name");
        category_Guidance_price = intent.getStringExtra("category_Guidance_price");
        category_id = intent.getStringExtra("category_id");
        // Only order mode needs the customer and the title-bar link to the order detail.
        if (status.equals("0")) {//可回收查看订单详情
            customer_id = intent.getStringExtra("customer_id");
            phone_number = intent.getStringExtra("phone_number");
            titleBar.setRightText("订单详情");
            titleBar.setRigntTextViewColor(getResources().getColor(R.color.primary_color));
            titleBar.setRigntOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen opens only once an order line has been saved, since
                    // addWasteSuccess is what appends serials to WASTE_SERIALS.
                    String waste = SpEditor.getInstance(context).loadStringInfo("WASTE_SERIALS");
                    if (waste.isEmpty()) {
                        ToastTools.showToast("请先添加订单");
                    } else {
                        Intent intent = new Intent(context, RecyclingDetailActivity.class);
                        intent.putExtra("customer_id", customer_id);
                        intent.putExtra("phone_number", phone_number);
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }
        // Only the labels change with this flag; the parsing and arithmetic in the add methods are
        // the same in both modes.
        isDevices = intent.getBooleanExtra("isDevices", false);
        if (isDevices) {
            device_name.setText("电器数量:");
            device_unit.setText("件");
            confirm_name.setText("确认物品件数:");
            confirm_unit.setText("件");
            unit_price.setText("元/件");
            tv_note.setText(getResources().getString(R.string.device_note));
            total_unit.setText("件，参考总价");
        } else {
            device_name.setText("电子秤重量:");
            device_unit.setText("公斤");
            confirm_name.setText("确认物品重量:");
            confirm_unit.setText("公斤");
            unit_price.setText("元/公斤");
            tv_note.setText(getResources().getString(R.string.weighing_note));
            total_unit.setText("公斤，参考总价");
        }
        tvWasteName.setText(category_name);
        etWastePrice.setText(category_Guidance_price);
    }

    private void initBlue() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed only when set, as nothing in this class assigns it.
        if (bluetoothHelper != null) {
            bluetoothHelper.close();
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        presenter = new UserRecyclingPresenter(this);
    }

    @OnClick({R.id.btn_waste_add, R.id.ll_weight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_waste_add:
                // Same status test as initViewFromStatus, so the button does what the title bar
                // set up.
                if (status.equals("0")) {
                    addWaste();
                } else {
                    addWareHouse();
                }
                break;
            case R.id.ll_weight:
                if (llConfirmWeight.getVisibility() == View.GONE) {
                    llConfirmWeight.setVisibility(View.VISIBLE);
                    imgConfirmWeight.setImageResource(R.mipmap.ic_direction_down);
                } else {
                    llConfirmWeight.setVisibility(View.GONE);
                    imgConfirmWeight.setImageResource(R.mipmap.ic_direction_right);
                }
                break;
        }
    }

    /**
     * 加入仓库
     */
    private void addWareHouse() {
        // The add is refused when both the device weight and the confirmed weight are zero or
        // below, an empty confirmed weight counting as zero. A non-numeric field throws
        // NumberFormatException here.
        if (Float.parseFloat(tvDeviceWeight.getText().toString()) <= 0 && (etConfirmWeight.getText().toString().isEmpty() || Float.parseFloat(etConfirmWeight.getText().toString()) <= 0)) {
            ToastTools.showToast("重量不能都为0");
        } else {

            // Examples: scale 12.5 with the field empty sends 12.5; with 12 typed it sends 12;
            // scale 0 with 3 typed passes the check above and sends 3.
            float weight = Float.parseFloat(tvDeviceWeight.getText().toString());
            if (!(etConfirmWeight.getText().toString().isEmpty())) {
                weight = Float.parseFloat(etConfirmWeight.getText().toString());

            }
            Bundle bundle = new Bundle();
            bundle.putString("category_id", category_id);
            // Both ids are read from shared preferences written elsewhere; an absent key gives
            // whatever loadStringInfo returns for it.
            bundle.putString("sorting_id", SpEditor.getInstance(MainApplication.mContext).loadStringInfo("SORTING_ID"));
            bundle.putString("recycling_id", SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"));
            // Float-to-string text, so 3 is sent as "3.0" and 12.5 as "12.5".
            bundle.putString("weight", weight + "");
            presenter.addWareHouse(bundle);
        }
    }

    /**
     * 可回收添加订单
     */
    private void addWaste() {
        // Same refusal rule as addWareHouse: blocked only when both weights are zero or below.
        if (Float.parseFloat(tvDeviceWeight.getText().toString()) <= 0 && (etConfirmWeight.getText().toString().isEmpty() || Float.parseFloat(etConfirmWeight.getText().toString()) <= 0)) {
            ToastTools.showToast("重量不能都为0");
        } else {

            float weight = Float.parseFloat(tvDeviceWeight.getText().toString());
            // Unlike the weight, the price has no empty check, so an empty price field fails in
            // this parse.
            float unit = Float.parseFloat(etWastePrice.getText().toString());
            if (!(etConfirmWeight.getText().toString().isEmpty())) {
                weight = Float.parseFloat(etConfirmWeight.getText().toString());
            }
            // Example: weight 2.5 times unit 4 gives 10.0, sent as "10.0"; other inputs may carry
            // float rounding into the text.
            float price = weight * unit;
            Bundle bundle = new Bundle();
            bundle.putString("customer_id", customer_id);
            bundle.putString("second_id", category_id);
            bundle.putString("weight", weight + "");
            bundle.putString("unit_price", unit + "");
            bundle.putString("price", price + "");
            // The request sends every key it names (a missing one stops it): the collector and the scale bound here.
            bundle.putString("recyclingId", SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID"));
            // A stored blue_scale value of 0 gives "3"; any other value gives "4".
            bundle.putString("deviceType", SpEditor.getInstance(MainApplication.mContext).loadIntWeightInfo("blue_scale") == 0 ? "3" : "4");
            bundle.putString("id", SpEditor.getInstance(MainApplication.mContext).loadStringInfo("device_number"));
            presenter.submitWaste(bundle);
        }
    }

    /**
     * 添加订单成功
     */

    @Override
    public void addWasteSuccess(DefaultResponse defaultResponse) {
        // WASTE_SERIALS is a list where each serial is followed by a comma: two successes with
        // serials A1 and B2 leave "A1,B2,". The title-bar handler only checks that it is
        // non-empty.
        String waste = SpEditor.getInstance(this).loadStringInfo("WASTE_SERIALS");
        String serials = waste + defaultResponse.getData().getSerial() + ",";
        SpEditor.getInstance(this).saveStringInfo("WASTE_SERIALS", serials);
        Intent intent = new Intent(context, RecyclingDetailActivity.class);
        intent.putExtra("customer_id", customer_id);
        intent.putExtra("phone_number", phone_number);
        startActivity(intent);
        // Finishing here keeps the back button from returning to a form whose item was already
        // submitted.
        finish();
    }

    @Override
    public void addWareHouse(SimpleResponse response) {
        ToastTools.showToast(response.getMsg());
        finish();
    }

    @Override
    public void bindDetail(DeviceResponse response) {
        // No data means the scale address has no binding yet, so the binding screen opens with
        // that address; otherwise the device number cached here is what addWaste later sends as
        // "id".
        if (response.getData() == null) {
            Intent intent = new Intent(context, DeviceBindActivity.class);
            intent.putExtra("device_number", mDevice.getAddress());
            startActivity(intent);
        } else {
            SpEditor.getInstance(context).saveStringInfo("device_number", response.getData().getDevice_num());
            SpEditor.getInstance(context).saveStringInfo("block", response.getData().getBlock());
        }
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }


    // 监听EditText数值变化
    private class MyTextWatcher implements TextWatcher {
        /**
         * Kept between calls, so a field that is not re-parsed on this change keeps its last
         * parsed value.
         */
        float weight = 0;
        float price = 0;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            // Totals update only while both fields hold text; clearing either leaves the last
            // totals on screen.
            if (!etConfirmWeight.getText().toString().isEmpty() && !etWastePrice.getText().toString().isEmpty()) {

                if (!etConfirmWeight.getText().toString().isEmpty()) {
                    // A lone "." cannot be parsed, so it becomes "0." with the cursor after it.
                    // That setText re-enters this watcher, which parses "0." as 0 and shows "0.0"
                    // before this call sets "0.".
                    if (etConfirmWeight.getText().toString().trim().equals(".")) {
                        tvTotalWeight.setText("0.");
                        etConfirmWeight.setText("0.");
                        etConfirmWeight.setSelection(2);
                    } else {
                        weight = Float.parseFloat(etConfirmWeight.getText().toString());
                        tvTotalWeight.setText(weight + "");
                    }
                }
                if (!etWastePrice.getText().toString().isEmpty()) {
                    price = Float.parseFloat(etWastePrice.getText().toString());
                }
                // Pattern "0" rounds to a whole number using half-even rounding: 2.5 × 3 = 7.5
                // shows "8", while 2.5 × 5 = 12.5 shows "12".
                DecimalFormat decimalFormat = new DecimalFormat("0");
                tvTotalPrice.setText(decimalFormat.format((weight * price)));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    }

}
