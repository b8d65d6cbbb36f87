/*
 * Shows the recycling orders whose serials are kept, comma separated, under the WASTE_SERIALS
 * preference, and lets the user remove single orders, add more or pay for all of them at once. The
 * serial string is the shared state: onCreate loads and trims it, deleteSerialItem rewrites it,
 * and every list request and payment passes it to UserRecyclingPresenter, whose callbacks refresh
 * the list and totals. Paying goes from a confirm dialog built once in onCreate to a PayDialog
 * offering WeChat, Alipay or balance; the balance path first asks OrderDetailsPresenter about the
 * payment password. Alipay results come back from a worker thread through mHandler.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.lib.jiabao_w.listener.UserRecyclingListener;
import com.lib.jiabao_w.presenter.OrderDetailsPresenter;
import com.lib.jiabao_w.presenter.UserRecyclingPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.RecyclingDetailAdapter;
import com.lib.jiabao_w.ui.main.PayResultActivity;
import com.lib.jiabao_w.ui.main.ScrapPriceActivity;
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity;
import com.lib.jiabao_w.utils.ArithUtil;
import com.lib.jiabao_w.utils.CustomStyleDialog;
import com.lib.jiabao_w.widget.dialog.PayDialog;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.SpEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Deprecated
public class RecyclingDetailActivity extends MutualBaseActivity implements UserRecyclingListener, OrderDetailsListener {

    @BindView(R.id.recycle_waste_list)
    RecyclerView recycleWasteList;
    @BindView(R.id.tv_total_weight)
    TextView tvTotalWeight;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;

    /**
     * Assigned in initVariables together with orderDetailsPresenter; this activity receives the
     * callbacks of both presenters.
     */
    UserRecyclingPresenter presenter;
    AlertDialog confirm_pay_dialog;
    RecyclingDetailAdapter adapter;
    /**
     * Backing list shared with the adapter. getWasteList clears and refills it in place, so the
     * adapter must keep the same instance.
     */
    List<DefaultResponse.DataBean.OrderListBean> listBeans;

    private String phone_number;
    private String customer_id;
    /**
     * Comma-separated order serials, held in memory without a trailing comma, while the stored
     * preference may end with one.
     */
    private String serial;

    PayPassDialog payPassDialog;
    OrderDetailsPresenter orderDetailsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycling_detail);
        unbinder = ButterKnife.bind(this);

        // Both extras are required: get returns null for a missing key, and toString on it then
        // throws.
        customer_id = getIntent().getExtras().get("customer_id").toString();
        phone_number = getIntent().getExtras().get("phone_number").toString();
        serial = SpEditor.getInstance(this).loadStringInfo("WASTE_SERIALS");
        // Drops one trailing comma, so 'A,B,' becomes 'A,B'; this assumes the stored string has at
        // least one character.
        if (serial.substring(serial.length() - 1).equals(",")) {
            serial = serial.substring(0, serial.length() - 1);
        }
        // Requests the orders for the trimmed serials; the answer arrives in getWasteList.
        presenter.getWasteList(serial);
        listBeans = new ArrayList<>();
        // The cast holds because listBeans was just created as an ArrayList.
        adapter = new RecyclingDetailAdapter((ArrayList<DefaultResponse.DataBean.OrderListBean>) listBeans);
        adapter.setOnItemClickListener(new RecyclingDetailAdapter.OnItemClickListener() {
            @Override
            public void wasteChildOnClick(View v, int position) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(RecyclingDetailActivity.this);
                dialog.setTitle("提示");
                dialog.setMessage("确认删除这个订单吗？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the tapped order's serial and saves the rest with a trailing
                        // comma, which the next check trims, then reloads the orders. If that
                        // order was the last one, the activity finishes instead and serial stays
                        // unchanged.
                        deleteSerialItem(listBeans.get(position).getSerial());
                        if (serial.substring(serial.length() - 1).equals(",")) {
                            serial = serial.substring(0, serial.length() - 1);
                        }
                        presenter.getWasteList(serial);
                    }
                });
                dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.show();
            }
        });
        recycleWasteList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recycleWasteList.setAdapter(adapter);

        // Built now but shown only from the pay button; it needs phone_number, which was read
        // above.
        confirmPay();
    }

    /**
     * Rebuilds serial from every entry not equal to serialItem, each followed by a comma, and
     * stores it. For example, 'A,B,C' without 'B' gives 'A,C,', and repeated equal entries are all
     * dropped. With a single entry left it closes the screen and leaves both serial and the
     * preference untouched.
     */
    private void deleteSerialItem(String serialItem) {
        String[] temp = serial.split(",");
        if (temp.length == 1) {
            finish();
        } else {
            serial = "";
            for (int i = 0; i < temp.length; i++) {
                if (!temp[i].equals(serialItem)) {
                    serial += temp[i] + ",";
                }
            }
            SpEditor.getInstance(this).saveStringInfo("WASTE_SERIALS", serial);
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        presenter = new UserRecyclingPresenter(this);
        orderDetailsPresenter = new OrderDetailsPresenter(this, Injection.provideUserRepository(this));
    }

    /**
     * Adding opens ScrapPriceActivity with the same customer and phone and closes this screen;
     * paying shows the dialog prepared by confirmPay.
     */
    @OnClick({R.id.btn_pay, R.id.btn_waste_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_waste_add:
                Intent intent = new Intent(context, ScrapPriceActivity.class);
                intent.putExtra("customer_id", customer_id);
                intent.putExtra("phone_number", phone_number);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_pay:
                confirm_pay_dialog.show();
                break;
        }
    }

    /**
     * The message masks the phone number to its first three and last four characters, so
     * 13812345678 shows as 138****5678. The number therefore needs at least four characters.
     */
    private void confirmPay() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认支付");
        String mobile_one = phone_number.substring(0, 3);
        String mobile_two = phone_number.substring(phone_number.length() - 4);
        builder.setMessage("确认支付元到" + "\n" + mobile_one + "****" + mobile_two + "账户吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // total_price is read when OK is tapped, so it holds the sum from the latest
                // getWasteList, not the value at the time the dialog was built.
                PayDialog payDialog = new PayDialog(context).setPayMoney(total_price);
                payDialog
                        .setStyle(1)
                        .haveWXPay(true)
                        .haveAliPay(true)
                        .haveBalance(true)
                        .setListener(new PayDialog.OnPayClickListener() {
                            @Override
                            public void onPayClick(int PayType) {
                                // Type 0 requests a WeChat order and 1 an Alipay order, each for
                                // the whole serial list. Type 2 goes through the password check in
                                // onGetPayPwdSuccess before greenPay is called.
                                switch (PayType) {
                                    case 0:
                                        presenter.wxPay(serial, "0");
                                        break;
                                    case 1:
                                        presenter.aliPay(serial, "0");
                                        break;
                                    case 2:
                                        orderDetailsPresenter.getPayPassword();
                                        break;
                                }
                            }
                        }).show();
            }
        });
        builder.setNeutralButton("取消", null);
        confirm_pay_dialog = builder.create();
    }

    static final int SDK_PAY_FLAG = 1;
    static final int SDK_AUTH_FLAG = 2;
    /**
     * Created in a field initializer, so it is tied to the looper of the thread that constructs
     * the activity. The Alipay worker thread posts its result here so the UI work runs on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // On success it opens PayResultActivity with result '1' and closes this
                    // screen; any other status only shows a failure message and keeps the screen
                    // open.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DtLog.showMessage(context, getString(R.string.pay_success));
                        Intent intent = new Intent(context, PayResultActivity.class);
                        intent.putExtra("result", "1");
                        startActivity(intent);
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
                        // The auth result's own text is appended to the alert in both outcomes.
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
     * Same alert with no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss).show();
    }

    /**
     * payV2 blocks until Alipay returns, so it runs on a new thread, and the result map goes back
     * through mHandler as SDK_PAY_FLAG. If the response carries no data, nothing happens.
     */
    @Override
    public void onAliSuccess(WxPayResponse response) {
        if (response.getData() != null) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(RecyclingDetailActivity.this);
                    Map<String, String> result = alipay.payV2(response.getData().getUrl(), true);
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

    @Override
    public void onWxPaySuccess(WxPayResponse response) {
        // Copies the server's WeChat payment fields into a PayReq and hands it to the shared
        // IWXAPI; this method does not wait for the outcome.
        PayReq req = new PayReq();
        req.appId = response.getData().getWx_data().getAppid();
        req.partnerId = response.getData().getWx_data().getPartnerid();
        req.prepayId = response.getData().getWx_data().getPrepayid();
        req.packageValue = response.getData().getWx_data().getPackageX();
        req.nonceStr = response.getData().getWx_data().getNoncestr();
        req.timeStamp = response.getData().getWx_data().getTimestamp();
        req.sign = response.getData().getWx_data().getSign();
        MainApplication.iwxapi.sendReq(req);
    }

    @Override
    public void onPayFaile() {
        // Opens the result screen with '2' but, unlike the success paths, keeps this activity
        // open.
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("result", "2");
        startActivity(intent);
    }

    /**
     * Sum of the order amounts from the last getWasteList; the pay dialog and the quick-pay limit
     * both read it.
     */
    private float total_price;

    @Override
    public void getWasteList(DefaultResponse response) {
        listBeans.clear();
        listBeans.addAll(response.getData().getOrder_list());
        adapter.notifyDataSetChanged();
        float total_weight = 0;
        total_price = 0;
        List<DefaultResponse.DataBean.OrderListBean> order_list = response.getData().getOrder_list();
        // order_list and listBeans hold the same entries in the same order at this point, so
        // indexing either gives the same order.
        for (int i = 0; i < order_list.size(); i++) {
            total_weight += Float.parseFloat(order_list.get(i).getScrap_info().getWeight());
            total_price += Float.parseFloat(listBeans.get(i).getScrap_info().getAmount());
        }
        // Price is rounded with scale 0 and weight with scale 1 before display.
        total_price = (float) ArithUtil.round(total_price, 0);
        total_weight = (float) ArithUtil.round(total_weight, 1);
        tvTotalWeight.setText(total_weight + "");
        tvTotalPrice.setText(total_price + "");
    }


    @Override
    public void greenPaySuccess(DefaultResponse response) {
        // Closes the password dialog if one was made, then opens the success result with '1' and
        // closes this screen.
        if (payPassDialog != null) payPassDialog.dismiss();
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("result", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public void basicFailure(String message) {
        ToastTools.showToast(message);
        if (payPassDialog != null) payPassDialog.dismiss();
    }

    @Override
    public void onGetPayPwdSuccess(DefaultResponse response) {
        // Quick pay skips the password when the server flag is '1' and the total is at most 5000,
        // calling greenPay with an empty password. For example, a total of 4800 goes straight
        // through, while 5200 takes the password path.
        if (response.getData().getQuick_pay().equals("1") && total_price <= 5000) {
            presenter.greenPay(serial, "");
        } else {
            // A pay_password of 0 leads to a prompt whose right button opens PayPwdSettingActivity
            // with Entrance set to 'details'.
            if (response.getData().getPay_password() == 0) {
                // 未设置支付密码，提示前去设置
                CustomStyleDialog.defaultDialog(context, "未设置支付密码", "您尚未设置支付密码，请设置支付密码后再进行支付", "暂不设置",
                        "前去设置", new CustomStyleDialog.DialogOnClickCallBack() {
                            @Override
                            public void rightOnClick() {
                                Intent intent = new Intent(context, PayPwdSettingActivity.class);
                                intent.putExtra("Entrance", "details");
                                startActivity(intent);
                            }
                        });
            } else {
                // Otherwise it builds a password dialog that sends the entered password with
                // greenPay; the result comes back in greenPaySuccess or basicFailure.
                payPassDialog = new PayPassDialog(context, new PayPassView.OnPayClickListener() {

                    @Override
                    public void onPassFinish(String passContent) {
                        presenter.greenPay(serial, passContent);
                        payPassDialog.hashCode();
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
}
