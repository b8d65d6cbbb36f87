// Stand-in for the Baidu face SDK's liveness status (vendor-only, not served here).
package com.baidu.idl.face.platform;

public enum FaceStatusNewEnum {
    OK,
    DetectRemindCodeTimeout
}
