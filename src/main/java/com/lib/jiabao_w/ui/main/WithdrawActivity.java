/*
 * Lets the user withdraw balance to a bank card. On creation, presenters request the card list and
 * the balance, and their callbacks fill the card row (first card by default) and the balance hint.
 * The same callbacks set mBalance and mBankCardId, which later steps read. A text watcher trims
 * the amount to one decimal and enables the withdraw button only for amounts from 10000 up to the
 * balance. Pressing the button first asks the presenter whether a payment password exists, then
 * either prompts the user to set one or uses the password dialog, whose entered password is
 * MD5-hashed and sent with the card id and amount.
 */
package com.lib.jiabao_w.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.common.util.AbstractTextWatcherAdapter;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.MyBankCardResponse;
import cn.com.zenvifen.httpclient.network.model.MyBlanceResponse;
import cn.com.zenvifen.repository.Injection;

import com.bumptech.glide.Glide;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.GetMyBankCardListener;
import com.lib.jiabao_w.listener.MyBlanceListener;
import com.lib.jiabao_w.listener.WithdrawListener;
import com.lib.jiabao_w.presenter.GetMyBankCardPresenter;
import com.lib.jiabao_w.presenter.MyBlancePresenter;
import com.lib.jiabao_w.presenter.WithDrawPresenter;
import com.lib.jiabao_w.tool.EdittextTool;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.main.house.AddNewCardActivity;
import com.lib.jiabao_w.ui.mine.PayPwdSettingActivity;
import com.lib.jiabao_w.utils.CustomStyleDialog;
import com.lib.jiabao_w.widget.ClearEditText;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.zhehe.common.util.Md5Util;

import java.util.ArrayList;
import java.util.List;

/**
 * class name：提现界面
 */
public class WithdrawActivity extends MutualBaseActivity implements GetMyBankCardListener, WithdrawListener,MyBlanceListener {

