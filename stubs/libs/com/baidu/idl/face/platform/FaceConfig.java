// Stand-in for the Baidu face SDK's settings (vendor-only, not served here): secType 0 is the plain image.
package com.baidu.idl.face.platform;

public class FaceConfig {
    private int secType;

    public int getSecType() {
        return secType;
    }
}
