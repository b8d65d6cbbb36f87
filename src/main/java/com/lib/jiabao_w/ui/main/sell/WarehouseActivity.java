/*
 * Fetches warehouse stock rows through the presenter and lets the user toggle a row's selected
 * flag by tapping it. Data arrives in getWareHouseList, which refills listData in place. The
 * adapter and the tap handler both read that list. Confirm walks the same list, adds up the ticked
 * rows and hands them back to the caller through setResult.
 */
package com.lib.jiabao_w.ui.main.sell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zenvifen.httpclient.network.model.WarehouseResponse;
import cn.com.zenvifen.repository.Injection;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.WarehouseListener;
import com.lib.jiabao_w.presenter.WareHousePresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.WarehouseAdapter;
import com.lib.jiabao_w.utils.ArithUtil;
import com.lib.jiabao_w.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的仓库: the collector ticks the stocked kinds to sell; confirm returns them as "select_data"
 * with "total_price" (sum of price × weight) and "total_weight".
 */
public class WarehouseActivity extends MutualBaseActivity implements WarehouseListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private WareHousePresenter presenter;
    /**
     * The adapter is built on this same instance, so the contents are replaced with clear and
     * addAll. Assigning a new list would leave the adapter showing the old rows.
     */
    private List<WarehouseResponse.DataBean.ListBean> listData = new ArrayList<>();
    private WarehouseAdapter adapter;

    @Override
    protected void initVariables() {
        super.initVariables();
        // Passing this makes the activity the WarehouseListener that receives the list and any
        // failure message.
        presenter = new WareHousePresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_sell_warehouse);
        unbinder = ButterKnife.bind(this);
        titleBar.setBackOnClickListener(v -> finish());
        adapter = new WarehouseAdapter(listData, true);
        // The selection is stored on the bean itself, not in the adapter, and only the tapped row
        // is redrawn.
        adapter.setOnItemClickListener((a, view, position) -> {
            WarehouseResponse.DataBean.ListBean bean = listData.get(position);
            bean.setSelected(!bean.isSelected());
            adapter.notifyItemChanged(position);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.getWareHouseList();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked(View view) {
        ArrayList<WarehouseResponse.DataBean.ListBean> selected = new ArrayList<>();
        double totalPrice = 0;
        double totalWeight = 0;
        for (WarehouseResponse.DataBean.ListBean bean : listData) {
            if (bean.isSelected()) {
                selected.add(bean);
                // Each ticked row adds price × weight, for example "3.5" and "2" add 7.0, while
                // the weights are summed on their own. A price or weight that is not numeric
                // throws NumberFormatException here.
                totalPrice += Double.parseDouble(bean.getPrice()) * Double.parseDouble(bean.getWeight());
                totalWeight += Double.parseDouble(bean.getWeight());
            }
        }
        // With nothing ticked the user gets a toast and no result is set, so the screen stays
        // open.
        if (selected.isEmpty()) {
            ToastTools.showToast("请选择品类");
            return;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("select_data", selected);
        // Both totals go to ArithUtil.round with scale 2 and travel as strings, not doubles.
        intent.putExtra("total_price", String.valueOf(ArithUtil.round(totalPrice, 2)));
        intent.putExtra("total_weight", String.valueOf(ArithUtil.round(totalWeight, 2)));
        // The caller sees RESULT_OK and these extras only if it started this screen for a result.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getWareHouseList(WarehouseResponse response) {
        // Clearing first stops a reload from doubling the rows, and a null list from the server
        // leaves the screen empty.
        listData.clear();
        if (response.getData().getList() != null) {
            listData.addAll(response.getData().getList());
        }
        adapter.notifyDataSetChanged();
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
