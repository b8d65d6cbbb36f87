/*
 * Runs a bank-card withdrawal screen: loadData asks WithDrawPresenter for the account named by the
 * intent's recycling_id and phone, and onRecyclinginfoSuccess shows its name, phone and balance.
 * The balance string is shared state read by the amount watcher and the withdraw-all button. A
 * bank is picked through SelectBankCardActivity with request code 1, which fills bankId, and
 * confirm calls cardRecyclingWithdraw only when isComplete passes. 10000 is the threshold in the
 * watcher, in isComplete and in the balance check, and success shows the server message and closes
 * the screen.
 */
package com.lib.jiabao_w.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingInfoResponse;
import cn.com.zenvifen.repository.Injection;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.WithdrawListener;
import com.lib.jiabao_w.presenter.WithDrawPresenter;
import com.lib.jiabao_w.tool.MoneyTextWatcher;
import com.zhehe.common.util.DtLog;

import java.math.BigDecimal;

public class CardWithdrawActivity extends MutualBaseActivity implements WithdrawListener {
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_blance)
    TextView tvBlance;
    @BindView(R.id.et_withdraw_cash)
    EditText etWithdrawCash;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.et_card_peopel_name)
    EditText etCardPeopelName;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.img_clear_account)
    ImageView imgClearAccount;
    @BindView(R.id.tv_alert)
    TextView tvAlert;
    @BindView(R.id.tv_confirm_withdraw)
    TextView tvConfirmWithdraw;
    Unbinder unbinde;
    @BindView(R.id.tv_withdraw_all)
    TextView tvWithdrawAll;
    private String recycling_name;
    private String recycling_phone;
    /**
     * Balance as a decimal string from the info response; it stays null until that response
     * arrives, which the watcher checks and withdraw-all passes to setText.
     */
    private String recycling_blance;
    private String recycling_id;

    WithDrawPresenter withDrawPresenter;
    /**
     * Set only from a bank pick result; isComplete treats null or empty as not ready.
     */
    private String bankId;
    private String bankName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_card_withdraw);
        // loadData sends these two values; getStringExtra yields null if an extra is absent.
        recycling_id = getIntent().getStringExtra("recycling_id");
        recycling_phone = getIntent().getStringExtra("phone");
        unbinde = ButterKnife.bind(this);

        // Each edit re-validates the whole text: below 10000 shows the minimum alert, above a
        // known balance shows the over-balance alert, otherwise the alert hides. With balance
        // "15000", "9999.5" is below the minimum, "20000" exceeds the balance, and "10000.00"
        // passes because compareTo ignores scale.
        etWithdrawCash.addTextChangedListener(new MoneyTextWatcher(etWithdrawCash){
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    imgClearAccount.setVisibility(View.VISIBLE);
                    // Text that is not a valid number, for example "." alone, is not checked. The
                    // balance check is skipped while recycling_blance is still null because the
                    // info request has not returned.
                    BigDecimal amount;
                    try {
                        amount = new BigDecimal(editable.toString().trim());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (amount.compareTo(new BigDecimal("10000")) < 0) {
                        tvAlert.setText("最少提现10000元");
                        tvAlert.setVisibility(View.VISIBLE);
                    } else if (recycling_blance != null
                            && amount.compareTo(new BigDecimal(recycling_blance)) > 0) {
                        tvAlert.setText("超出余额");
                        tvAlert.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the alert's space, so the layout does
                        // not shift as it toggles.
                        tvAlert.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Empty text hides both the clear button and the alert.
                    imgClearAccount.setVisibility(View.GONE);
                    tvAlert.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        withDrawPresenter = new WithDrawPresenter(this,Injection.provideUserRepository(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        withDrawPresenter.getRecyclingInfo(recycling_id,recycling_phone);
    }

    @OnClick({R.id.img_clear_account, R.id.rl_select_bank_card,R.id.tv_confirm_withdraw,R.id.tv_withdraw_all})
    public void OnCLickView(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw_all:
                // Fills the amount with the balance, which runs the watcher; before the info
                // response the balance is null and the field ends up empty.
                etWithdrawCash.setText(recycling_blance);
                break;
            case R.id.tv_confirm_withdraw:
                if(isComplete()){
                    // Sends the trimmed amount, chosen bankId, card number, holder name and
                    // account id; the result comes back through onWithDrawSuccess or basicFailure.
                    withDrawPresenter.cardRecyclingWithdraw(etWithdrawCash.getText().toString().trim(),
                            bankId,etCardNumber.getText().toString().trim(),
                            etCardPeopelName.getText().toString().trim(),recycling_id);
                }
                break;
            case R.id.rl_select_bank_card:
                Intent intent1 = new Intent(context, SelectBankCardActivity.class);
                // Request code 1 is what onActivityResult matches to read the chosen bank.
                startActivityForResult(intent1, 1);
                break;
            case R.id.img_clear_account:
                etWithdrawCash.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Example: "12000" with a chosen bank, a card number and a holder name gives true; "9999", or
     * a blank name, gives false.
     */
    private boolean isComplete() {
        // The && operator short-circuits, so the empty-text case never reaches the BigDecimal
        // parse; text that is not a valid number, for example "." alone, counts as incomplete.
        try {
            return etWithdrawCash.getText().toString().trim().length()>0
                    &&new BigDecimal(etWithdrawCash.getText().toString().trim()).compareTo(new BigDecimal(10000))>=0
                    &&!TextUtils.isEmpty(bankId)
                    &&etCardNumber.getText().toString().trim().length()>0
                    &&etCardPeopelName.getText().toString().trim().length()>0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinde is null if onDestroy runs before initView has bound the views.
        if (unbinde != null) {
            unbinde.unbind();
        }
    }

    @Override
    public void onRecyclinginfoSuccess(RecyclingInfoResponse response) {
        // The stored balance feeds the watcher's over-balance check and withdraw-all; a balance
        // below 10000 shows the low-balance alert at once, so "8000" shows it and "10000" hides
        // it.
        if(response!=null){
            recycling_name=response.getData().getNickname();
            recycling_phone=response.getData().getPhone();
            recycling_blance=response.getData().getBalance();
            tvUserName.setText(recycling_name);
            tvUserPhone.setText(recycling_phone);
            tvBlance.setText(recycling_blance);
            if (new BigDecimal(recycling_blance).compareTo(new BigDecimal(10000))<0){
                tvAlert.setText("余额不足");
                tvAlert.setVisibility(View.VISIBLE);
            }else {
                tvAlert.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onWithDrawSuccess(DefaultResponse response) {
        DtLog.showMessage(context,response.getMsg());
        finish();
    }

    @Override
    public void basicFailure(String s) {
        DtLog.showMessage(context,s);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and non-null data updates the bank; a cancelled pick
        // keeps the previous bankId.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    bankId = data.getStringExtra("bankid");
                    bankName = data.getStringExtra("bankname");
                    tvBankCard.setText(bankName);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
