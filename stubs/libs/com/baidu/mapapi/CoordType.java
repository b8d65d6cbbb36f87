// Stand-in for the Baidu map SDK's coordinate types (not served here).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
