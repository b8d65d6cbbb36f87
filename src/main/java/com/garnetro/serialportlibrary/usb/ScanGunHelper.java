/*
 * Rebuilds barcode text from key events sent by a keyboard-style scanner and hands each finished
 * code to a listener. analysisKeyEvent turns each key-down into a character and appends it to a
 * shared buffer, while Shift events set a caps flag that getInputCode reads. A scan ends on Enter,
 * handled at once, or after 500 ms with no further key, through a single Runnable posted on a
 * Handler; performScanSuccess then delivers the buffer, clears it and drops the listener. The
 * single instance is created lazily under double-checked locking on a volatile field.
 */
package com.garnetro.serialportlibrary.usb;

import android.os.Handler;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;

public class ScanGunHelper {
    /**
     * Shared between key handling and the finishing Runnable, and emptied after every delivery
     * attempt.
     */
    private StringBuffer mStringBufferResult = new StringBuffer();
    private static final long MESSAGE_DELAY = 500L;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that first calls
     * getInstance, and the finishing Runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    private OnScanSuccessListener mOnScanSuccessListener;
    private boolean mCaps;
    private static volatile ScanGunHelper mInstance = null;

    public static ScanGunHelper getInstance() {
        if (mInstance == null) {
            synchronized (ScanGunHelper.class) {
                if (mInstance == null) {
                    mInstance = new ScanGunHelper();
                }
            }
        }
        return mInstance;
    }

    private ScanGunHelper() {

    }

    private Runnable mScanningFishedRunnable = new Runnable() {
        @Override
        public void run() {
            performScanSuccess();
        }
    };

    private void performScanSuccess() {
        try {
            final String result = mStringBufferResult.toString();
            // An empty buffer, such as a lone Enter, reaches no listener, but the buffer is still
            // reset.
            if (null != mOnScanSuccessListener && !TextUtils.isEmpty(result))
                mOnScanSuccessListener.onSuccess(result);
            mStringBufferResult.setLength(0);
            if (null != mHandler)
                mHandler.removeCallbacks(mScanningFishedRunnable);
            // The listener is cleared after each scan, so it has to be supplied again with every
            // key-down event.
            mOnScanSuccessListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析按键事件响应
     *
     * @param event                  正常扫码输入事件
     * @param onScanSuccessListener  扫码完成回调监听
     */
    public void analysisKeyEvent(KeyEvent event, OnScanSuccessListener onScanSuccessListener) {
        // Events whose device name is not among the current input devices, or whose device is
        // named Virtual, are ignored.
        if (!isScanGunEvent(event))
            return;
        if (event.getDevice().getName().equals("Virtual"))
            return;
        int keyCode = event.getKeyCode();
        checkLetterStatus(event);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            mOnScanSuccessListener = onScanSuccessListener;
            char aChar = getInputCode(event);
            // Enter is never appended because it only ends the scan, and a zero char from
            // getInputCode is skipped.
            if (aChar != 0 && keyCode != KeyEvent.KEYCODE_ENTER)
                mStringBufferResult.append(aChar);
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Removing before posting keeps at most one pending finish: each key restarts the
                // 500 ms wait, and Enter replaces it with an immediate run.
                mHandler.removeCallbacks(mScanningFishedRunnable);
                mHandler.post(mScanningFishedRunnable);
            } else {
                mHandler.removeCallbacks(mScanningFishedRunnable);
                mHandler.postDelayed(mScanningFishedRunnable, MESSAGE_DELAY);
            }
        }
    }

    private void checkLetterStatus(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT) {
            // Caps is true only while a Shift key is held; the Shift key-up sets it back to false.
            mCaps = (event.getAction() == KeyEvent.ACTION_DOWN);
        }
    }

    private char getInputCode(KeyEvent event){
        int keyCode = event.getKeyCode();
        if (keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) {
            // The offset from KEYCODE_A picks the letter, so KEYCODE_C with caps on gives 'A' + 2
            // = 'C'.
            int aToZ = keyCode - KeyEvent.KEYCODE_A;
            return (char) ((mCaps ? ('A' + aToZ) : ('a' + aToZ)));
        } else if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (keyCode == KeyEvent.KEYCODE_7 && mCaps)
                return '&';
            return (char) ('0' + keyCode - KeyEvent.KEYCODE_0);
        } else if (keyCode == KeyEvent.KEYCODE_PERIOD) {
            return '.';
        } else if (keyCode == KeyEvent.KEYCODE_MINUS) {
            return mCaps ? '_' : '-';
        } else if (keyCode == KeyEvent.KEYCODE_SLASH) {
            return mCaps ? '?' : '/';
        } else if (keyCode == KeyEvent.KEYCODE_BACKSLASH) {
            return mCaps ? '|' : '\\';
        } else if (keyCode == KeyEvent.KEYCODE_SEMICOLON) {
            return mCaps ? ':' : ';';
        } else {
            // Other keys fall back to the event's own Unicode mapping, which is 0 for keys with no
            // printable character.
            return (char) event.getUnicodeChar();
        }
    }

    private boolean isInputDeviceExist(String inputDeviceName) {
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds) {
            InputDevice inputDevice = InputDevice.getDevice(deviceId);
            if (inputDevice.getName().equals(inputDeviceName)) {
                return true;
            }
        }
        return false;
    }

    private boolean isScanGunEvent(KeyEvent event) {
        return isInputDeviceExist(event.getDevice().getName());
    }

    public interface OnScanSuccessListener {
        void onSuccess(String barcode);
    }
}
