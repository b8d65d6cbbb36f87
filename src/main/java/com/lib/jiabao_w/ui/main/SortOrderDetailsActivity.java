/*
 * Shows one sorting-center order, found by the "serial" intent extra, and lets the user cancel it,
 * confirm the driver's visit or pick a new visit time. The base-activity hooks set things up:
 * initVariables creates the presenter, initView binds the views and reads the serial, and loadData
 * asks the presenter for the order detail and the bookable visit periods. The presenter answers
 * through the overloaded onSuccess methods. The detail response sets the layout for the order's
 * status, and the period response builds a two-level day/period picker. A DefaultResponse shows
 * its message and reloads the detail, while basicFailure shows the error text.
 */
package com.lib.jiabao_w.ui.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.SortOrderDetailsResponse;
import cn.com.zenvifen.httpclient.network.model.SortingPeriodResponse;
import cn.com.zenvifen.repository.Injection;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.SortOrderDetailsListener;
import com.lib.jiabao_w.presenter.SortOrderDetailsPresenter;
import com.lib.jiabao_w.ui.adapter.SortDetailOrderListAdapter;
import com.lib.jiabao_w.utils.CustomStyleDialog;
import com.zhehe.common.util.DtLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for SortOrderDetailsPresenter, so every server result comes back through the
 * listener callbacks implemented below rather than through return values.
 */
