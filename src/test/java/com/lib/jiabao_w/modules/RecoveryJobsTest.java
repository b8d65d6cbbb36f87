/*
 * Drives collector workflows end to end under Robolectric against a StubServer on port 8090:
 * recycling at a collection point, reservations, assistant orders, bulky items, the old weighing
 * and home screens, photo recognition and statistics. Each test logs in through Screens.logIn,
 * opens screens directly or by clicking, and waits with the Screens helpers. It then checks view
 * text, toasts, or server state read back through the UserRepository with
 * UserRepositoryTest.await. The server is started before each test, and screens and the Bluetooth
 * scale helper are closed after it. Private helpers at the end open the starting points that
 * several tests share and read balances and reservation details from the server.
 */
package com.lib.jiabao_w.modules;

import static com.lib.jiabao_w.Screens.fragments;
import static com.lib.jiabao_w.Screens.idle;
import static com.lib.jiabao_w.Screens.latestPopup;
import static com.lib.jiabao_w.Screens.logIn;
import static com.lib.jiabao_w.Screens.next;
import static com.lib.jiabao_w.Screens.opened;
import static com.lib.jiabao_w.Screens.row;
import static com.lib.jiabao_w.Screens.tapInDialog;
import static com.lib.jiabao_w.Screens.typeOnPad;
import static com.lib.jiabao_w.Screens.until;
import static com.lib.jiabao_w.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.lib.jiabao_w.Devices;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.Screens;
import com.lib.jiabao_w.TestSupport;
import com.lib.jiabao_w.bluetooth.BTFirstHelper;
import com.lib.jiabao_w.bluetooth.BlueToothDeviceAddActivity;
import com.lib.jiabao_w.modules.home.orders.ReservationOrderFragment;
import com.lib.jiabao_w.modules.order.MyOrderListActivity;
import com.lib.jiabao_w.modules.order.detail.RecycleAsstOrderPayActivity;
import com.lib.jiabao_w.modules.order.detail.ReservationOrderDetailStatusActivity;
import com.lib.jiabao_w.modules.order.fragment.asst.RecycleAsstOrderFragment;
import com.lib.jiabao_w.modules.qrcode.CustomCameraFragment;
import com.lib.jiabao_w.modules.weigh.large.LargeRecycleActivity;
import com.lib.jiabao_w.modules.weigh.large.LargeRecycleFragment;
import com.lib.jiabao_w.modules.weigh.pointrecovery.PointRecoveryActivity;
import com.lib.jiabao_w.ui.main.MainActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.lib.jiabao_w.ui.main.ScanUserInfoActivity;
import com.lib.jiabao_w.ui.main.ScrapPriceActivity;
import com.lib.jiabao_w.ui.main.recycling.AppointOrderDetailsActivity;
import com.lib.jiabao_w.ui.main.recycling.AppointmentOrderListFragment;
import com.lib.jiabao_w.ui.main.recycling.RecyclingFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhehe.common.util.SpEditor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.com.zenvifen.httpclient.network.model.RecycleAsstDetailResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingInfoResponse;
import cn.com.zenvifen.httpclient.network.model.ReserveOrderDetailData;
import cn.com.zenvifen.httpclient.network.model.ReserveOrderDetailResponse;
import cn.com.zenvifen.httpclient.network.model.ScanUserResponse;
import cn.com.zenvifen.httpclient.network.model.UserDataResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.UserRepositoryTest;
import cn.com.zenvifen.repository.repository.UserRepository;
import stubserver.StubServer;

/** The recovery jobs from the screens a collector starts them on, against stubs/server's seed data. */
@RunWith(RobolectricTestRunner.class)
public class RecoveryJobsTest {

    @Before
    public void freshServer() throws Exception {
        StubServer.start(8090);
        // ButterKnife takes a click only after its re-enabling post ran, which a test that ended first may have dropped
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The null receiver works because the field is static; the reflection setAccessible call
        // gets past its non-public access, so the first performClick of this test is handled.
        enabled.setBoolean(null, true);
    }

