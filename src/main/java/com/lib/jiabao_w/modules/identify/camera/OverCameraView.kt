/*
 * Overlay for tap-to-focus. setTouchFoucusRect builds a 200-pixel square around the tap, maps it
 * into the camera's -1000..1000 area coordinates, sets focus and metering there and starts
 * autofocus, then asks for a redraw. onDraw paints the square only while isFoucuing is true and a
 * rect exists. setFoucuing and disDrawTouchFocusRect are the ways to hide it again, and the camera
 * is only passed in, never kept.
 */
package com.lib.jiabao_w.modules.identify.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.hardware.Camera
import android.util.Log
import android.view.View

/**
 * 盖在相机预览上的一层：点按处对焦，并在对焦期间画出对焦框。
 */
class OverCameraView(context: Context) : View(context) {
    private var isFoucuing = false
    private var touchFocusRect: Rect? = null
    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.WHITE
    }

    /**
     * Focuses [camera] on the square around ([x], [y]) and draws that square until
     * disDrawTouchFocusRect; the result goes to [autoFocusCallback].
     */
    fun setTouchFoucusRect(camera: Camera, autoFocusCallback: Camera.AutoFocusCallback, x: Float, y: Float) {
        // A tap at (300, 500) gives the square (200, 400)-(400, 600); near an edge the square can
        // extend past the view.
        val rect = Rect((x - HALF).toInt(), (y - HALF).toInt(), (x + HALF).toInt(), (y + HALF).toInt())
        touchFocusRect = rect
        // The camera's focus areas run from -1000 to 1000 over the preview on both axes.
        val w = width.coerceAtLeast(1)
        // A width or height of 0 before layout is raised to 1 so toArea never divides by zero.
        val h = height.coerceAtLeast(1)
        // On a 1080-wide view, left 200 maps to 200*2000/1080 - 1000 = 370 - 1000 = -630, using
        // integer division.
        val area = Rect(
            toArea(rect.left, w), toArea(rect.top, h), toArea(rect.right, w), toArea(rect.bottom, h)
        )
        try {
            val parameters = camera.parameters
            // A device reporting zero focus or metering areas gets no area, only the focus mode
            // and the autofocus call.
            if (parameters.maxNumFocusAreas > 0) {
                parameters.focusAreas = listOf(Camera.Area(area, 1000))
            }
            if (parameters.maxNumMeteringAreas > 0) {
                parameters.meteringAreas = listOf(Camera.Area(area, 1000))
            }
            // Auto mode is set only where it is listed as supported; otherwise the current mode
            // stays and autoFocus is still called.
            if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_AUTO) == true) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
            }
            camera.parameters = parameters
            camera.autoFocus(autoFocusCallback)
        } catch (e: RuntimeException) {
            Log.e("OverCameraView", "autoFocus: " + e.message)
        }
        // Set even when the camera call failed, so the square shows either way.
        isFoucuing = true
        invalidate()
    }

    fun setFoucuing(foucuing: Boolean) {
        isFoucuing = foucuing
    }

    fun disDrawTouchFocusRect() {
        touchFocusRect = null
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = touchFocusRect
        if (isFoucuing && rect != null) {
            canvas.drawRect(rect, paint)
        }
    }

    /**
     * The clamp keeps points outside the view inside the valid range: x = -100 on a 1080-wide view
     * gives -185 - 1000 = -1185, clamped to -1000.
     */
    private fun toArea(pixel: Int, size: Int): Int = (pixel * 2000 / size - 1000).coerceIn(-1000, 1000)

    companion object {
        private const val HALF = 100
    }
}
