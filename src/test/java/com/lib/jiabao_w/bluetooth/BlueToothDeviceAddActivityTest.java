/*
 * Checks the scale flow on Robolectric's Bluetooth shadows. Devices puts a JBT-named scale that
 * has the weighing service in range. The add screen is opened in scale mode, its add button is
 * tapped after the first search gives up, and the found device's name and MAC must show. A
 * weighing screen is then started, and text notified on the weight characteristic must appear
 * unchanged in its weigh popup.
 */
package com.lib.jiabao_w.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.lib.jiabao_w.Devices;
import com.lib.jiabao_w.R;
import com.lib.jiabao_w.modules.weigh.base.BaseCategoryWeighPackFragment;
import com.lib.jiabao_w.modules.weigh.pointrecovery.PointRecoveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A scale in range is found and connected on the Bluetooth screen, and the weight it sends shows on the weighing screen. */
@RunWith(RobolectricTestRunner.class)
public class BlueToothDeviceAddActivityTest {

    @Test
    public void aScaleInRangeIsConnectedAndItsWeightShowsOnTheWeighingScreen() {
        Context context = ApplicationProvider.getApplicationContext();
        String mac = "00:11:22:33:44:55";
        // Registered before either screen is built, so the scan result and the GATT interceptor
        // are already in place when the screens search or connect.
        Devices.putScaleInRange("JBT-01", mac);

        Intent intent = new Intent(context, BlueToothDeviceAddActivity.class).putExtra("type", BlueToothDeviceAddActivity.SCALE);
        BlueToothDeviceAddActivity screen = Robolectric.buildActivity(BlueToothDeviceAddActivity.class, intent).setup().get();
        // the screen's own first search (Bluetooth classic) gives up after 8 s and offers the add button
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The add button only appears once the timed-out classic search has run, which is why the
        // clock is advanced first.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvBtn).getVisibility());
        screen.findViewById(R.id.tvBtn).performClick();
        // Idling delivers the scan result posted to the main looper; without it llDevice would
        // still be hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llDevice).getVisibility());
        assertEquals("JBT-01", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals(mac, ((TextView) screen.findViewById(R.id.mac)).getText().toString());

        Intent weigh = new Intent(context, PointRecoveryActivity.class)
                .putExtra(PointRecoveryActivity.CUSTOMER_ID, "2").putExtra(PointRecoveryActivity.CUSTOMER_PHONE, "13900000009");
        PointRecoveryActivity weighing = Robolectric.buildActivity(PointRecoveryActivity.class, weigh).setup().get();
        // sendFromScale only reaches GATT connections that are connected and expose WEIGH_SERVICE;
        // if none exists, nothing is delivered and the final assertion fails.
        Devices.sendFromScale(mac, "12.5".getBytes());
        shadowOf(Looper.getMainLooper()).idle();
        // The weigh fragment is the first child of the navigation host fragment, not a direct
        // fragment of the activity.
        Fragment host = weighing.getSupportFragmentManager().findFragmentById(R.id.pointRecovery_nav_fragment);
        BaseCategoryWeighPackFragment fragment = (BaseCategoryWeighPackFragment) host.getChildFragmentManager().getFragments().get(0);
        View weighPopup = fragment.getPopupWindowWeigh().getPopupWindow().getContentView();
        // The popup shows the notified bytes as sent: "12.5" in, "12.5" out.
        assertEquals("12.5", ((TextView) weighPopup.findViewById(R.id.tvMeidogWeight)).getText().toString());
    }
}
