package com.lib.jiabao_w;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.shadows.BluetoothGattCharacteristicBuilder;
import org.robolectric.shadows.BluetoothGattServiceBuilder;

import java.util.UUID;

/**
 * Puts devices in range through Robolectric's Bluetooth and location shadows, where the stand-ins of stubs/libs
 * (BluetoothKit, AutoReplyPrint, the Baidu LocationClient) reach them as they would reach real ones.
 */
public final class Devices {
    /** The weighing service of a JBT scale, third after Generic Access and Generic Attribute, and its notifying characteristic. */
    public static final UUID WEIGH_SERVICE = uuid("ffe0");
    /**
     * Both are 16-bit IDs widened with the Bluetooth base UUID, e.g. "ffe0" gives
     * 0000ffe0-0000-1000-8000-00805f9b34fb.
     */
    public static final UUID WEIGHT = uuid("ffe1");

    private Devices() {
    }

    /**
     * A device named name at mac advertises and accepts a GATT connection with these services; as Android
     * does, the connection is broadcast (ACTION_ACL_CONNECTED).
     */
    public static BluetoothDevice putInRange(String name, String mac, BluetoothGattService... services) {
        Application app = ApplicationProvider.getApplicationContext();
        // These runtime permissions gate scanning and connecting on newer Android versions.
        // Granting them again on a later call does no harm.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        // RSSI -50 puts the device well in range. The scan record is null, so only the name set
        // above identifies it.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        // This runs only when the app connects. The services are registered before
        // notifyConnection so that discovery finds them.
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            for (BluetoothGattService service : services) {
                shadowOf(gatt).addDiscoverableService(service);
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    shadowOf(gatt).allowCharacteristicNotification(c);
                }
            }
            // The connection is reported before the ACL broadcast, as Android orders them.
            shadowOf(gatt).notifyConnection(mac);
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        });
        return device;
    }

    /** A scale as BTFirstHelper takes it: a name with "JBT", the weight notified by the third service's first characteristic. */
    public static BluetoothDevice putScaleInRange(String name, String mac) {
        // The order matters: the weight must be the third service, with handles 1, 2 and 3.
        return putInRange(name, mac, service(uuid("1800"), 1), service(uuid("1801"), 2), service(WEIGH_SERVICE, 3, WEIGHT));
    }

    /** The scale notifies bytes, as its weight characteristic would: for WEIGH_SERVICE the weight as text, e.g. "12.5". */
    public static void sendFromScale(String mac, byte[] bytes) {
        // Only connected GATTs that hold the weighing service get the bytes; if the app never
        // connected, nothing is sent.
        for (BluetoothGatt gatt : shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)).getBluetoothGatts()) {
            if (shadowOf(gatt).isConnected() && gatt.getService(WEIGH_SERVICE) != null) {
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, gatt.getService(WEIGH_SERVICE).getCharacteristic(WEIGHT), bytes);
            }
        }
    }

    /** The device's location is now this fix, as its GPS reports it. */
    public static void setLocation(double latitude, double longitude) {
        Application app = ApplicationProvider.getApplicationContext();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // Stamped with the current time, so it reads as a fresh fix rather than one from time 0.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private static BluetoothGattService service(UUID uuid, int handle, UUID... characteristics) {
        // The instance id stands for the service's handle, so every service needs a different one.
        BluetoothGattService service = BluetoothGattServiceBuilder.newBuilder().setUuid(uuid).setInstanceId(handle)
                .setServiceType(BluetoothGattService.SERVICE_TYPE_PRIMARY).build();
        for (UUID c : characteristics) {
            service.addCharacteristic(BluetoothGattCharacteristicBuilder.newBuilder().setUuid(c)
                    .setProperties(BluetoothGattCharacteristic.PROPERTY_NOTIFY).build());
        }
        return service;
    }

    private static UUID uuid(String short16) {
        // short16 must be exactly four hex digits, or the string is not a valid UUID.
        return UUID.fromString("0000" + short16 + "-0000-1000-8000-00805f9b34fb");
    }
}
