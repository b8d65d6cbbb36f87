package com.lib.jiabao_w.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code bitmaps: black modules on white, UTF-8 text, high error correction so that a logo in
 * the middle still scans.
 */
public class QRCodeUtil {

    /**
     * @return the code, or null when the text cannot be encoded
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        try {
            return toBitmap(encode(content, width, height));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A square code of size px with logo, if not null, drawn over its middle fifth.
     */
    public static Bitmap createQRCode(String content, int size, Bitmap logo) throws WriterException {
        // Unlike createQRCodeBitmap, this lets WriterException reach the caller.
        Bitmap bitmap = toBitmap(encode(content, size, size));
        if (logo != null) {
            // For example, size 500 gives a 100px logo square from (200,200) to (300,300). That
            // covers 1/25 of the area, which level H's error correction can make up for.
            int logoSize = size / 5;
            int left = (size - logoSize) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        }
        return bitmap;
    }

    private static BitMatrix encode(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module quiet zone replaces ZXing's default of four, so more of the bitmap is code.
        hints.put(EncodeHintType.MARGIN, 1);
        // Each side of the matrix is the larger of the requested size and the code's own size.
        // That is why toBitmap takes its size from the matrix.
        return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row by row: index y * width + x. This matches the stride of width
        // passed to setPixels.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
