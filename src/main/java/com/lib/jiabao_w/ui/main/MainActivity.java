/*
 * Main screen for a recycling worker. It shows three order-list pages in a ViewPager with a tab
 * indicator, a left drawer with the profile loaded from SpEditor, and popups for filtering orders
 * and opening sorting screens. Once onResume has run, a Handler uploads the latest coordinates
 * from the location listener through the presenter every 5 seconds until onDestroy. The avatar is
 * downloaded on a background thread into the bitmap field, and the account QR dialog reads it
 * later. The two popups share mPopupWindow: while one is showing, touches on the activity are
 * swallowed, and onDismiss clears the field and restores window brightness.
 */
package com.lib.jiabao_w.ui.main;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.com.zenvifen.common.model.Event;
import cn.com.zenvifen.common.util.FrescoHelper;
import cn.com.zenvifen.common.util.RxBusUtil;
import cn.com.zenvifen.common.util.statusbar.StatusBarUtil;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.repository.Injection;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.zxing.WriterException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lib.jiabao_w.MainApplication;
import com.lib.jiabao_w.MyImageLoader;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.base.activity.MutualBaseActivity;
import com.lib.jiabao_w.listener.MainPositioningListener;
import com.lib.jiabao_w.modules.qrcode.CameraScanActivity;
import com.lib.jiabao_w.presenter.MainPositioningPresenter;
import com.lib.jiabao_w.service.LocationService;
import com.lib.jiabao_w.service.NotificationUtils;
import com.lib.jiabao_w.tool.DensityUtil;
import com.lib.jiabao_w.tool.QRCodeUtil;
import com.lib.jiabao_w.tool.ToastTools;
import com.lib.jiabao_w.ui.asset.MyMoneybagActivity;
import com.lib.jiabao_w.ui.main.recycling.AppointmentOrderListFragment;
import com.lib.jiabao_w.ui.mine.SettingActivity;
import com.lib.jiabao_w.ui.mine.UserInfoActivity;
import com.lib.jiabao_w.utils.ActivityJumpHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.view.CircularImageView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhehe.common.util.DtLog;
import com.zhehe.common.util.SpEditor;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 主界面
 */
