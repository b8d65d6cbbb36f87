/*
 * Lets the collector pick a waste kind to weigh for a resident. initVariables reads the resident's
 * id and phone from the intent. loadData asks CategoryWastePresenter for the category tree, and
 * onSuccess fills the left list with the categories and the right list with the first category's
 * children. A left tap swaps the right list to that category's children. A right tap sends the
 * child and the resident's details to WeighingActivityV2 and finishes this screen.
 */
package com.lib.jiabao_w.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;
import cn.com.zenvifen.repository.Injection;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.CategoryWasteListener;
import com.lib.jiabao_w.presenter.CategoryWastePresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.MyRecycleLeftAdapter;
import com.lib.jiabao_w.ui.adapter.MyRecycleRightAdapter;
import com.lib.jiabao_w.ui.main.recycling.WeighingActivityV2;
import com.lib.jiabao_w.widget.TitleBar;

/**
 * 废品价格: waste categories on the left, their kinds with guidance prices on the right; picking
 * a kind weighs it for the resident (customer_id, phone_number) on WeighingActivityV2.
 */
public class ScrapPriceActivity extends MutualBaseActivity implements CategoryWasteListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    RecyclerView rvRight;

    private CategoryWastePresenter presenter;
    private MyRecycleLeftAdapter leftAdapter;
    private MyRecycleRightAdapter rightAdapter;
    /**
     * Passed through unchanged to WeighingActivityV2; either value is null if the caller left its
     * extra out.
     */
    private String customer_id;
    private String phone_number;

    @Override
    protected void initVariables() {
        super.initVariables();
        presenter = new CategoryWastePresenter(this, Injection.provideUserRepository(this));
        customer_id = getIntent().getStringExtra("customer_id");
        phone_number = getIntent().getStringExtra("phone_number");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_scrap_price);
        unbinder = ButterKnife.bind(this);
        titleBar.setBackOnClickListener(v -> finish());
        leftAdapter = new MyRecycleLeftAdapter(R.layout.item_scrap_category_left);
        rightAdapter = new MyRecycleRightAdapter();
        rvLeft.setLayoutManager(new LinearLayoutManager(context));
        rvLeft.setAdapter(leftAdapter);
        rvRight.setLayoutManager(new LinearLayoutManager(context));
        rvRight.setAdapter(rightAdapter);
        // setCurrentPos is followed by a full notify so that every left row rebinds, not only the
        // tapped one.
        leftAdapter.setOnItemClickListener((adapter, view, position) -> {
            leftAdapter.setCurrentPos(position);
            leftAdapter.notifyDataSetChanged();
            // The right list is always the children of the left row at this position.
            rightAdapter.setNewData(leftAdapter.getData().get(position).getChildren());
        });
        rightAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the right adapter's current data, which is the children of the
            // category picked last.
            CategoryWasteListResponse.DataBean.ListBean.ChildrenBean child = rightAdapter.getData().get(position);
            Intent intent = new Intent(context, WeighingActivityV2.class);
            // Status "0" adds the weighed kind to the resident's order.
            intent.putExtra("status", "0");
            intent.putExtra("category_name", child.getName());
            intent.putExtra("category_Guidance_price", child.getGuidance_price());
            intent.putExtra("category_id", child.getId());
            intent.putExtra("customer_id", customer_id);
            intent.putExtra("phone_number", phone_number);
            startActivity(intent);
            // Finishing here means that back from the weighing screen skips this price list.
            finish();
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.categoryWasteList("0");
    }

    @Override
    public void onSuccess(CategoryWasteListResponse response) {
        // Resets the picked position to row 0, matching the right list that is filled from
        // category 0 below.
        leftAdapter.setCurrentPos(0);
        leftAdapter.setNewData(response.getData().getList());
        // An empty category list clears the right side with null instead of reading index 0, which
        // would throw.
        rightAdapter.setNewData(leftAdapter.getData().isEmpty() ? null : leftAdapter.getData().get(0).getChildren());
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown has run.
        presenter.unSubscribe();
    }
}
