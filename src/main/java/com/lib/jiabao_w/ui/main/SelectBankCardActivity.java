/*
 * Lets the user pick one bound bank card and returns it to the caller. loadData asks
 * GetMyBankCardPresenter for the cards, and getMyBankCardSuccess puts them in the adapter. A tap
 * marks that card selected, sets RESULT_OK with the card in an intent and finishes. Backing out
 * through the title bar finishes without setting a result.
 */
package com.lib.jiabao_w.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zenvifen.httpclient.network.model.MyBankCardResponse;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.GetMyBankCardListener;
import com.lib.jiabao_w.presenter.GetMyBankCardPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.BankCardListAdapter;
import com.lib.jiabao_w.widget.TitleBar;

import java.util.ArrayList;

/**
 * 选择银行卡: lists the bound cards; the tapped one is returned with RESULT_OK as the whole card
 * ("bankCard") and as its id and bank name ("bankid", "bankname").
 */
public class SelectBankCardActivity extends MutualBaseActivity implements GetMyBankCardListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_bank_card)
    RecyclerView rvBankCard;
    private GetMyBankCardPresenter getMyBankCardPresenter;
    private BankCardListAdapter mAdapter;

    @Override
    protected void initVariables() {
        super.initVariables();
        getMyBankCardPresenter = new GetMyBankCardPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_change_bank_card);
        unbinder = ButterKnife.bind(this);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts with an empty list, so there are no rows to tap until the response arrives.
        mAdapter = new BankCardListAdapter(new ArrayList<>());
        rvBankCard.setLayoutManager(new LinearLayoutManager(this));
        rvBankCard.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every selected flag is cleared first, so only the tapped card stays marked.
                for (MyBankCardResponse.DataBean.ListBean card : mAdapter.getData()) {
                    card.setSelected(false);
                }
                MyBankCardResponse.DataBean.ListBean card = mAdapter.getItem(position);
                card.setSelected(true);
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("bankCard", card);
                intent.putExtra("bankid", card.getBank_id());
                intent.putExtra("bankname", card.getBank_name());
                // The result reaches a caller only if that caller started this screen for a
                // result; finish right after hands it back.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getMyBankCardPresenter.getMyBankCard();
    }

    @Override
    public void getMyBankCardSuccess(MyBankCardResponse response) {
        // Each response replaces the whole list instead of appending to it.
        mAdapter.setNewData(response.getData().getList());
    }

    @Override
    public void basicFailure(String s) {
        ToastTools.showToast(s);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy runs.
        getMyBankCardPresenter.unSubscribe();
        super.onDestroy();
    }
}
