/*
 * Shows a pull-to-refresh, paged list of orders under a header that holds two tabs, a waste-weight
 * pie chart and order totals, fetching everything through OrderListPresenter and receiving results
 * through the OrderListListener callbacks. The fields page, totalPage and select_order_num are
 * shared by the tab clicks, refresh, load-more, onResume and the success callbacks: a response
 * while page is 1 replaces the adapter data, and a later page is appended to it. select_order_num
 * 0 picks the waste order list and 1 the appointment list. The chart period is a day count picked
 * in a dialog and passed through TimeUtils.getDayAgo, together with the "ID" value stored in
 * SpEditor.
 */
package com.lib.jiabao_w.ui.main.recycling;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse;
import cn.com.zenvifen.httpclient.network.model.WasteChartBean;
import cn.com.zenvifen.repository.Injection;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.fragment.AbstractMutualBaseFragment;
import com.lib.jiabao_w.listener.OrderListListener;
import com.lib.jiabao_w.presenter.OrderListPresenter;
import com.lib.jiabao_w.tool.TimeUtils;
import com.lib.jiabao_w.ui.adapter.OrderListAdapter;
import com.lib.jiabao_w.utils.CustomStyleDialog;
import com.lib.jiabao_w.utils.PopupWindowUtils;
import com.zhehe.common.util.SpEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 回收订单列表fragment
 */
@Deprecated
public class RecyclingFragment extends AbstractMutualBaseFragment implements OrderListListener {
    /**
     * 页面bind view
     */
    @BindView(R.id.rec_view)
    LRecyclerView recyclerView;
    /**
     * Used only as the parent when the header layout is inflated, so the header gets its layout
     * params without being attached to this frame.
     */
    @BindView(R.id.fl_out)
    FrameLayout rl_out;

    /**
     * Set by ButterKnife.bind in initView and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * 1-based index of the last requested page; every fresh load sets it back to 1 so that
     * onSuccess replaces the list instead of appending to it.
     */
    private int page = 1;
    /**
     * Rows asked for per request, and also the count passed to refreshComplete.
     */
    private int pageSize = 10;
    /**
     * Page count taken from the latest list response; load-more stops asking once page reaches it.
     */
    private int totalPage;     //总页数
    /**
     * 列表适配器
     */
    OrderListAdapter orderListAdapter;
    /**
     * headerView 和footView 的adapter
     */
    LRecyclerViewAdapter lRAdapter;
    /**
     * 预约回收订单 和 报废回收订单 更改状态文字
     */
    TextView tvAppointOrder, tvScrapOrder, tvRecyclingCount, tvSelectTime, tv_all_amount;
    /**
     * 为 1时将展示预约订单， 否则展示回收订单
     */
    private int select_order_num = 0;
    /**
     * dialog 选择时间的
     */
    AlertDialog time_select_dialog;
    /**
     * presenter
     */
    OrderListPresenter presenter;
    /**
     * 饼图
     */
    PieChart chart;

