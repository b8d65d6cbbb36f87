package com.lib.jiabao_w.modules;

import static com.lib.jiabao_w.Screens.fragments;
import static com.lib.jiabao_w.Screens.idle;
import static com.lib.jiabao_w.Screens.latestPopup;
import static com.lib.jiabao_w.Screens.logIn;
import static com.lib.jiabao_w.Screens.next;
import static com.lib.jiabao_w.Screens.row;
import static com.lib.jiabao_w.Screens.tapInDialog;
import static com.lib.jiabao_w.Screens.typeOnPad;
import static com.lib.jiabao_w.Screens.until;
import static com.lib.jiabao_w.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.modules.home.orders.ReservationOrderFragment;
import com.lib.jiabao_w.modules.order.fragment.asst.RecycleAsstOrderFragment;
import com.lib.jiabao_w.modules.qrcode.CustomCameraFragment;
import com.lib.jiabao_w.modules.weigh.pointrecovery.PointRecoveryActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.lib.jiabao_w.ui.main.ScrapPriceActivity;
import com.lib.jiabao_w.ui.main.recycling.AppointOrderDetailsActivity;
import com.lib.jiabao_w.ui.main.recycling.RecyclingFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.com.zenvifen.httpclient.network.model.UserDataResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.UserRepositoryTest;
import stubserver.StubServer;

