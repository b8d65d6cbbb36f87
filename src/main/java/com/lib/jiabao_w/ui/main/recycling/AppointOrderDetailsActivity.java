/*
 * Shows one recycling appointment order, identified by the "SERIAL" intent extra, and runs the
 * actions that fit its current status: take the order, enter a pickup code, or collect a payment.
 * OrderDetailsPresenter does the network calls and reports back through the OrderDetailsListener
 * callbacks. onSuccess(AppointOrderDetailsResponse) rebuilds the screen and stores the order
 * amount in balance. The amount watcher checks what the user types against that balance. A payment
 * goes through PayDialog and then one of three routes: a WeChat request, an Alipay task whose
 * result returns through mHandler, or a balance payment that first asks the presenter for the
 * user's password settings. A successful action, an Alipay success or any String posted on the
 * default EventBus fetches the details again, so the status and buttons stay current.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;
import cn.com.zenvifen.httpclient.network.model.AppointOrderDetailsResponse;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.WxPayResponse;
import cn.com.zenvifen.repository.Injection;

import com.alipay.sdk.app.PayTask;
import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.alipay.AuthResult;
import com.lib.jiabao_w.alipay.PayResult;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.OrderDetailsListener;
import com.lib.jiabao_w.presenter.OrderDetailsPresenter;
import com.lib.jiabao_w.tool.EdittextTool;
import com.lib.jiabao_w.ui.adapter.LargeOrderListAdapter;
import com.lib.jiabao_w.ui.main.PayResultActivity;
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity;
import com.lib.jiabao_w.utils.ArithUtil;
import com.lib.jiabao_w.utils.CustomStyleDialog;
import com.lib.jiabao_w.widget.dialog.PayDialog;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.Md5Util;
import com.zhehe.common.util.SpEditor;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"WeakerAccess", "unused"})
public class AppointOrderDetailsActivity extends MutualBaseActivity implements OrderDetailsListener {
    // Set by ButterKnife.bind in initView and released in onDestroy; it stays null if initView
    // never ran.
    Unbinder unbinder;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_status_describe)
    TextView tvStatusDescribe;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_visit_address)
    TextView tvVisitAddress;
    @BindView(R.id.tv_waiting_door_time)
    TextView tvWaitingDoorTime;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_waste_number)
    TextView tvWasteNumber;
    @BindView(R.id.tv_waste_price)
    TextView tvWastePrice;
    @BindView(R.id.tv_piece_price)
    TextView tvPiecePrice;
    @BindView(R.id.tv_pickup_code)
    TextView tvPickupCode;
    @BindView(R.id.tv_payment)
    TextView tvPayMent;
    @BindView(R.id.et_payment_amount)
    EditText etPaymentAmount;
    @BindView(R.id.img_clear_amount)
    ImageView imgClearAmount;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_Orders)
    TextView tvOrders;
    @BindView(R.id.ll_order_event)
    LinearLayout llOrderEvent;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_payment_error)
    TextView tvPaymentError;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ll_waiting)
    LinearLayout llWaiting;

    // Raw order amount from the last details response, compared by the amount watcher against the
    // typed value. Before the first response it is "0", so any positive input shows the error
    // text.
    private String balance = "0";
    // Values for Message.what, so mHandler can tell an Alipay payment result from an authorisation
    // result.
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    // Shared by the pickup-code flow and the password-payment flow. Only the most recently created
    // dialog is kept, and the failure and success callbacks close it or write into it.
    PayPassDialog payPassDialog;
    OrderDetailsPresenter orderDetailsPresenter;
    public LargeOrderListAdapter orderListAdapter;
    // Order serial passed to every presenter call; it stays null when the intent has no non-empty
    // "SERIAL" extra.
    private String serial;
    private int payType;
    // Matched in onRequestPermissionsResult to pick out the answer to requestPermission.
    private static final int PERMISSIONS_REQUEST_CODE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(activity);
        requestPermission();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Passes this activity as the listener, so every presenter result comes back through the
        // callback methods below.
        orderDetailsPresenter = new OrderDetailsPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (orderDetailsPresenter != null) {
            // The reply arrives in onSuccess(AppointOrderDetailsResponse).
            // onSuccess(DefaultResponse) and the Alipay success branch call this again to refresh
            // the screen.
            orderDetailsPresenter.appointOrderDetails(serial);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_appoint_order_details);
        unbinder = ButterKnife.bind(this);
        // An absent or empty extra leaves serial unchanged rather than overwriting it with null or
        // "".
        String serialId = getIntent().getStringExtra("SERIAL");
        if (serialId != null && serialId.length() > 0) {
            this.serial = serialId;
        }

        SpEditor sp = SpEditor.getInstance(context);
        String user_id = sp.loadStringInfo("");
        orderListAdapter = new LargeOrderListAdapter();
        recycleView.setAdapter(orderListAdapter);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Normalises what the user types in the amount field, then toggles the clear icon and the
        // over-balance error text.
        etPaymentAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input that is only "." is replaced with "0" and the cursor is put after it.
                // setText runs the watcher again, and "0" passes every check.
                if (s.toString().trim().substring(0).equals(".")) {
                    etPaymentAmount.setText("0");
                    etPaymentAmount.setSelection(1);
                    return;
                }
                // A leading zero followed by anything but a dot is replaced by the second
                // character alone: "05" becomes "5", while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etPaymentAmount.setText(s.subSequence(1, 2));
                        etPaymentAmount.setSelection(1);
                        return;
                    }
                }
                // For non-empty text the value is compared with balance. For example, with balance
                // "30", typing "30.5" shows tvPaymentError and "30" hides it.
                if (s.length() > 0) {
                    imgClearAmount.setVisibility(View.VISIBLE);
                    BigDecimal bigDecimal = new BigDecimal(s.toString());
                    if (bigDecimal.compareTo(new BigDecimal(balance)) > 0) {
                        tvPaymentError.setVisibility(View.VISIBLE);
                    } else {
                        tvPaymentError.setVisibility(View.GONE);
                    }
                } else {
                    // Empty text hides both the clear icon and the error.
                    imgClearAmount.setVisibility(View.GONE);
                    tvPaymentError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public void basicFailure(String errorMag) {
        DtLog.showMessage(context, errorMag);
    }

    @Override
    public void onFailure(String error_msg) {
        // Writes the server message into the open password view with the same setGone(..., true)
        // call that the error_no 1 branch of onPaySuccess uses.
        payPassDialog.getPayViewPass().setGone(error_msg, true);
    }

    @Override
    public void onSuccess(DefaultResponse defaultResponse) {
        // Closes any open code or password dialog, then reloads so the status text and the visible
        // actions match the updated order.
        if (payPassDialog != null) {
            payPassDialog.dismiss();

        }
        loadData();
    }

    @Override
    public void onPaySuccess(DefaultResponse defaultResponse) {
        // error_no 1 keeps the password dialog open and shows the server message in it, or as a
        // toast when there is no dialog, so the user can try again. Any other result closes the
        // dialog and opens the success screen.
        if (defaultResponse.getData() != null &&
                defaultResponse.getData().getError_no() == 1) {
            if (payPassDialog != null) {
                payPassDialog.getPayViewPass().setGone(defaultResponse.getMsg(), true);
            } else {
                DtLog.showMessage(context, defaultResponse.getMsg());
            }
        } else {
            if (payPassDialog != null) {
                payPassDialog.getPayViewPass().setGone(defaultResponse.getMsg(), false);

                payPassDialog.dismiss();
            }
            // "1" here and "2" in onPayFaile are the two values of the "result" extra that tell
            // PayResultActivity which outcome to show.
            Intent result = new Intent(context, PayResultActivity.class);
            result.putExtra("result", "1");
            startActivity(result);
        }
    }

    @Override
    public void onPayFaile() {
        Intent result = new Intent(context, PayResultActivity.class);
        result.putExtra("result", "2");
        startActivity(result);
    }

    @Override
    public void onSuccess(AppointOrderDetailsResponse appointOrderDetailsResponse) {
        // A response without data leaves the screen exactly as it was.
        if (appointOrderDetailsResponse.getData() != null) {
            AppointOrderDetailsResponse.DataBean orderDetails = appointOrderDetailsResponse.getData();
            // Every action view is hidden first, so only the views of the current status reappear.
            // A status outside 1–6 leaves them all hidden and keeps the previous status text.
            tvOrders.setVisibility(View.GONE);
            tvPickupCode.setVisibility(View.GONE);
            tvPayMent.setVisibility(View.GONE);
            llOrderEvent.setVisibility(View.GONE);
            llPay.setVisibility(View.GONE);
            // Refreshed on every load, so the watcher always compares against the latest amount.
            balance = orderDetails.getAmount();
            switch (orderDetails.getStatus()) {
                //已取消
                case 5:
                    tvOrderStatus.setText("已取消");
                    tvStatusDescribe.setVisibility(View.VISIBLE);
                    tvStatusDescribe.setText("用户取消订单");
                    break;
                case 6: //已完成
                    tvOrderStatus.setText("已完成");
                    tvStatusDescribe.setVisibility(View.VISIBLE);
                    tvStatusDescribe.setText("本次回收已经完成");
                    break;
                case 2: //待上门
                    tvStatusDescribe.setVisibility(View.GONE);
                    tvOrderStatus.setText("待上门");
                    tvPickupCode.setVisibility(View.VISIBLE);
                    break;
                case 1: //待接单
                    tvOrderStatus.setText("待接单");
                    tvStatusDescribe.setVisibility(View.GONE);
                    tvOrders.setVisibility(View.VISIBLE);
                    break;
                case 3:
                case 4:
                    llOrderEvent.setVisibility(View.VISIBLE);
                    tvStatusDescribe.setVisibility(View.GONE);
                    llPay.setVisibility(View.VISIBLE);
                    tvOrderStatus.setText("待支付");
                    tvPayMent.setVisibility(View.VISIBLE);
                    // The count is turned into a String because TextView.setText(int) would treat
                    // the number as a string resource id.
                    tvWasteNumber.setText(orderDetails.getCount() + "");
                    // The raw amount is divided by 100 for display, for example "1250" shows as
                    // 12.5. Float.parseFloat throws if the amount text is not numeric.
                    float amount = Float.parseFloat(orderDetails.getAmount()) / 100;
                    tvWastePrice.setText(amount + "");
                    break;
            }

            tvContactName.setText(orderDetails.getContact());
            tvContactPhone.setText(orderDetails.getTelephone());
            tvVisitAddress.setText(orderDetails.getAddress());
            tvWaitingDoorTime.setText(orderDetails.getVisiting_day() + " " + orderDetails.getVisiting_period());
            tvOrderNumber.setText(orderDetails.getSerial());
            tvOrderTime.setText(orderDetails.getCreated_at());
            tvComment.setText(orderDetails.getComment());
            orderListAdapter.setNewData(orderDetails.getScrap_info());
            // The formatted text takes the count and the raw, undivided amount. The span offsets
            // expect one character before the count and six characters between the end of the
            // count and the start of the amount.
            String text = String.format(context.getString(R.string.large_piece_price), orderDetails.getCount(), orderDetails.getAmount());
            SpannableString spSize = new SpannableString(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_color));
            ForegroundColorSpan moneySpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_color));
            // With count 3 and amount "1250", the count span covers [1,2) and the amount span
            // covers [8,12).
            spSize.setSpan(colorSpan, 1, String.valueOf(orderDetails.getCount()).length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spSize.setSpan(moneySpan, String.valueOf(orderDetails.getCount()).length() + 7, String.valueOf(orderDetails.getCount()).length() + 7 + orderDetails.getAmount().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Separate span objects are needed because setting the same span object again only
            // moves it to the new range.
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.4f);
            RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(1.4f);
            spSize.setSpan(relativeSizeSpan, 1, String.valueOf(orderDetails.getCount()).length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spSize.setSpan(relativeSizeSpan1, String.valueOf(orderDetails.getCount()).length() + 7, String.valueOf(orderDetails.getCount()).length() + 7 + orderDetails.getAmount().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvPiecePrice.setText(spSize);
        }
    }


    // One handler serves the back, take, pickup-code, payment and clear-amount views, chosen by
    // view id.
    @OnClick({R.id.img_back, R.id.tv_pickup_code, R.id.tv_payment, R.id.tv_Orders, R.id.img_clear_amount})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_Orders:
                // The take request is sent only after the user confirms with the dialog's right
                // button.
                CustomStyleDialog.confirmOrderDialog(context, new CustomStyleDialog.DialogOnClickCallBack() {
                    @Override
                    public void rightOnClick() {
                        orderDetailsPresenter.orderBulkTake(serial);
                    }
                });

                break;
            case R.id.tv_payment:
                // Returns at once when EdittextTool reports a repeated fast click, so a double tap
                // cannot open two payment dialogs.
                if (EdittextTool.isFastClick()) {
                    return;
                }
                // Empty input, input ending in "." and a value of zero or less are all rejected
                // with the same prompt before any dialog opens.
                if (etPaymentAmount.getText().toString().trim().length() <= 0) {
                    DtLog.showMessage(context, "请输入金额");
                    return;
                }
                if (etPaymentAmount.getText().toString().trim().endsWith(".")) {
                    DtLog.showMessage(context, "请输入金额");
                    return;
                }
                BigDecimal bigDecimal = new BigDecimal(etPaymentAmount.getText().toString().trim());
                if (bigDecimal.compareTo(new BigDecimal(0)) <= 0) {
                    DtLog.showMessage(context, "请输入金额");
                    return;
                }
                // ArithUtil.round rounds to two decimal places and the result is cast to float.
                // The WeChat and Alipay routes send this float, while the balance route later
                // reads the raw field text.
                float amount = (float) ArithUtil.round(Float.parseFloat(etPaymentAmount.getText().toString()), 2);
                new PayDialog(context)
                        .setData(20d, 30d)
                        .setPayMoney(amount)
                        .haveWXPay(true)
                        .haveAliPay(true)
                        .haveBalance(true)
                        .setListener(new PayDialog.OnPayClickListener() {
                            @Override
                            public void onPayClick(int type) {
                                // 0：微信，1：支付宝，2：余额
                                switch (type) {
                                    case 0:
                                        orderDetailsPresenter.wxPay(serial, amount + "");
                                        break;
                                    case 1:
                                        orderDetailsPresenter.aliPay(serial, amount + "");
                                        break;
                                    case 2:
                                        // The balance route first fetches the password settings;
                                        // the reply is handled in onGetPayPwdSuccess.
                                        orderDetailsPresenter.getPayPassword();
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.tv_pickup_code:
                // The code entered in this mode-1 dialog is sent with serial to orderBulkPickup.
                // Storing the dialog in payPassDialog lets the result callbacks close it or show
                // an error in it.
                payPassDialog = new PayPassDialog(context, 1, new PayPassView.OnPayClickListener() {
                    @Override
                    public void onPassFinish(String passContent) {
                        orderDetailsPresenter.orderBulkPickup(serial, passContent);
                    }

                    @Override
                    public void onPayClose() {
                        payPassDialog.dismiss();
                    }

                    @Override
                    public void onPayForget() {

                    }
                });
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_clear_amount:
                etPaymentAmount.setText("");
                break;
        }
    }

    @Override
    public void onWxPaySuccess(WxPayResponse wxPayResponse) {
        // Copies the server's prepay fields one for one into a WeChat PayReq and sends it through
        // the app-wide API object. No result for this request is handled in this method.
        PayReq req = new PayReq();
        req.appId = wxPayResponse.getData().getWx_data().getAppid();
        req.partnerId = wxPayResponse.getData().getWx_data().getPartnerid();
        req.prepayId = wxPayResponse.getData().getWx_data().getPrepayid();
        req.packageValue = wxPayResponse.getData().getWx_data().getPackageX();
        req.nonceStr = wxPayResponse.getData().getWx_data().getNoncestr();
        req.timeStamp = wxPayResponse.getData().getWx_data().getTimestamp();
        req.sign = wxPayResponse.getData().getWx_data().getSign();
        MainApplication.iwxapi.sendReq(req);
    }

    @Override
    public void onAliSuccess(final WxPayResponse wxPayResponse) {
        if (wxPayResponse.getData() != null) {
            // PayTask.payV2 runs on a worker thread. Its result map is posted to mHandler, which
            // handles it on the main thread, where UI updates are allowed.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(AppointOrderDetailsActivity.this);
                    Map<String, String> result = alipay.payV2(wxPayResponse.getData().getUrl(), true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 在子线程中调起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void onGetPayPwdSuccess(DefaultResponse defaultResponse) {
        // When quick pay is "1" and the typed amount is at most 20, the order is paid without a
        // password, sending an empty string. For example, 15 goes straight through, while 25
        // continues to the checks below.
        if (defaultResponse.getData().getQuick_pay().equals("1") && Float.valueOf(etPaymentAmount.getText().toString().trim()) <= 20) {
            orderDetailsPresenter.orderGreenPay(serial, "", etPaymentAmount.getText().toString().trim());
            return;
        }
        // A pay_password of 0 stops the payment and offers to open PayPwdSettingActivity with
        // "Entrance" set to "details".
        if (defaultResponse.getData().getPay_password() == 0) {
            CustomStyleDialog.defaultDialog(context, "未设置支付密码", "您尚未设置支付密码，请设置支付密码后再进行支付", "暂不设置", "前去设置", new CustomStyleDialog.DialogOnClickCallBack() {
                @Override
                public void rightOnClick() {
                    Intent payPassword = new Intent(context, PayPwdSettingActivity.class);
                    payPassword.putExtra("Entrance", "details");
                    startActivity(payPassword);
                }
            });
            return;
        }
        // Otherwise the entered password is hashed with MD5 before orderGreenPay, and the amount
        // is read from the field at the moment the password is finished.
        payPassDialog = new PayPassDialog(context, new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                orderDetailsPresenter.orderGreenPay(serial, Md5Util.MD5(passContent), etPaymentAmount.getText().toString().trim());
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

    // If either permission is missing, both are requested together under PERMISSIONS_REQUEST_CODE.
    private void requestPermission() {
        // Checking if permission is not granted
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, PERMISSIONS_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        // An empty result array or any denied entry shows the rejection message once. Nothing else
        // changes, and the screen stays usable.
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length == 0) {
                DtLog.showMessage(this, getString(R.string.permission_rejected));
                return;
            }
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    DtLog.showMessage(this, this.getString(R.string.permission_rejected));
                    return;
                }
            }
        }
    }

    // Created while the activity is being built, so it is tied to the main looper and runs
    // handleMessage on the UI thread.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DtLog.showMessage(context, getString(R.string.pay_success));

                        // A successful Alipay result reloads the details so the new order status
                        // shows.
                        loadData();

                    } else {
                        DtLog.showMessage(context, getString(R.string.pay_failed));
                    }
                    break;
                }
                // Authorisation counts as successful only when the status and the result code both
                // match; any other combination shows the failure alert.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(context, getString(R.string.auth_success)
                        );
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(context, getString(R.string.auth_failed));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    // Convenience overload that shows the alert with no dismiss listener.
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings; the null check covers an activity destroyed before
        // initView bound them.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    // Single-button alert; the confirm button only closes it and then runs onDismiss if one was
    // given.
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    @Override
    public void onStart() {
        // Registration here and unregistration in onStop keep the activity subscribed only while
        // it is visible. The pair must stay balanced, because EventBus throws when the same
        // subscriber registers twice.
        super.onStart();
        //注册事件的注册
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        //事件的反注册
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String MessageEvent) {
        if (orderDetailsPresenter != null) {
            // Uses the same presenter call as loadData, so the screen is rebuilt from a fresh
            // response.
            orderDetailsPresenter.appointOrderDetails(serial);
        }
    }

}
