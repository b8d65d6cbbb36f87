/*
 * Robolectric tests that drive the collector app's warehouse screens against a stub HTTP server,
 * with a fake Bluetooth scale and printer placed in range through Devices. Each test logs in,
 * binds the scale to block 301 through the repository, and often creates packages on the server
 * with packOnServer before tapping through the screens. Each test then checks the texts shown and,
 * where needed, the server's own answers. The stub server is started before every test and stopped
 * once after the class. The printed-label list in AutoReplyPrint is read from its end because it
 * can hold labels from earlier prints.
 */
package com.lib.jiabao_w.modules;

import static com.lib.jiabao_w.Screens.fragments;
import static com.lib.jiabao_w.Screens.idle;
import static com.lib.jiabao_w.Screens.latestPopup;
import static com.lib.jiabao_w.Screens.logIn;
import static com.lib.jiabao_w.Screens.open;
import static com.lib.jiabao_w.Screens.row;
import static com.lib.jiabao_w.Screens.until;
import static com.lib.jiabao_w.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.caysn.autoreplyprint.AutoReplyPrint;
import com.lib.jiabao_w.Devices;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.bluetooth.BTFirstHelper;
import com.lib.jiabao_w.bluetooth.BtPrintHelper2;
import com.lib.jiabao_w.modules.cleared.ClearedReserveActivity;
import com.lib.jiabao_w.modules.home.warehouse.PointWarehouseActivity;
import com.lib.jiabao_w.modules.order.MyOrderListActivity;
import com.lib.jiabao_w.modules.order.fragment.ClearOrderListFragment;
import com.lib.jiabao_w.modules.sortingclearing.SortingClearingActivity;
import com.lib.jiabao_w.modules.sortingclearing.fragment.CleanResultFragment;
import com.lib.jiabao_w.modules.sortingclearing.fragment.ClearingOrderDetailsFragment;
import com.lib.jiabao_w.modules.sortingclearing.fragment.SortingGoodsWeighFragment;
import com.lib.jiabao_w.modules.weigh.ResultActivity;
import com.lib.jiabao_w.modules.weigh.ScanQRCodeActivity;
import com.lib.jiabao_w.modules.weigh.resourcepack.ResourcePackActivity;
import com.lib.jiabao_w.modules.weigh.resourcepack.ResourcePackFragment;
import com.lib.jiabao_w.ui.main.BillingRecordActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.lib.jiabao_w.viewmodels.SortingGoodsWeightViewModel;
import com.zhehe.common.util.SpEditor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.zenvifen.httpclient.network.model.Children;
import cn.com.zenvifen.httpclient.network.model.PackData;
import cn.com.zenvifen.httpclient.network.model.PackResponse;
import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsDetailResponse;
import cn.com.zenvifen.repository.Injection;
import cn.com.zenvifen.repository.UserRepositoryTest;
import stubserver.StubServer;

/** The warehouse jobs from the screens a collector starts them on, on a scale bound to 和平里小区 (block 301). */
@RunWith(RobolectricTestRunner.class)
public class WarehouseJobsTest {
    /**
     * One address serves as the Bluetooth address the fake scale sends from and as the device
     * number given to bindBlock and submitPackageInfo, so weighings and packages made here land on
     * the block that scale is bound to.
     */
    private static final String SCALE = "00:11:22:33:44:21";

