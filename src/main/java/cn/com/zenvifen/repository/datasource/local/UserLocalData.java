/*
 * Process-wide holder over SpEditor for the logged-in user's stored fields and the bound scale
 * device: it reads the saved authorization and clears either group of keys one at a time.
 */
package cn.com.zenvifen.repository.datasource.local;

import android.content.Context;

import com.zhehe.common.util.SpEditor;

/**
 * The logged-in user and the bound device as kept in SpEditor.
 */
public class UserLocalData {
    // Written by LoginActivity.saveUserData; PHONE and PWD stay for the login form.
    private static final String[] USER_KEYS = {"cookie", "ID", "SORTING_ID", "ACCOUNT", "NAME", "AVATAR",
            "GENDER", "LONGITUDE", "LATITUDE", "PROVINCE", "FACE_RECOGNITION", "FACE_AUTHENTICATION", "CITY",
            "DISTRICT", "STREET", "ADDRESS", "ADDRESS_DETAIL", "LAST_LOGIN_AT", "PAY_PASSWORD", "STATUS",
            "RECYCLING_ROLE", "is_answer", "WASTE_SERIALS", "AUTHORIZATION"};
    private static final String[] DEVICE_KEYS = {"block", "device_number"};
    /**
     * Created by the first getInstance call, which alone decides the Context; later calls ignore
     * their Context argument.
     */
    private static UserLocalData instance;
    private final SpEditor spEditor;

    private UserLocalData(Context context) {
        spEditor = SpEditor.getInstance(context);
    }

    public static synchronized UserLocalData getInstance(Context context) {
        if (instance == null) {
            instance = new UserLocalData(context);
        }
        return instance;
    }

    public String getAuthorization() {
        return spEditor.loadStringInfo("AUTHORIZATION");
    }

    /**
     * Clears every key in USER_KEYS, including the "cookie" session that the cookie interceptors
     * send, and leaves the device keys in place.
     */
    public void clearUserInfo() {
        for (String key : USER_KEYS) {
            spEditor.clearInfo(key);
        }
    }

    /**
     * Clears only block and device_number; the user keys stay.
     */
    public void clearDeviceInfo() {
        for (String key : DEVICE_KEYS) {
            spEditor.clearInfo(key);
        }
    }
}
