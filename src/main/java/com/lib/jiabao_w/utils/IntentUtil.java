/*
 * Holds two Base64 image strings in one process-wide instance, so one screen can store them and
 * another read them. release drops that instance, and the next getInstance starts with both fields
 * null.
 */
package com.lib.jiabao_w.utils;

/**
 * 页面间传递图片
 */
public class IntentUtil {
    private static IntentUtil instance = null;

    private String base64Img;

    private String secBase64Img;

    public static IntentUtil getInstance() {
        if (null == instance) {
            synchronized (IntentUtil.class) {
                if (null == instance) {
                    instance = new IntentUtil();
                }
            }
        }
        return instance;
    }

    public String getBase64Img() {
        return base64Img;
    }

    public void setBase64Img(String base64Img) {
        this.base64Img = base64Img;
    }

    public String getSecBase64Img() {
        return secBase64Img;
    }

    public void setSecBase64Img(String secBase64Img) {
        this.secBase64Img = secBase64Img;
    }

    /**
     * 释放资源
     */
    public void release() {
        if (null != instance) {
            instance = null;
        }
    }
}
