// Stand-in for the Baidu map SDK's initializer (not served here): a vendor service with no map behind it, so the setting goes nowhere.
package com.baidu.mapapi;

public class SDKInitializer {
    public static void setCoordType(CoordType type) {
    }
}
