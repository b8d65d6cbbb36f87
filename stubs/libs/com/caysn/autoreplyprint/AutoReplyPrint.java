// Stand-in for AutoReplyPrint (not served here): a label-printer library; its INSTANCE finds no printer and opens no port.
package com.caysn.autoreplyprint;

import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.sun.jna.ptr.IntByReference;

public interface AutoReplyPrint {
    AutoReplyPrint INSTANCE = new AutoReplyPrint() {
    };

    /** Finds no device: returns at once without calling onDiscovered. */
    default int CP_Port_EnumBleDevice(int timeout, IntByReference cancel, CP_OnBluetoothDeviceDiscovered_Callback onDiscovered, Pointer context) {
        return 0;
    }

    /** Opening fails: the handle is NULL. */
    default Pointer CP_Port_OpenBtBle(String address, int async) {
        return Pointer.NULL;
    }

    default boolean CP_Port_IsOpened(Pointer h) {
        return false;
    }

    default boolean CP_Port_IsConnectionValid(Pointer h) {
        return false;
    }

    default boolean CP_Port_Close(Pointer h) {
        return false;
    }

    default boolean CP_Printer_ClearPrinterError(Pointer h) {
        return false;
    }

    default boolean CP_Pos_ResetPrinter(Pointer h) {
        return false;
    }

    default boolean CP_Pos_SetMultiByteMode(Pointer h) {
        return false;
    }

    default boolean CP_Pos_SetMultiByteEncoding(Pointer h, int encoding) {
        return false;
    }

    default boolean CP_Label_PageBegin(Pointer h, int x, int y, int width, int height, int rotation) {
        return false;
    }

    default boolean CP_Label_DrawTextInGBK(Pointer h, int x, int y, int font, int style, WString text) {
        return false;
    }

    default boolean CP_Label_DrawQRCode(Pointer h, int x, int y, int version, int ecLevel, int unitWidth, int rotation, String text) {
        return false;
    }

    default boolean CP_Label_PagePrint(Pointer h, int copies) {
        return false;
    }

    interface CP_OnBluetoothDeviceDiscovered_Callback {
        void CP_OnBluetoothDeviceDiscovered(String deviceName, String deviceAddress, Pointer context);
    }

    /** Packs the text flags and scales into one style word. */
    class CP_Label_TextStyle {
        public final int style;

        public CP_Label_TextStyle(boolean bold, boolean underline, boolean highlight, boolean strikethrough, int rotation, int widthScale, int heightScale) {
            style = (bold ? 1 : 0) | (underline ? 2 : 0) | (highlight ? 4 : 0) | (strikethrough ? 8 : 0)
                    | (rotation & 3) << 4 | (widthScale & 15) << 8 | (heightScale & 15) << 12;
        }
    }
}
