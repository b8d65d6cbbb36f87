/*
 * Lists the user's bank cards and returns the one tapped: onCreate asks GetMyBankCardPresenter for
 * the list, getMyBankCardSuccess fills the RecyclerView, and a tap sends back its index as the
 * "position" extra with RESULT_OK and closes. getMyBankCard is called right after binding, so
 * getMyBankCardPresenter must already be set by initVariables at that point.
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
import com.lib.jiabao_w.ui.adapter.ChangeBankCardAdapter;
import com.lib.jiabao_w.widget.TitleBar;

public class ChangeBankCardActivity extends MutualBaseActivity implements GetMyBankCardListener {
    @BindView(R.id.rv_bank_card)
    RecyclerView rvBankCard;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    private ChangeBankCardAdapter mAdapter;
    private GetMyBankCardPresenter getMyBankCardPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bank_card);
        ButterKnife.bind(this);
        getMyBankCardPresenter.getMyBankCard();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        getMyBankCardPresenter = new GetMyBankCardPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    public void getMyBankCardSuccess(MyBankCardResponse response) {
        // A new adapter is built on each success, with the layout manager set first, so a repeat
        // response replaces the whole list.
        mAdapter = new ChangeBankCardAdapter(R.layout.itemview_bank_card, response.getData().getList());
        rvBankCard.setLayoutManager(new LinearLayoutManager(this));
        rvBankCard.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped row in the adapter and redraws it, then returns the index; the
                // caller receives a list position, not a card id.
                mAdapter.setmPosition(position);
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void basicFailure(String s) {
        ToastTools.showToast(s);
    }
}
