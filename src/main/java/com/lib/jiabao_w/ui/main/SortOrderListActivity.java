/*
 * Pages through sorting orders filtered by a radio group. The unfinished, finished and cancelled
 * buttons go to SortOrderListPresenter, and any other checked id goes to SellOrderListPresenter
 * for all orders. loadData resets to page 1 and calls getList, which picks the request from the
 * checked button. Refresh and a tab change both go through loadData, while load-more bumps page
 * first. Replies come to onSuccess, to onFinish for an empty all-orders answer, or to
 * basicFailure. page is shared by all of these, so each reply is matched to the current page value
 * and not to the request that produced it.
 */
package com.lib.jiabao_w.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zenvifen.httpclient.network.model.SortOrderListResponse;
import cn.com.zenvifen.repository.Injection;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.SellOrderListListener;
import com.lib.jiabao_w.listener.SortOrderListListener;
import com.lib.jiabao_w.presenter.SellOrderListPresenter;
import com.lib.jiabao_w.presenter.SortOrderListPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.SellOrderListAdapter;
import com.lib.jiabao_w.widget.TitleBar;

import java.util.List;

/**
 * 分拣订单列表: the collector's own sorting-centre bookings ("全部") and the unfinished, finished
 * and cancelled lists, paged; a row opens SortOrderDetailsActivity.
 */
public class SortOrderListActivity extends MutualBaseActivity implements SortOrderListListener, SellOrderListListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rg_status)
    RadioGroup rgStatus;
    @BindView(R.id.rec_view)
    LRecyclerView recyclerView;

    private SortOrderListPresenter sortOrderListPresenter;
    /**
     * Serves the default tab through SellOrderListListener and shares the adapter and page counter
     * with the other presenter.
     */
    private SellOrderListPresenter sellOrderListPresenter;
    private SellOrderListAdapter orderListAdapter;
    private int page = 1;
    /**
     * Also the last-page threshold in onSuccess, where a page shorter than this ends loading.
     */
    private int pageSize = 10;

    @Override
    protected void initVariables() {
        super.initVariables();
        sortOrderListPresenter = new SortOrderListPresenter(this, Injection.provideUserRepository(this));
        sellOrderListPresenter = new SellOrderListPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_sort_order_list);
        unbinder = ButterKnife.bind(this);
        titleBar.setBackOnClickListener(v -> finish());
        orderListAdapter = new SellOrderListAdapter(context);
        LRecyclerViewAdapter lRAdapter = new LRecyclerViewAdapter(orderListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(lRAdapter);
        recyclerView.setOnRefreshListener(this::loadData);
        recyclerView.setOnLoadMoreListener(() -> {
            // Increments without an upper bound. onSuccess or onFinish sets no-more to stop
            // further calls, and basicFailure undoes the increment.
            page++;
            getList();
        });
        lRAdapter.setOnItemClickListener((v, position) -> {
            Intent intent = new Intent(context, SortOrderDetailsActivity.class);
            // Only the row's serial is passed to SortOrderDetailsActivity.
            intent.putExtra("serial", orderListAdapter.getDataList().get(position).getSerial());
            startActivity(intent);
        });
        // Any tab change reloads from page 1, so the new filter's rows replace the old ones
        // instead of being appended.
        rgStatus.setOnCheckedChangeListener((group, checkedId) -> loadData());
    }

    @Override
    protected void loadData() {
        super.loadData();
        page = 1;
        getList();
    }

    private void getList() {
        // Reads the checked button at request time, so load-more continues whichever tab is shown.
        // Example: with rb_finish checked and page 3, this calls sortingFinishList(3, 10).
        switch (rgStatus.getCheckedRadioButtonId()) {
            case R.id.rb_unfinished:
                sortOrderListPresenter.sortingUnfinishedList(page, pageSize);
                break;
            case R.id.rb_finish:
                sortOrderListPresenter.sortingFinishList(page, pageSize);
                break;
            case R.id.rb_cancel:
                sortOrderListPresenter.sortingCancelList(page, pageSize);
                break;
            // Covers every other id, including -1 when no button is checked, which also loads all
            // orders.
            default:
                sellOrderListPresenter.sortingAllList(page, pageSize);
                break;
        }
    }

    @Override
    public void onSuccess(SortOrderListResponse response) {
        // list may be null, and the no-more check below treats null as the end. Example with
        // pageSize 10: 7 rows end paging, while 10 rows leave load-more on even if no more exist.
        List<SortOrderListResponse.DataBean.ListBean> list = response.getData().getList();
        // Stops the refresh or load-more indicator before the rows change.
        recyclerView.refreshComplete(pageSize);
        if (page == 1) {
            orderListAdapter.setDataList(list);
        } else {
            orderListAdapter.addAll(list);
        }
        // A page shorter than pageSize is the last one.
        recyclerView.setNoMore(list == null || list.size() < pageSize);
    }

    /**
     * The all-orders request answered without a list.
     */
    @Override
    public void onFinish() {
        recyclerView.refreshComplete(pageSize);
        if (page == 1) {
            // Only an empty answer on the first page clears the list; on a later page the rows
            // already shown stay.
            orderListAdapter.setDataList(null);
        }
        recyclerView.setNoMore(true);
    }

    @Override
    public void basicFailure(String msg) {
        // Returns page to the one last loaded so that the next load-more asks for the failed page
        // again; a refresh failure keeps page 1.
        if (page > 1) {
            page--;
        }
        recyclerView.refreshComplete(pageSize);
        ToastTools.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are released, since either may have a request outstanding.
        sortOrderListPresenter.unSubscribe();
        sellOrderListPresenter.unSubscribe();
    }
}