    @Before
    public void freshServerAndNoScale() throws Exception {
        StubServer.start(8090);
        // BTFirstHelper is a singleton (INSTANCE), so a scale connection left by an earlier test
        // would carry over unless closed here.
        BTFirstHelper.INSTANCE.close();
        // no scale seen on this phone yet (the preferences outlive a test)
        SpEditor.getInstance(ApplicationProvider.getApplicationContext()).clearInfo("device_number");
        Application app = ApplicationProvider.getApplicationContext();
        // Turns the GPS provider on in Robolectric's location-manager shadow, so any check for an
        // enabled location provider sees one.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Runs the main-looper work queued by the setup steps before the test body starts.
        idle();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void aCategoryWeighedOnTheScaleIsPackedAndItsLabelPrintsThePackageCode() {
        MainActivityV2 home = logIn("13800000001");
        bindScale();
        // Both devices must be in range before the packing screen opens. The wait below holds
        // until the screen has taken the scale's device number and the print helper has a printer
        // address.
        Devices.putScaleInRange("JBT-01", SCALE);
        Devices.putInRange("P58D", "00:11:22:33:44:88");
        home.findViewById(R.id.tvPack).performClick();
        ResourcePackActivity screen = open(home, ResourcePackActivity.class);
        ResourcePackFragment pack = fragments(screen, ResourcePackFragment.class, f -> true).get(0);
        until(() -> !pack.getDeviceNum().isEmpty() && !BtPrintHelper2.INSTANCE.getStrBT2Address().isEmpty());

        tapCategory(pack, "纸板箱");
        // The popup that tapCategory opened; its weight field is filled from the scale's bytes, so
        // "12.5" sent here must appear as the field's text.
        View popup = latestPopup().getContentView();
        Devices.sendFromScale(SCALE, "12.5".getBytes());
        idle();
        assertEquals("12.5", ((EditText) popup.findViewById(R.id.etConfirmWeight)).getText().toString());
        popup.findViewById(R.id.sureTv).performClick();
        until(() -> pack.getViewModel().getPackResultResponse().getValue() != null);
        PackData packed = pack.getViewModel().getPackResultResponse().getValue().getData();
        // Printing runs on the printer library's own threads, so this waits in wall-clock time
        // until the newest printed entry carries the server's package code.
        inRealTime(() -> !AutoReplyPrint.PRINTED.isEmpty()
                && AutoReplyPrint.PRINTED.get(AutoReplyPrint.PRINTED.size() - 1).contains(packed.getPackageCode()));
        String label = AutoReplyPrint.PRINTED.get(AutoReplyPrint.PRINTED.size() - 1);
        // The label shows the weight with two decimals: 12.5 sent by the scale is printed as
        // 12.50.
        assertTrue(label, label.contains(packed.getShowPackCode()) && label.contains("纸板箱") && label.contains("重量:12.50公斤"));
    }

    @Test
    public void theWarehouseStatisticsAndABlocksDetailShowThePackagesAndDeletingOneRemovesIt() {
        MainActivityV2 home = logIn("13800000001");
        bindScale();
        // Two packages on block 301: kind 11 at 12.5 and kind 21 at 3, so the statistics read
        // "2/15.50" (two packages, 12.5 + 3 = 15.50).
        packOnServer("11", "12.5");
        packOnServer("21", "3");
        home.findViewById(R.id.inquiryWarehouse).performClick();
        // Written in full because the file uses two WarehouseActivity classes from different
        // packages; this one is the statistics screen, and the other is the inventory screen in
        // the clearing test.
        Activity statistics = open(home, com.lib.jiabao_w.modules.home.warehouse.WarehouseActivity.class);
        RecyclerView points = statistics.findViewById(R.id.recycler_view);
        // All packages belong to the one bound block, so the statistics list has a single point
        // row.
        until(() -> points.getAdapter().getItemCount() == 1);
        assertEquals("2/15.50", ((TextView) statistics.findViewById(R.id.PackWeight)).getText().toString());

        row(points, 0).performClick();
        Activity block = open(statistics, PointWarehouseActivity.class);
        until(() -> packageRows(block) == 2);
        assertEquals("和平里小区", ((TextView) block.findViewById(R.id.title_name)).getText().toString());
        assertEquals("2/15.50", ((TextView) block.findViewById(R.id.packWeight)).getText().toString());
        // Deletes the package at adapter position 1. The list can hold rows that are not packages
        // (packageRows counts only view type 3). The remaining "1/3.00" shows the deleted one was
        // the 12.5 kg package.
        row(block.findViewById(R.id.recycler_view), 1).findViewById(R.id.delete).performClick();
        tapExactlyInDialog("删除");
        until(() -> packageRows(block) == 1);
        assertEquals("1/3.00", ((TextView) block.findViewById(R.id.packWeight)).getText().toString());
    }

    @Test
    public void thePackedPackagesAreBookedForClearanceFromTheHomeScreenAndTheOrderShowsThem() {
        MainActivityV2 home = logIn("13800000001");
        bindScale();
        packOnServer("11", "12.5");
        home.findViewById(R.id.tcRecycling).performClick();
        ClearedReserveActivity reserve = open(home, ClearedReserveActivity.class);
        RecyclerView packages = reserve.findViewById(R.id.recyclerView);
        // With one package packed, the booking list's adapter reports two items.
        until(() -> packages.getAdapter().getItemCount() == 2);
        assertEquals("和平里小区", ((TextView) reserve.findViewById(R.id.tvAddressName)).getText().toString());

        // Tapping the row chooses the package; the last test shows that booking without this step
        // is refused.
        row(packages, 0).performClick();
        reserve.findViewById(R.id.btnOrders).performClick();
        Activity result = open(reserve, ResultActivity.class);
        assertEquals(ResultActivity.class, result.getClass());
        assertNotNull(result.getIntent().getBundleExtra("bundle").getString("serial"));

        reserve.findViewById(R.id.title_right).performClick();
        FragmentActivity history = open(reserve, MyOrderListActivity.class);
        // The order history opens on tab index 2, and the fragment with an empty status is the one
        // whose list is read.
        assertEquals(2, history.getIntent().getIntExtra("index", -1));
        RecyclerView orders = fragments(history, ClearOrderListFragment.class, f -> "".equals(f.getStatus())).get(0)
                .getFragmentView().findViewById(R.id.recyclerView);
        until(() -> orders.getAdapter().getItemCount() == 1);
        View booked = row(orders, 0);
        assertEquals("预约中", ((TextView) booked.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("和平里小区", ((TextView) booked.findViewById(R.id.tvFromAddress)).getText().toString());
        // One package of 12.5 kg, shown with two decimals.
        assertEquals("共1个 | 12.50公斤", ((TextView) booked.findViewById(R.id.tvGoodsInfo)).getText().toString());
    }

    @Test
    public void weighedLinesAreWarehousedAndShowInTheInventoryAndTheMonthsRecord() {
        MainActivityV2 home = logIn("13800000001");
        bindScale();
        Devices.putScaleInRange("JBT-01", SCALE);
        home.findViewById(R.id.rb_main_clean).performClick();
        idle();
        home.findViewById(R.id.img_show_qr).performClick();
        // The clean tab's QR popup offers the warehouse entry that opens the inventory screen,
        // which starts with a total of 0.
        latestPopup().getContentView().findViewById(R.id.tvWarehouse).performClick();
        Activity inventory = open(home, com.lib.jiabao_w.modules.warehouse.WarehouseActivity.class);
        until(() -> "0".contentEquals(((TextView) inventory.findViewById(R.id.tvTotalWeight)).getText()));

        inventory.findViewById(R.id.tvClickNext).performClick();
        FragmentActivity clearing = open(inventory, SortingClearingActivity.class);
        RecyclerView kinds = clearing.findViewById(R.id.recyclerRight);
        // Two kinds are offered; the first is chosen before moving on to weighing.
        until(() -> kinds.getAdapter().getItemCount() == 2);
        row(kinds, 0).performClick();
        clearing.findViewById(R.id.tvClickNext).performClick();
        idle();
        assertEquals(1, fragments(clearing, SortingGoodsWeighFragment.class, f -> true).size());
        // Gets the activity-scoped view model. The wait on its device address relies on the
        // weighing fragment sharing this same instance, and it holds until the scale is connected.
        SortingGoodsWeightViewModel scale = new ViewModelProvider(clearing).get(SortingGoodsWeightViewModel.class);
        until(() -> scale.getDeviceAddress() != null);
        Devices.sendFromScale(SCALE, "7.5".getBytes());
        until(() -> "7.5".contentEquals(((TextView) clearing.findViewById(R.id.tvTotalWeight)).getText()));
        clearing.findViewById(R.id.btnWasteAdd).performClick();
        // Adding the weighed line switches to the order-details fragment; its confirm button
        // appears only once that fragment's view exists.
        until(() -> !fragments(clearing, ClearingOrderDetailsFragment.class, f -> true).isEmpty()
                && clearing.findViewById(R.id.btnConfirm) != null);
        RecyclerView lines = clearing.findViewById(R.id.recyclerView);
        until(() -> lines.getAdapter().getItemCount() == 1);
        clearing.findViewById(R.id.btnConfirm).performClick();
        until(() -> !fragments(clearing, CleanResultFragment.class, f -> true).isEmpty());

        // Built fresh instead of navigating back, so the inventory reloads from the server and
        // shows the 7.5 kg just warehoused.
        Activity again = Robolectric.buildActivity(com.lib.jiabao_w.modules.warehouse.WarehouseActivity.class).setup().get();
        until(() -> "7.5".contentEquals(((TextView) again.findViewById(R.id.tvTotalWeight)).getText()));
        RecyclerView firsts = again.findViewById(R.id.recyclerView);
        // Row 0 of this list is passed over; the weighed kind is read at row 1.
        assertEquals("7.5", ((TextView) row(firsts, 1).findViewById(R.id.tvWeight)).getText().toString());
        again.findViewById(R.id.tvCumRev).performClick();
        Activity record = open(again, BillingRecordActivity.class);
        RecyclerView months = record.findViewById(R.id.recyclerView);
        // The month list's first row must mention the warehousing entry for this weighing.
        until(() -> months.getAdapter().getItemCount() >= 1 && withText(row(months, 0), "纸板箱 7.5公斤入库") != null);
    }

    @Test
    public void aScannedPackageCodeIsWarehousedWithTheWeightOnTheScale() {
        logIn("13800000001");
        bindScale();
        String code = packOnServer("11", "12.5").getPackageCode();
        Bundle weighed = new Bundle();
        weighed.putString("second_id", "11");
        weighed.putString("device_num", SCALE);
        // The scale's weight (13) differs from the packed weight (12.5), so the server's detail
        // reading 13.00 shows the scan stored the scale's weight.
        weighed.putString("weight", "13");
        weighed.putString("categoryName", "纸板箱");
        weighed.putString("ownCategoryId", "11");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ScanQRCodeActivity.class).putExtra("bundle", weighed);
        ScanQRCodeActivity scan = Robolectric.buildActivity(ScanQRCodeActivity.class, intent).setup().get();
        // Calls the scan callback directly with the package code, without a camera.
        scan.onScanQRCodeSuccess(code);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), code));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Activity result = open(scan, ResultActivity.class);
        assertEquals(ResultActivity.class, result.getClass());
        assertEquals("打包完成", ((TextView) result.findViewById(R.id.tvResult)).getText().toString());
        WarehouseStatisticsDetailResponse block = (WarehouseStatisticsDetailResponse) UserRepositoryTest.await(
                Injection.provideUserRepository(scan).getWarehouseStatisticsDetail("301"));
        assertEquals("13.00", block.getData().getList().get(0).getDetailList().get(0).getWeight());
    }

    @Test
    public void packingWithNoScaleNumberAndBookingWithNoPackageChosenAreRefused() {
        MainActivityV2 home = logIn("13800000001");
        home.findViewById(R.id.tvPack).performClick();
        ResourcePackActivity screen = open(home, ResourcePackActivity.class);
        ResourcePackFragment pack = fragments(screen, ResourcePackFragment.class, f -> true).get(0);
        // No scale is bound yet and @Before cleared device_number, so confirming a weight must be
        // refused with a toast and no pack result.
        tapCategory(pack, "纸板箱");
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.etConfirmWeight)).setText("3");
        popup.findViewById(R.id.sureTv).performClick();
        until(() -> toastSays("请预先连接过一次蓝牙电子秤"));
        assertNull(pack.getViewModel().getPackResultResponse().getValue());

        // The scale is bound for the second half, which checks that booking without a chosen
        // package is refused.
        bindScale();
        packOnServer("11", "2");
        home.findViewById(R.id.tcRecycling).performClick();
        ClearedReserveActivity reserve = open(home, ClearedReserveActivity.class);
        until(() -> ((RecyclerView) reserve.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        reserve.findViewById(R.id.btnOrders).performClick();
        until(() -> toastSays("您还未选择包裹"));
        // getNextStartedActivity removes each intent it returns, so this loop drains every started
        // activity. A missing component is compared as an empty name, so implicit intents don't
        // throw.
        for (Intent started; (started = shadowOf(reserve).getNextStartedActivity()) != null; ) {
            assertNotEquals(ResultActivity.class.getName(), started.getComponent() == null ? "" : started.getComponent().getClassName());
        }
    }

    /** Binds the scale to 和平里小区 as its binding screen does. */
    private static void bindScale() {
        // await blocks until the repository call answers, so the binding exists on the server
        // before the test goes on.
        UserRepositoryTest.await(Injection.provideUserRepository(ApplicationProvider.getApplicationContext()).bindBlock(SCALE, "301", "3"));
    }

    /** Packs weight of a kind on the bound scale as the packing screen sends it. */
    private static PackData packOnServer(String secondId, String weight) {
        // The kind id is passed twice, in the second and fifth arguments; the returned PackData
        // holds the package codes that tests match on labels and scans.
        PackResponse r = (PackResponse) UserRepositoryTest.await(Injection.provideUserRepository(ApplicationProvider.getApplicationContext())
                .submitPackageInfo(weight, secondId, SCALE, "1", secondId));
        return r.getData();
    }

    /** Taps the category named name in the packing screen's list, which opens its weighing popup. */
    private static void tapCategory(ResourcePackFragment pack, String name) {
        // Waits for the category list to load. Only an options item with the exact name is tapped,
        // so an entry of another type with the same name is skipped. A missing name fails with an
        // AssertionError that carries the name.
        until(() -> !pack.getBAdapter().getData().isEmpty());
        for (int i = 0; i < pack.getBAdapter().getData().size(); i++) {
            Children c = pack.getBAdapter().getData().get(i);
            if (name.equals(c.getName()) && c.getType() == Children.OPTIONS_ITEM) {
                row(pack.getFragmentView().findViewById(R.id.bRecyclerView), i).findViewById(R.id.body).performClick();
                // Lets the popup show before the caller reads latestPopup.
                idle();
                return;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Counts the package rows in a block's detail list by view type 3; e.g. two packages give 2
     * even when other rows sit between them. A list with no adapter counts 0.
     */
    private static int packageRows(Activity block) {
        RecyclerView list = block.findViewById(R.id.recycler_view);
        int rows = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows += list.getAdapter().getItemViewType(i) == 3 ? 1 : 0;
        }
        return rows;
    }

    /** Whether the toast shown last says text (as its text or in its own view). */
    private static boolean toastSays(String text) {
        Toast last = ShadowToast.getLatestToast();
        // && binds tighter than ||, so a custom toast view is searched only when the plain toast
        // text does not match.
        return last != null && (text.equals(ShadowToast.getTextOfLatestToast()) || last.getView() != null && exactly(last.getView(), text) != null);
    }

    /** Taps the view whose text is exactly text in the dialog shown last. */
    private static void tapExactlyInDialog(String text) {
        // Fails with the wanted text as its message when no view in the dialog matches.
        View found = exactly(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, found);
        found.performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given text,
     * checking a view before its children; a leaf that doesn't match gives null.
     */
    private static View exactly(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = exactly(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits up to 20 s of real time (the printer library works on its own threads), idling the main looper. */
    private static void inRealTime(java.util.function.BooleanSupplier done) {
        // The deadline is 20 000 ms of wall-clock time, while each round advances the looper's
        // fake clock by 100 ms so delayed main-thread work also runs.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not printed in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