    @After
    public void closeScreens() {
        Screens.close();
        // the scale connected by the weighing test is static state: closed, as leaving the app closes it
        BTFirstHelper.INSTANCE.close();
        // Lets work posted while closing run before the next test starts its server.
        idle();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void aScannedResidentsWasteIsWeighedAtAPointAndPaidByBalance() {
        logIn("13800000001");
        Context context = ApplicationProvider.getApplicationContext();
        UserRepository repository = Injection.provideUserRepository(context);
        // One address serves as both the simulated scale's address and the device bound on the
        // server, and is later expected as the saved device_number.
        String mac = "00:11:22:33:44:77";
        Devices.putScaleInRange("JBT-01", mac);
        // The binding is made through the repository and awaited before the Bluetooth screen
        // opens.
        UserRepositoryTest.await(repository.bindBlock(mac, "301", "3"));
        Intent bluetooth = new Intent(context, BlueToothDeviceAddActivity.class).putExtra("type", BlueToothDeviceAddActivity.SCALE);
        BlueToothDeviceAddActivity scales = Screens.start(BlueToothDeviceAddActivity.class, bluetooth);
        // Advances the main looper's clock eight seconds so delayed work the scale screen posted
        // runs before its button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        scales.findViewById(R.id.tvBtn).performClick();
        idle();

        // Looks the resident up by phone number only, with an empty first argument, as a scan
        // would, and passes the result's data to the info screen.
        ScanUserResponse scanned = (ScanUserResponse) UserRepositoryTest.await(repository.getPublicInfo("", "13700000001"));
        Intent intent = new Intent(context, ScanUserInfoActivity.class).putExtra("databean", scanned.getData());
        Activity page = Screens.start(ScanUserInfoActivity.class, intent);
        page.findViewById(R.id.btn_recycle).performClick();
        Activity weigh = next(page);
        RecyclerView kinds = weigh.findViewById(R.id.bRecyclerView);
        // The weighing list shows seven kinds once loaded; rows are tapped only after that.
        until(() -> kinds.getAdapter().getItemCount() == 7);
        row(kinds, 1).findViewById(R.id.body).performClick();
        // The weight is sent only once the app has saved the scale's address, so the bytes reach a
        // connected scale.
        until(() -> mac.equals(SpEditor.getInstance(context).loadStringInfo("device_number")));
        // The scale sends the text "2", which the weighing pop-up shows unchanged.
        Devices.sendFromScale(mac, "2".getBytes());
        idle();
        View popup = latestPopup().getContentView();
        assertEquals("2", ((TextView) popup.findViewById(R.id.tvMeidogWeight)).getText().toString());
        popup.findViewById(R.id.btnAdd).performClick();
        until(() -> "2.40".contentEquals(((TextView) weigh.findViewById(R.id.recoveryTotalPrice)).getText()));

        weigh.findViewById(R.id.btnPay).performClick();
        payByBalance("123456");
        Activity result = next(weigh);
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        // After the point payment, the collector's balance reads 49760.00 and resident 201's reads
        // 240.00 on the server.
        assertEquals("49760.00", balance());
        RecyclingInfoResponse resident = (RecyclingInfoResponse) UserRepositoryTest.await(repository.getRecyclingInfo("201", ""));
        assertEquals("240.00", resident.getData().getBalance());
    }

    @Test
    public void aReservationIsAcceptedArrivedAtRescheduledAndCancelledFromItsList() {
        MainActivityV2 home = logIn("13800000001");
        home.findViewById(R.id.rb_main_order).performClick();
        // Status "1" lists reservations waiting for a collector. Tapping the row's tvDistance
        // takes the order, and it then appears under status "2".
        RecyclerView waiting = reservations(home, "1");
        until(() -> waiting.getAdapter().getItemCount() == 1);
        row(waiting, 0).findViewById(R.id.tvDistance).performClick();
        RecyclerView accepted = reservations(home, "2");
        until(() -> accepted.getAdapter().getItemCount() == 1);
        assertEquals("我已到达", ((TextView) row(accepted, 0).findViewById(R.id.tvAction)).getText().toString());

        // A position is published under the locationService key before the arrival tap.
        LiveDataBus.get().with("locationService").setValue(new MainActivityV2.Location("120.15", "30.28"));
        row(accepted, 0).findViewById(R.id.tvAction).performClick();
        // The row can be missing while the list reloads, which firstRowShows treats as not yet
        // shown.
        until(() -> firstRowShows(accepted, R.id.tvAction, "开始回收"));

        row(accepted, 0).performClick();
        Activity detail = next(home);
        until(() -> withText(detail.getWindow().getDecorView(), "李阿姨") != null);
        detail.findViewById(R.id.tvModifyTime).performClick();
        until(() -> latestPopup() != null);
        View times = latestPopup().getContentView();
        // Picks the second time slot in the right-hand list; the detail then shows 14:00-18:00.
        row(times.findViewById(R.id.right_recycler), 1).performClick();
        times.findViewById(R.id.sureTv).performClick();
        until(() -> Screens.containing(detail.getWindow().getDecorView(), "14:00-18:00") != null);

        detail.findViewById(R.id.tvCancelOrder).performClick();
        PopupWindow reasons = latestPopup();
        // Picks the first cancel reason, confirms the pop-up, then confirms the dialog; the order
        // then lists under status "5".
        row(reasons.getContentView().findViewById(R.id.disqualify_rv), 0).performClick();
        reasons.getContentView().findViewById(R.id.btnAdd).performClick();
        tapInDialog("取消订单");
        RecyclerView cancelled = reservations(home, "5");
        until(() -> cancelled.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aTimeSlotPickedUnderAnotherDateIsNotTakenForTheDateShown() {
        logIn("13800000001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReservationOrderDetailStatusActivity.class)
                .putExtra("serial", "R501").putExtra("type", 0);
        Activity detail = Screens.start(ReservationOrderDetailStatusActivity.class, intent);
        until(() -> "等待接单".contentEquals(((TextView) detail.findViewById(R.id.titleName)).getText()));
        detail.findViewById(R.id.btnOrders).performClick();
        until(() -> "等待上门取件".contentEquals(((TextView) detail.findViewById(R.id.titleName)).getText()));
        detail.findViewById(R.id.tvModifyTime).performClick();
        until(() -> latestPopup() != null);
        View times = latestPopup().getContentView();
        // A slot is picked under the date shown first, then another date is picked on the left.
        // Confirming must show the toast and leave the server's visiting day and period as they
        // were.
        row(times.findViewById(R.id.right_recycler), 0).performClick();
        row(times.findViewById(R.id.left_recycler), 1).performClick();
        times.findViewById(R.id.sureTv).performClick();
        idle();
        assertEquals("请选择修改时间", TestSupport.toast());
        ReserveOrderDetailData reservation = detail("R501", 0);
        assertEquals("2026-12-14 09:00-12:00", reservation.getVisitingDay() + " " + reservation.getVisitingPeriod());
    }

    @Test
    public void anAssistantOrderIsModifiedAnotherCancelledAndOnePaidByBalance() {
        MainActivityV2 home = myOrdersTapped();
        Activity orders = next(home);
        // Status "8" lists the two unpaid assistant orders, A701 and A702, and status "5" lists
        // cancelled ones.
        RecyclerView unpaid = assistantOrders(orders, "8");
        until(() -> unpaid.getAdapter().getItemCount() == 2);

        // Row 1 is A702, the order that gets cancelled.
        row(unpaid, 1).performClick();
        Activity toCancel = next(orders);
        until(() -> withText(toCancel.getWindow().getDecorView(), "A702") != null);
        toCancel.findViewById(R.id.tvCancelOrder).performClick();
        tapInDialog("取消订单");
        RecyclerView cancelled = assistantOrders(orders, "5");
        until(() -> cancelled.getAdapter().getItemCount() == 1);

        Activity detail = firstUnpaidDetail(orders, unpaid);
        detail.findViewById(R.id.tvEdit).performClick();
        Activity modify = next(detail);
        RecyclerView lines = modify.findViewById(R.id.recycler_view);
        // A701 has two line rows; the first line's field gets 3, and the list row then shows 5.60.
        until(() -> lines.getChildCount() == 2);
        ((EditText) lines.getChildAt(0).findViewById(R.id.tvTabThreeName)).setText("3");
        modify.findViewById(R.id.btnOrders).performClick();
        until(() -> firstRowShows(unpaid, R.id.tvPriceInfo, "5.60"));

        detail.findViewById(R.id.btnHandle).performClick();
        Activity pay = next(detail);
        until(() -> pay.findViewById(R.id.btnOrders) != null);
        pay.findViewById(R.id.btnOrders).performClick();
        payByBalance("123456");
        // After the balance payment the order appears under status "6".
        RecyclerView paid = assistantOrders(orders, "6");
        until(() -> paid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void anAssistantOrderSubmittedUneditedAfterItsLinesAreRedrawnKeepsItsPrices() {
        MainActivityV2 home = myOrdersTapped();
        Activity orders = next(home);
        RecyclerView unpaid = assistantOrders(orders, "8");
        until(() -> unpaid.getAdapter().getItemCount() == 2);
        Activity detail = firstUnpaidDetail(orders, unpaid);
        detail.findViewById(R.id.tvEdit).performClick();
        Activity modify = next(detail);
        RecyclerView lines = modify.findViewById(R.id.recycler_view);
        until(() -> lines.getChildCount() == 2);
        // Rebinds the line rows without any edit, then waits for layout so the rebound rows are in
        // place before submitting.
        lines.getAdapter().notifyDataSetChanged();
        until(() -> !lines.isLayoutRequested());
        modify.findViewById(R.id.btnOrders).performClick();
        until(modify::isFinishing);
        // Reads A701 back from the server with the second argument "1"; its actual amount must
        // still be 440.00.
        RecycleAsstDetailResponse order = (RecycleAsstDetailResponse) UserRepositoryTest.await(
                Injection.provideUserRepository(ApplicationProvider.getApplicationContext()).recycleAsstDetail("A701", "1"));
        assertEquals("440.00", order.getData().getActualAmount());
    }

    @Test
    public void anOrderLeftOnItsPayScreenIsNotOfferedForPaymentAgainWhenTheListReloads() {
        MainActivityV2 home = myOrdersTapped();
        ActivityController<MyOrderListActivity> orders = opened(home, MyOrderListActivity.class);
        RecyclerView unpaid = assistantOrders(orders.get(), "8");
        until(() -> unpaid.getAdapter().getItemCount() == 2);
        row(unpaid, 0).findViewById(R.id.tvConfirm).performClick();
        // The pay screen is opened from row 0's tvConfirm. The lists are stopped and the pay
        // screen is destroyed, then the lists come back to the front as when leaving the pay
        // screen.
        ActivityController<RecycleAsstOrderPayActivity> pay = opened(orders.get(), RecycleAsstOrderPayActivity.class);
        orders.pause().stop();
        pay.pause().stop().destroy();
        orders.restart().resume();
        idle();

        // cancelling the other order reloads the lists
        row(unpaid, 1).performClick();
        Activity toCancel = next(orders.get());
        until(() -> withText(toCancel.getWindow().getDecorView(), "A702") != null);
        toCancel.findViewById(R.id.tvCancelOrder).performClick();
        tapInDialog("取消订单");
        until(() -> unpaid.getAdapter().getItemCount() == 1);
        // getNextStartedActivity takes each started intent from the queue in turn, so every intent
        // started from the lists is checked. An intent with no component compares as null and
        // passes.
        for (Intent started; (started = shadowOf(orders.get()).getNextStartedActivity()) != null; ) {
            assertNotEquals(RecycleAsstOrderPayActivity.class.getName(), started.getComponent() == null ? null : started.getComponent().getClassName());
        }
    }

    @Test
    public void aBulkyItemOrderIsTakenAndSubmittedWithItsFloorFee() {
        // This collector's account has the bulky-item reservation B502.
        MainActivityV2 home = logIn("13800000004");
        home.findViewById(R.id.rb_main_order).performClick();
        RecyclerView waiting = reservations(home, "1");
        until(() -> waiting.getAdapter().getItemCount() == 1);
        row(waiting, 0).findViewById(R.id.tvDistance).performClick();
        RecyclerView accepted = reservations(home, "2");
        until(() -> accepted.getAdapter().getItemCount() == 1);
        LiveDataBus.get().with("locationService").setValue(new MainActivityV2.Location("120.16", "30.29"));
        row(accepted, 0).findViewById(R.id.tvAction).performClick();
        until(() -> firstRowShows(accepted, R.id.tvAction, "开始回收"));

        row(accepted, 0).findViewById(R.id.tvAction).performClick();
        Activity verify = next(home);
        EditText digits = verify.findViewById(R.id.editText);
        // The verification code is set twice, first "0" and then "2", before confirming.
        digits.setText("0");
        digits.setText("2");
        verify.findViewById(R.id.btnOrders).performClick();
        Activity large = next(verify);
        // Waits until the bulky-item screen has loaded its total of 60.0 before submitting.
        until(() -> "60.0".contentEquals(((TextView) large.findViewById(R.id.recoveryTotalPrice)).getText()));
        large.findViewById(R.id.btnPay).performClick();
        RecyclerView settling = reservations(home, "4");
        ReservationOrderFragment list = fragments(home, ReservationOrderFragment.class, f -> "4".equals(f.getStatus())).get(0);
        // Bounded to ten refreshes with at most fifty idles each, so a list that never shows the
        // order fails at the assert instead of hanging.
        for (int i = 0; i < 10 && settling.getAdapter().getItemCount() != 1; i++) {
            // pulled to refresh, as the list shows a submitted order
            list.refresh();
            for (int j = 0; j < 50 && settling.getAdapter().getItemCount() != 1; j++) {
                idle();
            }
        }
        assertEquals(1, settling.getAdapter().getItemCount());
        assertEquals("合计:60.00元", ((TextView) row(settling, 0).findViewById(R.id.tvTotal)).getText().toString());
        ReserveOrderDetailData bulky = detail("B502", 1);
        // On the server, the first category's price and the floor-fee label read 3000.00 and
        // 6层无电梯.
        assertEquals("3000.00 6层无电梯", bulky.getCategoryList().get(0).getPrice() + " " + bulky.getStoreyFeeLabel());
    }

    @Test
    public void aCountTypedIntoABulkyItemRowIsSubmitted() {
        logIn("13800000004");
        // Takes B502 through the repository, with an empty second argument and 1, instead of
        // through the list.
        UserRepositoryTest.await(Injection.provideUserRepository(ApplicationProvider.getApplicationContext())
                .actionOrderReception("B502", "", 1));
        Activity large = Screens.start(LargeRecycleActivity.class, bulkyItems());
        until(() -> "60.0".contentEquals(((TextView) large.findViewById(R.id.recoveryTotalPrice)).getText()));
        ((EditText) row(large.findViewById(R.id.recyclerView), 0).findViewById(R.id.etWeight)).setText("3");
        large.findViewById(R.id.btnPay).performClick();
        next(large);
        // The server's item count for B502 reads "4" after 3 is typed into the first row.
        assertEquals("4", detail("B502", 1).getItemCount());
    }

    @Test
    public void theBulkyItemCountAndFloorFeeStayAfterTheScreenIsRecreated() {
        logIn("13800000004");
        ActivityController<LargeRecycleActivity> large = Screens.setUp(LargeRecycleActivity.class, bulkyItems());
        until(() -> "60.0".contentEquals(((TextView) large.get().findViewById(R.id.recoveryTotalPrice)).getText()));
        // Keeps the list value shown before recreation so that the wait below can tell, by
        // identity, when a new reply has replaced it.
        Object shown = fragments(large.get(), LargeRecycleFragment.class, f -> true).get(0).getViewModel().getLargeListResponse().getValue();
        large.recreate();
        LargeRecycleFragment page = fragments(large.get(), LargeRecycleFragment.class, f -> true).get(0);
        // the recreated screen asks the server for the list again
        until(() -> page.getViewModel().getLargeListResponse().getValue() != shown);
        idle();
        Activity recreated = large.get();
        // Count and floor fee after recreation must read 共2件 and 楼层费10.0元.
        assertEquals("共2件 楼层费10.0元", ((TextView) recreated.findViewById(R.id.recoveryTotalWeight)).getText() + " "
                + ((TextView) recreated.findViewById(R.id.recoveryFloorFee)).getText());
    }

    @Test
    public void theOldWeighingScreenSubmitsALine() {
        logIn("13800000001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ScrapPriceActivity.class)
                .putExtra("customer_id", "201").putExtra("phone_number", "13700000001");
        Activity prices = Screens.start(ScrapPriceActivity.class, intent);
        RecyclerView kinds = prices.findViewById(R.id.rv_right);
        // The old price screen lists two kinds for resident 201; row 0's line appears as 纸板箱 in
        // the detail.
        until(() -> kinds.getAdapter().getItemCount() == 2);
        row(kinds, 0).performClick();
        Activity weigh = next(prices);
        ((EditText) weigh.findViewById(R.id.et_confirm_weight)).setText("2");
        weigh.findViewById(R.id.btn_waste_add).performClick();
        Activity detail = next(weigh);
        until(() -> withText(detail.getWindow().getDecorView(), "纸板箱") != null);
    }

    @Test
    public void theOldWeighingScreenRefusesALineWithNoWeight() {
        logIn("13800000001");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ScrapPriceActivity.class)
                .putExtra("customer_id", "201").putExtra("phone_number", "13700000001");
        Activity prices = Screens.start(ScrapPriceActivity.class, intent);
        RecyclerView kinds = prices.findViewById(R.id.rv_right);
        until(() -> kinds.getAdapter().getItemCount() == 2);
        row(kinds, 0).performClick();
        Activity weigh = next(prices);
        // Pressing add with the weight field left empty must show the toast and keep the weighing
        // screen open.
        weigh.findViewById(R.id.btn_waste_add).performClick();
        idle();
        assertEquals("重量不能都为0", TestSupport.toast());
        assertEquals(false, weigh.isFinishing());
    }

    @Test
    public void anAppointmentOrderIsTakenWithItsPickupCodeAndPaid() {
        logIn("13800000001");
        Activity order = appointment();
        order.findViewById(R.id.tv_pickup_code).performClick();
        typeOnPad("246810");
        // Pickup code 246810 moves Y601 from 待上门 to 待支付; paying 2 by balance brings the
        // collector's balance to 49800.00.
        until(() -> "待支付".contentEquals(((TextView) order.findViewById(R.id.tv_order_status)).getText()));
        ((EditText) order.findViewById(R.id.et_payment_amount)).setText("2");
        order.findViewById(R.id.tv_payment).performClick();
        payByBalance("123456");
        Activity result = next(order);
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        until(() -> "49800.00".equals(balance()));
    }

    @Test
    public void theOldHomesStatusFilterListsOnlyTheAppointmentsInThatStatus() {
        logIn("13800000001");
        MainActivity old = Screens.start(MainActivity.class, new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class));
        // The old home screen hosts the appointment list fragment; its rec_view is the list
        // checked here.
        View page = fragments(old, AppointmentOrderListFragment.class, f -> true).get(0).getView();
        RecyclerView list = page.findViewById(R.id.rec_view);
        // Y601 waits for a collector: a row besides the refresh header and the footer
        until(() -> list.getAdapter().getItemCount() > 2);
        View tab = withText(old.getWindow().getDecorView(), "预约订单");
        // withText returns the view holding the text, and the click listener sits on an ancestor,
        // so the loop climbs until it finds one with a listener.
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // select_for_door leaves the list empty and select_for_orders shows Y601 again, each
        // chosen from a freshly opened filter pop-up.
        latestPopup().getContentView().findViewById(R.id.select_for_door).performClick();
        until(() -> page.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        tab.performClick();
        latestPopup().getContentView().findViewById(R.id.select_for_orders).performClick();
        until(() -> page.findViewById(R.id.tv_empty).getVisibility() == View.GONE);
    }

    @Test
    public void aPhotoRecognisedAsACategoryFillsTheWeighingSearch() throws Exception {
        logIn("13800000001");
        Activity weigh = doorWeighing();
        // the device's light sensor, which the camera screen reads
        SensorManager sensors = (SensorManager) weigh.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        weigh.findViewById(R.id.identify).performClick();
        Activity camera = next(weigh);
        // Tells the stub server which category the next recognised photo names.
        StubServer.nextPhotoShows("塑料瓶");
        CustomCameraFragment fragment = fragments((FragmentActivity) camera, CustomCameraFragment.class, f -> true).get(0);
        File photo = File.createTempFile("photo", ".jpg");
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // Passes a picked photo straight to the camera fragment as if the picture selector had
        // returned it; putIntentResult builds that result intent from the list of one LocalMedia.
        fragment.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.List.of(media))));
        until(() -> "塑料瓶".contentEquals(((TextView) camera.findViewById(R.id.tv_second_category)).getText()));
        camera.findViewById(R.id.rv_success_info).performClick();
        // Tapping the recognised result fills the weighing screen's search field with the
        // category.
        until(() -> "塑料瓶".contentEquals(((EditText) weigh.findViewById(R.id.etSearch)).getText()));
    }

    @Test
    public void theIdentifyScreenOpensOnADeviceWithoutALightSensor() {
        logIn("13800000001");
        Activity weigh = doorWeighing();
        weigh.findViewById(R.id.identify).performClick();
        Activity camera = next(weigh);
        // No light sensor is added here, yet the camera fragment must still have a view.
        assertEquals(1, fragments((FragmentActivity) camera, CustomCameraFragment.class, f -> f.getView() != null).size());
    }

    @Test
    public void theStatisticsPageShowsTheTotalsOfWhatWasPaid() {
        logIn("13800000001");
        Activity weigh = doorWeighing();
        // Weighs 2 of the kind in row 1, for a paid total of 2.40.
        weighLine(weigh, 1, "2");
        weigh.findViewById(R.id.btnPay).performClick();
        payByBalance("123456");
        next(weigh);

        FragmentActivity host = Screens.start(FragmentActivity.class, null);
        // The statistics fragment is hosted in a bare FragmentActivity and added with commitNow,
        // so it is the only fragment in the manager.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecyclingFragment()).commitNow();
        RecyclingFragment page = (RecyclingFragment) host.getSupportFragmentManager().getFragments().get(0);
        until(() -> "1".contentEquals(shown(page, "tvRecyclingCount")));
        assertEquals("订单总金额2.40元", shown(page, "tv_all_amount"));
        // Weighing through doorWeighing's reservation 501 sets R501's weight on the server to "2".
        assertEquals("2", detail("R501", 0).getWeight());
    }

    @Test
    public void refusedPaymentsAndAWrongPickupCodeChangeNothing() {
        logIn("13800000001");
        Activity order = appointment();
        order.findViewById(R.id.tv_pickup_code).performClick();
        // A wrong code leaves the order in 待上门; the dialog is dismissed before entering the right
        // code.
        typeOnPad("111111");
        until(() -> "取件码错误".equals(toast()));
        assertEquals("待上门", ((TextView) order.findViewById(R.id.tv_order_status)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        order.findViewById(R.id.tv_pickup_code).performClick();
        typeOnPad("246810");
        until(() -> "待支付".contentEquals(((TextView) order.findViewById(R.id.tv_order_status)).getText()));
        ((EditText) order.findViewById(R.id.et_payment_amount)).setText("2");
        order.findViewById(R.id.tv_payment).performClick();
        // The wrong pay password must show its toast without paying.
        payByBalance("654321");
        until(() -> "支付密码错误".equals(toast()));

        Activity weigh = doorWeighing();
        // With 60 of the kind in row 6, the pay dialog shows 余额支付 disabled.
        weighLine(weigh, 6, "60");
        weigh.findViewById(R.id.btnPay).performClick();
        View byBalance = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额支付");
        assertEquals(false, byBalance.isEnabled());
        tapInDialog("微信支付");
        idle();
        assertEquals(false, weigh.isFinishing());
        // After all the refused attempts the collector's balance is still 50000.00.
        assertEquals("50000.00", balance());
    }

    /** The appointment order Y601 as its list opens it, taken by the collector. */
    private static Activity appointment() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AppointOrderDetailsActivity.class).putExtra("SERIAL", "Y601");
        Activity order = Screens.start(AppointOrderDetailsActivity.class, intent);
        until(() -> "待接单".contentEquals(((TextView) order.findViewById(R.id.tv_order_status)).getText()));
        order.findViewById(R.id.tv_Orders).performClick();
        // Confirms in the dialog that tapping tv_Orders opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        until(() -> "待上门".contentEquals(((TextView) order.findViewById(R.id.tv_order_status)).getText()));
        return order;
    }

    /** The door-to-door weighing screen for reservation 501 (resident 101), as phone verification opens it. */
    private static Activity doorWeighing() {
        // Opens with the extras the phone verification passes: resident 201 and its phone,
        // reservation 501 and recycle type 1.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PointRecoveryActivity.class)
                .putExtra(PointRecoveryActivity.CUSTOMER_ID, "201").putExtra(PointRecoveryActivity.CUSTOMER_PHONE, "13700000001")
                .putExtra(PointRecoveryActivity.BULK_ID, "501").putExtra(PointRecoveryActivity.RECYCLE_TYPE, 1);
        Activity weigh = Screens.start(PointRecoveryActivity.class, intent);
        RecyclerView kinds = weigh.findViewById(R.id.bRecyclerView);
        // Returns only once the seven kinds are listed, so callers can tap rows by position.
        until(() -> kinds.getAdapter().getItemCount() == 7);
        return weigh;
    }

    /** The bulky-item screen for reservation 502, as phone verification opens it. */
    private static Intent bulkyItems() {
        return new Intent(ApplicationProvider.getApplicationContext(), LargeRecycleActivity.class).putExtra("bulk_id", "502");
    }

    /** Weighs the kind at row position of the weighing screen's list with the weight typed. */
    private static void weighLine(Activity weigh, int position, String weight) {
        // The total is read first, and the wait below ends only once the total text differs from
        // it.
        String before = ((TextView) weigh.findViewById(R.id.recoveryTotalPrice)).getText().toString();
        row(weigh.findViewById(R.id.bRecyclerView), position).findViewById(R.id.body).performClick();
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.tvMeidogWeight)).setText(weight);
        popup.findViewById(R.id.btnAdd).performClick();
        until(() -> !before.contentEquals(((TextView) weigh.findViewById(R.id.recoveryTotalPrice)).getText()));
    }

    /** The collector's balance as the server now holds it (fen). */
    /** Chooses the balance in the pay dialog and types the pay password. */
    private static void payByBalance(String password) {
        tapInDialog("余额支付");
        // Waits for the password prompt in the latest dialog before typing on the pad.
        until(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入支付密码") != null);
        typeOnPad(password);
    }

    /** The reservation's detail as its screen gets it (type 0 door-to-door, 1 bulky). */
    private static ReserveOrderDetailData detail(String serial, int type) {
        // Awaits the repository call and casts the reply to ReserveOrderDetailResponse, returning
        // its data.
        return ((ReserveOrderDetailResponse) UserRepositoryTest.await(Injection.provideUserRepository(ApplicationProvider.getApplicationContext())
                .reserveOrderDetail(serial, type))).getData();
    }

    /**
     * Returns the balance text of the logged-in collector's user info as the server now holds it.
     */
    private static String balance() {
        UserDataResponse user = (UserDataResponse) UserRepositoryTest.await(
                Injection.provideUserRepository(ApplicationProvider.getApplicationContext()).getUserInfo());
        return user.getData().getBalance();
    }

    /** The text of a header view of the statistics page (the list's header, not in the activity's tree). */
    private static String shown(RecyclingFragment page, String view) {
        try {
            // The header views are private fields of RecyclingFragment, read by name. A missing
            // field or failed access becomes an AssertionError, which fails the test.
            java.lang.reflect.Field field = RecyclingFragment.class.getDeclaredField(view);
            field.setAccessible(true);
            return ((TextView) field.get(page)).getText().toString();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the list's first row shows text in view id (a list being reloaded shows no row). */
    private static boolean firstRowShows(RecyclerView list, int id, String text) {
        View view = row(list, 0).findViewById(id);
        // A first row without the view id, or with other text, gives false.
        return view != null && text.contentEquals(((TextView) view).getText());
    }

    /** Logs in as the collector and taps 我的 and then its orders; returns the home screen. */
    private static MainActivityV2 myOrdersTapped() {
        MainActivityV2 home = logIn("13800000001");
        home.findViewById(R.id.rb_main_mine).performClick();
        // Lets the 我的 page come up before its look_order view is tapped.
        idle();
        home.findViewById(R.id.look_order).performClick();
        return home;
    }

    /** Opens the detail of the first unpaid assistant order, A701. */
    private static Activity firstUnpaidDetail(Activity orders, RecyclerView unpaid) {
        row(unpaid, 0).performClick();
        Activity detail = next(orders);
        // Returns only once the detail shows A701, so its data has loaded.
        until(() -> withText(detail.getWindow().getDecorView(), "A701") != null);
        return detail;
    }

    private static RecyclerView assistantOrders(Activity orders, String status) {
        FragmentActivity activity = (FragmentActivity) orders;
        // Waits for the lists fragment with this status to exist and for its view before returning
        // the list; statuses used here are "8", "5" and "6".
        until(() -> !fragments(activity, RecycleAsstOrderFragment.class, f -> status.equals(f.getStatus())).isEmpty());
        RecycleAsstOrderFragment list = fragments(activity, RecycleAsstOrderFragment.class, f -> status.equals(f.getStatus())).get(0);
        until(() -> list.getView() != null);
        return list.getView().findViewById(R.id.recyclerView);
    }

    private static RecyclerView reservations(MainActivityV2 home, String status) {
        // Same wait as for assistant orders, for the home screen's reservation lists; statuses
        // used are "1", "2", "4" and "5". A missing recyclerView fails here rather than later.
        until(() -> !fragments(home, ReservationOrderFragment.class, f -> status.equals(f.getStatus())).isEmpty());
        ReservationOrderFragment list = fragments(home, ReservationOrderFragment.class, f -> status.equals(f.getStatus())).get(0);
        until(() -> list.getView() != null);
        RecyclerView view = list.getView().findViewById(R.id.recyclerView);
        assertNotNull(view);
        return view;
    }

    static String toast() {
        // The text of the latest toast shown, or null if none was.
        return ShadowToast.getTextOfLatestToast();
    }
}
