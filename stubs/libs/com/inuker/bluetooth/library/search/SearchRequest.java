// Stand-in for BluetoothKit's search request (not served here): keeps the total search time.
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    private final long duration;

    private SearchRequest(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public static class Builder {
        private long duration;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            // Only sums into one total ((3000, 3) adds 9000 ms); BluetoothKit queues that many
            // separate scans instead.
            this.duration += (long) duration * times;
            return this;
        }

        public Builder searchBluetoothClassicDevice(int duration) {
            this.duration += duration;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
