/*
 * Shows the user's messages as a paged list. loadData asks the presenter for the current page, and
 * the presenter answers through onSuccess or basicFailure. Pulling to refresh resets page to 1,
 * and scrolling to the end raises it by one, so those two paths and the failure rollback keep page
 * equal to the last page that loaded or the page being loaded. onSuccess replaces the list on page
 * 1 and appends on later pages.
 */
package com.lib.jiabao_w.ui.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zenvifen.httpclient.network.model.MessageCenterResponse;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.MessageCenterListener;
import com.lib.jiabao_w.presenter.MessageCenterPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.MessageCenterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心: the collector's messages, one page at a time; pull to reload from page 1.
 */
public class MessageCenterActivity extends MutualBaseActivity implements MessageCenterListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MessageCenterPresenter messageCenterPresenter;
    MessageCenterAdapter messageCenterAdapter;
    /**
     * Starts at 1 and is changed by refresh, load-more and failure. onSuccess reads it to decide
     * between replacing the list and appending to it.
     */
    private int page = 1;
    /**
     * Used both as the request size and as the test for the last page in onSuccess.
     */
    private int pageSize = 20;

    @Override
    protected void initVariables() {
        super.initVariables();
        // Both presenters in this screen use the user repository from Injection, and results come
        // back through this activity's listener methods.
        messageCenterPresenter = new MessageCenterPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        unbinder = ButterKnife.bind(this);
        messageCenterAdapter = new MessageCenterAdapter(R.layout.item_message, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end.
        messageCenterAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(messageCenterAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // Reset before loading so onSuccess treats the result as page 1 and replaces the whole
            // list.
            page = 1;
            loadData();
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        messageCenterPresenter.messageList(page, pageSize);
    }

    @Override
    public void onLoadMoreRequested() {
        // Raised before the request, so the answer is appended. If it fails, basicFailure takes it
        // back down.
        page++;
        loadData();
    }

    @Override
    public void onSuccess(MessageCenterResponse response) {
        mSwipeRefreshLayout.setRefreshing(false);
        List<MessageCenterResponse.DataBean.ListBean> list = response.getData().getList();
        // Page 1 replaces the list, whether it comes from the first load or from a refresh, so
        // stale items disappear.
        if (page == 1) {
            messageCenterAdapter.setNewData(list);
        } else {
            messageCenterAdapter.addData(list);
        }
        // A short page is the last one.
        if (list.size() < pageSize) {
            messageCenterAdapter.loadMoreEnd();
        } else {
            messageCenterAdapter.loadMoreComplete();
        }
    }

    @Override
    public void basicFailure(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Example: if page 3 fails, page goes back to 2, and the next load-more asks for 3 again.
        // If page 1 fails, only the spinner stops and the toast shows.
        if (page > 1) {
            page--;
            messageCenterAdapter.loadMoreFail();
        }
        ToastTools.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        // Ends the presenter's running requests before the views go away, so a late answer does
        // not reach a destroyed screen.
        messageCenterPresenter.unSubscribe();
        super.onDestroy();
    }
}
