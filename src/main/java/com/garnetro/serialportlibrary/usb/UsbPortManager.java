/*
 * Finds a USB device exposing a printer-class interface, obtains permission, claims that interface
 * and exchanges bytes with it over bulk endpoints. The constructor registers a receiver that
 * handles the permission reply; when permission is already held openUsbPort connects directly,
 * otherwise the connection is made later inside the receiver. connectUsbPort fills the shared
 * connection, interface and endpoint fields that sendBytes, readBytes and close use, and those
 * three do nothing while no connection is open.
 */
package com.garnetro.serialportlibrary.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.util.HashMap;

public class UsbPortManager {
    public static final String TAG = "UsbPortManager";
    public static final String ACTION_USB_PERMISSION = "com.example.USB_PERMISSION";

    private UsbDeviceConnection mmConnection;
    private UsbEndpoint mmEndOut;
    private UsbEndpoint mmEndIn;
    private PendingIntent mPermissionIntent;
    private UsbManager usbManager;
    private UsbDevice usbDevice;
    private UsbInterface mmIntf;
    private Context context;

    public UsbPortManager(Context context) {
        this.context = context;
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        // Attach and detach actions are registered too, but onReceive acts only on the permission
        // action.
        context.registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals(ACTION_USB_PERMISSION)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            // On a granted reply the device from the intent replaces usbDevice and
                            // is connected here, the path taken when openUsbPort had to request
                            // permission.
                            usbDevice = device;
                            connectUsbPort();
                        }
                    } else {
                        Log.e(TAG, "No access to USB");
                    }
                }
            }
        }
    };

    public boolean openUsbPort() {
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();

        for (UsbDevice device : deviceList.values()) {
            for (int i = 0; i < device.getInterfaceCount(); ++i) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    if (device.getInterface(i).getInterfaceSubclass() == 1) {
                        usbDevice = device;
                        // The break leaves only the interface loop, so the device scan goes on and
                        // the last matching device in the map's iteration order is kept.
                        break;
                    }
                }
            }
        }

        if (usbDevice == null) {
            Log.i(TAG,"没有打印机设备可连接");
            return false;
        }
        // Without permission a request is sent and false is returned; the outcome arrives later in
        // the receiver.
        if (!usbManager.hasPermission(usbDevice)) {
            mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
            usbManager.requestPermission(usbDevice, mPermissionIntent);
        } else {
            connectUsbPort();
            if (mmEndOut != null && mmEndIn != null) {
                return true;
            }
        }
        return false;
    }

    private void connectUsbPort() {
        // Uses only the first printer-class interface: its bulk endpoints are sorted by direction
        // into mmEndIn and mmEndOut, the scan stops once both are set, and that interface is kept
        // for claiming.
        for (int i = 0; i < usbDevice.getInterfaceCount(); ++i) {
            if (usbDevice.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                for (int j = 0; j < usbDevice.getInterface(i).getEndpointCount(); ++j) {
                    if (usbDevice.getInterface(i).getEndpoint(j).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        if (usbDevice.getInterface(i).getEndpoint(j).getDirection() == UsbConstants.USB_DIR_IN) {
                            mmEndIn = usbDevice.getInterface(i).getEndpoint(j);
                        } else {
                            mmEndOut = usbDevice.getInterface(i).getEndpoint(j);
                        }
                    }
                    if (mmEndOut != null && mmEndIn != null) {
                        break;
                    }
                }
                mmIntf = usbDevice.getInterface(i);
                break;
            }
        }
        mmConnection = usbManager.openDevice(usbDevice);
        if (mmConnection != null && mmIntf != null) {
            // Passing true forces the claim, detaching any kernel driver bound to the interface.
            mmConnection.claimInterface(mmIntf, true);
        }
    }

    public void sendBytes(byte[] bytes) {
        if (mmConnection != null) {
            // bulkTransfer returns the number of bytes moved or a negative value on failure;
            // writes wait up to 1000 ms.
            int cnt = mmConnection.bulkTransfer(mmEndOut, bytes, bytes.length, 1000);
            if (cnt > 0) {
                Log.i(TAG,"写入成功");
            } else {
                Log.i(TAG,"写入失败");
            }
        }
    }

    public void readBytes(byte[] bytes) {
        if (mmConnection != null) {
            // Reads fill the caller's array from its start, up to its length, waiting up to 3000
            // ms; the count is only logged, not returned.
            int cnt = mmConnection.bulkTransfer(mmEndIn, bytes, bytes.length, 3000);
            if (cnt > 0) {
                Log.i(TAG,"读取成功");
            } else {
                Log.i(TAG,"读取失败");
            }
        }
    }

    public void close() {
        if (mmConnection != null) {
            // Endpoints are cleared so that a later openUsbPort has to find both again before it
            // returns true.
            mmEndIn = null;
            mmEndOut = null;
            mmConnection.releaseInterface(mmIntf);
            mmConnection.close();
            mmConnection = null;
        }
    }
}
