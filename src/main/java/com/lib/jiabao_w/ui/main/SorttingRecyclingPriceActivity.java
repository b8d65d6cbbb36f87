/*
 * Shows the sorting centre's prices as two linked lists. loadData asks SortingPricePresenter for
 * the categories. getCategorySuccess copies them into categoryList, the list the left adapter was
 * built on, and fills the right adapter with the first category's children. A left tap swaps the
 * right list to that category's children.
 */
package com.lib.jiabao_w.ui.main;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zenvifen.httpclient.network.model.SortingListResponse;
import cn.com.zenvifen.repository.Injection;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.SortingPriceListener;
import com.lib.jiabao_w.presenter.SortingPricePresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.SortingPriceLeftAdapter;
import com.lib.jiabao_w.ui.adapter.SortingPriceRightAdapter;
import com.lib.jiabao_w.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 分拣回收价格: the sorting centre's categories on the left and the prices of the picked
 * category's kinds on the right.
 */
public class SorttingRecyclingPriceActivity extends MutualBaseActivity implements SortingPriceListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;

    private SortingPricePresenter presenter;
    /**
     * Handed to the left adapter when it is built and only ever cleared and refilled, never
     * reassigned, so the reference stays the same.
     */
    private List<SortingListResponse.DataBean.ListBean> categoryList = new ArrayList<>();
    private SortingPriceLeftAdapter leftAdapter;
    private SortingPriceRightAdapter rightAdapter;

    @Override
    protected void initVariables() {
        super.initVariables();
        presenter = new SortingPricePresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_sortting_recycling_price);
        unbinder = ButterKnife.bind(this);
        titleBar.setBackOnClickListener(v -> finish());
        leftAdapter = new SortingPriceLeftAdapter(categoryList, new SortingPriceLeftAdapter.LeftCategoryListener() {
            @Override
            public void onLeftCLick(int position) {
                // position indexes categoryList, so the right side always matches the tapped left
                // row.
                rightAdapter.setNewData(categoryList.get(position).getChildren());
            }

            @Override
            public void onConvert(BaseViewHolder helper, SortingListResponse.DataBean.ListBean item) {
                // The left rows' text comes from this listener instead of from the adapter itself.
                helper.setText(R.id.tv_category_name, item.getName());
            }
        });
        // Status "0": prices only, no check boxes.
        rightAdapter = new SortingPriceRightAdapter(new ArrayList<>(), "0");
        rvLeft.setLayoutManager(new LinearLayoutManager(context));
        rvLeft.setAdapter(leftAdapter);
        rvRight.setLayoutManager(new LinearLayoutManager(context));
        rvRight.setAdapter(rightAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.getSortingCategory();
    }

    @Override
    public void getCategorySuccess(SortingListResponse response) {
        // Clearing and then adding keeps the same list object, and a null list from the server
        // leaves it empty.
        categoryList.clear();
        if (response.getData().getList() != null) {
            categoryList.addAll(response.getData().getList());
        }
        // A full notify is needed because the list was changed outside the adapter's own methods.
        leftAdapter.notifyDataSetChanged();
        // An empty category list gives the right side null instead of reading index 0, so after
        // each reload the right list shows the first category.
        rightAdapter.setNewData(categoryList.isEmpty() ? null : categoryList.get(0).getChildren());
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unSubscribe();
    }
}
