/*
 * Runs a full-screen camera screen: it shows a live preview with tap-to-focus, a torch toggle and
 * front/back switching, and it takes or picks a photo, shows it and uploads it through
 * CompatViewModel with the stored ID. The camera is opened in onResume and released in onPause,
 * and iv_switch releases and reopens it in between, so every camera call assumes a live mCamera
 * from onResume. A capture or gallery pick writes local_path, and tv_back_submit later reads it to
 * send the same image with the typed name. isTakePhoto and isFoucing guard against overlapping
 * capture and focus requests. route_flag records which button opened the back-up panel, so closing
 * that panel returns to the right one.
 */
package com.lib.jiabao_w.modules.identify

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Environment
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels

import cn.com.zenvifen.common.util.statusbar.StatusBarUtil

import com.calnevik.modulebase.base.BaseCommonActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.modules.identify.camera.BitmapUtils
import com.lib.jiabao_w.modules.identify.camera.CameraPreview
import com.lib.jiabao_w.modules.identify.camera.OverCameraView
import com.lib.jiabao_w.tool.DensityUtil
import com.lib.jiabao_w.utils.GlideEngine
import com.lib.jiabao_w.viewmodels.CompatViewModel
import com.lib.jiabao_w.widget.dialog.LoadingViewDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.noober.background.view.BLRelativeLayout
import com.noober.background.view.BLTextView
import com.zhehe.common.util.SpEditor

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import pl.droidsonroids.gif.GifImageView

class CustomCameraActivity : BaseCommonActivity(), View.OnClickListener {

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, CustomCameraActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var mCamera: Camera
    private var isFlashing = false
    private lateinit var preview: CameraPreview
    private var route_flag = 0
    /**
     * Read once, when the activity is constructed, from the "ID" key of SpEditor. It is passed
     * unchanged to both uploadImg and backUpCameraImage.
     */
    val id: String = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")

    // 聚焦状态
    private var isFoucing = false
    // 拍照中
    private var isTakePhoto = false
    private var is_jump = false
    private var is_back = true
    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, which is the
     * main thread. Because of that, the focus-timeout runnable can touch views and show a Toast.
     */
    private val mHandler = Handler()
    private var local_path = ""
    private lateinit var mSensorManager: SensorManager
    private lateinit var mLightSensor: Sensor
    private var mLightListener: SensorEventListener? = null
    private var mRunnable: Runnable? = null
    private val mViewModel: CompatViewModel by viewModels()
    private lateinit var mOverCameraView: OverCameraView

    //回调
    private val autoFocusCallback = Camera.AutoFocusCallback { success, camera ->
        isFoucing = false
        // Runs when the camera reports that autofocus has finished, whether it succeeded or not.
        // It clears the focus state and the overlay rectangle, then removes the 3000 ms timeout
        // posted by onTouchEvent, so the timeout toast only appears when this callback is late.
        // The !! relies on onTouchEvent having assigned mRunnable before it started focusing.
        mOverCameraView.setFoucuing(false);
        mOverCameraView.disDrawTouchFocusRect();
        mHandler.removeCallbacks(mRunnable!!)
    }

    /**
     * Every view passed here sends its clicks to this activity's onClick, which then branches on
     * the view id.
     */
    fun setOnClickListeners(vararg views: View){
        for (v in views){
            v.setOnClickListener(this@CustomCameraActivity)
        }
    }

