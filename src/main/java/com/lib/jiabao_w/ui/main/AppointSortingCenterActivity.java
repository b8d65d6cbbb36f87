/*
 * Screen for booking a sorting-center appointment: the user picks a day and a time period and
 * chooses waste items, then submits. A presenter built in initVariables() fetches the available
 * periods in loadData(); its result fills two parallel lists and only then creates the picker
 * dialog. Items chosen on WarehouseActivity come back through onActivityResult and replace
 * listData along with the totals shown. isCompleted() enables the confirm button only when both a
 * time and at least one item are present. Confirming sends the time text and listData as JSON, and
 * a success reply opens the success screen and closes this one.
 */
package com.lib.jiabao_w.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;
import cn.com.zenvifen.httpclient.network.model.SimpleResponse;
import cn.com.zenvifen.httpclient.network.model.SortingPeriodResponse;
import cn.com.zenvifen.httpclient.network.model.WarehouseResponse;
import cn.com.zenvifen.repository.Injection;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.AppointSortingListener;
import com.lib.jiabao_w.presenter.AppointSortingPresenter;
import com.lib.jiabao_w.ui.adapter.WarehouseAdapter;
import com.lib.jiabao_w.ui.main.sell.AppointSuccessActivity;
import com.lib.jiabao_w.ui.main.sell.WarehouseActivity;
import com.lib.jiabao_w.widget.TitleBar;
import com.zhehe.common.util.DtLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AppointSortingCenterActivity extends MutualBaseActivity implements AppointSortingListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_appoint_time)
    TextView tvAppointTime;
    @BindView(R.id.tv_waste_number)
    TextView tvWasteNumber;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nestScrllView)
    NestedScrollView nestScrllView;

    Unbinder unbinder;

    /**
     * Selected items, created as an ArrayList in initView(), replaced in place from the selection
     * result and serialized with Gson when confirming.
     */
    private List<WarehouseResponse.DataBean.ListBean> listData;
    public WarehouseAdapter orderListAdapter;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total_weight)
    TextView tvTotalWeight;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Created in initVariables(), used by loadData() and the confirm click, and nulled in
     * onDestroy().
     */
    private AppointSortingPresenter appointSortingPresenter;

    private List<HashMap<String, String>> hashMapList;

    Map<String, CategoryWasteListResponse.DataBean.ListBean.ChildrenBean> hashMap;

    /**
     * Stays null until the period list arrives, because initOptionPicker() runs only from
     * onSuccess(SortingPeriodResponse).
     */
    private OptionsPickerView pvOptions;

    /**
     * Parallel lists: index i of options1Items is a day and index i of options2Items is that day's
     * list of periods, which the picker's two columns rely on.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<List<String>> options2Items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The activity is passed as the listener, so the presenter's results come back through the
        // onSuccess overloads and basicFailure below.
        appointSortingPresenter = new AppointSortingPresenter(this,
                Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_appoint_sorting_center);
        // Binding must follow setContentView, because it looks the @BindView ids up in the layout
        // that call inflates.
        unbinder = ButterKnife.bind(this);
        listData = new ArrayList<>();
        // The cast holds only because listData was created as an ArrayList on the previous line.
        orderListAdapter = new WarehouseAdapter((ArrayList<WarehouseResponse.DataBean.ListBean>) listData, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // 设置分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration((Context) Objects.requireNonNull(context), (DividerItemDecoration.VERTICAL));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(orderListAdapter);
    }


    @Override
    protected void loadData() {
        super.loadData();
        // Requests the day and period options; nothing is shown in the picker until
        // onSuccess(SortingPeriodResponse) is called.
        appointSortingPresenter.getVisitingPeriodList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding nulls the bound view fields and detaches the click listeners; the check
            // covers an unbinder that was never set.
            unbinder.unbind();
        }

        if (appointSortingPresenter != null) {
            appointSortingPresenter = null;
        }
    }


    @OnClick({R.id.rl_Pickup_time, R.id.rl_Choose_waste, R.id.btn_confirm})
    public void onViewClicked(View view) {
        Intent intent = null;
        // Only the three ids listed in @OnClick reach this switch; any other id falls through
        // without effect.
        switch (view.getId()) {

            case R.id.rl_Pickup_time:
                // pvOptions stays null until the period list has loaded, so tapping here earlier
                // does nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.rl_Choose_waste:
                intent = new Intent(context, WarehouseActivity.class);
                // Request code 1 is the value onActivityResult checks before reading the
                // selection.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_confirm:
                // Sends the time exactly as shown, i.e. the day, a space and the period, as built
                // in the picker callback, together with the selected items as a JSON array.
                appointSortingPresenter.sortingSubscribe(tvAppointTime.getText().toString(),new Gson().toJson(listData));
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择品类界面回调
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Clearing and refilling the same list, rather than replacing it, keeps the list
            // object already passed to the adapter, which is then notified.
            listData.clear();
            listData.addAll(data.<WarehouseResponse.DataBean.ListBean>getParcelableArrayListExtra("select_data"));
            // The totals are read as generic extras and shown with toString(), so any stored type
            // is displayed as its string form.
            tvTotalPrice.setText(data.getExtras().get("total_price").toString());
            tvTotalWeight.setText(data.getExtras().get("total_weight").toString());
            // A new selection can complete the form, so the confirm button's state is recomputed
            // here.
            isCompleted();
            // Shows the number of selected items, e.g. three items give a count of 3 in the label.
            tvWasteNumber.setText("共" + listData.size() + "件");
            tvWasteNumber.setTextColor(getResources().getColor(R.color.color_333333));
            orderListAdapter.notifyDataSetChanged();
        }

    }

    private void initOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1) + " " + options2Items.get(options1).get(option2);
                tvAppointTime.setText(tx);
                tvAppointTime.setTextColor(getResources().getColor(R.color.color_333333));
                isCompleted();
            }
        }).setLineSpacingMultiplier(2.0f)
                .setTitleText("日期")
                .setContentTextSize(20)
                .setDividerColor(0xFFcccccc)
                .setSelectOptions(0, 0)
                .setBgColor(0xFFffffff)
                .setTitleBgColor(0xFFffffff)
                .setTitleColor(ContextCompat.getColor(context, R.color.primary_font_color))
                .setCancelColor(ContextCompat.getColor(context, R.color.primary_color))
                .setSubmitColor(ContextCompat.getColor(context, R.color.primary_color))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.primary_font_color))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .isDialog(true)
                .setBackgroundId(0x00000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();
        // Two-level linkage: the second column shows options2Items.get(i) for the selected
        // first-column index i.
        pvOptions.setPicker(options1Items, options2Items);
    }

    /**
     * 验证是否填写完整
     */
    private void isCompleted() {
        // Disabled when there are no items or the time text is empty; size() <= 0 is the empty
        // case.
        if (listData == null || listData.size() <= 0 || TextUtils.isEmpty(tvAppointTime.getText().toString())) {
            btnConfirm.setEnabled(false);
        } else {
            btnConfirm.setEnabled(true);
        }
    }


    @Override
    public void onSuccess(SortingPeriodResponse sortingPeriodResponse) {
        // Entries are appended to whatever the two lists already hold, one day and its periods per
        // response item.
        for (int i = 0; i < sortingPeriodResponse.getData().size(); i++) {
            options1Items.add(sortingPeriodResponse.getData().get(i).getDay());
            options2Items.add(sortingPeriodResponse.getData().get(i).getPeriods());
        }
        // The picker needs the filled lists, so it is built here, after the loop.
        initOptionPicker();

    }

    @Override
    public void onSuccess(SimpleResponse simpleResponse) {
        // Shows the server message, opens the success screen and finishes, so Back does not return
        // to the submitted form.
        DtLog.showMessage(context, simpleResponse.getMsg());
        startActivity(new Intent(context, AppointSuccessActivity.class));
        finish();
        }

    @Override
    public void basicFailure(String msg) {
        // Failure only shows the message; the selections and the button state are left as they
        // were.
        DtLog.showMessage(context, msg);
    }
}
