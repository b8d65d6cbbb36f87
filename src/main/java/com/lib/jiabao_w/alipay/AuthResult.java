/*
 * Turns the map from the authorization call into fields. The constructor copies resultStatus,
 * result and memo out of the map, then splits result on "&" into name=value pairs and keeps
 * alipay_open_id, auth_code and result_code. It can strip the double quotes around each value.
 * toString shows only the three raw map fields, and getters expose resultStatus and resultCode.
 */
package com.lib.jiabao_w.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝 AuthTask.authV2 的结果。result 形如 success="true"&auth_code="…"&result_code="200"，
 * resultStatus "9000" 且 resultCode "200" 为授权成功。Gson 会把整个对象发给服务端。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * @param removeBrackets strips the double quotes around each value of result
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
        // Without a result entry, the three parsed fields stay null.
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits on the first '=' only, so a value that contains '=' keeps it: auth_code="A=1"
            // gives name auth_code and value "A=1". A pair with no '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            // A name repeated in result overwrites the earlier value, and any other name is
            // ignored.
            if (name.equals("alipay_open_id")) {
                alipayOpenId = value;
            } else if (name.equals("auth_code")) {
                authCode = value;
            } else if (name.equals("result_code")) {
                resultCode = value;
            }
        }
    }

    /**
     * Removes at most one leading and one trailing quote, each checked on its own. "\"abc" becomes
     * abc, and a lone quote becomes empty after the first step.
     */
    private static String removeBrackets(String value) {
        if (value.startsWith("\"")) {
            value = value.substring(1);
        }
        if (value.endsWith("\"")) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