    /**
     * The dialog is built lazily, on the first successful submit, rather than when the screen
     * opens.
     */
    private val loadView by lazy {
        LoadingViewDialog()
    }
    /**
     * Makes the status bar transparent and starts the light sensor, then routes eleven views to
     * onClick and links the submit button's enabled state to the name field.
     */
    override fun initView() {
        StatusBarUtil.transparencyBar(this)
        initSensor()
        val iv_back = findViewById<ImageView>(R.id.iv_back)
        val tv_flash = findViewById<TextView>(R.id.tv_flash)
        val iv_picture = findViewById<ImageView>(R.id.iv_picture)
        val iv_take_photo = findViewById<ImageView>(R.id.iv_take_photo)
        val iv_switch = findViewById<ImageView>(R.id.iv_switch)
        val rv_cancel = findViewById<BLRelativeLayout>(R.id.rv_cancel)
        val tv_help = findViewById<BLTextView>(R.id.tv_help)
        val tv_finish_back = findViewById<TextView>(R.id.tv_finish_back)
        val iv_back_close = findViewById<ImageView>(R.id.iv_back_close)
        val tv_back_submit = findViewById<BLTextView>(R.id.tv_back_submit)
        val rv_success_info = findViewById<BLRelativeLayout>(R.id.rv_success_info)
        setOnClickListeners(iv_back,tv_flash,iv_picture,iv_take_photo,iv_switch,rv_cancel,tv_help,tv_finish_back,iv_back_close,tv_back_submit,rv_success_info)
        initEdit()
    }

    private fun initEdit() {
        val edit_name = findViewById<EditText>(R.id.edit_name)
        edit_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The submit button is enabled only while the name field is non-empty, and it is
            // dimmed to 0.4 alpha otherwise. Submitting also needs a non-empty local_path, which
            // onClick checks separately.
            override fun onTextChanged(p0: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(p0)) {
                    findViewById<BLTextView>(R.id.tv_back_submit).isEnabled = true
                    findViewById<BLTextView>(R.id.tv_back_submit).alpha =
                        1.0F
                } else {
                    findViewById<BLTextView>(R.id.tv_back_submit).isEnabled = false
                    findViewById<BLTextView>(R.id.tv_back_submit).alpha =
                        0.4F
                }
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
    }

