package com.lib.jiabao_w.modules.identify.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.hardware.Camera
import java.io.File
import java.io.FileOutputStream

object BitmapUtils {

    /**
     * Turns a shot upright by the sensor orientation of camera [id] (0 back, 1 front); a front
     * shot is also mirrored so it looks as it did in the preview. A null bitmap stays null.
     */
    fun setTakePicktrueOrientation(id: Int, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) return null
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(id, info)
        val matrix = Matrix()
        // Rotates by the sensor orientation in degrees; for example, 270 turns the shot 270°.
        matrix.postRotate(info.orientation.toFloat())
        if (id == 1) {
            // The mirror about x = 0 is applied after the rotation. createBitmap shifts the
            // transformed bounds back to the origin.
            matrix.postScale(-1f, 1f)
        }
        // Returns a new bitmap. The source is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * 以 JPEG 写到 path，覆盖已有文件；bitmap 为 null 时不写。
     */
    fun saveBitmap(bitmap: Bitmap?, path: String) {
        if (bitmap == null) return
        // use closes the stream even if compress throws. A missing directory makes
        // FileOutputStream throw to the caller.
        FileOutputStream(File(path)).use {
            // Quality 100, the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.flush()
        }
    }
}
