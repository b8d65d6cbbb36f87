/*
 * Lets the user search blocks by name within a region and returns the chosen one to the calling
 * activity. The region bundle comes from the intent. The name, region, page and a page size of 10
 * go to the presenter, whose reply arrives in onSuccess or basicFailure. refreshStatus tells
 * setAdapter whether a reply is a fresh first page (1) or another page to append (2). Search, the
 * Enter key and pull-to-refresh set 1 and page 1, while the load-more listener sets 2 and raises
 * the page. Tapping a row ends the screen with RESULT_OK and the row's id and name.
 */
package com.lib.jiabao_w.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.SearchVillageBean;
import cn.com.zenvifen.repository.Injection;

import com.blankj.utilcode.util.ToastUtils;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.BindVillageListener;
import com.lib.jiabao_w.presenter.BindVillagePresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.MySearchVillageAdapter;

import java.util.ArrayList;
import java.util.List;

public class BindVillageActivity extends MutualBaseActivity implements BindVillageListener, View.OnKeyListener {
    @BindView(R.id.et_village_name)
    EditText etVillageName;

    @BindView(R.id.rv_search_village)
    RecyclerView rvSearchVillage;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_all_village)
    TextView tvAllVillage;
    @BindView(R.id.empty_view_iv)
    ImageView emptyViewIv;
    @BindView(R.id.empty_view_msg)
    TextView emptyViewMsg;
    @BindView(R.id.empty_view_normal)
    LinearLayout emptyViewNormal;
    @BindView(R.id.search)
    ImageView search;

    BindVillagePresenter bindVillagePresenter;

    /**
     * Search text sent with each request; it is empty until a search runs, so the first load from
     * loadData sends an empty name.
     */
    private String mEtName = "";
    private int mSelectPosition = -1;
    private MySearchVillageAdapter adapter;
    private List<SearchVillageBean.DataBean.ListBean> mData = new ArrayList<>();
    private Bundle region;
    /**
     * 1 means the next reply starts a new list and 2 means it is appended; setAdapter switches on
     * this value.
     */
    private int refreshStatus = 1;
    /**
     * mPage starts at 1; mPageNum is the page size passed to the presenter.
     */
    private int mPage = 1, mPageNum = 10;
    Unbinder unbinder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initVariables() {
        super.initVariables();
        bindVillagePresenter = new BindVillagePresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_bind_village);
        unbinder = ButterKnife.bind(this);
        getDataFrom();

        // Refresh reuses the last searched name, not whatever text is in the box now.
        refreshLayout.setOnRefreshListener(() -> {
            refreshStatus = 1;
            mPage = 1;
            getVillageData();
        });

        etVillageName.setFocusable(true);
        etVillageName.setFocusableInTouchMode(true);
        etVillageName.requestFocus();
        etVillageName.findFocus();
        etVillageName.setOnKeyListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String center_msg = etVillageName.getText().toString().trim();
                // Blank or whitespace-only input only shows a toast; no request is sent.
                if (center_msg == null || center_msg.equals("")) {
                    ToastUtils.showLong("请输入搜索内容");

                } else {
                    // The check uses the trimmed text, but the untrimmed text is what gets stored
                    // and sent.
                    mEtName = etVillageName.getText().toString();
                    //刷新数据为第一页
                    mPage = 1;
                    refreshStatus = 1;
                    //获取数据
                    getVillageData();
                }
            }
        });


    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of Enter starts a search, so one press searches once rather than
        // twice.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String center_msg = etVillageName.getText().toString().trim();
            if (center_msg == null || center_msg.equals("")) {
                ToastUtils.showLong("请输入搜索内容");
            } else {

                mEtName = etVillageName.getText().toString();
                //刷新数据为第一页
                mPage = 1;
                refreshStatus = 1;
                //获取数据
                getVillageData();
            }
        }
        // Returning false leaves the key event unconsumed, so the field's own handling still runs.
        return false;
    }

    @Override
    protected void loadData() {
        super.loadData();
        getVillageData();
    }

    private void getDataFrom() {
        // The bundle goes to the presenter unchanged; getBundleExtra gives null if the caller put
        // none under "region".
        region = getIntent().getBundleExtra("region");
    }

    private void getVillageData() {
        bindVillagePresenter.getAddressAllBlock(mEtName, region, mPage, mPageNum);
    }

    private void setAdapter(SearchVillageBean villageBean) {
        switch (refreshStatus) {
            case 1: {
                // An empty first page shows the empty view with a message instead of the list; any
                // earlier adapter stays attached but hidden.
                if (villageBean.getData().getList().size() > 0) {
                    mData = villageBean.getData().getList();
                    //设置adapter
                    rvSearchVillage.setVisibility(View.VISIBLE);
                    emptyViewNormal.setVisibility(View.GONE);
                    // Every fresh first page builds a new adapter and click listener, replacing
                    // the previous ones.
                    adapter = new MySearchVillageAdapter(R.layout.itemview_search_village, mData);
                    rvSearchVillage.setAdapter(adapter);
                    rvSearchVillage.setLayoutManager(new LinearLayoutManager(this));
                    //添加监听器
                    adapter.setOnItemClickListener((adapter1, view, position) -> {
                        mSelectPosition = position;
                        adapter.setmPosition(position);
                        adapter.notifyDataSetChanged();
                        // The row is read from the adapter's data at the tapped position, and its
                        // id and name go back to the caller as block_id and block_name.
                        SearchVillageBean.DataBean.ListBean list = (SearchVillageBean.DataBean.ListBean) adapter1.getData().get(position);
                        Intent intent = new Intent();
                        intent.putExtra("block_id", list.getId());
                        intent.putExtra("block_name", list.getBlock());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    });
                    //设置加载事件
                    if (mPage < villageBean.getTotalPage()) {
                        adapter.setEnableLoadMore(true);
                        adapter.setOnLoadMoreListener(() -> {
                            mPage++;
                            refreshStatus = 2;
                            getVillageData();
                        });
                    } else {
                        adapter.setEnableLoadMore(false);
                    }


                } else {
                    rvSearchVillage.setVisibility(View.GONE);
                    emptyViewNormal.setVisibility(View.VISIBLE);
                    emptyViewMsg.setText("暂无该小区信息");
                }
            }
            break;
            // Status 2 is set only by a load-more listener, and that listener exists only after
            // case 1 built an adapter, so adapter is non-null here.
            case 2: {
                adapter.loadMoreComplete();
                //刷新数据源
                mData.addAll(villageBean.getData().getList());
                adapter.notifyDataSetChanged();
                // The page check runs again after each appended page, so load-more turns off once
                // mPage reaches the total.
                if (mPage < villageBean.getTotalPage()) {
                    adapter.setEnableLoadMore(true);
                    adapter.setOnLoadMoreListener(() -> {
                        mPage++;
                        refreshStatus = 2;
                        getVillageData();
                    });
                } else {
                    adapter.setEnableLoadMore(false);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
        refreshLayout.setRefreshing(false);
        // Only a failed load-more rolls the page back, so the retry asks for the same page again:
        // 3 drops to 2 and the retry raises it to 3. A failed first page leaves the list as it
        // was.
        if (refreshStatus == 2 && adapter != null) {
            mPage--;
            adapter.loadMoreFail();
        }
    }


    @Override
    public void onSuccess(SearchVillageBean searchVillageBean) {
        // Stops the refresh spinner before the list is updated. The failure path stops it too.
        refreshLayout.setRefreshing(false);
        setAdapter(searchVillageBean);
    }
}