    private fun initSensor() {
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        // If the device has no light sensor, the method returns before registering anything.
        // mLightListener then stays null, onDestroy skips the unregister, and tv_flash keeps
        // whatever visibility the layout gave it.
        mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) ?: return
        val mSensorEventListener: SensorEventListener =
            object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent) {
                    //获取光照强度值
                    val lux = event.values[0]
                    // The flash button is offered only in dim light. For example, a reading of 30
                    // lux shows it and 200 lux hides it. Hiding the button does not change a torch
                    // mode that is already set.
                    if (lux < 50) {
                        findViewById<TextView>(R.id.tv_flash).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.tv_flash).visibility = View.GONE
                    }
                }
                override fun onAccuracyChanged(p0: Sensor?, p1: Int) {

                }
            }
        // The listener is registered on every initView and is unregistered in onDestroy.
        mSensorManager.registerListener(
            mSensorEventListener,
            mLightSensor,
            SensorManager.SENSOR_DELAY_UI)
        // Kept in a field only so that onDestroy can unregister the same listener object.
        mLightListener = mSensorEventListener
    }

    override fun onResume() {
        super.onResume()
        // The camera is opened here and released in onPause, so each resume gets a fresh
        // instance of the lens that is_back names and fresh preview views.
        mCamera = Camera.open(if (is_back) Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT)
        isTakePhoto = false
        preview = CameraPreview(this, mCamera)
        mOverCameraView = OverCameraView(this)
        // The layout is cleared first, so each resume shows only the new preview and overlay.
        val frameLayout: FrameLayout = findViewById(R.id.camera_preview_layout)
        frameLayout.removeAllViews()
        frameLayout.addView(preview)
        frameLayout.addView(mOverCameraView)
    }

    private fun setSpotUi(icon: Int, color: Int) {
        findViewById<ImageView>(R.id.iv_recycle).setImageResource(icon)
        findViewById<TextView>(R.id.tv_recycle_type).setTextColor(resources.getColor(color))
        val defaultShape =
            DrawableCreator.Builder()
                .setStrokeColor(resources.getColor(color))
                .setStrokeWidth(DensityUtil.dip2px(0.5f))
                .setCornersRadius(
                    DensityUtil.dip2px(4f)
                )
                .build()
        findViewById<BLTextView>(R.id.tv_first_category).background = defaultShape
    }

    /**
     * A null view, or an id with no branch here, falls through and does nothing.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.iv_back -> {
                this.finish()
            }
            R.id.tv_flash -> {
                // The flag is flipped before the camera parameters are applied. TORCH keeps the
                // LED lit continuously while the preview runs, not just during a capture. A camera
                // that rejects the flash mode throws, and that is reported with a toast.
                isFlashing = !isFlashing
                try {
                    val params = mCamera.parameters
                    params.flashMode = if (isFlashing) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
                    mCamera.parameters = params
                } catch (ex: java.lang.Exception) {
                    Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.iv_picture -> {
                // The preview is stopped before the gallery opens. The covering gallery activity
                // then triggers onPause (release) and onResume (reopen). The picked images come
                // back in onActivityResult under CHOOSE_REQUEST, compressed at quality 50.
                mCamera.stopPreview()
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .isZoomAnim(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .maxSelectNum(3)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .compressQuality(50)
                    .minimumCompressSize(100)
                    .compress(true)
                    .selectionMode(1)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            R.id.iv_take_photo -> {
                if (!isTakePhoto) {
                    isTakePhoto = true
                    // isTakePhoto blocks a second takePicture while one is in flight; it is cleared
                    // once the preview runs again (rv_cancel, onResume).
                    mCamera.takePicture(null, null, null, object : android.hardware.Camera.PictureCallback {
                        // The JPEG bytes are re-encoded into a file by decoderBase64BitmapFile and
                        // uploaded at once. local_path is assigned after the upload starts, so a
                        // later submit sends this same file. Any exception from the file write
                        // propagates out of this callback.
                        override fun onPictureTaken(data: ByteArray, camera: android.hardware.Camera?) {
                            mCamera.stopPreview()
                            val file = File(decoderBase64BitmapFile(data))
                            uploadFile(file)
                            local_path = file.path
                        }
                    })
                }
            }
            R.id.iv_switch -> {
                // The order matters: the preview callback and the surface callback are detached
                // before stopPreview and release, so nothing keeps using the old camera. Then
                // is_back is flipped and the other lens is opened. The two branches differ only in
                // which facing they open and in the value stored in is_back, which onResume and
                // image orientation read later.
                val animation = AnimationUtils.loadAnimation(this@CustomCameraActivity, R.anim.camera_anim);
                findViewById<ImageView>(R.id.iv_switch).startAnimation(animation);
                mCamera.setPreviewCallback(null)
                preview.holder.removeCallback(preview)
                mCamera.stopPreview()
                mCamera.release()
                if(is_back){
                    is_back = false
                    mCamera = android.hardware.Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    preview = CameraPreview(this@CustomCameraActivity, mCamera)
                    mOverCameraView = OverCameraView(this@CustomCameraActivity)
                    findViewById<FrameLayout>(R.id.camera_preview_layout).removeAllViews();
                    val frameLayout: FrameLayout = findViewById(R.id.camera_preview_layout)
                    frameLayout.addView(preview)
                    frameLayout.addView(mOverCameraView)
                }else{
                    is_back = true
                    mCamera = android.hardware.Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK)
                    preview = CameraPreview(this@CustomCameraActivity, mCamera)
                    mOverCameraView = OverCameraView(this@CustomCameraActivity)
                    findViewById<FrameLayout>(R.id.camera_preview_layout).removeAllViews();
                    val frameLayout: FrameLayout = findViewById(R.id.camera_preview_layout)
                    frameLayout.addView(preview)
                    frameLayout.addView(mOverCameraView)
                }
            }
            R.id.rv_cancel -> {
                // Goes back from the review screen to the live camera. updateUI(1) restores the
                // preview views, startPreview resumes the camera, and clearing isTakePhoto allows
                // another capture.
                updateUI(1)
                findViewById<BLRelativeLayout>(R.id.rv_cancel).visibility = View.GONE
                mCamera.startPreview()
                isTakePhoto = false
            }
            R.id.tv_help -> {
                // route_flag 1 remembers that the back-up panel was opened from the fail panel, so
                // iv_back_close returns there.
                route_flag = 1
                findViewById<BLLinearLayout>(R.id.ll_back_up).visibility = View.VISIBLE
                findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.GONE
                findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.GONE
            }
            R.id.tv_finish_back -> {
                // route_flag 2 remembers that the back-up panel was opened from the success panel.
                route_flag = 2
                findViewById<BLLinearLayout>(R.id.ll_back_up).visibility = View.VISIBLE
                findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.GONE
                findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.GONE
            }
            R.id.iv_back_close -> {
                // Only route 1 returns to the fail panel. Route 2, and route 0 after onPause has
                // reset the flag, both return to the success panel.
                if (route_flag == 1) {
                    findViewById<BLLinearLayout>(R.id.ll_back_up).visibility = View.GONE
                    findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.VISIBLE
                    findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.GONE
                } else {
                    findViewById<BLLinearLayout>(R.id.ll_back_up).visibility = View.GONE
                    findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.GONE
                    findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.VISIBLE
                }
            }
            R.id.tv_back_submit -> {
                // Nothing is sent until a capture or a gallery pick has set local_path. The typed
                // name is read at click time.
                if(local_path.isNotEmpty()){
                    loadView.beginLoading(this)
                    mViewModel.backUpCameraImage(
                        File(local_path),
                        id,
                        findViewById<EditText>(R.id.edit_name).text.toString())
                }
            }
        }
    }

    /**
     * Both the quality and the path are computed here. A null buffer returns "" without writing
     * anything. Otherwise the bytes are decoded and re-encoded as JPEG into approve.jpg under the
     * app's external "approve" directory. If decoding yields null, the file is still created and
     * returned, but it is empty. The !! throws when getExternalFilesDir returns null because
     * external storage is unavailable.
     */
    @Throws(Exception::class)
    fun decoderBase64BitmapFile(buffer: ByteArray?): String {
        if (buffer == null) {
            return ""
        }
        Log.e("img", "" + buffer)
        val rate = 100.0
        val iszie = 1024 * 100
        // JPEG quality falls off in inverse proportion to size above 100 KB. For a 409600-byte
        // buffer: 409600 / 102400 = 4, so the quality is 100 / 4 = 25. For a 153600-byte buffer:
        // 1.5, giving 66.67, which toInt truncates to 66. A buffer of 102400 bytes or less keeps
        // quality 100.
        val quality = if (buffer.size > iszie) {
            rate / (buffer.size / (1024.0 * 100))
        } else {
            100.0
        }
        val bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)
        val path: String =
            this@CustomCameraActivity.getExternalFilesDir("approve")!!.absolutePath
        // The file name is fixed, so each capture overwrites the previous approve.jpg at the same
        // path.
        val fileOutputStream = FileOutputStream("$path/approve.jpg")
        if (bitmap != null) {
            bitmap.compress(
                Bitmap.CompressFormat.JPEG,
                quality.toInt(),
                fileOutputStream
            )
        }
        fileOutputStream.flush()
        fileOutputStream.close()
        return "$path/approve.jpg"
    }

    /**
     * Only the first finger-down starts focusing. Further touches are ignored until the autofocus
     * callback or the 3 s timeout clears isFoucing. The event is still passed to the superclass.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!isFoucing) {
                val x = event.x
                val y = event.y
                isFoucing = true
                if(mCamera!=null){
                    // While a photo is in progress, no focus is requested. isFoucing was still
                    // set, though, so only the timeout runnable will clear it, after 3000 ms.
                    if(!isTakePhoto){
                        mOverCameraView.setTouchFoucusRect(mCamera, autoFocusCallback, x, y)
                    }
                }
                // A new runnable replaces mRunnable on each accepted touch. Since touches are
                // accepted only when isFoucing is false, at most one timeout is pending at a time.
                mRunnable = Runnable {
                    Toast.makeText(
                        this,
                        "自动聚焦超时,请调整合适的位置拍摄！",
                        Toast.LENGTH_SHORT
                    ).show()
                    isFoucing = false
                    mOverCameraView.setFoucuing(false)
                    mOverCameraView.disDrawTouchFocusRect()
                }
                mHandler.postDelayed(mRunnable!!, 3000)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 保存拍照到本地文件夹
     * @param imageData byte[] (data)
     */
    private fun savePhoto(imageData: ByteArray) {
        //先new一个文件夹
        val dcimDir = File(Environment.getExternalStorageDirectory().path
                + File.separator + "DCIM" + File.separator + "Camera")
        if (!dcimDir.exists()) {
            dcimDir.mkdirs()
        }
        val format = SimpleDateFormat("yyyyMMdd_HHmmss")
        val outputPath = (dcimDir.absolutePath + File.separator
                + "IMG_" + format.format(Date()) + ".jpg")
        val photo = File(outputPath)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(photo)
            fos.write(imageData)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                    val bitmap_ = BitmapFactory.decodeFile(outputPath)
                    val bitmap = BitmapUtils.setTakePicktrueOrientation(if(is_back) 0 else 1,bitmap_)
                    BitmapUtils.saveBitmap(bitmap,outputPath)
                    updateUI(2)
                    findViewById<ImageView>(R.id.imageView).setImageBitmap(bitmap)
                    findViewById<ImageView>(R.id.iv_back_img).setImageBitmap(bitmap)
                    local_path = outputPath
                    uploadFile(File(outputPath))
                } catch (e: IOException) {
                }
            }
            isTakePhoto = false
        }
    }

    /**
     * Flag 1 shows the live camera layout and mask and hides the captured image. Flag 2 does the
     * reverse. Any other value changes nothing.
     */
    private fun updateUI(flag: Int) {
        if (flag == 1) {
            findViewById<RelativeLayout>(R.id.ll_photo_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_mask).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.camera_preview_layout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rv_image).visibility = View.GONE
        } else if (flag == 2) {
            findViewById<FrameLayout>(R.id.camera_preview_layout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rv_image).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_mask).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_photo_layout).visibility = View.GONE
        }
    }

        /**
         * Shows the loading GIF, then sends the file with the stored id to the view model's
         * uploadImg.
         */
        private fun uploadFile(file: File) {
            findViewById<GifImageView>(R.id.iv_loading).visibility = View.VISIBLE
            mViewModel.uploadImg(file,id)
        }

    /**
     * Only a successful CHOOSE_REQUEST is handled. A cancel leaves the screen as it was, and
     * onResume has already reopened the camera.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            updateUI(2)
            // Only the first selected item is used, even though up to three can be picked. The
            // same compressed image goes into both the review view and the back-up panel view.
            Glide.with(this).load(selectList[0]!!.compressPath).apply(
                RequestOptions().error(
                    R.mipmap.weight_empty_icon
                )
                    .placeholder(R.mipmap.weight_empty_icon)
            ).into(findViewById<ImageView>(R.id.imageView))
            Glide.with(this).load(selectList[0]!!.compressPath).apply(
                RequestOptions().error(
                    R.mipmap.weight_empty_icon
                )
                    .placeholder(R.mipmap.weight_empty_icon)
            ).into(findViewById<ImageView>(R.id.iv_back_img))
            // The path prefers the compressed file, then the Android Q path, then the raw path.
            // For example, a null compressPath with a non-null androidQToPath uses the Q path.
            local_path = selectList[0]!!.let { it.compressPath ?: it.androidQToPath ?: it.path }
            uploadFile(File(local_path))
        }
    }

    /**
     * Resetting route_flag makes a later panel close fall back to the success panel. Detaching the
     * holder callback before stopPreview and release stops the old preview from receiving surface
     * events for a camera that is being released. The next onResume then opens a new camera.
     */
    override fun onPause() {
        super.onPause()
        route_flag = 0
        mCamera.setPreviewCallback(null)
        preview.holder.removeCallback(preview)
        mCamera.stopPreview()
        mCamera.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The unregister happens only if initSensor actually registered a listener.
        mLightListener?.let { mSensorManager.unregisterListener(it) }
    }

    /**
     * Provides the layout for the base activity to inflate, which initView then searches with
     * findViewById.
     */
    override fun getLayoutID(): Int {
        return R.layout.activity_custom_camera
    }

    override fun initData() {

    }
}
