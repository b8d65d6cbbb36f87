// Stand-in for BluetoothKit's unnotify callback (not served here); code 0 is success.
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {
    void onResponse(int code);
}
