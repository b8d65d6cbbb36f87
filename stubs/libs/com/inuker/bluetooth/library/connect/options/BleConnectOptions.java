// Stand-in for BluetoothKit's connect options (not served here): the connection is Android's GATT one, with its own timeouts, so nothing is kept.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {
    public static class Builder {
        public Builder setConnectRetry(int retry) {
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions();
        }
    }
}
