package com.lib.jiabao_w.modules.identify.camera

import android.content.Context
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * 相机预览：surface 建好后把 camera 的画面竖屏显示在上面。The camera is opened and released by
 * the screen that owns it.
 */
class CameraPreview(context: Context, private val camera: Camera) : SurfaceView(context),
    SurfaceHolder.Callback {

    init {
        // Registered at construction, so surface events from the first layout on reach this view.
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera.setPreviewDisplay(holder)
            // A fixed 90° turn for portrait display; the camera's sensor orientation is not read.
            camera.setDisplayOrientation(90)
            camera.startPreview()
        } catch (e: Exception) {
            // IOException from the surface, RuntimeException from a camera already released
            Log.e("CameraPreview", "start preview: " + e.message)
        }
    }

    /**
     * A changed surface restarts the preview on it.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // With no surface there is nothing to restart the preview on.
        if (holder.surface == null) return
        try {
            // The preview is stopped before the display is set again.
            camera.stopPreview()
            camera.setPreviewDisplay(holder)
            camera.startPreview()
        } catch (e: Exception) {
            Log.e("CameraPreview", "restart preview: " + e.message)
        }
    }

    /**
     * The screen that owns the camera stops and releases it.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }
}
