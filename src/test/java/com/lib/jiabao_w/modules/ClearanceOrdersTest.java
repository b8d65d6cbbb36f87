/*
 * Drives collector journeys against the stub server through the real screens. Each test logs in on
 * the login screen and seeds orders with repository calls shaped as the packing, weighing and
 * warehousing screens send them. It then follows the screens a tap starts and asserts on the rows
 * their adapters bind. Robolectric only records a started intent, so tests use opened or setUp to
 * build the next screen and pause, stop or bring back earlier ones by hand. Screens.close destroys
 * every screen started after each test.
 */
package com.lib.jiabao_w.modules;

import static com.lib.jiabao_w.Screens.fragments;
import static com.lib.jiabao_w.Screens.idle;
import static com.lib.jiabao_w.Screens.logIn;
import static com.lib.jiabao_w.Screens.open;
import static com.lib.jiabao_w.Screens.opened;
import static com.lib.jiabao_w.Screens.row;
import static com.lib.jiabao_w.Screens.setUp;
import static com.lib.jiabao_w.Screens.tapInDialog;
import static com.lib.jiabao_w.Screens.until;
import static com.lib.jiabao_w.TestSupport.repository;
import static com.lib.jiabao_w.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.lib.jiabao_w.R;
import com.lib.jiabao_w.Screens;
import com.lib.jiabao_w.modules.home.OrderListFragment;
import com.lib.jiabao_w.modules.order.MyOrderListActivity;
import com.lib.jiabao_w.modules.order.adapter.ClearOrderListAdapter;
import com.lib.jiabao_w.modules.order.detail.ClearedOrderDetailStatusActivity;
import com.lib.jiabao_w.modules.order.detail.appeal.AppealActivity;
import com.lib.jiabao_w.modules.order.detail.pack.PackStatusDetailActivity;
import com.lib.jiabao_w.modules.order.fragment.ClearOrderListFragment;
import com.lib.jiabao_w.modules.order.fragment.MyOrderListFragment;
import com.lib.jiabao_w.modules.order.fragment.PositionOrderListFragment;
import com.lib.jiabao_w.ui.main.AppointSortingCenterActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.lib.jiabao_w.ui.main.SortOrderDetailsActivity;
import com.lib.jiabao_w.ui.main.SortOrderListActivity;
import com.lib.jiabao_w.ui.main.sell.AppointSuccessActivity;
import com.lib.jiabao_w.ui.main.sell.WarehouseActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.OrderInfo;
import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse;
import cn.com.zenvifen.repository.UserRepositoryTest;
import stubserver.StubServer;

/** The clearance orders, the sorting-centre pickups and the order lists, from the screens a collector starts them on. */
@RunWith(RobolectricTestRunner.class)
public class ClearanceOrdersTest {
    /**
     * MAC of the scale that bindBlock ties to block 301; every seeding helper passes it as the
     * device id.
     */
    private static final String SCALE = "00:11:22:33:44:25";

    @Before
    public void freshServer() throws Exception {
        // Called before every test, while stopServer runs only once after the whole class.
        StubServer.start(8090);
    }

