/*
 * Drives a sorting station's clearing screens under Robolectric. A stub server is restarted for
 * every test, and the scale is simulated through Devices. Tests log in, bind the scale's address
 * to a block through the repository, open the Clean tab and reach SortingClearingActivity. There
 * they weigh kinds by having the scale send a weight as text, then close the order onto a car and
 * check the summary and the server's warehouse. The helpers run in the order weighAtFirstStation,
 * weigh, closeOntoFirstCar, each waiting with until for the screen's asynchronous loads.
 */
package com.lib.jiabao_w.modules;

import static com.lib.jiabao_w.Screens.idle;
import static com.lib.jiabao_w.Screens.logIn;
import static com.lib.jiabao_w.Screens.row;
import static com.lib.jiabao_w.Screens.start;
import static com.lib.jiabao_w.Screens.until;
import static com.lib.jiabao_w.Screens.withText;
import static com.lib.jiabao_w.TestSupport.repository;
import static com.lib.jiabao_w.TestSupport.started;
import static com.lib.jiabao_w.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.lib.jiabao_w.Devices;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.Screens;
import com.lib.jiabao_w.bluetooth.BTFirstHelper;
import com.lib.jiabao_w.modules.sortingclearing.SortingClearingActivity;
import com.lib.jiabao_w.modules.sortingclearing.SortingStationCleanModeChoiceActivity;
import com.lib.jiabao_w.modules.sortingclearing.SortingStationListActivity;
import com.lib.jiabao_w.ui.main.MainActivityV2;
import com.lib.jiabao_w.viewmodels.SortingGoodsWeightViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse;
import cn.com.zenvifen.repository.UserRepositoryTest;
import stubserver.StubServer;

/** Clearing a sorting station from the home screen's Clean tab: weighed on site (26) and warehouse stock (27), onto a car. */
@RunWith(RobolectricTestRunner.class)
public class StationClearingTest {
    /**
     * One address serves for binding the block, for putting the scale in range and for sending
     * weights, so all three refer to the same scale.
     */
    private static final String SCALE = "00:11:22:33:44:26";

    @Before
    public void freshServer() throws Exception {
        // Restarting the server before each test gives every test fresh server state, even though
        // each logs in with the same number.
        StubServer.start(8090);
        // The Bluetooth helper is a shared singleton, so its connection from an earlier test is
        // closed first.
        BTFirstHelper.INSTANCE.close();
        Context app = ApplicationProvider.getApplicationContext();
        // GPS is on by default; only the location test turns the providers off.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void closeScreens() {
        // Screens close before the idle and the server stops last, so work posted while closing
        // still runs with the server up.
        Screens.close();
        // the scale's state, kept across tests, takes the value its closing posted
        idle();
        StubServer.stop();
    }

