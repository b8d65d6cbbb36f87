/*
 * Builds the home screen under Robolectric with both location permissions granted, sets a device
 * location through Devices, then drains the main looper. It then reads the latest Location value
 * on the LiveDataBus channel "locationService" and checks its latitude and longitude as text.
 */
package com.lib.jiabao_w.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.lib.jiabao_w.Devices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's location listener gets the device's location. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityV2Test {

    @Test
    public void theDevicesLocationReachesTheHomeScreensListener() {
        Application app = ApplicationProvider.getApplicationContext();
        // The grant comes before the activity is built, so its setup already holds both location
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(MainActivityV2.class).setup();
        Devices.setLocation(30.25, 120.16);
        // Idling the main looper runs whatever the location update queued there, so the bus holds
        // the new value before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        MainActivityV2.Location location = LiveDataBus.get().with("locationService", MainActivityV2.Location.class).getValue();
        // The coordinates are compared as strings: 30.25 must come back as "30.25".
        assertEquals("30.25", location.getLatitude());
        assertEquals("120.16", location.getLongitude());
    }
}
