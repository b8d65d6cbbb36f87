/*
 * Shows an activation form with account, nickname and phone prefilled from the launching intent,
 * and sends the completed form through ScanQRPresenter. The village is picked, not typed: tapping
 * its row opens BindVillageActivity for a result, and the returned block id waits in blockId until
 * submit. The presenter answers through the ScanQRListener callbacks. onSuccess starts the user
 * lookup, and onUserSuccess forwards to the next screen and closes this one. So the order of calls
 * is activate, then look up, then forward.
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

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.ScanUserResponse;
import cn.com.zenvifen.repository.Injection;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.ScanQRListener;
import com.lib.jiabao_w.presenter.ScanQRPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.zhehe.common.util.DtLog;

/**
 * 激活卡用户: a scanned card user (status 4) is activated with a name, phone, password, village
 * and address. The user is then looked up again and the scan goes on as ScanCodeFragment routes
 * it: scanCode 1 to CardWithdrawActivity, any other to ScanUserInfoActivity.
 */
public class UserActivateActivity extends MutualBaseActivity implements ScanQRListener {
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_village)
    TextView tvVillage;
    @BindView(R.id.et_address)
    EditText etAddress;

    /**
     * Created in initVariables so it exists before any click can reach onViewClicked.
     */
    private ScanQRPresenter scanQRPresenter;
    private String customerId;
    private int scanCode;
    private String blockId;

    @Override
    protected void initVariables() {
        super.initVariables();
        scanQRPresenter = new ScanQRPresenter(this, Injection.provideUserRepository(this));
        // customerId from extra "customer_id" is sent both as the activation id and as the id for
        // the lookup that follows it.
        customerId = getIntent().getStringExtra("customer_id");
        // Defaults to 0 when the extra is absent, and 0 routes to ScanUserInfoActivity in
        // onUserSuccess.
        scanCode = getIntent().getIntExtra("scanCode", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_user_activate);
        // Binding must follow setContentView because the views are looked up in the layout just
        // set, and the prefill lines below depend on those fields.
        unbinder = ButterKnife.bind(this);
        tvAccount.setText(getIntent().getStringExtra("account"));
        etNickname.setText(getIntent().getStringExtra("nickname"));
        etPhone.setText(getIntent().getStringExtra("phone"));
    }

    @OnClick({R.id.tv_village, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_village:
                // Request code 1 is the value onActivityResult checks before it reads the picked
                // village.
                startActivityForResult(new Intent(context, BindVillageActivity.class), 1);
                break;
            case R.id.btn_submit:
                // The password is checked and sent without trim, unlike the other three fields. So
                // a password of three spaces passes this check and is sent as three spaces.
                if (etUserName.getText().toString().trim().isEmpty() || etPhone.getText().toString().trim().isEmpty()
                        || etPassword.getText().toString().isEmpty() || etAddress.getText().toString().trim().isEmpty()) {
                    ToastTools.showToast("请填写完整信息");
                } else if (TextUtils.isEmpty(blockId)) {
                    ToastTools.showToast("请选择小区");
                } else {
                    // In the order of UserRepository.cardUserActivate: id, nickname, username,
                    // phone, passwd, block_id, address.
                    scanQRPresenter.cardUserActivate(customerId, etNickname.getText().toString().trim(),
                            etUserName.getText().toString().trim(), etPhone.getText().toString().trim(),
                            etPassword.getText().toString(), blockId, etAddress.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing result intent leaves the earlier blockId and village label
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            blockId = data.getStringExtra("block_id");
            tvVillage.setText(data.getStringExtra("block_name"));
        }
    }

    @Override
    public void onSuccess(DefaultResponse response) {
        ToastTools.showToast("激活成功");
        // Looks the same customerId up again with an empty second argument; the reply arrives in
        // onUserSuccess.
        scanQRPresenter.getPublicInfo(customerId, "");
    }

    @Override
    public void onUserSuccess(ScanUserResponse response) {
        Intent intent;
        if (scanCode == 1) {
            intent = new Intent(context, CardWithdrawActivity.class);
            // scanCode 1 passes only the phone and the id, as extras "phone" and "recycling_id".
            // Any other value passes the whole data object as "databean".
            intent.putExtra("phone", response.getData().getPhone());
            intent.putExtra("recycling_id", response.getData().getId());
        } else {
            intent = new Intent(context, ScanUserInfoActivity.class);
            intent.putExtra("databean", response.getData());
        }
        startActivity(intent);
        // finish takes this form off the back stack, so going back from the next screen does not
        // return to it.
        finish();
    }

    @Override
    public void basicFailure(String s) {
        DtLog.showMessage(context, s);
    }
}