    /** Destroys the screens the test started, so that none of them still observes the app's event bus in the next test. */
    @After
    public void closeScreens() {
        Screens.close();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void aBookedClearanceIsFollowedInTheClearanceOrdersAndOneKindIsConfirmedAnotherAppealed() {
        MainActivityV2 home = logIn("13800000001");
        String serial = bookClearance();
        home.findViewById(R.id.rb_main_mine).performClick();
        idle();
        home.findViewById(R.id.resource_deal).performClick();
        ActivityController<MyOrderListActivity> orders = opened(home, MyOrderListActivity.class);
        // Of the clearance list fragments, the first whose status is the empty string is the list
        // watched here.
        RecyclerView list = fragments(orders.get(), ClearOrderListFragment.class, f -> "".equals(f.getStatus())).get(0)
                .getFragmentView().findViewById(R.id.recyclerView);
        // One row, because bookClearance submits a single clearance covering both kinds, 11 and
        // 21.
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("预约中", text(row(list, 0), R.id.tvStatus));

        // Three steps by the other party move the order from "预约中" to the state the detail shows
        // as "待确认"; assertTrue fails if the server refuses a step.
        for (int i = 0; i < 3; i++) {
            assertTrue(StubServer.otherPartyActs(serial)); // picked up, at the sorting centre, weighed there
        }
        row(list, 0).performClick();
        ActivityController<ClearedOrderDetailStatusActivity> detail = opened(orders.get(), ClearedOrderDetailStatusActivity.class);
        orders.pause().stop().destroy();
        View shown = detail.get().getWindow().getDecorView();
        until(() -> "待确认".equals(text(shown, R.id.titleName)));
        assertEquals("东城分拣中心", text(shown, R.id.tvToAddress));
        // 15.50 is 12.5 kg plus 3 kg, and 2 is one package per kind.
        assertEquals("共15.50公斤,2件", text(shown, R.id.totalWeight));
        RecyclerView kinds = detail.get().findViewById(R.id.recycler_view);
        assertEquals(2, kinds.getAdapter().getItemCount());

        row(kinds, 0).findViewById(R.id.llAccounting).performClick();
        // Pausing and stopping the detail screen stands in for Android covering it with the pack
        // detail.
        ActivityController<PackStatusDetailActivity> confirm = opened(detail.get(), PackStatusDetailActivity.class);
        detail.pause().stop();
        until(() -> ((RecyclerView) confirm.get().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        confirm.get().findViewById(R.id.btnOrders).performClick();
        until(() -> "确认成功".equals(toast()));
        // The income is read straight through the repository, so it checks the server's state
        // after the confirm rather than any screen.
        assertEquals("15.00", ((RecyclingWarehouseResponse.WarehouseDetailResponse) UserRepositoryTest.await(repository().getWarehouseList()))
                .getData().getTotalIncome());
        assertEquals("已结算", text(confirm.get().getWindow().getDecorView(), R.id.tvOrderStatus));
        // Bringing the detail screen back makes it reload, so row 0 shows "已结算" while row 1 is
        // still "待确认".
        back(confirm, detail);
        until(() -> "已结算".equals(text(row(kinds, 0), R.id.tvOrderStatus)));
        assertEquals("待确认", text(row(kinds, 1), R.id.tvOrderStatus));

        row(kinds, 1).findViewById(R.id.llAccounting).performClick();
        ActivityController<PackStatusDetailActivity> other = opened(detail.get(), PackStatusDetailActivity.class);
        detail.pause().stop();
        View packs = other.get().getWindow().getDecorView();
        // Waits for the title button to be enabled and the single pack row to load before tapping
        // it to appeal.
        until(() -> packs.findViewById(R.id.title_right).isEnabled()
                && ((RecyclerView) packs.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        packs.findViewById(R.id.title_right).performClick();
        ActivityController<AppealActivity> appeal = opened(other.get(), AppealActivity.class);
        other.pause().stop();
        ((EditText) appeal.get().findViewById(R.id.edit)).setText("复核重量偏轻");
        appeal.get().findViewById(R.id.btnOrders).performClick();
        // The appeal screen finishes itself once the submission is accepted.
        until(appeal.get()::isFinishing);
        back(appeal, other);
        // After returning, the pack row's cateName carries the appeal text and the title button is
        // disabled.
        until(() -> "复核重量偏轻".equals(text(row(packs.findViewById(R.id.recyclerView), 0), R.id.cateName)));
        assertFalse(packs.findViewById(R.id.title_right).isEnabled());

        // Home was never paused, so tapping again opens a fresh order list that loads from the
        // server.
        home.findViewById(R.id.resource_deal).performClick();
        RecyclerView again = fragments(opened(home, MyOrderListActivity.class).get(), ClearOrderListFragment.class, f -> "".equals(f.getStatus()))
                .get(0).getFragmentView().findViewById(R.id.recyclerView);
        until(() -> again.getAdapter().getItemCount() == 1 && "待确认".equals(text(row(again, 0), R.id.tvStatus)));
        // Only one of the two packages is counted, the 12.50 kg one, not the 3 kg one.
        assertEquals("1个/12.50公斤", text(row(again, 0), R.id.tvSettlePackage));
    }

    @Test
    public void pullingUpAtTheEndOfTheClearanceOrdersShowsTheNextPageOnce() {
        MainActivityV2 home = logIn("13800000001");
        UserRepositoryTest.await(repository().bindBlock(SCALE, "301", "3"));
        // three pages of orders, so that pulling up once loads a page that is not the last
        for (int i = 0; i < 41; i++) {
            // Each package is cleared on its own, giving 41 orders; with 20 per page that is pages
            // of 20, 20 and 1.
            UserRepositoryTest.await(repository().submitPackageInfo("1", "11", SCALE, "1", "11"));
            UserRepositoryTest.await(repository().submitCleared("1", "11", "301"));
        }
        home.findViewById(R.id.rb_main_mine).performClick();
        idle();
        home.findViewById(R.id.resource_deal).performClick();
        ClearOrderListFragment all = fragments(open(home, MyOrderListActivity.class), ClearOrderListFragment.class, f -> "".equals(f.getStatus())).get(0);
        RecyclerView list = all.getFragmentView().findViewById(R.id.recyclerView);
        // The first load shows one page of 20.
        until(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the last row and waiting for layout puts the list at its end before the
        // pull.
        list.scrollToPosition(19);
        until(() -> !list.isLayoutRequested());

        // Touches go to the list's parent layout, which handles the pull gesture, not to the list
        // itself.
        View layout = (View) list.getParent();
        long down = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float bottom = layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drags from 10 px above the bottom to y=10 in ten 16 ms steps; with a height of 800,
            // bottom is 790 and the finger moves 712, 634, … down to 10.
            layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, bottom - (bottom - 10) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 10, 0));
        until(() -> list.getAdapter().getItemCount() > 20);
        // One more idle gives a second page the chance to arrive if the pull fired twice.
        idle();
        List<OrderInfo> orders = ((ClearOrderListAdapter) list.getAdapter()).getData();
        // Exactly 40 distinct serials means one page was added, neither repeated nor followed by
        // the third.
        assertEquals(40, orders.size());
        assertEquals(40, orders.stream().map(OrderInfo::getSerial).distinct().count());
    }

    @Test
    public void aSortingCentrePickupIsBookedFoundAmongTheUnfinishedOrdersAndCancelled() {
        logIn("13800000001");
        // Puts 7.5 kg of kind 11 into stock, so the waste chooser has a row to pick.
        warehouse("11", "7.5");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), AppointSortingCenterActivity.class);
        Activity book = setUp(AppointSortingCenterActivity.class, start).get();
        // The pickup-time row is tapped until its dialog shows; a NullPointerException while the
        // periods are not yet loaded counts as not yet.
        until(() -> {
            try {
                book.findViewById(R.id.rl_Pickup_time).performClick();
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            } catch (NullPointerException periodsNotYetLoaded) {
                return false;
            }
        });
        tapInDialog("确定");
        String day = text(book.getWindow().getDecorView(), R.id.tv_appoint_time);
        // The default choice in the dialog gives a date followed by the 09:00-12:00 period.
        assertTrue(day, day.matches("\\d{4}-\\d\\d-\\d\\d 09:00-12:00"));

        book.findViewById(R.id.rl_Choose_waste).performClick();
        // The chooser is started for a result; the test builds it from the recorded intent and
        // hands its result back with receiveResult, since separately built activities do not pass
        // results to each other.
        ShadowActivity.IntentForResult choose = shadowOf(book).getNextStartedActivityForResult();
        Activity stock = setUp(WarehouseActivity.class, choose.intent).get();
        RecyclerView kinds = stock.findViewById(R.id.recyclerView);
        until(() -> kinds.getAdapter().getItemCount() == 1);
        row(kinds, 0).performClick();
        stock.findViewById(R.id.btn_confirm).performClick();
        idle();
        shadowOf(book).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(stock).getResultIntent());
        idle();
        // One stock row was picked, so the count shows "共1件".
        assertEquals("共1件", text(book.getWindow().getDecorView(), R.id.tv_waste_number));
        book.findViewById(R.id.btn_confirm).performClick();
        Activity success = open(book, AppointSuccessActivity.class);
        success.findViewById(R.id.btn_look_order).performClick();

        Activity orders = open(success, SortOrderListActivity.class);
        orders.findViewById(R.id.rb_unfinished).performClick();
        RecyclerView list = orders.findViewById(R.id.rec_view);
        int[] at = {-1};
        // dataRow skips the refresh header; at[0] keeps the index of the first real order once one
        // exists.
        until(() -> (at[0] = dataRow(list)) >= 0);
        assertEquals(day, text(row(list, at[0]), R.id.txtVisitTime));
        // Kind 11 from warehouse() is shown as "纸板箱".
        assertEquals("纸板箱", text(row(list, at[0]), R.id.txtWasteNames));
        row(list, at[0]).performClick();
        Activity detail = open(orders, SortOrderDetailsActivity.class);
        until(() -> "待接单".equals(text(detail.getWindow().getDecorView(), R.id.tv_order_status)));
        detail.findViewById(R.id.tv_cancel_appointment).performClick();
        // Confirms in the cancel dialog, after which the detail screen reloads its status.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        until(() -> "已取消".equals(text(detail.getWindow().getDecorView(), R.id.tv_order_status)));
    }

    @Test
    public void theOrderListsShowTheOrdersThatWeighingMade() {
        MainActivityV2 home = logIn("13800000001");
        // One 2 kg line of kind 11 is paid with the pay password, and one 3 kg line of kind 21 is
        // left unpaid.
        String paid = weigh("11", "2");
        UserRepositoryTest.await(repository().greenPay(paid, "123456"));
        String unpaid = weigh("21", "3");
        home.findViewById(R.id.rb_main_clean).performClick();
        idle();
        ((ViewPager2) home.findViewById(R.id.viewPager2)).setCurrentItem(2, false);
        // ViewPager2 creates its pages lazily, so the test waits for the fragment with state 2 to
        // exist before reading it.
        until(() -> !fragments(home, OrderListFragment.class, f -> f.requireArguments().getInt("state") == 2).isEmpty());
        RecyclerView butlerOrders = fragments(home, OrderListFragment.class, f -> f.requireArguments().getInt("state") == 2).get(0)
                .getFragmentView().findViewById(R.id.recyclerView);
        until(() -> butlerOrders.getAdapter().getItemCount() == 2);
        assertEquals("单价：2.00 元/公斤", text(row(butlerOrders, 0), R.id.tvOrderTotalPrice));
        home.findViewById(R.id.rb_main_mine).performClick();
        idle();
        home.findViewById(R.id.position_recycle).performClick();
        FragmentActivity orders = open(home, MyOrderListActivity.class);
        RecyclerView point = fragments(orders, PositionOrderListFragment.class, f -> true).get(0).getFragmentView().findViewById(R.id.recyclerView);
        until(() -> point.getAdapter().getItemCount() == 2);
        // Row 0 is the line weighed last, so these lists are newest first.
        assertEquals(unpaid, text(row(point, 0), R.id.txt_waste_recycle_order_number));
        assertEquals("塑料瓶", text(row(point, 0), R.id.tv_second_name));
        // Customer 201 from weigh() shows as "李阿姨" at "和平里小区".
        assertEquals("李阿姨", text(row(point, 1), R.id.txt_uname));
        assertEquals("和平里小区", text(row(point, 1), R.id.txt_waste_recycle_address));

        RecyclerView butler = fragments(orders, MyOrderListFragment.class, f -> true).get(0).getFragmentView().findViewById(R.id.recyclerView);
        until(() -> butler.getAdapter().getItemCount() == 2);
        assertEquals("订单编号：" + paid, text(row(butler, 1), R.id.tvCleanOrderNumber));
        assertEquals("纸板箱", text(row(butler, 1), R.id.tvSubclassName));
        // Row 0 is the unpaid 3 kg line and row 1 the paid one, again newest first.
        assertEquals("净重：3 公斤", text(row(butler, 0), R.id.tvOrderNetWeight));
    }

    @Test
    public void anAppealWithNoTextAndAPickupWithNoDayChosenAreRefused() {
        logIn("13800000001");
        String serial = bookClearance();
        // The steps are not asserted here, since this test only needs the order to be in an
        // appealable state.
        for (int i = 0; i < 3; i++) {
            StubServer.otherPartyActs(serial);
        }
        Intent appealing = new Intent(ApplicationProvider.getApplicationContext(), AppealActivity.class)
                .putExtra("serial", serial).putExtra("cateId", "11");
        Activity appeal = setUp(AppealActivity.class, appealing).get();
        // Submitting with an empty text field must raise the toast and leave the screen open.
        appeal.findViewById(R.id.btnOrders).performClick();
        until(() -> "请填写申诉内容".equals(toast()));
        assertFalse(appeal.isFinishing());

        Intent start = new Intent(ApplicationProvider.getApplicationContext(), AppointSortingCenterActivity.class);
        Activity book = setUp(AppointSortingCenterActivity.class, start).get();
        book.findViewById(R.id.btn_confirm).performClick();
        until(() -> "请选择上门时间".equals(toast()));
        // Every intent started here must lack a component, so the booking screen opened no screen
        // of the app.
        for (Intent started; (started = shadowOf(book).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    /** Packs 12.5 kg of 纸板箱 and 3 kg of 塑料瓶 at 和平里小区 and books both for clearance, as the packing and booking screens send them. */
    private static String bookClearance() {
        UserRepositoryTest.await(repository().bindBlock(SCALE, "301", "3"));
        UserRepositoryTest.await(repository().submitPackageInfo("12.5", "11", SCALE, "1", "11"));
        UserRepositoryTest.await(repository().submitPackageInfo("3", "21", SCALE, "1", "21"));
        // One clearance covers both kinds, passed as comma-separated ids for block 301; the serial
        // comes from the response data.
        DefaultResponse booked = (DefaultResponse) UserRepositoryTest.await(repository().submitCleared("1", "11,21", "301"));
        return booked.getData().getSerial();
    }

    /** Weighs weight of a kind into the warehouse and warehouses it, as the warehousing screens send it. */
    private static void warehouse(String secondId, String weight) {
        ClearingOrderResponse.ConfirmOperationResponse in = (ClearingOrderResponse.ConfirmOperationResponse)
                UserRepositoryTest.await(repository().addWarehouseSubOrder(weight, secondId, SCALE));
        // Warehousing is confirmed with the serial of the sub-order just created.
        UserRepositoryTest.await(repository().confirmWarehousing(in.getData().getSerial()));
    }

    /** Weighs weight of a kind for 李阿姨 at 和平里小区 (through its bound scale), as the weighing screen sends it; the line's serial. */
    private static String weigh(String secondId, String weight) {
        UserRepositoryTest.await(repository().bindBlock(SCALE, "301", "3"));
        Bundle line = new Bundle();
        // Every value is put as a string into the Bundle that submitWaste takes; customer 201 and
        // recycling 1 are fixed, and the scale's MAC goes in as id.
        for (String[] kv : new String[][] {{"customer_id", "201"}, {"recyclingId", "1"}, {"second_id", secondId}, {"weight", weight},
                {"unit_price", ""}, {"price", ""}, {"id", SCALE}, {"deviceType", "3"}}) {
            line.putString(kv[0], kv[1]);
        }
        return ((DefaultResponse) UserRepositoryTest.await(repository().submitWaste(line))).getData().getSerial();
    }

    /** The first row of the list's own data (past its refresh header), or -1. */
    private static int dataRow(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View types of 10000 or more are taken as the list's own header or footer; for
            // example, a header at index 0 makes the result 1.
            if (list.getAdapter().getItemViewType(i) < 10000) {
                return i;
            }
        }
        return -1;
    }

    /** Leaves the screen on top for the one below it, which comes back to the front. */
    private static void back(ActivityController<?> top, ActivityController<?> below) {
        // Mirrors pressing back: the top screen is destroyed and the one below is restarted and
        // resumed, then idled so its reload is delivered.
        top.pause().stop().destroy();
        below.restart().resume();
        idle();
    }

    private static String text(View root, int id) {
        // Throws a NullPointerException when the id is not found under root, and a
        // ClassCastException when it is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
