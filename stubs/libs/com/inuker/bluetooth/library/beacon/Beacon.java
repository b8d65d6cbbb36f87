// Stand-in for BluetoothKit's beacon record (not served here): the advertisement bytes as upper-case hex.
package com.inuker.bluetooth.library.beacon;

public class Beacon {
    private final byte[] bytes;

    public Beacon(byte[] scanRecord) {
        bytes = scanRecord != null ? scanRecord : new byte[0];
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
