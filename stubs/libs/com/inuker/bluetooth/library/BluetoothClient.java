// Stand-in for BluetoothKit's client (not served here): a device library, handed on to Android's own Bluetooth LE API
// (BluetoothLeScanner finds devices, BluetoothGatt connects, discovers, notifies); the bytes a device notifies go to the
// app unparsed. Adapter state goes through Android's BluetoothAdapter.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothClient {
    private static final int SUCCESS = 0;
    private static final int FAILED = -1;
    private static final int STATUS_CONNECTED = 16;
    private static final int STATUS_DISCONNECTED = 32;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private BroadcastReceiver stateReceiver;
    private SearchResponse searching;
    private Runnable searchEnd;
    private BluetoothLeScanner scanner;
    private ScanCallback scan;
    private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    private final Map<String, BleNotifyResponse> notified = new ConcurrentHashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean openBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.enable();
        } catch (SecurityException e) {
            return false;
        }
    }

    /** Scans with Android's BluetoothLeScanner for the requested time; each advertisement is a found device. */
    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        searching = response;
        scan = new ScanCallback() {
            @Override
            public void onScanResult(int type, ScanResult r) {
                if (searching == response) {
                    response.onDeviceFounded(new SearchResult(r.getDevice(), r.getRssi(),
                            r.getScanRecord() != null ? r.getScanRecord().getBytes() : null));
                }
            }
        };
        searchEnd = () -> {
            endScan();
            searching = null;
            searchEnd = null;
            response.onSearchStopped();
        };
        response.onSearchStarted();
        // The whole request time, classic part included, runs as one LE scan; BluetoothKit runs a
        // classic discovery for the classic part.
        main.postDelayed(searchEnd, request.getDuration());
        if (scanner != null) {
            try {
                scanner.startScan(scan);
            } catch (SecurityException e) {
                scanner = null;
            }
        }
    }

    private void endScan() {
        if (scanner != null) {
            try {
                scanner.stopScan(scan);
            } catch (RuntimeException e) {
                // the adapter went off: the scan is over anyway
            }
        }
        scanner = null;
    }

    public void stopSearch() {
        if (searchEnd == null) {
            return;
        }
        main.removeCallbacks(searchEnd);
        endScan();
        SearchResponse response = searching;
        searching = null;
        searchEnd = null;
        response.onSearchCanceled();
    }

    /** Connects over GATT and discovers the services; the profile lists them in handle order. */
    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        // The options are not read, so there is no retry or timeout here; BluetoothKit retries the
        // connection and service discovery as they set.
        BluetoothGatt open = gatts.get(mac);
        if (open != null) {
            main.post(() -> response.onResponse(SUCCESS, profile(open)));
            return;
        }
        BluetoothDevice device = BluetoothUtils.getRemoteDevice(mac);
        if (device == null) {
            main.post(() -> response.onResponse(FAILED, new BleGattProfile(new ArrayList<>())));
            return;
        }
        device.connectGatt(context, false, new BluetoothGattCallback() {
            private boolean answered;

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int state) {
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    gatts.put(mac, gatt);
                    if (!gatt.discoverServices()) {
                        answer(FAILED, gatt);
                    }
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    gatt.close();
                    answer(FAILED, gatt);
                    if (gatts.remove(mac, gatt)) {
                        status(mac, STATUS_DISCONNECTED);
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                answer(status == BluetoothGatt.GATT_SUCCESS ? SUCCESS : FAILED, gatt);
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    status(mac, STATUS_CONNECTED);
                }
            }

            private void answer(int code, BluetoothGatt gatt) {
                if (!answered) {
                    answered = true;
                    BleGattProfile profile = profile(gatt);
                    main.post(() -> response.onResponse(code, profile));
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
                onCharacteristicChanged(gatt, c, c.getValue());
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value) {
                UUID service = c.getService().getUuid();
                BleNotifyResponse to = notified.get(mac + service + c.getUuid());
                byte[] bytes = value.clone();
                if (to != null) {
                    main.post(() -> to.onNotify(service, c.getUuid(), bytes));
                }
            }
        });
    }

    private static BleGattProfile profile(BluetoothGatt gatt) {
        List<BluetoothGattService> found = new ArrayList<>(gatt.getServices());
        Collections.sort(found, (a, b) -> Integer.compare(a.getInstanceId(), b.getInstanceId()));
        List<BleGattService> services = new ArrayList<>();
        for (BluetoothGattService s : found) {
            List<BleGattCharacter> characters = new ArrayList<>();
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                characters.add(new BleGattCharacter(c.getUuid()));
            }
            services.add(new BleGattService(s.getUuid(), characters));
        }
        return new BleGattProfile(services);
    }

    public void disconnect(String mac) {
        BluetoothGatt gatt = gatts.remove(mac);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            status(mac, STATUS_DISCONNECTED);
        }
    }

    /** Turns the characteristic's notifications on (and its client configuration descriptor, where it has one). */
    public void notify(String mac, UUID service, UUID character, final BleNotifyResponse response) {
        BluetoothGatt gatt = gatts.get(mac);
        BluetoothGattService s = gatt != null ? gatt.getService(service) : null;
        BluetoothGattCharacteristic c = s != null ? s.getCharacteristic(character) : null;
        if (c == null || !gatt.setCharacteristicNotification(c, true)) {
            main.post(() -> response.onResponse(FAILED));
            return;
        }
        BluetoothGattDescriptor config = c.getDescriptor(CLIENT_CONFIG);
        if (config != null) {
            config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(config);
        }
        notified.put(mac + service + character, response);
        // Success is posted without waiting for the descriptor write to finish or checking its
        // result; BluetoothKit answers once the write completes.
        main.post(() -> response.onResponse(SUCCESS));
    }

    public void unnotify(String mac, UUID service, UUID character, final BleUnnotifyResponse response) {
        boolean was = notified.remove(mac + service + character) != null;
        BluetoothGatt gatt = gatts.get(mac);
        BluetoothGattService s = gatt != null ? gatt.getService(service) : null;
        if (s != null && s.getCharacteristic(character) != null) {
            // Only local delivery is turned off: the client configuration descriptor is not
            // written, while BluetoothKit writes the disable value to it.
            gatt.setCharacteristicNotification(s.getCharacteristic(character), false);
        }
        main.post(() -> response.onResponse(was ? SUCCESS : FAILED));
    }

    /** Reports 16 when the device is connected and its services found, 32 when it is disconnected. */
    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (!statusListeners.containsKey(mac)) {
            statusListeners.put(mac, new ArrayList<>());
        }
        statusListeners.get(mac).add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = statusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /** On the main thread, to the listeners still registered then. */
    private void status(String mac, int status) {
        main.post(() -> {
            List<BleConnectStatusListener> listeners = statusListeners.get(mac);
            for (BleConnectStatusListener l : listeners != null ? new ArrayList<>(listeners) : new ArrayList<BleConnectStatusListener>()) {
                l.onConnectStatusChanged(mac, status);
            }
        });
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.add(listener);
        if (stateReceiver != null) {
            return;
        }
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    for (BluetoothStateListener l : new ArrayList<>(stateListeners)) {
                        l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                    }
                }
            }
        };
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
        if (stateListeners.isEmpty() && stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }
}