    /**
     * Builds the list with its header, the period dialog and every list listener; the data itself
     * arrives later through the presenter callbacks.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycling, container, false);
        // Binding must happen before recyclerView and rl_out are used below, since both are filled
        // in by it.
        unbinder = ButterKnife.bind(this, view);
        /**
         * 把需要插入HeaderView和FooterView的Adapter传给LRecyclerViewAdapter
         */
        orderListAdapter = new OrderListAdapter(getContext());
        // The wrapper adapter lets the header sit above the order rows without OrderListAdapter
        // knowing about it.
        lRAdapter = new LRecyclerViewAdapter(orderListAdapter);
        //添加headView
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_recycling, rl_out, false);
        // The header is added before the adapter is set on the list, so it shows from the first
        // layout pass.
        lRAdapter.addHeaderView(headView);
        //初始化headView
        initHeadView(view, headView);
        // Creates time_select_dialog, which the header's time row shows when tapped.
        itemListDialog();
        /** 回收订单列表 */
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(lRAdapter);
        recyclerView.setHasFixedSize(true);
        //设置加载更多的进度样式
        recyclerView.setLoadingMoreProgressStyle(22);
        recyclerView.setLoadMoreEnabled(true);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With totalPage 3, a pull at page 2 asks for page 3, while a pull at page 3 only
                // marks the list as having no more data.
                if (page < totalPage) {
                    page++;
                    if (select_order_num == 0) {
                        presenter.orderWasteList(page, pageSize);
                    } else {
                        presenter.appointOrderList(page, pageSize);
                    }
                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page so the response replaces the current rows of the selected
                // tab.
                page = 1;
                if (select_order_num == 0) {
                    presenter.orderWasteList(page, pageSize);
                } else {
                    presenter.appointOrderList(page, pageSize);
                }
                //刷新分值百分比图
                presenter.getWasteChart(SpEditor.getInstance(getContext()).loadStringInfo("ID"), TimeUtils.getDayAgo(1));
                tvSelectTime.setText("您今天已经完成");
            }
        });

        lRAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //预约 订单详情
                if (select_order_num == 1) {
                    // Only the appointment tab opens a details screen; taps on waste order rows do
                    // nothing here.
                    RecyclingOrderResponse.DataBean.ListBean orderItem =
                            orderListAdapter.getDataList().get(position);
                    Intent intent = new Intent();
                    intent.putExtra("SERIAL", orderItem.getSerial());
                    FragmentActivity activity = getActivity();
                    // Throws if the fragment is no longer attached to an activity instead of
                    // building an intent with a null context.
                    Objects.requireNonNull(activity);
                    intent.setClass(activity, AppointOrderDetailsActivity.class);
                    // When the details screen closes, onResume runs again and reloads the list.
                    startActivityForResult(intent, 2);
                }
            }
        });
        //回收订单 拨打手机和确认接单
        orderListAdapter.setOnItemChildClickListener(new OrderListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View childView, int position) {
                final RecyclingOrderResponse.DataBean.ListBean listBean = orderListAdapter.getDataList().get(position - 2);
                switch (childView.getId()) {
                    case R.id.img_call_phone:
                        // ACTION_DIAL opens the dialer with the number filled in but leaves
                        // placing the call to the user.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + listBean.getTelephone());
                        intent.setData(data);
                        startActivity(intent);
                        break;
                    case R.id.tv_Orders:
                        // The order is only taken after the user confirms in the dialog; the
                        // serial is captured from the row tapped at that moment.
                        CustomStyleDialog.confirmOrderDialog(getContext(), new CustomStyleDialog.DialogOnClickCallBack() {
                            @Override
                            public void rightOnClick() {
                                //确定接单
                                presenter.orderBulkTake(listBean.getSerial());
                            }
                        });
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        // Returning to the screen reloads both the selected list and the chart, so changes made on
        // other screens show up.
        super.onResume();
        // On resume the selected tab is fetched again from page 1, so the response replaces the
        // list rather than being appended to it.
        page = 1;
        if (select_order_num == 0) {
            presenter.orderWasteList(page, pageSize);
        } else {
            presenter.appointOrderList(page, pageSize);
        }
        //刷新分值百分比图
        presenter.getWasteChart(SpEditor.getInstance(getContext()).loadStringInfo("ID"), TimeUtils.getDayAgo(1));
    }

    /**
     * Looks up the header widgets, sets up the chart and hooks the two tabs and the period row;
     * the tabs keep select_order_num in step with the text colours and backgrounds they set.
     */
    private void initHeadView(View recyclingView, View view) {
        chart = (PieChart) view.findViewById(R.id.chart1);
        tvAppointOrder = (TextView) view.findViewById(R.id.tv_appoint_order);
        tvScrapOrder = (TextView) view.findViewById(R.id.tv_scrap_order);
        tvRecyclingCount = (TextView) view.findViewById(R.id.tv_recycling_count);
        tvSelectTime = view.findViewById(R.id.tv_select_time);
        tv_all_amount = view.findViewById(R.id.tv_all_amount);
        initChart();
        //接單列表
        tvScrapOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selecting the waste tab changes which list refresh, load-more and onResume ask
                // for.
                select_order_num = 0;
                tvAppointOrder.setTextColor(getResources().getColor(R.color.tv_color_primary_light));
                tvScrapOrder.setTextColor(getResources().getColor(R.color.primary_color));
                tvScrapOrder.setBackgroundResource(R.drawable.shape_tab_list_radius_left_8dp_c1a086acc);
                tvAppointOrder.setBackgroundResource(R.drawable.shape_tab_list_radius_right_8dp_white);
                // Page 1 makes the next response replace the rows of the previous tab.
                page = 1;
                presenter.orderWasteList(page, pageSize);
            }
        });
        //預約列表
        tvAppointOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_order_num = 1;
                tvAppointOrder.setTextColor(getResources().getColor(R.color.primary_color));
                tvScrapOrder.setTextColor(getResources().getColor(R.color.tv_color_primary_light));
                tvAppointOrder.setBackgroundResource(R.drawable.shape_tab_list_radius_right_8dp_c1a086acc);
                tvScrapOrder.setBackgroundResource(R.drawable.shape_tab_list_radius_left_8dp_cfffff);
                page = 1;
                presenter.appointOrderList(page, pageSize);
            }
        });

        // Opens the period dialog built in itemListDialog.
        view.findViewById(R.id.ll_select_time).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                time_select_dialog.show();
            }
        });
    }

    /**
     * Builds the period dialog; each choice sets the header label and asks for the chart over that
     * many days.
     */
    private void itemListDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getContext());
        builder.setCancelable(true);
        builder.setItems(new String[]{"今天", "本周", "本月"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        // Index 0 maps to 1 day, 1 to 7 days and 2 to 30 days; an index outside
                        // these keeps 0 and leaves the label unchanged.
                        int dayAgo = 0;
                        switch (index) {
                            case 0:

                                //今天
                                dayAgo = 1;
                                tvSelectTime.setText("您今天已经完成");
                                break;

                            case 1:
                                //本周
                                dayAgo = 7;
                                tvSelectTime.setText("您本周已经完成");
                                break;
                            case 2:
                                //本月
                                dayAgo = 30;
                                tvSelectTime.setText("您本月已经完成");
                                break;

                        }
                        // Only the chart is reloaded for the new period; the order list stays as
                        // it is.
                        presenter.getWasteChart(SpEditor.getInstance(getContext()).loadStringInfo("ID"), TimeUtils.getDayAgo(dayAgo));
                    }
                }).create();
        time_select_dialog = builder.create();
    }


    /**
     * Asks for the first page of the waste order list whatever tab is selected.
     */
    @Override
    protected void loadData() {
        super.loadData();
        page = 1;
        presenter.orderWasteList(1, pageSize);
    }


    @Override
    protected void initVariables() {
        super.initVariables();
        // Every request in this fragment goes through this presenter, which reports back through
        // this fragment's OrderListListener methods.
        presenter = new OrderListPresenter(this, Injection.provideUserRepository(getActivity()));
    }

    /**
     * Created on the first tap of the more button and reused after that.
     */
    private PopupWindowUtils mPopWindowUtil;

    @OnClick({R.id.img_function_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_function_more:
                // The first tap builds the popup through setBottomFunctionPopupWindow; later taps
                // show the same popup at the bottom of the root view.
                if (mPopWindowUtil == null) {
                    mPopWindowUtil = new PopupWindowUtils(requireActivity());
                    mPopWindowUtil.setBottomFunctionPopupWindow(requireActivity().getWindow().getDecorView().getRootView(), requireActivity(), 1);
                } else {
                    mPopWindowUtil.popupWindow.showAtLocation(requireActivity().getWindow().getDecorView().getRootView(),
                            Gravity.BOTTOM, 0, 0);
                }
                break;

        }
    }

    /**
     * Sets up a legendless, description-free pie chart with a hole, touch rotation and tap
     * highlighting; the data is filled in later by setData.
     */
    private void initChart() {
        chart.getDescription().setEnabled(false);
        chart.setDragDecelerationFrictionCoef(0.75f);
        chart.setExtraOffsets(0, 0, 0, 0);
        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);
        chart.setTransparentCircleRadius(0);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(125);
        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);
        // The hole takes 65 percent of the pie radius, leaving a ring for the slices.
        chart.setHoleRadius(65f);
        // 设置为true ,PieChart中心可显示文字
        chart.setDrawCenterText(false);
        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        // The chart animates its Y values over 1400 ms with ease-in-out.
        chart.animateY(1400, Easing.EaseInOutQuad);
        chart.getLegend().setEnabled(false);
    }

    //设置饼状图数据
    private void setData(List<WasteChartBean.DataBean.ListBean> datas) {
        //饼状图数据source
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            // A weight that is not a number throws NumberFormatException here, and a null weight
            // throws as well.
            Float weigth = Float.parseFloat(datas.get(i).getWeight());
            entries.add(new PieEntry(weigth, ""));
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        //扇区间隔
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // 数据颜色
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(0xFF5CE6C4);
        colors.add(0xFF67C7E6);
        colors.add(0xFFE68061);
        colors.add(0xFFE6BF57);
        colors.add(0xFFE68ADB);
        colors.add(0xFFE8E8E8);
        // Colours are reused in turn when there are more slices than colours, so a seventh slice
        // takes the first colour again.
        dataSet.setColors(colors);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.3f);
        dataSet.setUsingSliceColorAsValueLineColor(true);
        dataSet.setValueLinePart2Length(0.3f);
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // A value of 2.5 is shown as "2.5公斤".
                return value + "公斤";
            }
        });
        // 数值显示在扇区外
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        //数据和颜色
        PieData data = new PieData(dataSet);
        //文字大小
        data.setValueTextSize(14f);
        //数值颜色
        data.setValueTextColors(colors);
        data.setDrawValues(true);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    @Override
    public void onSuccess(RecyclingOrderResponse list) {
        // The no-more flag is cleared on every list response while the views are bound, so a
        // refresh or tab switch can page again after the end was reached. The page count comes
        // from the latest response.
        if (null == recyclerView) {
            return;
        }
        recyclerView.setNoMore(false);
        totalPage = list.getData().getTotal_page();
        // page is 1 after a refresh, tab switch or onResume, so those responses replace the rows,
        // while load-more responses are appended.
        if (page == 1) {
            orderListAdapter.setDataList(list.getData().getList());
        } else {
            orderListAdapter.addAll(list.getData().getList());
        }
        // Ends the refresh or load-more indicator.
        recyclerView.refreshComplete(pageSize);
        lRAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(WasteChartBean list) {
        // Skips the update once the views are unbound.
        if (null == recyclerView) {
            return;
        }
        // The check only applies when exactly five entries arrive and each weight truncates to 0,
        // so "0.4" counts as zero but "1.2" does not; any other count falls through to setData
        // unchanged.
        if (list.getData().getList().size() == 5 && (int) Float.parseFloat(list.getData().getList().get(0).getWeight()) == 0 &&
                (int) Float.parseFloat(list.getData().getList().get(1).getWeight()) == 0 &&
                (int) Float.parseFloat(list.getData().getList().get(2).getWeight()) == 0 &&
                (int) Float.parseFloat(list.getData().getList().get(3).getWeight()) == 0 &&
                (int) Float.parseFloat(list.getData().getList().get(4).getWeight()) == 0) {
            // 全部为0时添加占位数据，使饼图可以显示
            WasteChartBean.DataBean.ListBean emptyBean = new WasteChartBean.DataBean.ListBean();
            emptyBean.setParent_name("暂无");
            emptyBean.setWeight("1");
            // The placeholder becomes the sixth slice, so with five zero slices it fills the whole
            // pie in the sixth colour of the list.
            list.getData().getList().add(emptyBean);
        }
        //设置饼图
        setData(list.getData().getList());
        //设置回收总件数
        tvRecyclingCount.setText("" + list.getData().getCount());
        SpannableString spannableString = new SpannableString("订单总金额" + list.getData().getActual_num() + "元");
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.primary_color));
        // The span starts at 5, the length of the "订单总金额" prefix, and covers only the amount; for
        // an amount of "12.5" it colours characters 5 to 9.
        spannableString.setSpan(foregroundColorSpan1, 5, (list.getData().getActual_num().length() + 5), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置订单总金额
        tv_all_amount.setText(spannableString);

    }

    //请求数据失败
    @Override
    public void basicFailure(String tag) {
        // On failure the loading indicator still has to stop, otherwise the list would stay in its
        // refreshing state.
        if (null != recyclerView) {
            recyclerView.refreshComplete(pageSize);
            lRAdapter.notifyDataSetChanged();
        }
    }
}