public class SortOrderDetailsActivity extends MutualBaseActivity implements SortOrderDetailsListener {
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.ll_order_event)
    LinearLayout llOrderEvent;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_waiting)
    LinearLayout llWaiting;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_phone)
    TextView tvDriverPhone;
    @BindView(R.id.ll_driver)
    LinearLayout llDriver;
    @BindView(R.id.ll_sort_name)
    LinearLayout llSortName;
    @BindView(R.id.ll_sorting_Contact)
    LinearLayout llSortingContact;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_piece_price)
    TextView tvPiecePrice;
    @BindView(R.id.tv_modify_door_time)
    TextView tvModifyDoorTime;
    @BindView(R.id.tv_cancel_appointment)
    TextView tvCancelAppointment;
    @BindView(R.id.tv_confirm_door)
    TextView tvConfirmDoor;
    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.tv_sorting_name)
    TextView tvSortingName;
    @BindView(R.id.tv_sorting_contacts)
    TextView tvSortingContacts;
    /**
     * Holds the scrap-item rows of the current order; each detail response replaces its contents
     * through setNewData.
     */
    public SortDetailOrderListAdapter orderListAdapter;
    @BindView(R.id.tv_sorting_phone)
    TextView tvSortingPhone;
    @BindView(R.id.ll_order_flow)
    LinearLayout llOrderFlow;
    @BindView(R.id.tv_order_flow)
    TextView tvOrderFlow;
    @BindView(R.id.tv_pick_up_time)
    TextView tvPickUpTime;

    /**
     * Kept so onDestroy can release the ButterKnife view bindings made in initView.
     */
    Unbinder unbinder;
    SortOrderDetailsPresenter sortOrderDetailsPresenter;
    /**
     * Replaced by each getParentPopuwindow call; setTimeChoose relies on it pointing at the popup
     * it has just created when it attaches the dismiss listener.
     */
    PopupWindow parentpopupWindow;
    private String serial;
    /**
     * Raw period data in server order; setTimeChoose indexes it with the same positions the day
     * wheel shows.
     */
    private List<SortingPeriodResponse.DataBean> dataList = new ArrayList<>();
    private String doorDay;//上门选择的日期
    private String doorHour;//上门选择的时间段
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(activity);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The presenter gets this activity as its listener, so it must exist before loadData
        // issues any request.
        sortOrderDetailsPresenter = new SortOrderDetailsPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_sort_order_details);
        unbinder = ButterKnife.bind(this);
        // getStringExtra returns null when the extra is absent, and that value is passed unchanged
        // to every presenter request below.
        serial = getIntent().getStringExtra("serial");
        orderListAdapter = new SortDetailOrderListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(orderListAdapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Depends on serial, which initView sets, so this request only carries the real order
        // serial once initView has run.
        sortOrderDetailsPresenter.getSortingOrderDetail(serial);
        sortOrderDetailsPresenter.getVisitingPeriodList();//获取可预约的日期时间段
    }

    /**
     * Resets every optional section to hidden, then switches on the status string and turns back
     * on only the sections that group needs. Codes 1/9/10 show the waiting state. Codes 2/3/7 hide
     * the title and show the confirm button plus the center and driver details. Codes 4/8 and 6
     * show those details, and 6 also shows the flow text. Code 5 shows only the serial and
     * creation time. An unknown code keeps the default layout but still gets the common data after
     * the switch.
     */
    @Override
    public void onSuccess(SortOrderDetailsResponse response) {
        //默认布局
        llOrderEvent.setVisibility(View.GONE);
        tvConfirmDoor.setVisibility(View.GONE);
        tvStatusTitle.setVisibility(View.VISIBLE);
        llSortName.setVisibility(View.GONE);
        llSortingContact.setVisibility(View.GONE);
        llDriver.setVisibility(View.GONE);
        llOrderFlow.setVisibility(View.GONE);
        SortOrderDetailsResponse.DataBean data = response.getData();
        switch (data.getStatus()) {
            case "1"://待接单
            case "9":
            case "10":
                tvOrderStatus.setText("待接单");
                llOrderEvent.setVisibility(View.VISIBLE);
                tvStatusTitle.setText("请耐心等待，我们的工作人员正在陆续接单中");
                tvOrderNumber.setText(data.getSerial());
                tvOrderTime.setText(data.getCreated_at());
                break;
            case "2":
            case "3":
            case "7":
                tvOrderStatus.setText("待上门");
                tvConfirmDoor.setVisibility(View.VISIBLE);
                tvStatusTitle.setVisibility(View.GONE);
                llSortName.setVisibility(View.VISIBLE);
                llSortingContact.setVisibility(View.VISIBLE);
                llDriver.setVisibility(View.VISIBLE);
                tvOrderNumber.setText(data.getSerial());
                tvOrderTime.setText(data.getCreated_at());
                setBasicData(data);
                break;
            case "4":
            case "8"://待分拣中心付款
                tvOrderStatus.setText("待收款");
                tvStatusTitle.setText("请耐心等待分拣中心付款");
                llSortName.setVisibility(View.VISIBLE);
                llSortingContact.setVisibility(View.VISIBLE);
                llDriver.setVisibility(View.VISIBLE);
                tvOrderNumber.setText(data.getSerial());
                tvOrderTime.setText(data.getCreated_at());
                setBasicData(data);
                break;
            case "5"://订单取消
                tvOrderStatus.setText("已取消");
                tvStatusTitle.setText("本次预约分拣中心已取消");
                tvOrderNumber.setText(data.getSerial());
                tvOrderTime.setText(data.getCreated_at());
                break;
            case "6"://订单完成
                tvOrderStatus.setText("已完成");
                tvStatusTitle.setText("本次分拣中心回收已完成～");
                llSortName.setVisibility(View.VISIBLE);
                llSortingContact.setVisibility(View.VISIBLE);
                llDriver.setVisibility(View.VISIBLE);
                llOrderFlow.setVisibility(View.VISIBLE);
                tvOrderNumber.setText(data.getSerial());
                tvOrderTime.setText(data.getCreated_at());
                setBasicData(data);
                tvOrderFlow.setText(data.getFlow());
                break;
            default:
                break;
        }

        //通用布局数据处理
        tvPickUpTime.setText(data.getVisiting_day());
        // Runs for every status, so the pick-up day, item list and price line are refreshed even
        // when the switch matched no case.
        orderListAdapter.setNewData(data.getScrap_info());
        // The span offsets below depend on the formatted template: one character before the
        // weight, and seven characters between the end of the weight and the start of the amount.
        // For example, a weight printing as "12.5" (length 4) colors chars 1–5. If the amount is
        // "30.00", it then colors chars 12–17.
        String weight = String.format(context.getString(R.string.large_weight_price), data.getAll_weight(), data.getActual_amount());
        // 使用占位符构建重量与金额文本
        SpannableString spannableString = new SpannableString(weight);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_color));
        ForegroundColorSpan foregroundSpan2 = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_color));
        spannableString.setSpan(foregroundSpan, 1, String.valueOf(data.getAll_weight()).length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundSpan2, String.valueOf(data.getAll_weight()).length() + 8, (String.valueOf(data.getAll_weight()).length() + 8) + data.getActual_amount().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The same two ranges also get 1.4× text size. Separate span objects are needed because
        // one span instance can be attached to the string only once.
        RelativeSizeSpan relativeSizePrice = new RelativeSizeSpan(1.4f);
        RelativeSizeSpan relativeSizePrice2 = new RelativeSizeSpan(1.4f);
        spannableString.setSpan(relativeSizePrice, 1, String.valueOf(data.getAll_weight()).length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(relativeSizePrice2, String.valueOf(data.getAll_weight()).length() + 8, (String.valueOf(data.getAll_weight()).length() + 8) + data.getActual_amount().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvPiecePrice.setText(spannableString);
    }

    /**
     * Fills the sorting-center and driver rows only when the matching sub-object is present. A
     * missing one leaves those TextViews with whatever text they held before.
     */
    private void setBasicData(SortOrderDetailsResponse.DataBean data) {
        if (data.getSorting_info()!=null){
            tvSortingName.setText(data.getSorting_info().getName());
            tvSortingContacts.setText(data.getSorting_info().getContacts());
            tvSortingPhone.setText(data.getSorting_info().getPhone());
        }
        if (data.getDriver_info()!=null){
            tvDriverName.setText(data.getDriver_info().getName());
            tvDriverPhone.setText(data.getDriver_info().getPhone());
        }
    }

    @Override
    public void onSuccess(SortingPeriodResponse response) {
        // Each call appends to dataList and to the picker lists without clearing them, so position
        // i of options1Items always pairs with position i of options2Items.
        dataList.addAll(response.getData());
        //        初始化options选项
        for (int i = 0; i < response.getData().size(); i++) {
            options1Items.add(response.getData().get(i).getDay());
            options2Items.add(response.getData().get(i).getPeriods());
        }
        // Rebuilds pvOptions from the lists gathered so far; until this runs, the modify-time
        // button does nothing.
        initOptionPicker();
    }

    /**
     * Null until the first period response arrives, which is why onViewClicked checks it before
     * calling show.
     */
    private OptionsPickerView pvOptions;
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<List<String>> options2Items = new ArrayList<>();

    /**
     * Builds a two-wheel picker: the first wheel lists days and the second lists the periods of
     * the selected day. On submit, it joins the two picks with a space and sends them as the new
     * visit time.
     */
    private void initOptionPicker() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String day = options1Items.get(options1);
                // The period list is looked up with the day index options1, so the second wheel's
                // choice always belongs to the chosen day.
                String time = options2Items.get(options1).get(option2);
                String date = day + " " + time;
                sortOrderDetailsPresenter.sortingModifyVisiting(date, serial);
            }
        })
                .setLineSpacingMultiplier(2.0f)//设置两横线之间的间隔倍数
                .setTitleText("日期")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//设置默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(ContextCompat.getColor(context, R.color.primary_font_color))
                .setCancelColor(ContextCompat.getColor(context, R.color.primary_color))
                .setSubmitColor(ContextCompat.getColor(context, R.color.primary_color))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.primary_font_color))
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();
        // Passing the nested list makes the picker swap the second wheel's contents whenever the
        // day changes.
        pvOptions.setPicker(options1Items, options2Items);//设置两级选择器
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings; unbinder is null only if initView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (sortOrderDetailsPresenter != null) {
            // Drops the activity's reference to the presenter once the screen is destroyed.
            sortOrderDetailsPresenter = null;
        }
    }

    @Override
    public void basicFailure(String message) {
        // Shows the message text from any failed presenter request.
        DtLog.showMessage(context, message);
    }

    /**
     * One handler covers the back arrow and the three order actions. Cancel and confirm first ask
     * in a dialog and call the presenter only from the dialog's right-button callback.
     */
    @OnClick({R.id.iv_left, R.id.tv_modify_door_time, R.id.tv_confirm_door, R.id.tv_cancel_appointment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_cancel_appointment://取消订单
                CustomStyleDialog.defaultDialog(context, "取消订单", "您确认要取消本次大件家具订单吗？取消 后就不能恢复哦～", new CustomStyleDialog.DialogOnClickCallBack() {
                    @Override
                    public void rightOnClick() {
                        sortOrderDetailsPresenter.sortingCancelOrder(serial);
                    }
                });
                break;
            case R.id.tv_modify_door_time://修改上门时间
                if (pvOptions != null) {
                    // Shows the wheel picker built in initOptionPicker; a visit time is sent only
                    // after the user submits a selection there.
                    pvOptions.show();
                }
                break;
            case R.id.tv_confirm_door://确认上门
                CustomStyleDialog.defaultDialog(context, "确认上门", "您确认司机已到达所在回收点吗？", new CustomStyleDialog.DialogOnClickCallBack() {
                    @Override
                    public void rightOnClick() {
                        sortOrderDetailsPresenter.sortingConfirmVisit(serial);
                    }
                });
                break;
        }
    }

    @Override
    public void onSuccess(DefaultResponse response) {
        // Shows the server message, then reloads the detail so the status switch in onSuccess
        // redraws the layout for the order's new state.
        DtLog.showMessage(context, response.getMsg());
        sortOrderDetailsPresenter.getSortingOrderDetail(serial);//重新请求刷新数据
    }

    /**
     * Builds a bottom popup with two WheelViews fed from dataList and dims the window while it is
     * open. Confirming sends doorDay and doorHour, which only the wheel selection listeners
     * assign.
     */
    private void setTimeChoose() {//展示时间的选择
        // The dimming is undone by the dismiss listener set at the end of this method, which
        // covers both cancel and confirm.
        backgroundAlpha(0.7f);
        View mTimeView = getParentPopuwindow(R.layout.popu_time_choose);
        TextView txt_cancel, txt_confirm,txtChooseTitle;
        WheelView pickerDay, pickerHour;
        txt_cancel = (TextView) mTimeView.findViewById(R.id.txtCancel);
        txt_confirm = (TextView) mTimeView.findViewById(R.id.txtConfirm);
        txtChooseTitle = (TextView) mTimeView.findViewById(R.id.txtChooseTitle);
        pickerDay = (WheelView) mTimeView.findViewById(R.id.pickerDay);
        pickerHour = (WheelView) mTimeView.findViewById(R.id.pickerHour);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentpopupWindow.dismiss();
            }
        });
        txt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //请求修改上门时间
                sortOrderDetailsPresenter.sortingModifyVisiting(doorDay + " " + doorHour, serial);
                parentpopupWindow.dismiss();
            }
        });
        List<String> days = new ArrayList<>();//日期，滚轮的第一个轮盘
        for (int i = 0; i < dataList.size(); i++) {
            days.add(dataList.get(i).getDay());
        }
        List<String> hours = new ArrayList<>();//日期中的时间段，滚轮的第二个轮盘
        // This adapter wraps the same hours list that the day listener later clears and refills.
        ArrayWheelAdapter hoursAdapter = new ArrayWheelAdapter(hours);
        if (dataList.size() > 0) {
            // With no period data, the hour wheel gets no adapter and the day wheel is empty.
            hours.addAll(dataList.get(0).getPeriods());
            pickerHour.setAdapter(hoursAdapter);
        }
        pickerDay.setAdapter(new ArrayWheelAdapter(days));
        //添加监听
        pickerDay.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Picking a day does not set doorHour; it stays at its previous value until an
                // hour is picked.
                doorDay = days.get(index);
                hours.clear();
                if (dataList.size() > 0) {
                    // Replaces the hours with the chosen day's periods and attaches a fresh
                    // adapter, so the hour wheel shows the new list.
                    hours.addAll(dataList.get(index).getPeriods());
                    ArrayWheelAdapter hoursAdapter = new ArrayWheelAdapter(hours);
                    pickerHour.setAdapter(hoursAdapter);
                }
                Toast.makeText(context, days.get(index) + "", Toast.LENGTH_SHORT).show();
            }
        });
        pickerHour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Indexes the shared hours list, which always holds the periods of the most
                // recently selected day.
                doorHour = hours.get(index);
                Toast.makeText(context, hours.get(index) + "", Toast.LENGTH_SHORT).show();
            }
        });
        // Non-cyclic wheels stop at the first and last entry instead of wrapping around.
        pickerDay.setCyclic(false);
        pickerHour.setCyclic(false);
        // 添加onDismiss事件
        parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Inflates the layout, wraps it in a focusable full-width popup, shows it at the bottom of the
     * decor view right away, and returns the content view for the caller to wire up. The popup is
     * stored in parentpopupWindow rather than returned.
     */
    public View getParentPopuwindow(int layout) {
        View parentPopuwindow = View.inflate(context, layout, null);
        //初始化popupwindow
        parentpopupWindow = new PopupWindow(parentPopuwindow, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        //点击外部消失
        parentpopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置动画
        parentpopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //显示在底部
        parentpopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        return parentPopuwindow;
    }

    /**
     * Changes the alpha of the whole activity window: 0.7 dims it behind the popup, and 1 restores
     * full opacity.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
