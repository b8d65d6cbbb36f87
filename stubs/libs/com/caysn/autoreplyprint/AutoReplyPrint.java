// Stand-in for AutoReplyPrint (not served here): a label-printer library, handed on to Android's Bluetooth LE API:
// the enumeration scans with BluetoothLeScanner, a port opens as a GATT connection to the device, and what each label
// call draws is kept as text in PRINTED for a run to read. With no device in range no port opens.
package com.caysn.autoreplyprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.sun.jna.ptr.IntByReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public interface AutoReplyPrint {
    AutoReplyPrint INSTANCE = new AutoReplyPrint() {
    };

    /** The labels printed so far, oldest first: each one's texts and QR code contents, a line each. */
    List<String> PRINTED = new CopyOnWriteArrayList<>();

    /** Scans for up to timeout ms, or until cancel holds 1, telling onDiscovered each device seen once; returns how many. */
    default int CP_Port_EnumBleDevice(int timeout, IntByReference cancel, CP_OnBluetoothDeviceDiscovered_Callback onDiscovered, Pointer context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            return 0;
        }
        Map<String, Boolean> seen = new ConcurrentHashMap<>();
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int type, ScanResult r) {
                if (seen.put(r.getDevice().getAddress(), true) == null) {
                    onDiscovered.CP_OnBluetoothDeviceDiscovered(r.getDevice().getName(), r.getDevice().getAddress(), context);
                }
            }
        };
        scanner.startScan(callback);
        long end = System.currentTimeMillis() + timeout;
        try {
            while (cancel.getValue() == 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        scanner.stopScan(callback);
        return seen.size();
    }

    /** Connects to the device over GATT (waiting up to 5 s); NULL when it does not answer. */
    default Pointer CP_Port_OpenBtBle(String address, int async) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return Pointer.NULL;
        }
        Port port = new Port();
        // connectGatt does not use its context
        adapter.getRemoteDevice(address).connectGatt(null, false, port);
        try {
            port.answered.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!port.connected) {
            if (port.gatt != null) {
                port.gatt.close();
            }
            return Pointer.NULL;
        }
        Pointer h = new Pointer(Port.HANDLES.incrementAndGet());
        Port.OPEN.put(h, port);
        return h;
    }

    default boolean CP_Port_IsOpened(Pointer h) {
        return h != null && Port.OPEN.containsKey(h);
    }

    default boolean CP_Port_IsConnectionValid(Pointer h) {
        return CP_Port_IsOpened(h) && Port.OPEN.get(h).connected;
    }

    default boolean CP_Port_Close(Pointer h) {
        Port port = h != null ? Port.OPEN.remove(h) : null;
        if (port == null) {
            return false;
        }
        port.gatt.disconnect();
        port.gatt.close();
        return true;
    }

    /**
     * This and the next three only check that the port is open and send nothing, where the library
     * sends each command to the printer.
     */
    default boolean CP_Printer_ClearPrinterError(Pointer h) {
        return CP_Port_IsOpened(h);
    }

    default boolean CP_Pos_ResetPrinter(Pointer h) {
        return CP_Port_IsOpened(h);
    }

    default boolean CP_Pos_SetMultiByteMode(Pointer h) {
        return CP_Port_IsOpened(h);
    }

    default boolean CP_Pos_SetMultiByteEncoding(Pointer h, int encoding) {
        return CP_Port_IsOpened(h);
    }

    default boolean CP_Label_PageBegin(Pointer h, int x, int y, int width, int height, int rotation) {
        if (!CP_Port_IsOpened(h)) {
            return false;
        }
        Port.OPEN.get(h).page.setLength(0);
        return true;
    }

    /**
     * Only the text is kept; position, font and style are dropped here and in the QR code call,
     * where the library draws them on the label.
     */
    default boolean CP_Label_DrawTextInGBK(Pointer h, int x, int y, int font, int style, WString text) {
        return Port.draw(h, String.valueOf(text));
    }

    default boolean CP_Label_DrawQRCode(Pointer h, int x, int y, int version, int ecLevel, int unitWidth, int rotation, String text) {
        return Port.draw(h, text);
    }

    default boolean CP_Label_PagePrint(Pointer h, int copies) {
        if (!CP_Port_IsOpened(h)) {
            return false;
        }
        for (int i = 0; i < copies; i++) {
            PRINTED.add(Port.OPEN.get(h).page.toString());
        }
        return true;
    }

    interface CP_OnBluetoothDeviceDiscovered_Callback {
        void CP_OnBluetoothDeviceDiscovered(String deviceName, String deviceAddress, Pointer context);
    }

    /** An open port: the GATT connection to the printer and the page being drawn. */
    class Port extends BluetoothGattCallback {
        static final Map<Pointer, Port> OPEN = new ConcurrentHashMap<>();
        static final AtomicLong HANDLES = new AtomicLong();
        final CountDownLatch answered = new CountDownLatch(1);
        final StringBuilder page = new StringBuilder();
        volatile BluetoothGatt gatt;
        volatile boolean connected;

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int state) {
            this.gatt = gatt;
            connected = state == BluetoothProfile.STATE_CONNECTED;
            answered.countDown();
        }

        static boolean draw(Pointer h, String text) {
            Port port = h != null ? OPEN.get(h) : null;
            if (port == null) {
                return false;
            }
            port.page.append(text).append('\n');
            return true;
        }
    }

    /** Packs the text flags and scales into one style word. */
    class CP_Label_TextStyle {
        public final int style;

        public CP_Label_TextStyle(boolean bold, boolean underline, boolean highlight, boolean strikethrough, int rotation, int widthScale, int heightScale) {
            style = (bold ? 1 : 0) | (underline ? 2 : 0) | (highlight ? 4 : 0) | (strikethrough ? 8 : 0)
                    | (rotation & 3) << 4 | (widthScale & 15) << 8 | (heightScale & 15) << 12;
        }
    }
}
