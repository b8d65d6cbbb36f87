/*
 * Screen that shows a list of waste categories and hands the user's selection back to the activity
 * that started it. initVariables creates the presenter, initView inflates the layout, binds the
 * views and wires the adapter, and loadData asks the presenter for categories. Results come back
 * through onSuccess, which fills the adapter, or through basicFailure, which shows a toast. The
 * adapter reports each change in selection as a map, and the activity keeps only the latest one.
 * The title-bar back button and the system back key both return that map as JSON.
 */
package com.lib.jiabao_w.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;
import cn.com.zenvifen.repository.Injection;

import com.google.gson.Gson;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.AppointSortingListener;
import com.lib.jiabao_w.presenter.AppointSortingPresenter;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.adapter.ApplyChoseScrapTypeAdapter;
import com.lib.jiabao_w.widget.TitleBar;

import java.util.Map;

public class ApplyChoseScrapTypeActivity extends MutualBaseActivity implements AppointSortingListener {
    Unbinder unbinder;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private AppointSortingPresenter appointSortingPresenter;
    ApplyChoseScrapTypeAdapter applyChoseScrapTypeAdapter;
    /**
     * Holds the most recent selection from the adapter. If nothing was chosen it stays null, and
     * Gson then writes the JSON text null.
     */
    Map hashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The presenter is given this activity, which implements AppointSortingListener and so
        // receives onSuccess and basicFailure.
        appointSortingPresenter = new AppointSortingPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_apply_chose_scrap_type);
        // Binding has to come after setContentView so the annotated views exist. The unbinder is
        // kept so onDestroy can release them.
        unbinder = ButterKnife.bind(this);

        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result code -1 is Activity.RESULT_OK, and the JSON selection goes under the
                // extra key "map".
                intent.putExtra("map", new Gson().toJson(hashMap));
                setResult(-1, intent);
                finish();
            }
        });

        applyChoseScrapTypeAdapter = new ApplyChoseScrapTypeAdapter();

        applyChoseScrapTypeAdapter.setListener(new ApplyChoseScrapTypeAdapter.ClickCallbackListener() {
            @Override
            public void callback(Map hashMap) {
                // Each callback replaces the stored map, so the last report wins.
                ApplyChoseScrapTypeActivity.this.hashMap = hashMap;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(applyChoseScrapTypeAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        appointSortingPresenter.categoryWasteList("0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initView bound anything.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void basicFailure(String msg) {
        ToastTools.showToast(msg);
    }

    /**
     * The default back behaviour is replaced so that leaving by the back key sets the same OK
     * result and map as the title-bar button.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("map", new Gson().toJson(hashMap));
        setResult(-1, intent);
        finish();
    }
    @Override
    public void onSuccess(CategoryWasteListResponse response) {
        // The adapter's whole contents are replaced with the returned list.
        applyChoseScrapTypeAdapter.setNewData(response.getData().getList());
    }
}
