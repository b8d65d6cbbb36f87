/*
 * Static helpers that convert between byte arrays and uppercase hex text and compute a 16-bit CRC
 * over a byte prefix; the methods keep no state.
 */
package com.garnetro.serialportlibrary;

import java.util.Locale;

public class ToolUtils {
    /**
     * Returns null for a null array or a non-positive end; otherwise it reads src[0] through
     * src[end-1], so end must not exceed src.length.
     */
    public static String bytesToHexString(byte[] src, int end) {
        if (src == null || end <= 0) {
            return null;
        }
        String strTmp = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < end; i++) {
            // Masking with 0xFF maps a negative byte into 0–255, so -1 gives "ff" and 10 gives
            // "a", which the next step pads to "0a"; the whole string is uppercased at the end.
            strTmp = Integer.toHexString(src[i] & 0xFF);
            if (strTmp.length() < 2) {
                strTmp = "0" + strTmp;
            }
            stringBuilder.append(strTmp);
        }
        String result = stringBuilder.toString();
        return result.toUpperCase(Locale.US);
    }


    /**
     * CRC-16 (Modbus) over the first len bytes.
     */
    public static int crcVal(byte[] bs, int len) {
        int tmp = 0xFFFF;
        for (int j = 0; j < len; j++) {
            tmp ^= bs[j] & 0xFF;
            for (int i = 0; i < 8; i++) {
                if ((tmp & 0x01) != 0) {
                    // Each bit step shifts right and XORs 0xA001 when the bit shifted out was 1;
                    // there is no final XOR.
                    tmp >>= 1;
                    tmp ^= 0xA001;
                } else {
                    tmp >>= 1;
                }
            }
        }
        return tmp;
    }

    /**
     * 字符串转数组（两个字符位一转）
     */
    public static byte[] HexToByteArr(String hexString) {
        byte[] cmdBytes;
        // An odd-length string gets a leading zero, so "ABC" becomes "0ABC" and yields {0x0A,
        // 0xBC}.
        if ((hexString.length() & 0x1) == 1) {
            hexString = "0" + hexString;
            cmdBytes = new byte[(hexString.length()) / 2];
        } else {
            cmdBytes = new byte[hexString.length() / 2];
        }
        int i = 0;
        for (int j = 0; j < cmdBytes.length; ++j) {
            cmdBytes[j] = HexToByte(hexString.substring(i, i + 0x2));
            i += 0x2;
        }
        return cmdBytes;
    }

    /**
     * 转换 2个字符的字符串为byte
     */
    public static byte HexToByte(String hexString) {
        return (byte) Integer.parseInt(hexString, 16);
    }
}
