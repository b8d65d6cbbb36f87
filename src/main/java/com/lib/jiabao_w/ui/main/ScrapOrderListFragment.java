/*
 * Shows the collector's waste recycling orders in a pull-to-refresh list that loads ten at a time.
 * loadData asks OrderListPresenter for page 1. Pull-to-refresh resets to page 1, and scrolling to
 * the end asks for the next page while one remains. The presenter answers through onSuccess, which
 * replaces the rows on page 1 and appends them otherwise. It can also answer through basicFailure,
 * which rolls the page counter back. page and totalPage are shared by the listeners and both
 * callbacks, so a failed page is asked for again on the next load-more.
 */
package com.lib.jiabao_w.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse;
import cn.com.zenvifen.repository.Injection;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.fragment.AbstractMutualBaseFragment;
import com.lib.jiabao_w.listener.OrderListListener;
import com.lib.jiabao_w.presenter.OrderListPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.OrderListAdapter;

/**
 * 废品回收订单列表: pages of the collector's waste orders, newest page appended on scroll.
 */
public class ScrapOrderListFragment extends AbstractMutualBaseFragment implements OrderListListener {
    @BindView(R.id.rec_view)
    LRecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private Unbinder unbinder;
    private OrderListPresenter presenter;
    private OrderListAdapter orderListAdapter;
    private int page = 1;
    private int pageSize = 10;
    /**
     * Last page number from the server. It is 0 until the first response arrives, so a load-more
     * before then only sets no-more.
     */
    private int totalPage;

    @Override
    protected void initVariables() {
        super.initVariables();
        presenter = new OrderListPresenter(this, Injection.provideUserRepository(getActivity()));
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycling_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        orderListAdapter = new OrderListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new LRecyclerViewAdapter(orderListAdapter));
        // Resetting page before the request makes onSuccess replace the rows rather than append
        // them.
        recyclerView.setOnRefreshListener(() -> {
            page = 1;
            presenter.orderWasteList(page, pageSize);
        });
        recyclerView.setOnLoadMoreListener(() -> {
            // Example: with totalPage 3, load-more at page 1 asks for page 2 and at page 2 asks
            // for page 3; at page 3 no request is made and the footer shows no-more.
            if (page < totalPage) {
                page++;
                presenter.orderWasteList(page, pageSize);
            } else {
                recyclerView.setNoMore(true);
            }
        });
        return view;
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.orderWasteList(page, pageSize);
    }

    @Override
    public void onSuccess(RecyclingOrderResponse response) {
        // After onDestroyView the unbinder has cleared the view fields, so a late response is
        // dropped here.
        if (recyclerView == null) {
            return;
        }
        totalPage = response.getData().getTotal_page();
        // Ends whichever indicator is running, refresh or load-more, since both kinds of request
        // land here.
        recyclerView.refreshComplete(pageSize);
        if (page == 1) {
            orderListAdapter.setDataList(response.getData().getList());
        } else {
            orderListAdapter.addAll(response.getData().getList());
        }
        // Example: page 2 with totalPage 2 turns on no-more, while page 1 with totalPage 3 keeps
        // load-more available.
        recyclerView.setNoMore(page >= totalPage);
        // Checked after the merge, so an empty first page shows the empty text, while an empty
        // later page still has earlier rows and keeps it hidden.
        tvEmpty.setVisibility(orderListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void basicFailure(String msg) {
        // Undoes the increment from load-more so that the failed page is requested again; page
        // never drops below 1.
        if (page > 1) {
            page--;
        }
        if (recyclerView != null) {
            recyclerView.refreshComplete(pageSize);
        }
        ToastTools.showToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are released before the views are unbound, and from here on the view
        // fields are null.
        presenter.unSubscribe();
        unbinder.unbind();
    }
}
