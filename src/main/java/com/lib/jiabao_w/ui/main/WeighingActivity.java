/*
 * Builds a weighing and payment screen for one scrap category of one customer. A continuous
 * Bluetooth scan reads weight values from scale advertisements into the weight field, and the
 * clear button zeroes the display against the current reading. Two text watchers and isCompleted
 * keep the pay button enabled only when the weight is present and the amount is positive and well
 * formed. Pressing pay submits the order through OrderDetailsPresenter, whose callbacks run cash
 * (password or quick pay), WeChat or Alipay flows depending on payType. Scanning runs until
 * onDestroy clears issearch, and EventBus delivery only happens between onStart and onStop.
 */
package com.lib.jiabao_w.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.WxPayResponse;
import cn.com.zenvifen.repository.Injection;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.alipay.AuthResult;
import com.lib.jiabao_w.alipay.PayResult;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.OrderDetailsListener;
import com.lib.jiabao_w.presenter.OrderDetailsPresenter;
import com.lib.jiabao_w.tool.EdittextTool;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity;
import com.lib.jiabao_w.utils.ActivityJumpHelper;
import com.lib.jiabao_w.utils.CustomStyleDialog;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.Md5Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WeighingActivity extends MutualBaseActivity implements OrderDetailsListener {


    @BindView(R.id.img_scrap_icon)
    SimpleDraweeView imgScrapIcon;
    @BindView(R.id.tv_scrap_name)
    TextView tvScrapName;
    @BindView(R.id.tv_scrap_price)
    TextView tvScrapPrice;
    @BindView(R.id.ll_order_event)
    LinearLayout llOrderEvent;
    @BindView(R.id.et_scrap_weight)
    EditText etScrapWeight;
    @BindView(R.id.tv_Clear)
    TextView tvClear;
    @BindView(R.id.tv_payment_icon)
    TextView tvPaymentIcon;
    @BindView(R.id.img_clear_amount)
    ImageView imgClearAmount;
    @BindView(R.id.et_payment_amount)
    EditText etPaymentAmount;
    @BindView(R.id.rl_cash_select)
    RelativeLayout rlCashSelect;
    @BindView(R.id.img_cash_select)
    ImageView imgCashSelect;
    @BindView(R.id.rl_wx_select)
    RelativeLayout rlWxSelect;
    @BindView(R.id.img_wx_select)
    ImageView imgWxSelect;
    @BindView(R.id.rl_zhifubao_select)
    RelativeLayout rlZhifubaoSelect;
    @BindView(R.id.img_zhifubao_select)
    ImageView imgZhifubaoSelect;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    /**
     * Order context taken from the launching Intent extras in initView; customer_id and
     * category_id are sent with the order submission.
     */
    private String customer_id;
    private String category_id;
    private String category_name;
    private String category_Guidance_price;
    private String category_Icon;
    /**
     * Created in initVariables with this activity as its listener, so every presenter result comes
     * back through the OrderDetailsListener methods below.
     */
    OrderDetailsPresenter orderDetailsPresenter;
    /**
     * Only created on the cash path when a pay password exists; onPaySuccess and onPayClose check
     * or use this field.
     */
    PayPassDialog payPassDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The presenter reports back to this activity, which must therefore outlive pending
        // requests for its callbacks to have views to update.
        orderDetailsPresenter =new OrderDetailsPresenter(this,Injection.provideUserRepository(this));
    }

    Unbinder unbinder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_weighing);
        unbinder = ButterKnife.bind(this);

        // Scanning may start here if location permission is already granted; otherwise it starts
        // after the grant or when the Bluetooth state listener reports the adapter turned on.
        initPermissions();
        if (!MainApplication.mClient.isBluetoothOpened()) {
            MainApplication.mClient.openBluetooth();
        }
        // Registered so that turning Bluetooth on later restarts the scan; onDestroy unregisters
        // it.
        MainApplication.mClient.registerBluetoothStateListener(mBluetoothStateListener);

        Intent intent = getIntent();
        customer_id = intent.getStringExtra("customer_id");
        category_id = intent.getStringExtra("category_id");
        category_name = intent.getStringExtra("category_name");
        category_Guidance_price = intent.getStringExtra("category_Guidance_price");
        category_Icon = intent.getStringExtra("category_Icon");

        // category_Icon is passed to Glide as a load target, so it is expected to be an image URL
        // or path.
        Glide.with(context).load(category_Icon).into(imgScrapIcon);
        tvScrapName.setText(category_name);
        tvScrapPrice.setText(String.format(getString(R.string.large_reference_price), category_Guidance_price));


        // Cash is preselected here to match payType's default of 0.
        imgCashSelect.setSelected(true);

        // Normalises the typed amount and enables the pay button. Calling setText inside
        // onTextChanged re-enters this watcher with the new text, so each rewrite is checked
        // again.
        etPaymentAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon for the amount shows only while the field has text.
                if (s.length() > 0) {
                    imgClearAmount.setVisibility(View.VISIBLE);
                } else {
                    imgClearAmount.setVisibility(View.GONE);
                }
                // 第一个字符输入"."
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." is replaced with "0"; the re-entered call then sees "0" and keeps
                    // the button disabled.
                    etPaymentAmount.setText("0");
                    etPaymentAmount.setSelection(1);
                    tvPayment.setEnabled(false);
                    return;
                } else {
                    // 第一个字符输入首位是0 并且位数大于等于2
                    if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                        // 第二个字符不是"."
                        if (!s.toString().substring(1, 2).equals(".")) {
                            // 只保留第二个字符
                            CharSequence charSequence = s.subSequence(1, 2);
                            // Leading zero followed by a digit keeps only that digit, e.g. "05"
                            // becomes "5" and "00" becomes "0"; the re-entered call then validates
                            // the result.
                            etPaymentAmount.setText(charSequence);
                            etPaymentAmount.setSelection(1);
                            tvPayment.setEnabled(true);
                            return;
                        } else {
                            // 如果第二个字符是.
                            if (s.toString().trim().length() <= 2) {
                                // Text "0." is incomplete, so paying stays disabled.
                                tvPayment.setEnabled(false);
                                return;
                            } else {
                                if (s.toString().substring(2, 3).equals("0")) {
                                    tvPayment.setEnabled(false);
                                    // 第三个字符也是0
                                    if (s.toString().contains(".")) {
                                        // For "0.0x" input the amount is cut to one decimal, e.g.
                                        // "0.05" becomes "0.0", and paying stays disabled because
                                        // the value is still zero.
                                        if ((s.length() - 1 - s.toString().indexOf(".")) > 1) {
                                            CharSequence charSequence = s.toString().subSequence(0, s.toString().indexOf(".") + 1 + 1);
                                            etPaymentAmount.setText(charSequence);
                                            etPaymentAmount.setSelection(charSequence.length());
                                        }
                                    }
                                    return;
                                } else {
                                    // Values like "0.5" enable paying here and fall through to
                                    // isCompleted and the decimal trim below.
                                    tvPayment.setEnabled(true);
                                }

                            }

                        }
                    } else {
                        // 只输入0的时候
                        if (s.toString().startsWith("0")) {
                            // Reached only for the single character "0", which is not a payable
                            // amount.
                            tvPayment.setEnabled(false);
                            return;
                        } else {
                            tvPayment.setEnabled(true);
                        }
                    }
                }
                // Final say on the button state: the weight field must also be filled and the
                // amount above zero.
                if (isCompleted()) {
                    tvPayment.setEnabled(true);
                } else {
                    tvPayment.setEnabled(false);
                }
                // Keeps at most one digit after the dot: for "12.34" the dot index is 2 and 5 - 1
                // - 2 = 2 > 1, so the text becomes "12.3".
                if (s.toString().contains(".")) {
                    if ((s.length() - 1 - s.toString().indexOf(".")) > 1) {
                        CharSequence charSequence = s.toString().subSequence(0, s.toString().indexOf(".") + 1 + 1);
                        etPaymentAmount.setText(charSequence);
                        etPaymentAmount.setSelection(charSequence.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Weight changes, including those written by the scale scan and the clear button, re-check
        // whether paying is allowed.
        etScrapWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isCompleted()) {
                    tvPayment.setEnabled(true);
                } else {
                    tvPayment.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
    }


    /**
     * True only when weight text is non-empty and the amount is non-empty, does not end with ".",
     * and compares greater than zero as a BigDecimal; e.g. "0.0" fails and "0.5" passes.
     */
    private boolean isCompleted() {
        if (etScrapWeight.getText().toString().trim().length() > 0
                && etPaymentAmount.getText().toString().trim().length() > 0
                && !etPaymentAmount.getText().toString().trim().endsWith(".")
                && new BigDecimal(etPaymentAmount.getText().toString().trim()).compareTo(new BigDecimal(0)) > 0) {
            return true;
        } else {
            return false;
        }
    }

    // Location constant
    private static final int RC_LOCATION = 123;

    /**
     * EasyPermissions calls this method again once both location permissions are granted, which
     * then starts the scan.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void initPermissions() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startBluetooth();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "获取定位", RC_LOCATION, perms);
        }
    }

    // 搜索蓝牙设备
    private SearchRequest request;

    /**
     * Only the "opened" transition triggers a new scan; closing the adapter does nothing here.
     */
    private final BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            if (openOrClosed) {
                startBluetooth();
            }
        }
    };

    private void startBluetooth() {
        // Builds one search covering BLE devices and then classic devices with the given
        // durations; scanDevice reuses this request.
        request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(100000, 100)
                .searchBluetoothClassicDevice(5000)
                .build();
        scanDevice();
    }

    private void scanDevice() {
        MainApplication.mClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Only advertisements from devices with the expected name are parsed; the scan
                // record is read through Beacon's hex text.
                if (TextUtils.equals(device.getName(), "HC-42")) {
                    Beacon beacon = new Beacon(device.scanRecord);
                    // Characters 10 to 18 of the hex text must equal the fixed marker before any
                    // weight is read.
                    if (beacon.toString().substring(10, 18).equals("0201060B")) {
                        // Characters 18 to 24 are the whole part in base 16 and 24 to 26 are
                        // hundredths; e.g. "00000C" and "32" give 12 + 0.50 = 12.5.
                        int num2 = Integer.parseInt(beacon.toString().substring(18, 24), 16);
                        double num3 = Integer.parseInt(beacon.toString().substring(24, 26), 16);
                        num3 /= 100;
                        int num4 = Integer.parseInt(beacon.toString().substring(26, 28), 16);
                        double valueDouble = num2 + num3;
                        // Locale.US fixes the decimal separator to "." so Double.parseDouble can
                        // read the formatted text back; this rounds the reading to one decimal.
                        DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
                        valueDouble = Double.parseDouble(decimalFormat.format(valueDouble));
                        // Views are null after unbind in onDestroy, and scan callbacks can still
                        // arrive then.
                        if (etScrapWeight != null) {
                            DecimalFormat decimalFormat2 = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.US));
                            // Shows the reading minus the tare, with "#0.0" keeping a leading
                            // zero: raw 15.0 with tare 12.5 shows "2.5", raw 12.8 shows "0.3".
                            etScrapWeight.setText(decimalFormat2.format(valueDouble - weight_s) + "");
                        }
                        // Keeps the latest untared reading so the clear button can adopt it as the
                        // new tare.
                        tempWeight = valueDouble;
                    }
                }
            }

            @Override
            public void onSearchStopped() {
                // Restarts the search each time it stops, giving a continuous scan until onDestroy
                // sets issearch to false.
                if (issearch) {
                    startBluetooth();
                }
            }

            @Override
            public void onSearchCanceled() {
            }
        });
    }

    private double tempWeight = 0d;
    /**
     * Tare value subtracted from each reading; zero until the clear button is pressed.
     */
    private double weight_s;
    private boolean issearch = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cleared before stopSearch so onSearchStopped does not start a fresh scan after teardown.
        issearch = false;
        if (MainApplication.mClient != null) {
            MainApplication.mClient.stopSearch();
            MainApplication.mClient.unregisterBluetoothStateListener(mBluetoothStateListener);
            request = null;
        }
    }

    /**
     * 0 is cash, 1 is WeChat and 2 is Alipay, set by the selection rows and read in onSuccess.
     */
    private int payType;

    @OnClick({R.id.tv_Clear, R.id.img_clear_amount, R.id.rl_cash_select, R.id.rl_wx_select, R.id.rl_zhifubao_select, R.id.tv_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //清零
            case R.id.tv_Clear:
                // Tares the scale: the current raw reading becomes the offset, so the next
                // readings display relative to it.
                weight_s = tempWeight;
                etScrapWeight.setText("0.0");
                break;
            //清除
            case R.id.img_clear_amount:
                etPaymentAmount.setText("");
                break;
            //现金
            case R.id.rl_cash_select:
                // Each selection row sets payType and marks exactly one of the three icons
                // selected.
                payType = 0;
                imgCashSelect.setSelected(true);
                imgWxSelect.setSelected(false);
                imgZhifubaoSelect.setSelected(false);
                break;
            //微信
            case R.id.rl_wx_select:
                payType = 1;
                imgCashSelect.setSelected(false);
                imgWxSelect.setSelected(true);
                imgZhifubaoSelect.setSelected(false);
                break;
            //支付宝
            case R.id.rl_zhifubao_select:
                payType = 2;
                imgCashSelect.setSelected(false);
                imgWxSelect.setSelected(false);
                imgZhifubaoSelect.setSelected(true);
                break;
            //支付
            case R.id.tv_payment:
                // isFastClick debounces repeated taps so one press submits only one order.
                if (!EdittextTool.isFastClick()) {
                    // Sends the trimmed weight and amount strings as shown; the payment step
                    // itself starts in onSuccess once the order is created.
                    orderDetailsPresenter.orderWasteSubmit(customer_id,category_id, etScrapWeight.getText().toString().trim(), etPaymentAmount.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }

    private String serial;
    @Override
    public void onSuccess(DefaultResponse defaultResponse) {
        // serial is reset first so a response without data does not leave the previous order's
        // serial in place for the cash path.
        serial = "";
        if (defaultResponse.getData()!=null){
            serial = defaultResponse.getData().getSerial();
            switch (payType){
                case 0:
                    // Cash first asks the server for the pay password settings; onGetPayPwdSuccess
                    // decides between quick pay, setting a password, or entering it.
                    orderDetailsPresenter.getPayPassword();
                    break;
                case 1:
                    orderDetailsPresenter.wxPay(defaultResponse.getData().getSerial(),etPaymentAmount.getText().toString().trim());
                    break;
                case 2:
                    orderDetailsPresenter.aliPay(defaultResponse.getData().getSerial(),etPaymentAmount.getText().toString().trim());
                    break;
            }

        }else {
            DtLog.showMessage(context, defaultResponse.getMsg());
        }
    }

    @Override
    public void onAliSuccess(WxPayResponse wxPayResponse) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and its
        // result is posted to mHandler for handling on the main thread.
        if (wxPayResponse.getData()!=null){
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(WeighingActivity.this);
                    // The second argument asks the SDK to show its loading indicator; the order
                    // string comes from the server response URL field.
                    Map<String, String> result = alipay.payV2(wxPayResponse.getData().getUrl(), true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Message codes for mHandler telling a payment result from an authorisation result.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Created without a Looper argument during activity construction, so messages are handled on
     * the main thread where the views live.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the user is sent to MainActivityV2 and this screen is
                        // finished; other statuses only show the failure text.
                        DtLog.showMessage(context, getString(R.string.pay_success));
                        loadData();
                        ActivityJumpHelper.startActivity(WeighingActivity.this, MainActivityV2.class);
                        finish();

                    } else {
                        DtLog.showMessage(context, getString(R.string.pay_failed));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Both the status and the result code must match for an authorisation to
                        // count as successful; the whole result is appended to the alert text.
                        showAlert(context, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(context, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Convenience overload that shows the alert with no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Shows a one-button dialog; the positive button only closes it.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }


    @Override
    public void onWxPaySuccess(WxPayResponse wxPayResponse) {
        // Copies the server-signed order fields into a WeChat PayReq and hands it to the shared
        // iwxapi to open the WeChat payment screen.
        PayReq request = new PayReq();
        request.appId = wxPayResponse.getData().getAppid();
        request.partnerId = wxPayResponse.getData().getPartnerid();
        request.prepayId = wxPayResponse.getData().getPrepayid();
        request.packageValue = wxPayResponse.getData().getPackageX();
        request.nonceStr = wxPayResponse.getData().getNoncestr();
        request.timeStamp = wxPayResponse.getData().getTimestamp();
        request.sign = wxPayResponse.getData().getSign();
        MainApplication.iwxapi.sendReq(request);
    }



    @Override
    public void onPaySuccess(DefaultResponse withdrawalResponse) {
        // error_no 1 marks a failed password payment: the message is shown inside the password
        // dialog if one exists, or as a toast otherwise.
        if (withdrawalResponse.getData() != null && withdrawalResponse.getData().getError_no() == 1) {
            if (payPassDialog != null) {
                payPassDialog.getPayViewPass().setGone(withdrawalResponse.getMsg(), true);
            } else {
                ToastTools.showToast(withdrawalResponse.getMsg());
            }
        } else {
            // Any other response counts as paid: the dialog, if any, is closed and
            // PayResultActivity opens with result "1".
            if (payPassDialog != null) {
                payPassDialog.getPayViewPass().setGone(withdrawalResponse.getMsg(), false);
                payPassDialog.dismiss();
            }
            Intent intent = new Intent(context, PayResultActivity.class);
            intent.putExtra("result", "1");
            startActivity(intent);
        }
    }

    @Override
    public void onGetPayPwdSuccess(DefaultResponse getPayPwdResponse) {
        // Quick pay skips the password when enabled ("1") and the amount is at most 20; e.g.
        // "15.5" pays with an empty password, "20.5" does not.
        if (getPayPwdResponse.getData().getQuick_pay().equals("1")&&new BigDecimal(etPaymentAmount.getText().toString().trim()).compareTo(new BigDecimal(20))<=0) {
            orderDetailsPresenter.orderGreenPay(serial,  "",  etPaymentAmount.getText().toString().trim());
        } else {
            // A pay_password of 0 means no password is set, so the user is offered the settings
            // screen instead of paying.
            if (getPayPwdResponse.getData().getPay_password() == 0) {
                CustomStyleDialog.defaultDialog(context, "未设置支付密码",
                        "您尚未设置支付密码，请设置支付密码后再进行支付",
                        "暂不设置",
                        "前去设置", new CustomStyleDialog.DialogOnClickCallBack() {
                            @Override
                            public void rightOnClick() {
                                Intent intent = new Intent(context, PayPwdSettingActivity.class);
                                // The "details" entrance value is passed on to the settings
                                // screen.
                                intent.putExtra("Entrance", "details");
                                startActivity(intent);
                            }
                        });
            } else {
                // The dialog is kept in payPassDialog so onPaySuccess can show errors in it or
                // dismiss it.
                payPassDialog = new PayPassDialog(context, new PayPassView.OnPayClickListener() {

                    @Override
                    public void onPassFinish(String passContent) {
                        // The entered password is sent only as its MD5 hash, with the serial saved
                        // in onSuccess.
                        orderDetailsPresenter.orderGreenPay(serial, Md5Util.MD5(passContent),  etPaymentAmount.getText().toString().trim());
                    }

                    @Override
                    public void onPayClose() {
                        payPassDialog.dismiss();
                    }

                    @Override
                    public void onPayForget() {

                    }
                });
            }
        }
    }

    @Override
    public void onPayFaile() {
        // Opens the result screen with "2", the failure counterpart of the "1" used in
        // onPaySuccess.
        Intent intent=new Intent(context,PayResultActivity.class);
        intent.putExtra("result","2");
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so String events are only received while the
        // activity is started; EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any String event posted while started returns to MainActivityV2 and finishes this screen;
     * the event value itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String payType) {
        ActivityJumpHelper.startActivity(this, MainActivityV2.class);
        finish();
    }
}
