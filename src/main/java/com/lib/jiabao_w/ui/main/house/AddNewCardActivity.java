/*
 * Loads the supported banks into a list when the screen starts. Tapping a bank fills in its name
 * and remembers its id. On submit, the cardholder, card number and that id go to
 * AddBankCardPresenter. One presenter fetches the bank list and the other adds the card; both
 * share the user repository, report through the listener callbacks, and are unsubscribed in
 * onDestroy. A failure from either one ends in the same toast.
 */
package com.lib.jiabao_w.ui.main.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.httpclient.network.model.BankResponse;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.AddBankCardListener;
import com.lib.jiabao_w.listener.GetBankListListener;
import com.lib.jiabao_w.presenter.AddBankCardPresenter;
import com.lib.jiabao_w.presenter.GetBankListPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.BankAdapter;
import com.lib.jiabao_w.widget.TitleBar;

import java.util.ArrayList;

/**
 * 添加银行卡: the cardholder, the card number and a bank picked from the supported banks; a card
 * added returns RESULT_OK so that the caller reloads its cards.
 */
public class AddNewCardActivity extends MutualBaseActivity implements GetBankListListener, AddBankCardListener {
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.et_card_peopel_name)
    EditText etCardPeopelName;
    @BindView(R.id.et_card_number)
    EditText etCardNumber;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.rv_bank_card)
    RecyclerView rvBankCard;
    private GetBankListPresenter getBankListPresenter;
    private AddBankCardPresenter addBankCardPresenter;
    private BankAdapter mAdapter;
    /**
     * Null until a bank row is tapped, and set only in onItemClick.
     */
    private String bankId;

    @Override
    protected void initVariables() {
        super.initVariables();
        getBankListPresenter = new GetBankListPresenter(this, Injection.provideUserRepository(this));
        addBankCardPresenter = new AddBankCardPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_add_new_card);
        unbinder = ButterKnife.bind(this);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with an empty list, which getBanksSuccess replaces once the bank list arrives.
        mAdapter = new BankAdapter(R.layout.itemview_bank_card, new ArrayList<>());
        rvBankCard.setLayoutManager(new LinearLayoutManager(this));
        rvBankCard.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Name and id come from the same row, so the label and bankId always describe the
                // last bank tapped.
                tvBankCard.setText(mAdapter.getItem(position).getName());
                bankId = mAdapter.getItem(position).getId();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getBankListPresenter.getBankList();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked(View view) {
        String cardholder = etCardPeopelName.getText().toString().trim();
        String cardNumber = etCardNumber.getText().toString().trim();
        // Whether a bank was picked is judged from this label, which onItemClick sets together
        // with bankId.
        String bank = tvBankCard.getText().toString();
        if (TextUtils.isEmpty(cardholder) || TextUtils.isEmpty(cardNumber) || TextUtils.isEmpty(bank)) {
            ToastTools.showToast("请填写完整的银行卡信息");
            return;
        }
        // The arguments go in the order bank id, card number, cardholder, which is the reverse of
        // the order the fields are read above.
        addBankCardPresenter.addBankCard(bankId, cardNumber, cardholder);
    }

    @Override
    public void getBanksSuccess(BankResponse response) {
        // setNewData replaces the whole list rather than appending, so a repeated load does not
        // duplicate banks.
        mAdapter.setNewData(response.getData().getList());
    }

    @Override
    public void addBankCardSuccess() {
        ToastTools.showToast("添加成功");
        // RESULT_OK tells the activity that started this one for a result that a card was added.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void basicFailure(String s) {
        ToastTools.showToast(s);
    }

    @Override
    protected void onDestroy() {
        // Both presenters are unsubscribed before the base class's onDestroy runs.
        getBankListPresenter.unSubscribe();
        addBankCardPresenter.unSubscribe();
        super.onDestroy();
    }
}
