/*
 * Shows the user's bound bank cards. loadData and each later change call getMyBankCard, and
 * getMyBankCardSuccess replaces the whole list with the answer. A tap on a card opens a
 * confirmation dialog, and its right button asks UnbindBankCardPresenter to unbind the card by id.
 * A successful unbind, or a successful return from AddNewCardActivity, reloads the list from the
 * server and never edits it locally. Errors from either presenter end up as a toast in
 * basicFailure.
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
import com.lib.jiabao_w.listener.UnbindBankCardListener;
import com.lib.jiabao_w.presenter.GetMyBankCardPresenter;
import com.lib.jiabao_w.presenter.UnbindBankCardPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.MyBankCardAdapter;
import com.lib.jiabao_w.ui.main.house.AddNewCardActivity;
import com.lib.jiabao_w.utils.CustomStyleDialog;
import com.lib.jiabao_w.widget.TitleBar;

import java.util.ArrayList;

/**
 * 我的银行卡: lists the bound cards. Tapping a card asks to unbind it; the title bar's right text
 * opens AddNewCardActivity, and the list is reloaded after a card is added or unbound.
 */
public class MyBankCardActivity extends MutualBaseActivity implements GetMyBankCardListener, UnbindBankCardListener {
    /**
     * Matches the result of AddNewCardActivity to this screen in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_BANKCARD = 442;
    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.rv_bank_card)
    RecyclerView rvBankCard;
    private GetMyBankCardPresenter getMyBankCardPresenter;
    private UnbindBankCardPresenter unbindBankCardPresenter;
    private MyBankCardAdapter mAdapter;

    @Override
    protected void initVariables() {
        super.initVariables();
        getMyBankCardPresenter = new GetMyBankCardPresenter(this, Injection.provideUserRepository(this));
        unbindBankCardPresenter = new UnbindBankCardPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_bank_card);
        unbinder = ButterKnife.bind(this);
        // The back arrow just closes the screen.
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightText("添加");
        titleBar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result, so the list reloads only when the add screen reports
                // success.
                startActivityForResult(new Intent(context, AddNewCardActivity.class), REQUEST_CODE_ADD_BANKCARD);
            }
        });
        mAdapter = new MyBankCardAdapter(R.layout.itemview_bank_card, new ArrayList<>());
        rvBankCard.setLayoutManager(new LinearLayoutManager(this));
        rvBankCard.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Final so the dialog's callback can use the tapped card after this method
                // returns.
                final MyBankCardResponse.DataBean.ListBean card = mAdapter.getItem(position);
                // The bank name is put into the question. The right button, "解除绑定", sends the
                // unbind, and the left button only closes the dialog.
                CustomStyleDialog.defaultDialog(context, "解除绑定", "确定解除绑定" + card.getBank_name() + "？", "取消", "解除绑定", new CustomStyleDialog.DialogOnClickCallBack() {
                    @Override
                    public void rightOnClick() {
                        // Sends the unbind by the card's id. The list changes only after
                        // unbindBankCardSuccess reloads it.
                        unbindBankCardPresenter.unbindBankCard(card.getId());
                    }
                });
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        getMyBankCardPresenter.getMyBankCard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed add returns another result code, and the list stays as it is.
        if (requestCode == REQUEST_CODE_ADD_BANKCARD && resultCode == RESULT_OK) {
            getMyBankCardPresenter.getMyBankCard();
        }
    }

    @Override
    public void getMyBankCardSuccess(MyBankCardResponse response) {
        // Replaces all items, so a card unbound on the server disappears without any local
        // removal.
        mAdapter.setNewData(response.getData().getList());
    }

    @Override
    public void unbindBankCardSuccess() {
        ToastTools.showToast("解绑成功");
        // Reloads from the server and does not remove the card locally, so the list always shows
        // what the server holds.
        getMyBankCardPresenter.getMyBankCard();
    }

    @Override
    public void basicFailure(String s) {
        // Used by both presenters, so a failed load and a failed unbind show the same kind of
        // toast.
        ToastTools.showToast(s);
    }

    @Override
    protected void onDestroy() {
        // Both presenters stop their running requests before the activity is torn down.
        getMyBankCardPresenter.unSubscribe();
        unbindBankCardPresenter.unSubscribe();
        super.onDestroy();
    }
}