    @Test
    public void linesWeighedAtAStationAreClosedOntoACarAndTheSummaryAddsThemUp() {
        FragmentActivity clearing = weighAtFirstStation();
        // The title bar's right control opens the category screen again, to add a second line to
        // the same order.
        clearing.findViewById(R.id.title_bar_right).performClick();
        idle();
        weigh(clearing, 1, "3");
        RecyclerView lines = clearing.findViewById(R.id.recyclerView);
        until(() -> lines.getAdapter().getItemCount() == 2);
        // Tapping a line's total price opens a dialog whose 确定 button removes that line.
        row(lines, 1).findViewById(R.id.tvCategoryTotalPrice).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        until(() -> ((RecyclerView) clearing.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);

        clearing.findViewById(R.id.btnConfirm).performClick();
        closeOntoFirstCar(clearing, "和平里回收站");
        TextView total = clearing.findViewById(R.id.tvTotal);
        // Only the 7.5 kg line is left, so the removed line is the 3 kg one and the summary counts
        // 7.5 kg alone.
        assertEquals("共7.5公斤,参考总价9.00元", total.getText().toString());
        assertEquals("子订单:1单  分拣中心:和平里回收站", ((TextView) clearing.findViewById(R.id.tvOrderInfo)).getText().toString());
    }

    @Test
    public void aKindPickedBeforeBrowsingAnotherCategoryIsWeighedOnceLocationIsTurnedOn() {
        MainActivityV2 home = logIn("13800000001");
        UserRepositoryTest.await(repository().bindBlock(SCALE, "301", "3"));
        home.findViewById(R.id.rb_main_clean).performClick();
        until(() -> home.findViewById(R.id.recycleSorting) != null
                && ((RecyclerView) home.findViewById(R.id.recycleSorting)).getAdapter().getItemCount() == 6);
        row(home.findViewById(R.id.recycleSorting), 0).findViewById(R.id.tv_start_clear).performClick();
        FragmentActivity clearing = start(SortingClearingActivity.class, started(SortingClearingActivity.class));
        RecyclerView kinds = clearing.findViewById(R.id.recyclerRight);
        until(() -> kinds.getAdapter().getItemCount() == 2);
        // A kind is picked first, then the left list moves to the second category, whose list
        // holds a single kind.
        row(kinds, 0).performClick();
        row(clearing.findViewById(R.id.recyclerLeft), 1).performClick();
        until(() -> kinds.getAdapter().getItemCount() == 1);

        LocationManager location = (LocationManager) clearing.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the next tap asks to turn location on instead of weighing.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        clearing.findViewById(R.id.tvClickNext).performClick();
        idle();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打开").performClick();
        idle();
        Intent settings = null;
        // Started intents are drained until the one whose action opens the location source
        // settings.
        for (ShadowActivity.IntentForResult i; settings == null && (i = shadowOf(clearing).getNextStartedActivityForResult()) != null; ) {
            settings = Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(i.intent.getAction()) ? i.intent : null;
        }
        // GPS is turned on before the result comes back, so the screen finds location on when it
        // checks again.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(clearing).receiveResult(settings, Activity.RESULT_CANCELED, null);
        until(() -> clearing.findViewById(R.id.tvGoodsName) != null);
        // The weighing screen shows the kind picked before the category changed.
        assertEquals("纸板箱参考单价: ", ((TextView) clearing.findViewById(R.id.tvGoodsName)).getText().toString());
    }

    @Test
    public void warehouseStockIsClearedAtAStationOntoACarAndLeavesTheWarehouse() {
        MainActivityV2 home = logIn("13800000001");
        // Stock is seeded and confirmed into the warehouse through the repository, so only the
        // clearing runs through the screens.
        ClearingOrderResponse.ConfirmOperationResponse in = (ClearingOrderResponse.ConfirmOperationResponse)
                UserRepositoryTest.await(repository().addWarehouseSubOrder("4", "11", SCALE));
        UserRepositoryTest.await(repository().confirmWarehousing(in.getData().getSerial()));
        home.findViewById(R.id.rb_main_clean).performClick();
        until(() -> home.findViewById(R.id.clMore) != null && home.findViewById(R.id.clMore).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.clMore).performClick();
        Activity stations = start(SortingStationListActivity.class, started(SortingStationListActivity.class));
        RecyclerView list = stations.findViewById(R.id.recyclerView);
        until(() -> list.getAdapter().getItemCount() == 6);
        // Row 1 is the second station, whose name 东四分拣站 the car screen must later show.
        row(list, 1).findViewById(R.id.tv_start_clear).performClick();
        Activity modes = start(SortingStationCleanModeChoiceActivity.class, started(SortingStationCleanModeChoiceActivity.class));
        // The warehouse mode lists stock entries instead of weighing; the first of its three
        // entries is chosen.
        modes.findViewById(R.id.ivWarehouseClean).performClick();
        until(() -> modes.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) modes.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        row(modes.findViewById(R.id.recyclerView), 0).performClick();

        FragmentActivity clearing = start(SortingClearingActivity.class, started(SortingClearingActivity.class));
        RecyclerView stock = clearing.findViewById(R.id.recyclerView);
        until(() -> stock.getAdapter().getItemCount() == 1);
        clearing.findViewById(R.id.btnConfirm).performClick();
        closeOntoFirstCar(clearing, "东四分拣站");
        assertEquals("共4公斤,参考总价4.80元", ((TextView) clearing.findViewById(R.id.tvTotal)).getText().toString());
        RecyclingWarehouseResponse.WarehouseDetailResponse left = (RecyclingWarehouseResponse.WarehouseDetailResponse)
                UserRepositoryTest.await(repository().getWarehouseList());
        // After clearing, the warehouse reports a total weight of "0": the stock moved onto the
        // car.
        assertEquals("0", left.getData().getTotalWeight());
    }

    @Test
    public void clearingAnOrderWithNoLineIsRefused() {
        FragmentActivity clearing = weighAtFirstStation();
        // Removing the only line leaves an order with no lines.
        row(clearing.findViewById(R.id.recyclerView), 0).findViewById(R.id.tvCategoryTotalPrice).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        until(() -> ((RecyclerView) clearing.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0);
        clearing.findViewById(R.id.btnConfirm).performClick();
        idle();
        assertEquals("请先添加物品到订单中", toast());
        // The refusal keeps the screen from moving on, so the car field never appears.
        assertTrue(clearing.findViewById(R.id.tvSelectCar) == null);
        // the emptied order stays the station's: the next line lands in it
        clearing.findViewById(R.id.title_bar_right).performClick();
        idle();
        weigh(clearing, 1, "3");
        // The new 3 kg line goes into the same emptied order, so there is still one sub-order at
        // the first station.
        until(() -> "子订单:1单  分拣中心:和平里回收站".contentEquals(((TextView) clearing.findViewById(R.id.tvOrderInfo)).getText()));
    }

    /** Logs in, binds the scale to 和平里小区 (the first station's block) and weighs 7.5 kg of the first kind there. */
    private static FragmentActivity weighAtFirstStation() {
        MainActivityV2 home = logIn("13800000001");
        UserRepositoryTest.await(repository().bindBlock(SCALE, "301", "3"));
        // Makes the simulated scale discoverable under this name and address, so the weighing
        // screen can connect to it.
        Devices.putScaleInRange("JBT-01", SCALE);
        home.findViewById(R.id.rb_main_clean).performClick();
        // The Clean tab lists six stations, and row 0 is the first one, the station the scale's
        // block belongs to.
        until(() -> home.findViewById(R.id.recycleSorting) != null
                && ((RecyclerView) home.findViewById(R.id.recycleSorting)).getAdapter().getItemCount() == 6);
        row(home.findViewById(R.id.recycleSorting), 0).findViewById(R.id.tv_start_clear).performClick();
        FragmentActivity clearing = start(SortingClearingActivity.class, started(SortingClearingActivity.class));
        weigh(clearing, 0, "7.5");
        until(() -> ((RecyclerView) clearing.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        return clearing;
    }

    /** Picks the kind in row position of the category screen and adds the weight the scale sends. */
    private static void weigh(FragmentActivity clearing, int position, String weight) {
        RecyclerView kinds = clearing.findViewById(R.id.recyclerRight);
        // Both kinds must be loaded before a row position can be clicked.
        until(() -> kinds.getAdapter().getItemCount() == 2);
        row(kinds, position).performClick();
        clearing.findViewById(R.id.tvClickNext).performClick();
        idle();
        // The provider is scoped to the activity, so it returns the model the screen itself uses,
        // not a new one.
        SortingGoodsWeightViewModel scale = new ViewModelProvider(clearing).get(SortingGoodsWeightViewModel.class);
        until(() -> {
            // time passes while the scale connects; it notifies again until its notification is set up
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The weight is only sent once the model holds a device address. Until the
            // notification is set up, a send may be missed, so it is repeated on every poll.
            if (scale.getDeviceAddress() != null) {
                Devices.sendFromScale(SCALE, weight.getBytes());
            }
            // The poll ends once the total weight field shows exactly the sent text, for example
            // "7.5".
            return weight.contentEquals(((TextView) clearing.findViewById(R.id.tvTotalWeight)).getText());
        });
        clearing.findViewById(R.id.btnWasteAdd).performClick();
        // Adding the line returns to the order screen; its confirm button marks the return.
        until(() -> clearing.findViewById(R.id.btnConfirm) != null);
    }

    /** On the car screen: picks the first car of the station, confirms, and opens the summary from the result. */
    private static void closeOntoFirstCar(FragmentActivity clearing, String station) {
        // The car screen is only ready once it shows the expected station's name.
        until(() -> clearing.findViewById(R.id.tvSortingName) != null
                && station.contentEquals(((TextView) clearing.findViewById(R.id.tvSortingName)).getText()));
        clearing.findViewById(R.id.tvSelectCar).performClick();
        idle();
        // The car picker's 完成 is confirmed without turning it, so its first car is taken.
        withText(clearing.findViewById(R.id.rlLayout), "完成").performClick();
        clearing.findViewById(R.id.btnConfirm).performClick();
        // tvBtn belongs to the result screen and opens the summary.
        until(() -> clearing.findViewById(R.id.tvBtn) != null);
        clearing.findViewById(R.id.tvBtn).performClick();
        // The summary is ready when its total starts with 共 and its list has at least one row.
        until(() -> clearing.findViewById(R.id.tvTotal) != null
                && ((TextView) clearing.findViewById(R.id.tvTotal)).getText().toString().startsWith("共")
                && ((RecyclerView) clearing.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
    }
}