    /**
     * These request codes let onActivityResult tell a picked card apart from a newly added card.
     */
    private static final int REQUEST_CODE_MY_BANKCARD = 441;
    private static final int REQUEST_CODE_ADD_BANKCARD = 442;
    @BindView(R.id.et_withdrawals_amount)
    ClearEditText etWithdrawalsAmount;
    @BindView(R.id.tv_with_draw_all)
    TextView tvWithDrawAll;
    @BindView(R.id.tv_surplus_hint)
    TextView tvSurplusHint;
    @BindView(R.id.iv_bank)
    ImageView ivBank;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.ll_select_bank_card)
    LinearLayout llSelectBankCard;
    @BindView(R.id.ll_no_bind_card)
    LinearLayout llNoBindCard;
    @BindView(R.id.tv_to_bind_bankcard)
    TextView tvToBindBankcard;
    @BindView(R.id.btn_with_draw)
    Button btnWithDraw;
    private GetMyBankCardPresenter getMyBankCardPresenter;
    private MyBlancePresenter myBalancePresenter;
    private WithDrawPresenter withDrawPresenter;
    /**
     * Holds the last fetched card list; it is replaced only when the fetched list is non-empty.
     */
    private List<MyBankCardResponse.DataBean.ListBean> mBankCard = new ArrayList<>();
    /**
     * Balance string from the server; it stays empty until onSuccess runs, and the watcher then
     * treats it as 0, so every amount is refused as over balance.
     */
    private String mBalance = "";
    /**
     * Card id sent with the withdrawal; it stays empty until a card is loaded or picked.
     */
    private String mBankCardId = "";
    // 支付密码dialog
    PayPassDialog payPassDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ButterKnife.bind(this);
        // These presenters are created in initVariables, which must already have run for these
        // calls to work.
        getMyBankCardPresenter.getMyBankCard();
        myBalancePresenter.myBalance();
        etWithdrawalsAmount.addTextChangedListener(new AbstractTextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // 小数点后最多保留一位
                if (text.toString().contains(".")) {
                    // Digits after the dot = length - 1 - dotIndex; for example, "12.345" has its
                    // dot at 2, giving 6-1-2 = 3 > 1, so it is cut to dotIndex+2 = 4 characters,
                    // "12.3".
                    if (text.length() - 1 - text.toString().indexOf(".") > 1) {
                        text = text.toString().subSequence(0,
                                text.toString().indexOf(".") + 1 + 1);
                        // setText runs this watcher again with the shortened text, which then
                        // passes the check; the selection call keeps the cursor at the end.
                        etWithdrawalsAmount.setText(text);
                        etWithdrawalsAmount.setSelection(text.length());
                    }
                }
                // A lone "." becomes "0" so the float parse below sees a number.
                if (text.toString().trim().substring(0).equals(".")) {
                    text = "0";
                    etWithdrawalsAmount.setText("0");
                    etWithdrawalsAmount.setSelection(1);
                }
                //提现按钮是否可点击设置
                float balance = TextUtils.isEmpty(mBalance) ? 0 : Float.valueOf(mBalance);
                // With a balance of 15000, for example, 9000 shows the minimum warning, 20000
                // shows the over-balance warning, and 12000 enables the button.
                if (EdittextTool.isInputValid(etWithdrawalsAmount)) {
                    if (Float.valueOf(text.toString()) >= 10000 && Float.valueOf(text.toString()) <= balance) {

                        btnWithDraw.setClickable(true);
                        btnWithDraw.setBackgroundResource(R.drawable.btn_enable_click_radius);
                        tvSurplusHint.setText("提现 " + mBalance);
                        tvSurplusHint.setTextColor(getResources().getColor(R.color.auxiliary_font_color));
                    } else {
                        if (Float.valueOf(text.toString()) < 10000) {
                            btnWithDraw.setClickable(false);
                            btnWithDraw.setBackgroundResource(R.drawable.btn_unable_click_radius);
                            tvSurplusHint.setText("最少提现10000元");
                            tvSurplusHint.setTextColor(getResources().getColor(R.color.auxiliary_alert_color));
                        } else if (Float.valueOf(text.toString()) > balance) {
                            btnWithDraw.setClickable(false);
                            btnWithDraw.setBackgroundResource(R.drawable.btn_unable_click_radius);
                            tvSurplusHint.setText("提出金额超出余额");
                            tvSurplusHint.setTextColor(getResources().getColor(R.color.auxiliary_alert_color));
                        }

                    }
                } else {
                    // Input that EdittextTool.isInputValid does not accept keeps the button
                    // disabled and restores the neutral hint.
                    btnWithDraw.setClickable(false);
                    btnWithDraw.setBackgroundResource(R.drawable.btn_unable_click_radius);
                    tvSurplusHint.setText("提现 " + mBalance);
                    tvSurplusHint.setTextColor(getResources().getColor(R.color.auxiliary_font_color));
                }

            }
        });

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        getMyBankCardPresenter = new GetMyBankCardPresenter(this, Injection.provideUserRepository(this));
        myBalancePresenter = new MyBlancePresenter(this,Injection.provideUserRepository(this));
        withDrawPresenter = new WithDrawPresenter(this,Injection.provideUserRepository(this));
    }

    @OnClick({R.id.ll_select_bank_card, R.id.tv_with_draw_all, R.id.tv_to_bind_bankcard, R.id.btn_with_draw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_bank_card:
                //跳转选择银行卡界面
                Intent intent1 = new Intent(WithdrawActivity.this, SelectBankCardActivity.class);
                startActivityForResult(intent1,REQUEST_CODE_MY_BANKCARD);
                break;
            case R.id.tv_with_draw_all:
                //点击全部提现按钮,改变提现金额
                etWithdrawalsAmount.setText(mBalance);
                etWithdrawalsAmount.setSelection(etWithdrawalsAmount.getText().toString().length());
                break;
            case R.id.tv_to_bind_bankcard:
                //跳转绑定银行卡界面
                Intent intent = new Intent(WithdrawActivity.this,AddNewCardActivity.class);
                startActivityForResult(intent,REQUEST_CODE_ADD_BANKCARD);
                break;
            case R.id.btn_with_draw:
                //获取是否设置支付密码接口
                withDrawPresenter.getPayPassword();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is read only with RESULT_OK; a canceled result or any other code is ignored.
        if (requestCode == REQUEST_CODE_MY_BANKCARD && resultCode == RESULT_OK ){
            //获取回传过来的银行卡值进行设置数据
            MyBankCardResponse.DataBean.ListBean bankCardLists = (MyBankCardResponse.DataBean.ListBean) data.getSerializableExtra("bankCard");
            setViewData(bankCardLists);
        }else if (requestCode == REQUEST_CODE_ADD_BANKCARD && resultCode == RESULT_OK ){
            //如果从绑定银行卡界面回传过来的值进行刷新获取银行卡的接口
            getMyBankCardPresenter.getMyBankCard();
        }
    }
    @Override
    public void onGetPayPwdSuccess(DefaultResponse defaultResponse) {
        // A value of 0 means no payment password is set, and any other value goes on to the
        // password dialog.
        int pay_pwd_is_exit = defaultResponse.getData().getPay_password();
        if (pay_pwd_is_exit == 0) {
            CustomStyleDialog.defaultDialog(context, "未设置支付密码", "您尚未设置支付密码，请设置支付密码后再进行支付", "暂不设置", "前去设置", new CustomStyleDialog.DialogOnClickCallBack() {
                @Override
                public void rightOnClick() {

                    Intent intent = new Intent(context, PayPwdSettingActivity.class);
                    intent.putExtra("Entrance","details");
                    startActivity(intent);
                }
            });
        } else {
            // 已设置支付密码
            showPayDialog();
        }
    }
    /**
     * Shows a picked card and makes it the withdrawal target; only the last four digits appear, so
     * "6222001234" becomes "（尾号1234）", and a number shorter than four digits shows nothing.
     */
    private void setViewData(MyBankCardResponse.DataBean.ListBean bankCardLists) {
        String bankName = bankCardLists.getBank_name();
        String bankNumber = bankCardLists.getBank_number();
        String bankIconUrl = bankCardLists.getBank_icon();
        mBankCardId = bankCardLists.getId();
        Glide.with(this).load("https://api.recycling.example"+ bankIconUrl).into(ivBank);
        tvBank.setText(bankName);
        tvBankNumber.setVisibility(View.VISIBLE);
        if (bankNumber.length() < 4){
            tvBankNumber.setText("");
        }else {
            bankNumber = bankNumber.substring(bankNumber.length()-4);
            bankNumber = "（尾号" + bankNumber +"）";
            tvBankNumber.setText(bankNumber);
        }

    }
    private void showPayDialog() {
        // The dialog is built once and reused; onPayClose nulls it, so the next request builds a
        // new one.
        if(payPassDialog==null) {
            payPassDialog = new PayPassDialog(context, new PayPassView.OnPayClickListener() {
                @Override
                public void onPassFinish(String password) {
                    // withdraw reads the amount from the input field at the moment the password is
                    // finished.
                    withdraw(password,payPassDialog);
                }

                @Override
                public void onPayClose() {
                    payPassDialog.dismiss();
                    payPassDialog = null;
                }

                @Override
                public void onPayForget() {
                }
            });
        }
    }
    private void withdraw(String password, PayPassDialog payPassDialog) {
        String amount = etWithdrawalsAmount.getText().toString().trim();
        // An empty amount sends no request.
        if (TextUtils.isEmpty(amount)) {
            return;
        }
        // Passing through float changes the text's form, so "12" is sent as "12.0".
        float withDrawCount = Float.valueOf(amount);
        // Only the MD5 hash of the password is handed to the presenter.
        withDrawPresenter.withDraw(mBankCardId,String.valueOf(withDrawCount), Md5Util.MD5(password));
    }
    @Override
    public void basicFailure(String error_data) {
        ToastTools.showToast(error_data);
    }

    @Override
    public void getMyBankCardSuccess(MyBankCardResponse myBankCardResponse) {
        //设置获取银行卡列表数据
        if (myBankCardResponse.getData().getList().size() > 0){
            // 加载银行卡列表默认显示列表的第一个
            mBankCard = myBankCardResponse.getData().getList();
            llSelectBankCard.setVisibility(View.VISIBLE);
            llNoBindCard.setVisibility(View.GONE);
            Glide.with(this).load("https://api.recycling.example"+ myBankCardResponse.getData().getList().get(0).getBank_icon()).into(ivBank);
            tvBank.setText(myBankCardResponse.getData().getList().get(0).getBank_name());
            tvBankNumber.setText("（尾号" + myBankCardResponse.getData().getList().get(0).getBank_number() + " ）");
            mBankCardId = myBankCardResponse.getData().getList().get(0).getId();
        }else {
            // With no cards, the bind-card prompt replaces the card row.
            llSelectBankCard.setVisibility(View.GONE);
            llNoBindCard.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void withDrawSuccess() {
        //当提现成功时跳转提现结果页面
        Intent intent = new Intent(this,WithDrawResultActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSuccess(MyBlanceResponse myBlanceResponse) {
        // Stored for the watcher's limit check and for the withdraw-all button.
        mBalance = myBlanceResponse.getData().getBalance();
        tvSurplusHint.setText("可用余额 " + mBalance +" 元");
    }
}
