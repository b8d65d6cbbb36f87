/*
 * Shows the nickname, account and phone of a resident passed in as a serializable extra. The
 * recycle button hands that resident's id and phone to PointRecoveryActivity, then closes this
 * screen so that back does not return to it.
 */
package com.lib.jiabao_w.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.httpclient.network.model.ScanUserResponse;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.modules.weigh.pointrecovery.PointRecoveryActivity;

/**
 * The resident behind a scanned QR code ("databean" from ScanCodeFragment): nickname, account and
 * phone; recycling for this resident goes on in PointRecoveryActivity.
 */
public class ScanUserInfoActivity extends MutualBaseActivity {
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    private ScanUserResponse.DataBean dataBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_scan_user_info);
        unbinder = ButterKnife.bind(this);
        // A missing "databean" extra yields null, and the getNickname call on the next line then
        // throws a NullPointerException.
        dataBean = (ScanUserResponse.DataBean) getIntent().getSerializableExtra("databean");
        tvNickname.setText(dataBean.getNickname());
        tvAccount.setText(dataBean.getAccount());
        tvPhone.setText(dataBean.getPhone());
    }

    @OnClick(R.id.btn_recycle)
    public void onViewClicked() {
        // This uses the dataBean read in initView, so it relies on initView having run; the
        // trailing 0 and empty string are passed through as they are.
        PointRecoveryActivity.Companion.actionStart(this, dataBean.getId(), dataBean.getPhone(), 0, "");
        finish();
    }
}