/** The recovery jobs from the screens a collector starts them on, against stubs/server's seed data. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryJobsTest {

    @Before
    public void freshServer() throws Exception {
        StubServer.start(8090);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void aReservationIsAcceptedArrivedAtRescheduledAndCancelledFromItsList() {
        MainActivityV2 home = logIn("13800000001");
        home.findViewById(R.id.rb_main_order).performClick();
        RecyclerView waiting = reservations(home, "1");
        until(() -> waiting.getAdapter().getItemCount() == 1);
        row(waiting, 0).findViewById(R.id.tvDistance).performClick();
        RecyclerView accepted = reservations(home, "2");
        until(() -> accepted.getAdapter().getItemCount() == 1);
        assertEquals("我已到达", ((TextView) row(accepted, 0).findViewById(R.id.tvAction)).getText().toString());

        LiveDataBus.get().with("locationService").setValue(new MainActivityV2.Location("120.15", "30.28"));
        row(accepted, 0).findViewById(R.id.tvAction).performClick();
        until(() -> "开始回收".contentEquals(((TextView) row(accepted, 0).findViewById(R.id.tvAction)).getText()));

        row(accepted, 0).performClick();
        Activity detail = next(home);
        until(() -> withText(detail.getWindow().getDecorView(), "李阿姨") != null);
        detail.findViewById(R.id.tvModifyTime).performClick();
        until(() -> latestPopup() != null);
        View times = latestPopup().getContentView();
        row(times.findViewById(R.id.right_recycler), 1).performClick();
        times.findViewById(R.id.sureTv).performClick();
        until(() -> withText(detail.getWindow().getDecorView(), "14:00-18:00") != null);

        detail.findViewById(R.id.tvCancelOrder).performClick();
        PopupWindow reasons = latestPopup();
        row(reasons.getContentView().findViewById(R.id.disqualify_rv), 0).performClick();
        reasons.getContentView().findViewById(R.id.btnAdd).performClick();
        tapInDialog("取消订单");
        RecyclerView cancelled = reservations(home, "5");
        until(() -> cancelled.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anAssistantOrderIsModifiedAnotherCancelledAndOnePaidByBalance() {
        MainActivityV2 home = logIn("13800000001");
        home.findViewById(R.id.rb_main_mine).performClick();
        idle();
        home.findViewById(R.id.look_order).performClick();
        Activity orders = next(home);
        RecyclerView unpaid = assistantOrders(orders, "8");
        until(() -> unpaid.getAdapter().getItemCount() == 2);

        row(unpaid, 1).performClick();
        Activity toCancel = next(orders);
        until(() -> withText(toCancel.getWindow().getDecorView(), "A702") != null);
        toCancel.findViewById(R.id.tvCancelOrder).performClick();
        tapInDialog("取消订单");
        RecyclerView cancelled = assistantOrders(orders, "5");
        until(() -> cancelled.getAdapter().getItemCount() == 1);

        row(unpaid, 0).performClick();
        Activity detail = next(orders);
        until(() -> withText(detail.getWindow().getDecorView(), "A701") != null);
        detail.findViewById(R.id.tvEdit).performClick();
        Activity modify = next(detail);
        RecyclerView lines = modify.findViewById(R.id.recycler_view);
        View first = row(lines, 0);
        ((EditText) first.findViewById(R.id.tvTabThreeName)).setText("3");
        modify.findViewById(R.id.btnOrders).performClick();
        until(() -> "5.60".equals(actualAmount(unpaid)));

        detail.findViewById(R.id.btnHandle).performClick();
        Activity pay = next(detail);
        until(() -> pay.findViewById(R.id.btnOrders) != null);
        pay.findViewById(R.id.btnOrders).performClick();
        tapInDialog("余额支付");
        until(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入支付密码") != null);
        typeOnPad("123456");
        RecyclerView paid = assistantOrders(orders, "6");
        until(() -> paid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aBulkyItemOrderIsTakenAndSubmittedWithItsFloorFee() {
        MainActivityV2 home = logIn("13800000004");
        home.findViewById(R.id.rb_main_order).performClick();
        RecyclerView waiting = reservations(home, "1");
        until(() -> waiting.getAdapter().getItemCount() == 1);
        row(waiting, 0).findViewById(R.id.tvDistance).performClick();
        RecyclerView accepted = reservations(home, "2");
        until(() -> accepted.getAdapter().getItemCount() == 1);
        LiveDataBus.get().with("locationService").setValue(new MainActivityV2.Location("120.16", "30.29"));
        row(accepted, 0).findViewById(R.id.tvAction).performClick();
        until(() -> "开始回收".contentEquals(((TextView) row(accepted, 0).findViewById(R.id.tvAction)).getText()));

        row(accepted, 0).findViewById(R.id.tvAction).performClick();
        Activity verify = next(home);
        EditText digits = verify.findViewById(R.id.editText);
        digits.setText("0");
        digits.setText("2");
        verify.findViewById(R.id.btnOrders).performClick();
        Activity large = next(verify);
        until(() -> "55.0".contentEquals(((TextView) large.findViewById(R.id.recoveryTotalPrice)).getText()));
        large.findViewById(R.id.btnPay).performClick();
        Activity result = next(large);
        until(() -> withText(result.getWindow().getDecorView(), "提交成功") != null);
        RecyclerView settling = reservations(home, "4");
        until(() -> settling.getAdapter().getItemCount() == 1);
        assertEquals("合计:55.00元", ((TextView) row(settling, 0).findViewById(R.id.tvTotal)).getText().toString());
    }

    @Test
    public void theOldWeighingScreenSubmitsALine() {
        logIn("13800000001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ScrapPriceActivity.class)
                .putExtra("customer_id", "201").putExtra("phone_number", "13700000001");
        Activity prices = Robolectric.buildActivity(ScrapPriceActivity.class, intent).setup().get();
        RecyclerView kinds = prices.findViewById(R.id.rv_right);
        until(() -> kinds.getAdapter().getItemCount() == 2);
        row(kinds, 0).performClick();
        Activity weigh = next(prices);
        ((EditText) weigh.findViewById(R.id.et_confirm_weight)).setText("2");
        weigh.findViewById(R.id.btn_waste_add).performClick();
        Activity detail = next(weigh);
        until(() -> withText(detail.getWindow().getDecorView(), "纸板箱") != null);
    }

    @Test
    public void anAppointmentOrderIsTakenWithItsPickupCodeAndPaid() {
        logIn("13800000001");
        Activity order = appointment();
        order.findViewById(R.id.tv_pickup_code).performClick();
        typeOnPad("246810");
        until(() -> "待支付".contentEquals(((TextView) order.findViewById(R.id.tv_order_status)).getText()));
        ((EditText) order.findViewById(R.id.et_payment_amount)).setText("2");
        order.findViewById(R.id.tv_payment).performClick();
        tapInDialog("余额支付");
        until(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入支付密码") != null);
        typeOnPad("123456");
        Activity result = next(order);
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        until(() -> "300.00".equals(balance()));
    }

    @Test
    public void aPhotoRecognisedAsACategoryFillsTheWeighingSearch() throws Exception {
        logIn("13800000001");
        Activity weigh = doorWeighing();
        weigh.findViewById(R.id.identify).performClick();
        Activity camera = next(weigh);
        StubServer.nextPhotoShows("塑料瓶");
        CustomCameraFragment fragment = fragments((FragmentActivity) camera, CustomCameraFragment.class, f -> true).get(0);
        File photo = File.createTempFile("photo", ".jpg");
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        fragment.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.List.of(media))));
        until(() -> "塑料瓶".contentEquals(((TextView) camera.findViewById(R.id.tv_second_category)).getText()));
        camera.findViewById(R.id.rv_success_info).performClick();
        until(() -> "塑料瓶".contentEquals(((EditText) weigh.findViewById(R.id.etSearch)).getText()));
    }

    @Test
    public void theStatisticsPageShowsTheTotalsOfWhatWasPaid() {
        logIn("13800000001");
        Activity weigh = doorWeighing();
        weighLine(weigh, 1, "2");
        weigh.findViewById(R.id.btnPay).performClick();
        tapInDialog("余额支付");
        typeOnPad("123456");
        next(weigh);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecyclingFragment()).commitNow();
        until(() -> "1".contentEquals(((TextView) host.findViewById(R.id.tv_recycling_count)).getText()));
        assertEquals("订单总金额2.40元", ((TextView) host.findViewById(R.id.tv_all_amount)).getText().toString());
    }

    @Test
    public void refusedPaymentsAndAWrongPickupCodeChangeNothing() {
        logIn("13800000001");
        Activity order = appointment();
        order.findViewById(R.id.tv_pickup_code).performClick();
        typeOnPad("111111");
        until(() -> "取件码错误".equals(toast()));
        assertEquals("待上门", ((TextView) order.findViewById(R.id.tv_order_status)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        order.findViewById(R.id.tv_pickup_code).performClick();
        typeOnPad("246810");
        until(() -> "待支付".contentEquals(((TextView) order.findViewById(R.id.tv_order_status)).getText()));
        ((EditText) order.findViewById(R.id.et_payment_amount)).setText("2");
        order.findViewById(R.id.tv_payment).performClick();
        tapInDialog("余额支付");
        until(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入支付密码") != null);
        typeOnPad("654321");
        until(() -> "支付密码错误".equals(toast()));

        Activity weigh = doorWeighing();
        weighLine(weigh, 6, "1");
        weigh.findViewById(R.id.btnPay).performClick();
        View byBalance = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额支付");
        assertEquals(false, byBalance.isEnabled());
        tapInDialog("微信支付");
        idle();
        assertEquals(null, shadowOf(weigh).getNextStartedActivity());
        assertEquals("500.00", balance());
    }

    /** The appointment order Y601 as its list opens it, taken by the collector. */
    private static Activity appointment() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppointOrderDetailsActivity.class).putExtra("SERIAL", "Y601");
        Activity order = Robolectric.buildActivity(AppointOrderDetailsActivity.class, intent).setup().get();
        until(() -> "待接单".contentEquals(((TextView) order.findViewById(R.id.tv_order_status)).getText()));
        order.findViewById(R.id.tv_Orders).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        until(() -> "待上门".contentEquals(((TextView) order.findViewById(R.id.tv_order_status)).getText()));
        return order;
    }

    /** The door-to-door weighing screen for reservation 501 (resident 101), as phone verification opens it. */
    private static Activity doorWeighing() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PointRecoveryActivity.class)
                .putExtra(PointRecoveryActivity.CUSTOMER_ID, "201").putExtra(PointRecoveryActivity.CUSTOMER_PHONE, "13700000001")
                .putExtra(PointRecoveryActivity.BULK_ID, "501").putExtra(PointRecoveryActivity.RECYCLE_TYPE, 1);
        Activity weigh = Robolectric.buildActivity(PointRecoveryActivity.class, intent).setup().get();
        RecyclerView kinds = weigh.findViewById(R.id.bRecyclerView);
        until(() -> kinds.getAdapter().getItemCount() == 7);
        return weigh;
    }

    /** Weighs the kind at row position of the weighing screen's list with the weight typed. */
    private static void weighLine(Activity weigh, int position, String weight) {
        String before = ((TextView) weigh.findViewById(R.id.recoveryTotalPrice)).getText().toString();
        row(weigh.findViewById(R.id.bRecyclerView), position).findViewById(R.id.body).performClick();
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.tvMeidogWeight)).setText(weight);
        popup.findViewById(R.id.btnAdd).performClick();
        until(() -> !before.contentEquals(((TextView) weigh.findViewById(R.id.recoveryTotalPrice)).getText()));
    }

    /** The collector's balance as the server now holds it (fen). */
    private static String balance() {
        UserDataResponse user = (UserDataResponse) UserRepositoryTest.await(
                Injection.provideUserRepository(ApplicationProvider.getApplicationContext()).getUserInfo());
        return user.getData().getBalance();
    }

    private static String actualAmount(RecyclerView list) {
        return ((TextView) row(list, 0).findViewById(R.id.tvPriceInfo)).getText().toString();
    }

    private static RecyclerView reservations(MainActivityV2 home, String status) {
        until(() -> !fragments(home, ReservationOrderFragment.class, f -> status.equals(f.getStatus())).isEmpty());
        ReservationOrderFragment list = fragments(home, ReservationOrderFragment.class, f -> status.equals(f.getStatus())).get(0);
        until(() -> list.getView() != null);
        RecyclerView view = list.getView().findViewById(R.id.recyclerView);
        assertNotNull(view);
        return view;
    }

    private static RecyclerView assistantOrders(Activity orders, String status) {
        androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) orders;
        until(() -> !fragments(activity, RecycleAsstOrderFragment.class, f -> status.equals(f.getStatus())).isEmpty());
        RecycleAsstOrderFragment list = fragments(activity, RecycleAsstOrderFragment.class, f -> status.equals(f.getStatus())).get(0);
        until(() -> list.getView() != null);
        return list.getView().findViewById(R.id.recyclerView);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