@Deprecated
public class MainActivity extends MutualBaseActivity implements MainPositioningListener, PopupWindow.OnDismissListener {
    /**
     * Root drawer: OnClickView opens or closes its left drawer, and the bottom filter popup uses
     * it as the anchor view for showAtLocation.
     */
    @BindView(R.id.main_drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.img_home_nav_sorting)
    ImageView imgHomeNavSorting;
    @BindView(R.id.indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Whatever text this view holds becomes the number in the ACTION_DIAL intent, so it must
     * contain a dialable number.
     */
    @BindView(R.id.tv_service_phone)
    TextView tvServicePhone;
    @BindView(R.id.tv_sideslip_menu)
    ImageView tvSideslipMenu;
    @BindView(R.id.img_card)
    ImageView imgCard;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.rl_msg_center)
    RelativeLayout rlMsgCenter;
    @BindView(R.id.rl_recycling_person)
    RelativeLayout rlRecyclingPerson;
    @BindView(R.id.rl_my_greenprice)
    RelativeLayout rlMyGreenprice;
    @BindView(R.id.rl_card_withdraw)
    RelativeLayout rlCardWithdraw;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.img_home_nav_qrcode)
    ImageView imgHomeNavQrcode;
    @BindView(R.id.tv_recycling_type)
    TextView tvRecyclingType;
    @BindView(R.id.img_user_pic)
    SimpleDraweeView imgUserPic;
    @BindView(R.id.img_msg)
    ImageView imgMsg;
    @BindView(R.id.img_service)
    ImageView imgService;
    @BindView(R.id.img_recycling_person)
    ImageView imgRecyclingPerson;
    @BindView(R.id.img_green)
    ImageView imgGreen;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    /**
     * Created in initVariables and unsubscribed in onDestroy. It sends the periodic position
     * uploads and the recycling-application status request.
     */
    MainPositioningPresenter presenter;
    /**
     * Role code read once in initView from the SpEditor key RECYCLING_ROLE. It picks the role
     * label shown in the drawer, and in onSuccess the value "3" skips the application flow.
     */
    String recycling_role;
    /**
     * Avatar decoded by the thread in returnBitMap. It is written off the main thread and read by
     * showAccountQR, so it stays null until a download has finished.
     */
    Bitmap bitmap;
    /**
     * Profile values reloaded from SpEditor in both initView and onResume. showAccountQR reads
     * them to fill the dialog.
     */
    String userNmae;
    String userPhone;
    String userIcon;
    private String tag = "MainActivity";
    /**
     * Tab titles from R.array.order_status. The array length is the page count for both the pager
     * adapter and the indicator, so it must not exceed the three fragments placed in
     * listFragments.
     */
    private String[] orderStatusTitle;
    private List<Fragment> listFragments;
    /**
     * Holds whichever popup was opened last, filter or sorting. dispatchTouchEvent checks it, and
     * onDismiss sets it back to null.
     */
    private PopupWindow mPopupWindow;//悬浮菜单
    private Unbinder unbinder;
    private LocationService locationService;

    /**
     * Last known fix stored as strings. Both stay null until the first usable location arrives,
     * and until then the handler skips the upload.
     */
    private String latitude;
    private String longitude;

    /*****
     * 定位结果回调
     *
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results and server-error fixes are ignored, so the coordinates from the
            // previous good fix stay in place.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
            }
        }

    };
    /**
     * Carries only message 1. onResume posts it, and each run both uploads the position and
     * schedules the next run.
     */
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The upload is skipped until the location listener has delivered at least one fix.
            if (longitude != null && latitude != null) {
                presenter.recyclingPosition(longitude, latitude);
            }
            // Re-posts itself, so once started the position upload repeats every 5000 ms until
            // onDestroy clears the queue. Each onResume drops the pending message before posting,
            // so only one 5-second chain runs.
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    };
    /**
     * Used only on Android O and later to build the channel-based foreground notification.
     */
    private NotificationUtils mNotificationUtils;
    /**
     * Built in setBaiduBackgrounder and passed to enableLocInForeground in onStart, so background
     * location has a notification to show.
     */
    private Notification notification;

    /**
     * Entry point for other screens. The extras are nested under the "bundle" key instead of being
     * merged into the intent.
     */
    public static void openActivity(Context activity, Bundle extras) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("bundle", extras);
        // NEW_TASK together with CLEAR_TASK discards the existing task, so MainActivity becomes
        // its only activity and Back leaves the app. NEW_TASK also allows a non-activity Context
        // to start it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The presenter gets this activity as its listener, so its results come back through
        // onSuccess, basicFailure and the other listener callbacks.
        presenter = new MainPositioningPresenter(this, Injection.provideUserRepository(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(activity);
        // Registration that delivers String events to onEventMainThread. The matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);//主页布局

        unbinder = ButterKnife.bind(this);


        orderStatusTitle = getResources().getStringArray(R.array.order_status);
        listFragments = new ArrayList<>(); //Fragment集合

        // Only the codes "1", "2" and "4" set a label. Any other code, "3" included, leaves the
        // text from the layout unchanged.
        recycling_role = SpEditor.getInstance(this).loadStringInfo("RECYCLING_ROLE");
        if ("1".equals(recycling_role)) {
            tvRecyclingType.setText("社会回收人员");
        } else if ("2".equals(recycling_role)) {
            tvRecyclingType.setText("回收管家");
        } else if ("4".equals(recycling_role)) {
            tvRecyclingType.setText("大件回收人员");
        }
        userNmae = SpEditor.getInstance(this).loadStringInfo("NAME");
        userPhone = SpEditor.getInstance(this).loadStringInfo("PHONE");
        userIcon = SpEditor.getInstance(this).loadStringInfo("AVATAR");

        // First avatar load. onResume later reloads it through FrescoHelper with the base URL
        // prefixed.
        MyImageLoader.loadImage(context, userIcon, imgUserPic);
        tvUserPhone.setText(userPhone);
        tvUserName.setText(userNmae);


        // Insertion order must match the title order: page 0 is the appointment list, and
        // callSubclass and the indicator treat that page specially.
        AppointmentOrderListFragment appointmentOrderListFragment = new AppointmentOrderListFragment();
        ScrapOrderListFragment scrapOrderListFragment = new ScrapOrderListFragment();
        BrokeOrderListFragment brokeOrderListFragment = new BrokeOrderListFragment();

        listFragments.add(appointmentOrderListFragment);

        listFragments.add(scrapOrderListFragment);

        listFragments.add(brokeOrderListFragment);


        // FragmentPagerAdapter keeps the created fragments in the FragmentManager under tags that
        // include the pager id and the position, and callSubclass finds them by that tag.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return listFragments.get(i);
            }

            @Override
            public int getCount() {
                // The count comes from the title array, not from listFragments. A longer array
                // would make getItem throw an IndexOutOfBoundsException.
                return orderStatusTitle.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return orderStatusTitle[position];
            }
        });

        setIndicator();
        // Permissions are requested after the pager is set up. The result callback takes no
        // further action, so a denial does not stop the screen.
        getPersimmions();

        setBaiduBackgrounder();
        // Starts the avatar download that supplies the bitmap later drawn into the QR code.
        returnBitMap("https://apis.recycle-app.example" + userIcon);
    }

    /**
     * Parses the URL and downloads the image on a new thread, then decodes the stream straight
     * into the bitmap field. The method returns the field's value at the moment of the call,
     * without waiting for the thread.
     */
    public Bitmap returnBitMap(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                try {
                    // A malformed URL leaves myFileUrl null, and in that case the thread ends
                    // quietly without touching bitmap.
                    if (null == myFileUrl || TextUtils.isEmpty(url)) {
                        return;
                    }
                    HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return bitmap;
    }

    /**
     * 设置指示器
     */
    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // In adjust mode the titles share the full width. Since getTitleWeight returns 1 for every
        // tab, each of the three tabs gets one third.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return orderStatusTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Each title inflates simple_pager_title_layout, which has a text view and an
                // arrow image that marks the tab with the filter popup.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(MainActivity.this);
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                final ImageView img = commonPagerTitleView.findViewById(R.id.img_home_arrow);
                final TextView title = commonPagerTitleView.findViewById(R.id.tv_home_title);
                title.setText(orderStatusTitle[index]);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        title.setTextColor(Color.WHITE);
                        // The arrow is shown for tab 0 whether it is selected or not and hidden on
                        // every other tab. Only the title colour changes with selection: white
                        // when selected, auxiliary_white_font_color otherwise.
                        if (index == 0) {
                            img.setVisibility(View.VISIBLE);
                        } else {
                            img.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title.setTextColor(ContextCompat.getColor(context, R.color.auxiliary_white_font_color));
                        if (index == 0) {
                            img.setVisibility(View.VISIBLE);
                        } else {
                            img.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping tab 0 while it is already current opens the status filter. A
                        // first tap on it, or any tap on another tab, only switches pages.
                        if (mViewPager.getCurrentItem() == index && index == 0) {//点击指示器，若再次点击该指示器，则弹出对应的筛选
                        initAppointPopWindow();
                        }
                        mViewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.white));
                // In MODE_WRAP_CONTENT the underline matches the title's content width instead of
                // the full tab width, and setLineHeight makes it 2 dp thick.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context.getApplicationContext(), 2));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that swipes move the indicator and the
        // selected/deselected callbacks fire.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * EventBus calls this for every String posted on the default bus and delivers it on the main
     * thread. The string is used as an avatar path relative to the server base.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String userIcon) {
        // 更新图片
        FrescoHelper.loadResPic(context, imgUserPic, "https://apis.recycle-app.example" + userIcon);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears the ButterKnife view references. Views must not be touched after this,
        // which is why later steps only stop work.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Removing every message ends the 5-second upload chain. Setting handler to null stops a
        // late message from rescheduling it.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        presenter.unSubscribe();
        EventBus.getDefault().unregister(this);
        // The listener is removed from the application-wide location service, because that service
        // outlives this activity.
        MainApplication.locationService.unregisterListener(mListener);
    }

    @OnClick({R.id.tv_sideslip_menu, R.id.ll_home, R.id.rl_my_greenprice, R.id.rl_card_withdraw, R.id.rl_recycling_person, R.id.rl_setting, R.id.ll_service_phone, R.id.rl_msg_center, R.id.ll_user_info, R.id.img_scan_qr})
    public void OnClickView(View view) {
        // One handler for the drawer items and the scan button. Unmatched ids fall through to the
        // default branch and do nothing.
        switch (view.getId()) {
            case R.id.tv_sideslip_menu:
            case R.id.ll_home:
                // The menu icon and ll_home toggle the same left drawer: they open it when closed
                // and close it when open.
                if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.ll_user_info:
                ActivityJumpHelper.startActivity(this, UserInfoActivity.class);
                break;

            case R.id.rl_msg_center:
                ActivityJumpHelper.startActivity(this, MessageCenterActivity.class);
                break;
            case R.id.rl_recycling_person:
                //请求接口

                presenter.recyclingApplyStatus();

                break;
            case R.id.rl_my_greenprice:
                ActivityJumpHelper.startActivity(this, MyMoneybagActivity.class);
                break;
            case R.id.rl_card_withdraw:
                // Same scanner setup as img_scan_qr, except that the extra scanCode=1 is passed to
                // CameraScanActivity.
                new IntentIntegrator(this)
                        .setOrientationLocked(false)// 不固定扫描方向
                        .setPrompt("")// 不显示提示文字
                        .setCaptureActivity(CameraScanActivity.class)// 使用自定义的扫码界面
                        .addExtra("scanCode", 1)
                        .initiateScan();// 初始化扫描
                break;
            case R.id.rl_setting:
                ActivityJumpHelper.startActivity(this, SettingActivity.class);
                break;
            case R.id.ll_service_phone:
                // ACTION_DIAL only fills in the dialer and needs no CALL_PHONE permission, unlike
                // the ACTION_CALL in requestPermission.
                Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                intentPhone.setData(Uri.parse("tel:" + tvServicePhone.getText().toString()));
                startActivity(intentPhone);
                break;
            case R.id.img_scan_qr:
                new IntentIntegrator(this)
                        .setOrientationLocked(false)// 不固定扫描方向
                        .setPrompt("")// 不显示提示文字
                        .setCaptureActivity(CameraScanActivity.class)// 使用自定义的扫码界面
                        .initiateScan();// 初始化扫描
                break;
            default:
                break;
        }
    }

    /**
     * 错误信息
     *
     * @param info
     */
    @Override
    public void basicFailure(String info) {
        // Presenter failures are shown only as a toast, and no screen state is changed.
        ToastTools.showToast(info);

    }

    /**
     * 初始化订单状态筛选窗口
     */
    private void initAppointPopWindow() {
        // Dims the activity window to 60% opacity while the filter popup is shown. onDismiss sets
        // it back to 1.
        backgroundAlpha(0.6f);
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The popup is neither focusable nor outside-touchable, so it closes only through one of
        // its rows or the cancel row. Meanwhile dispatchTouchEvent blocks touches on the activity
        // behind it.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(false);
        View view = getLayoutInflater().inflate(R.layout.dailog_bottom_select, null);
        mPopupWindow.setContentView(view);
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);
        mPopupWindow.setOnDismissListener(this);
        // Shown at the bottom of the drawer layout at full width. The listeners are attached after
        // showing, which still works because rows can only be tapped later.
        mPopupWindow.showAtLocation(drawerLayout, Gravity.BOTTOM, 0, 0);

        LinearLayout select_all = view.findViewById(R.id.select_all);
        LinearLayout select_for_orders = view.findViewById(R.id.select_for_orders);
        LinearLayout select_for_door = view.findViewById(R.id.select_for_door);
        LinearLayout select_no_payment = view.findViewById(R.id.select_no_payment);
        LinearLayout select_completed = view.findViewById(R.id.select_completed);
        LinearLayout select_cancelled = view.findViewById(R.id.select_cancelled);

        LinearLayout cancel = view.findViewById(R.id.cancel);
        select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row dismisses the popup first, which runs onDismiss and restores
                // brightness, and then passes its status code to the current page. The empty
                // string means all orders.
                mPopupWindow.dismiss();
                //全部
                callSubclass("");
            }
        });
        select_for_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                //待接单
                callSubclass("1");
            }
        });
        select_for_door.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                //待上门
                callSubclass("2");
            }
        });
        select_cancelled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                //已取消
                callSubclass("5");
            }
        });
        select_no_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                //待付款
                callSubclass("4");
            }
        });
        select_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                //已完成
                callSubclass("6");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭PopWindow
                mPopupWindow.dismiss();

            }
        });
    }

    /*
        设置透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so every view dims together. Values run
        // from 0 (transparent) to 1 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * 调用子页面的方法
     *
     * @param string 响应的状态
     */
    private void callSubclass(String string) {
        //主窗口和子fragment通讯
        FragmentManager fm = getSupportFragmentManager();
        // The filter popup only opens when tab 0 is current, so index is normally 0 and the tag
        // built here points at the appointment list fragment.
        int index = mViewPager.getCurrentItem();
        String name = makeFragmentName(mViewPager.getId(), index);
        Fragment fragment = fm.findFragmentByTag(name);
        // Any fragment that is not a BrokeOrderListFragment is cast to
        // AppointmentOrderListFragment. Calling this for the scrap page would therefore throw
        // ClassCastException.
        if (fragment instanceof BrokeOrderListFragment) {
            ((BrokeOrderListFragment) fragment).updateData(string);
        } else {
            ((AppointmentOrderListFragment) fragment).updateData(string);
        }
    }


    /**
     * Builds a tag in the form "android:switcher:<viewId>:<position>". For a pager with id 7 on
     * page 0 that gives "android:switcher:7:0", the format under which the FragmentPagerAdapter
     * registers its pages.
     */
    public String makeFragmentName(int resId, long id) {
        return "android:switcher:" + resId + ":" + id;
    }

    /**
     * 打电话请求权限
     */
    public void requestPermission() {
        // Requests CALL_PHONE and, once granted, places the call directly to the number in
        // R.string.app_back.
        RxPermissions rxPermissions = new RxPermissions(this);//创建
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)//获取权限（如果没有accept就不会执行）
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + getResources().getString(R.string.app_back));
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While either popup is showing, every touch on the activity window is consumed and
        // dropped. The popup runs in its own window, so it still gets its touches.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {

            return false;
        } else {

            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void changePasswordSuccess() {

    }


    private void receiveEvent() {
        //发送事件
        RxBusUtil.getDefault().post(new Event(1, ""));
        //接收事件
        RxBusUtil.getDefault().toObservable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event events) {

            }
        });
    }


    @Override
    public void onDismiss() {
        // The null check makes this idempotent. It restores brightness, drops the reference so
        // dispatchTouchEvent lets touches through again, and the extra dismiss call handles a
        // popup that is already closing.
        if (mPopupWindow != null) {
            backgroundAlpha(1f);
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private String permissionInfo;

    /**
     * 设置服务
     */
    private void setBaiduBackgrounder() {
        // Android O and later need a notification channel, which NotificationUtils provides. Older
        // versions build the notification directly, with a PendingIntent that reopens
        // MainActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationUtils = new NotificationUtils(this);
            Notification.Builder builder2 = mNotificationUtils.getAndroidChannelNotification
                    ("回收人员", "正在后台定位");
            notification = builder2.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            Intent nfIntent = new Intent(this, MainActivity.class);
            builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0))
                    .setContentTitle("回收人员") // 设置下拉列表里的标题
                    .setSmallIcon(R.mipmap.ic_launcher) // 设置状态栏内的小图标
                    .setContentText("正在后台定位") // 设置上下文内容
                    .setWhen(System.currentTimeMillis()); // 设置该通知发生的时间
            notification = builder.build();
        }
        // Replaces any defaults the builder set, leaving only the default sound on either branch.
        notification.defaults = Notification.DEFAULT_SOUND; // 设置为默认的声音

    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 5000);
        // Profile values are read again on each resume so that edits made on UserInfoActivity
        // appear when the user returns.
        userNmae = SpEditor.getInstance(this).loadStringInfo("NAME");
        userPhone = SpEditor.getInstance(this).loadStringInfo("PHONE");
        userIcon = SpEditor.getInstance(this).loadStringInfo("AVATAR");
        FrescoHelper.loadResPic(context, imgUserPic, "https://apis.recycle-app.example" + userIcon);
        tvUserPhone.setText(userPhone);
        tvUserName.setText(userNmae);
        // Downloads the avatar again on each resume, so the bitmap used for the QR code follows
        // the latest AVATAR value.
        returnBitMap("https://apis.recycle-app.example" + userIcon);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every onStart (once while registered); onDestroy unregisters it.
        locationService = MainApplication.locationService;
        //注册监听
        locationService.registerListener(mListener);
        locationService.start();// 定位SDK
        /**
         * 参数为wink(app id) 和 notification(需要后台定位是不能为null)，可以通过Android自带的
         * Notification.Builder来构造
         */
        locationService.enableLocInForeground(1, notification);
    }


    private void getPersimmions() {
        // Runtime permission checks exist only from Android M onward. On older versions everything
        // is granted at install and this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            /***
             * 读写权限和电话状态权限非必要权限(建议授予)只会申请一次，用户同意或者禁止，只会弹一次
             */
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                // addPermission returns true when the permission is already granted or when a
                // rationale should be shown, and in both cases it leaves the list unchanged.
                permissionInfo += "Manifest.permission.CAMERA Deny \n";
            }

            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 读取电话状态权限


            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // Only permissions that are missing and have no pending rationale end up in the list,
            // and request code 127 tags them. An empty list means no dialog.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        SDK_PERMISSION_REQUEST);
            }
        }
    }

    /**
     * Request code passed to requestPermissions. onRequestPermissionsResult does not check it and
     * only calls through to super.
     */
    static final int SDK_PERMISSION_REQUEST = 127;

    /**
     * Results: granted gives true and nothing is added; denied with a rationale gives true and
     * nothing is added; denied without a rationale adds the permission and gives false.
     */
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * 权限申请结果回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // 原生方法
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @OnClick({R.id.img_home_nav_qrcode, R.id.img_home_nav_sorting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_home_nav_qrcode:
                //个人二维码
                showAccountQR();
                break;
            case R.id.img_home_nav_sorting:
                initPopWindow();
                break;
        }
    }

    /**
     * 初始化选择窗口
     */
    private void initPopWindow() {
        // Wrap-content dropdown for the sorting screens. Unlike the filter popup it is
        // outside-touchable and does not dim the window, but it shares mPopupWindow and onDismiss.
        mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        View view = getLayoutInflater().inflate(R.layout.main_sort_popup_view, null);
        mPopupWindow.setContentView(view);
        mPopupWindow.setAnimationStyle(R.style.popupAnimation);
        mPopupWindow.setOnDismissListener(this);
        // Anchored under the sorting icon and shifted 30 px up so that it overlaps the toolbar
        // edge.
        mPopupWindow.showAsDropDown(imgHomeNavSorting, 0, -30);
        LinearLayout ll_reserve_sort = view.findViewById(R.id.ll_reserve_sort);
        LinearLayout ll_sort_order = view.findViewById(R.id.ll_sort_order);
        LinearLayout ll_sort_price = view.findViewById(R.id.ll_sort_price);
        ll_reserve_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row closes the popup before starting its activity, so onDismiss has already
                // cleared mPopupWindow by the time the new screen opens.
                mPopupWindow.dismiss();
                ActivityJumpHelper.startActivity(MainActivity.this, AppointSortingCenterActivity.class);
            }
        });
        ll_sort_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                ActivityJumpHelper.startActivity(MainActivity.this, SortOrderListActivity.class);
            }
        });
        ll_sort_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                ActivityJumpHelper.startActivity(MainActivity.this, SorttingRecyclingPriceActivity.class);
            }
        });
    }


    /**
     * 显示二维码对话框
     */
    private void showAccountQR() {
        // Builds a new dialog on each tap with the avatar, name, phone and a QR code. Only its
        // close button dismisses it in code.
        final Dialog _dlg = new Dialog(context, R.style.dialog);
        _dlg.setContentView(R.layout.dialog_account_qr);
        CircularImageView civAvatar = _dlg.findViewById(R.id.circularImageViewAvatar);
        TextView txtName = _dlg.findViewById(R.id.txtName);
        ImageView imgQRCode = _dlg.findViewById(R.id.imgQRCode);
        ImageView imgClose = _dlg.findViewById(R.id.imgClose);
        TextView txtPhone = _dlg.findViewById(R.id.txtPhone);
        // The name and phone are set only when not empty, so empty values keep the text from the
        // layout.
        if (userNmae.length() > 0) {
            txtName.setText(userNmae);
        }

        if (userPhone.length() > 0) {
            txtPhone.setText(userPhone);
        }

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_logo)            //设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_logo)          //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_logo)               //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          //设置下载的图片是否缓存在SD卡中
                .build();
        // The avatar in the dialog loads through Universal Image Loader with memory and disk
        // caching, and falls back to ic_logo while loading, on an empty URI and on failure.
        ImageLoader.getInstance().displayImage("https://apis.recycle-app.example" + userIcon,
                civAvatar, options);

        String userId = SpEditor.getInstance(MainActivity.this).loadStringInfo("ID");

        // The QR code is drawn only when the SpEditor key ID has a value. Otherwise imgQRCode
        // keeps whatever the layout shows.
        if (!TextUtils.isEmpty(userId)) {
            String content = "http://www.recycle-app.example/resources/app/index.html?userid=" + userId;
            Bitmap imgbitmap = null;
            try {
                // The QR is 320 dp, converted to pixels, and the downloaded avatar bitmap is
                // passed in as well. If encoding fails, imgbitmap stays null and the image view is
                // cleared.
                imgbitmap = QRCodeUtil.createQRCode(content, DensityUtil.dip2px(320), bitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            imgQRCode.setImageBitmap(imgbitmap);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _dlg.dismiss();
            }
        });
        _dlg.show();
    }

    @Override
    public void onSuccess(DefaultResponse login) {
        // Responses without data are ignored.
        if (login.getData() != null) {
            if (!"3".equals(recycling_role)) {
                // States 11 and 1 open the qualification application, and states 0 and 2 open the
                // result screen with the state passed along. Any other state does nothing.
                if (login.getData().getState() == 11 || login.getData().getState() == 1) {
                    ActivityJumpHelper.startActivity(MainActivity.this, ApplyQualificationActivity.class);

                } else if (login.getData().getState() == 0 || login.getData().getState() == 2) {
                    Intent intent = new Intent(context, WithDrawResultActivity.class);
                    intent.putExtra("state", login.getData().getState());
                    startActivity(intent);
                }
            } else {
                // Role "3" never reaches the state checks and only gets a notice that the
                // application was already made.
                DtLog.showMessage(context, "您已成功申请分拣中心，不要重复申请哦～");
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
