// Stand-in for the app-update library's update description (not served here): nothing is downloaded, so nothing is kept.
package com.example.library.entity;

public class AppUpdate {
    public static class Builder {
        public Builder newVersionUrl(String url) {
            return this;
        }

        public Builder newVersionCode(String code) {
            return this;
        }

        public Builder updateResourceId(int resId) {
            return this;
        }

        public Builder updateInfo(String info) {
            return this;
        }

        public Builder isSilentMode(boolean silent) {
            return this;
        }

        public Builder forceUpdate(int force) {
            return this;
        }

        public AppUpdate build() {
            return new AppUpdate();
        }
    }
}
