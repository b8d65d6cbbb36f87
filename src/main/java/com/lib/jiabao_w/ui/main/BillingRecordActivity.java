/*
 * Shows a paged list of records, optionally limited to one month. The intent's "type" extra picks
 * the request: 2 asks the presenter for warehouse records, and any other value asks for account
 * records. The same value is also handed to the adapter. Pull-to-refresh, the month picker and the
 * adapter's load-more callback each set page (and the picker also sets my_month), then call
 * loadData. The presenter answers through onSuccess or basicFailure, which replace or append rows
 * and undo the page step after a failed load-more. While one kind of load runs, the other trigger
 * is switched off so refresh and load-more don't overlap.
 */
package com.lib.jiabao_w.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.AccountRecordResponse;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.stetho.common.LogUtil;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.BillingRecordListener;
import com.lib.jiabao_w.presenter.BillingRecordPresenter;
import com.lib.jiabao_w.tool.TimeUtils;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.BillignRecordAdapter;
import com.lib.jiabao_w.widget.SelectTime;
import com.lib.jiabao_w.widget.TitleBar;

public class BillingRecordActivity extends MutualBaseActivity implements BillingRecordListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvWithDate)
    TextView tvWithDate;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    //选择时间
    private SelectTime mSelectTime;
    BillignRecordAdapter billignRecordAdapter;
    BillingRecordPresenter billingRecordPresenter;
    /**
     * Page numbers start at 1; in onSuccess page 1 replaces the list and any higher page is
     * appended to it.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Stays 0 until the first response arrives, so a load-more request before then ends paging at
     * once, because 1 < 0 is false.
     */
    private int totalPage;
    /**
     * Read from the intent in initView; only the value 2 selects the warehouse request in
     * loadData.
     */
    private int type=0;
    /**
     * Month filter sent with every request. It is null until a month is picked, then year and
     * month joined by a dash with no zero padding, so month 5 gives "Y-5".
     */
    private String my_month = null;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.activity_billing_record);

        unbinder = ButterKnife.bind(this);
        type =getIntent().getIntExtra("type", 0);
        if(type!=1){
            titleBar.setTitle("交易记录");
            tvWithDate.setText("全部交易记录");
            tvEmpty.setText("暂无交易记录");
        }

        if(type==2){
            titleBar.setTitle("累计收益");
            tvWithDate.setText("全部交易记录");
            tvEmpty.setText("暂无交易记录");
        }else{
            titleBar.setTitle("交易记录");
            tvWithDate.setText("全部交易记录");
            tvEmpty.setText("暂无交易记录");
        }

        // The adapter receives the same type value that decides which request loadData makes.
        billignRecordAdapter = new BillignRecordAdapter(type);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        billignRecordAdapter.setOnLoadMoreListener(this, recyclerView);
        // Per the adapter library, load-more is turned off when the first page doesn't fill the
        // list.
        billignRecordAdapter.disableLoadMoreIfNotFullPage();
        recyclerView.setAdapter(billignRecordAdapter);
        titleBar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mSelectTime is only assigned further down in initView, but this runs on a click,
                // after initView has finished.
                mSelectTime.show();
            }
        });
        //标题栏颜色
        titleBar.setRigntTextViewColor(getResources().getColor(R.color.color_333333));
        //下拉刷新
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is turned off while refreshing so the two can't run at once; onSuccess
                // or basicFailure turns it back on.
                billignRecordAdapter.setEnableLoadMore(false);
                page = 1;
                loadData();
            }
        });

        mSelectTime = new SelectTime(this);
        mSelectTime.setOnFinishListener(new SelectTime.OnFinishListener() {
            @Override
            public void onComplete(int year, int month) {

                // The listener's month is raised by one before it is used, so a picker value of 4
                // is sent and shown as 5.
                month=month+1;
                // Only logged; the TimeUtils value is not what gets sent, my_month below is.
                LogUtil.e("asdfasfa:%s", TimeUtils.getWith0Time(year,month));
                // Picking a month restarts from page 1, so that month's first page replaces the
                // current rows.
                page = 1;
                my_month= year+"-"+month;
                loadData();
                if(type!=1){
                    tvWithDate.setText(year+"年"+month+"月交易记录");
                }else{
                    tvWithDate.setText(year+"年"+month+"月交易记录");
                }
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset keep unbind from running twice, since a second unbind throws.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        if(billingRecordPresenter!=null){
            billingRecordPresenter=null;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with totalPage 3, pages 2 and 3 are requested in turn, and at page 3 the next
        // request shows the adapter's end state instead.
        if (page < totalPage) {
            // Swipe refresh is disabled during a load-more so a refresh can't reset page
            // mid-request; both response handlers re-enable it.
            mSwipeRefreshLayout.setEnabled(false);
            page++;
            loadData();
        } else {
            billignRecordAdapter.loadMoreEnd();
        }
    }



    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        billingRecordPresenter = new BillingRecordPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void loadData() {
        super.loadData();
        if(type==2){
            billingRecordPresenter.warehouseRecord(my_month, page, pageSize);
        }else{
            billingRecordPresenter.accountRecord(my_month, page, pageSize);
        }

    }

    @Override
    public void onSuccess(AccountRecordResponse response) {
        // totalPage is taken from every response, so later load-more checks use the latest count.
        totalPage = response.getTotalPage();
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        billignRecordAdapter.setEnableLoadMore(true);
        // The empty view appears only when the first page has no rows; an empty later page keeps
        // the existing rows visible.
        if (page == 1&&response.getData().getList().size()<=0) {
            ll_empty_view.setVisibility(View.VISIBLE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
        }
        if (page == 1) {
            billignRecordAdapter.setNewData(response.getData().getList());
        } else {
            billignRecordAdapter.addData(response.getData().getList());
        }
        billignRecordAdapter.notifyDataSetChanged();
        billignRecordAdapter.loadMoreComplete();
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        billignRecordAdapter.setEnableLoadMore(true);
        // A failed load-more undoes the page step so the retry asks for the same page: page 3
        // fails, goes back to 2, and the next request raises it to 3 again. A failed page-1 load
        // leaves the current list as it was.
        if (page > 1) {
            page--;
            billignRecordAdapter.loadMoreFail();
        }
    }
}
