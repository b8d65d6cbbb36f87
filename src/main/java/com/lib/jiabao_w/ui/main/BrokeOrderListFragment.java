/*
 * Shows a paged list of BrokeListResponse serial entries in a RecyclerView, with pull-to-refresh
 * and load-more, fetched through OrderListPresenter, which calls back onSuccess or basicFailure.
 * The page field is the shared cursor: a refresh, becoming visible and an OK activity result reset
 * it to 1, load-more advances it, and a failed later page steps it back. Fetches made through
 * loadData go out only while isVisible is true, which setUserVisibleHint records and
 * getUserVisibleHint returns. The presenter is created in initVariables, and onDestroyView drops
 * it and unbinds the views, so late callbacks check for null before touching them.
 */
package com.lib.jiabao_w.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.AppointMentListResponse;
import cn.com.zenvifen.httpclient.network.model.BrokeListResponse;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.fragment.AbstractMutualBaseFragment;
import com.lib.jiabao_w.listener.OrderListListener;
import com.lib.jiabao_w.presenter.OrderListPresenter;
import com.lib.jiabao_w.ui.adapter.BrokeOrderListAdapter;

import java.util.Objects;

public class BrokeOrderListFragment extends AbstractMutualBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, OrderListListener {


    private Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;


    private String status;

    BrokeOrderListAdapter orderListAdapter;
    /**
     * 1-based number of the last requested page; onSuccess treats page 1 as replace and any other
     * page as append.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Taken from each successful response; with totalPage 3 the third page is the last one
     * fetched, and it is 0 until the first response arrives.
     */
    private int totalPage;//总页数


    private static final int CODE_SELECTYEARMONTHACTIVITY = 0x000;
    private static final int CODE_WITHDRAWACTIVITY = 0x001;

    OrderListPresenter presenter;


    /**
     * fragment实例化
     *
     * @return
     */
    public static BrokeOrderListFragment newInstance() {
        BrokeOrderListFragment fragment = new BrokeOrderListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initVariables() {
        super.initVariables();
        // presenter stays null until this runs, and setUserVisibleHint skips its reload while it
        // is null.
        presenter = new OrderListPresenter(this, Injection.provideUserRepository(getActivity()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is cleared in onDestroyView, which runs before onDestroy
        if (presenter != null) {
            presenter.unSubscribe();
        }
    }


    @Override
    protected void loadData() {
        //初始化界面或者数据有更新的时候调用
        if (getUserVisibleHint()) {
            // The caller picks the page beforehand, for example onLoadMoreRequested increments it
            // first and updateData resets it to 1.
            presenter.brokeOrderList(page, pageSize);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // With totalPage 3 and page 3 the adapter is told there is nothing more; with page 2 it
        // moves to 3 and fetches.
        if (page >= totalPage) {
            orderListAdapter.loadMoreEnd();
        } else {
            // Refresh is blocked while the next page loads, so a refresh cannot reset page
            // mid-request; onSuccess and basicFailure turn it back on.
            mSwipeRefreshLayout.setEnabled(false);
            page++;
            loadData();
        }
    }

    public void refreshTabData() {


    }


    /**
     * getUserVisibleHint returns this field, so loadData gates on the value setUserVisibleHint
     * stored.
     */
    private boolean isVisible;

    /**
     * Resets to the first page and requests it directly, without the visibility check that
     * loadData applies.
     */
    public void updateData(String status) {
        this.page = 1;
        presenter.brokeOrderList(page, pageSize);
        showLoadingProgress();
    }

    @Override
    public void onSuccess(AppointMentListResponse response) {
    }

    @Override
    public void onSuccess(BrokeListResponse response) {
        // unbind in onDestroyView nulls the views, so a response that arrives after that is
        // dropped here.
        if (mSwipeRefreshLayout == null) {
            return;
        }
        totalPage = response.getTotalPage();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        orderListAdapter.setEnableLoadMore(true);
        // The empty view shows only when the first page is empty; an empty later page leaves the
        // rows already shown.
        if (page == 1 && response.getData().getSerial().size() <= 0) {
            ll_empty_view.setVisibility(View.VISIBLE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
        }
        // Page 1 replaces the rows, so a refresh drops the old list; any later page is appended.
        if (page == 1) {
            orderListAdapter.setNewData(response.getData().getSerial());
        } else {
            orderListAdapter.addData(response.getData().getSerial());
        }
        orderListAdapter.notifyDataSetChanged();
        // Clears the adapter's loading state so the next scroll to the end can request another
        // page.
        orderListAdapter.loadMoreComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which the null checks in onSuccess and basicFailure rely
        // on; a second call throws IllegalStateException.
        unbinder.unbind();
        if (presenter != null) {
            presenter.unSubscribe();
        }
        // With the presenter null, setUserVisibleHint no longer starts a reload.
        presenter = null;
    }

    @Override
    public void basicFailure(String s) {
        // The toast comes before the view check, so a failure is still reported after the views
        // are gone.
        Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
        if (mSwipeRefreshLayout == null) {
            return;
        }
        // A failed later page steps page back so the retry asks for the same page: page 3 failing
        // sets page to 2, and the next load-more raises it to 3 again.
        if (page > 1) {
            page--;
            orderListAdapter.loadMoreFail();
        } else {
            // The first page has no load-more to fail, so load-more is re-enabled after a refresh
            // turned it off.
            orderListAdapter.setEnableLoadMore(true);
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads from page 1 through loadData, so only while the fragment is
        // visible; the request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            page = 1;
            loadData();
        }
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_broke_order_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        orderListAdapter = new BrokeOrderListAdapter(R.layout.adapter_item_broke_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the user scrolls
        // to the end.
        orderListAdapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(orderListAdapter);
        // requireNonNull throws if the fragment has no activity, and again below if the divider
        // drawable cannot be loaded.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.shape_recycleview_item_dirvider_height);
        itemDecoration.setDrawable(Objects.requireNonNull(drawable));
        recyclerView.addItemDecoration(itemDecoration);
        orderListAdapter.disableLoadMoreIfNotFullPage();
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BrokeListResponse.DataBean.SerialBean dataBean = (BrokeListResponse.DataBean.SerialBean) adapter.getData().get(position);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off during a refresh so a later-page request cannot run
                // while page resets to 1; onSuccess and basicFailure turn it back on.
                orderListAdapter.setEnableLoadMore(false);
                updateData(status);
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Each time the fragment becomes visible it reloads page 1, not only the first time; the
        // reload is skipped while presenter is null, before initVariables or after onDestroyView.
        isVisible = isVisibleToUser;
        if (isVisibleToUser && presenter != null) {
            //执行懒加载动作
            updateData(status);
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return isVisible;
    }
}
