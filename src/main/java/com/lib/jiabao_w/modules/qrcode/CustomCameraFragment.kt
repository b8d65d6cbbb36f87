/*
 * Runs a camera screen that photographs or picks an item image, uploads it for garbage-category
 * recognition, and shows the result or a feedback form. Camera, preview and overlay views are
 * rebuilt in onResume and on camera switch, and released in onPause and before each switch. Taken
 * or picked images all go through uploadFile, which asks mViewModel.uploadImg. The reply reaches
 * the uploadData observer in initData, which fills the success or fail panel. Shared flags
 * (isStop, isTakePhoto, cancelResult, is_jump, route_flag) keep the click handlers, the back
 * callback and the observers in step. Feedback goes through backUpCameraImage, and the data
 * observer closes the screen.
 */
package com.lib.jiabao_w.modules.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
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
import android.view.SurfaceHolder
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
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
import com.luck.picture.lib.engine.ImageEngine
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

import unnamed.showToast

/**
 * Listens to clicks itself: every view passed to setOnClickListeners in initView is handled by the
 * single onClick below.
 */
class CustomCameraFragment : BaseCommonFragment(),View.OnClickListener{

    /**
     * Set by the uploadData observer: true only when the result has a non-empty price, and only
     * then does tapping rv_success_info post the category and finish.
     */
    private var is_jump  = false

    /**
     * Remembers which panel opened the feedback form, so iv_back_close can return to it: 1 means
     * the fail panel (tv_help), 2 means the success panel (tv_finish_back), and 0 is set again on
     * every onPause.
     */
    private var route_flag = 0
    /**
     * Read once, when the fragment is constructed, from the "ID" entry of SpEditor, and sent with
     * both the recognition upload and the feedback upload.
     */
    val id_2 :String = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("ID")
    //是否正在拍照上传
    private var isTakePhoto = false
    //预览是否停止
    private var isStop = false
    //sensor管理器
    private lateinit var mSensorManager: SensorManager
    //是否开启闪光灯
    private var isFlashing = false

    /**
     * 聚焦相关变量
     */
    private var isFoucing = false
    /**
     * Only ever removed from mHandler in autoFocusCallback, and is never assigned in this class.
     */
    private var mRunnable: Runnable? = null
    private val mHandler = Handler()
    private lateinit var mLightSensor: Sensor
    private var mLightListener: SensorEventListener? = null
    //是否为后置摄像头
    private var is_back = true

    /**
     * 相机
     */
    private lateinit var mOverCameraView: OverCameraView
    /**
     * Replaced on every onResume and camera switch, and released in onPause and before each
     * switch, so any use between a release and the next open reaches a released camera.
     */
    private lateinit var mCamera: Camera
    private lateinit var preview: CameraPreview
    /**
     * Path of the last image sent for recognition, set from a taken photo, savePhoto or the
     * gallery result, and reused by tv_back_submit as the feedback image; while it is still empty,
     * submit does nothing.
     */
    private var local_path = ""
    private val mViewModel by viewModels<CompatViewModel>()

    /**
     * Created lazily on first use; tv_back_submit shows it, and the mViewModel.data observer
     * dismisses it.
     */
    private val loadView: LoadingViewDialog by lazy {
        LoadingViewDialog()
    }



    /**
     * 对焦完成回调
     */
    private val autoFocusCallback = Camera.AutoFocusCallback { success, camera ->
        isFoucing = false
        // Resets the overlay's focus state and touch-focus rectangle once autofocus reports back,
        // whether or not it succeeded.
        mOverCameraView.setFoucuing(false)
        mOverCameraView.disDrawTouchFocusRect()
        mHandler.removeCallbacks(mRunnable!!)
    }
    /**
     * 初始化控件
     */
    override fun initView() {
        //初始化sensor传感器
        initSensor()
        // Looks up each clickable view once here; the handlers later find views again through
        // getFragmentView rather than keeping these references.
        val ivBack = getFragmentView().findViewById<ImageView>(R.id.iv_back)
        val tvFlash = getFragmentView().findViewById<TextView>(R.id.tv_flash)
        //相册选图
        val ivPicture = getFragmentView().findViewById<ImageView>(R.id.iv_picture)
        //拍摄
        val ivTakePhoto = getFragmentView().findViewById<ImageView>(R.id.iv_take_photo)

        val ivSwitch = getFragmentView().findViewById<ImageView>(R.id.iv_switch)
        //取消
        val rvCancel = getFragmentView().findViewById<BLRelativeLayout>(R.id.rv_cancel)

        val tvHelp = getFragmentView().findViewById<BLTextView>(R.id.tv_help)

        val tvFinishBack = getFragmentView().findViewById<TextView>(R.id.tv_finish_back)
        val ivBackClose = getFragmentView().findViewById<ImageView>(R.id.iv_back_close)
        val tvBackSubmit = getFragmentView().findViewById<BLTextView>(R.id.tv_back_submit)
        //垃圾分类加号
        val rvSuccessInfo = getFragmentView().findViewById<BLRelativeLayout>(R.id.rv_success_info)
        // All eleven views share this fragment as their listener, so a new clickable view must be
        // added both here and as a branch in onClick.
        setOnClickListeners(
            ivBack,
            tvFlash,
            ivPicture,
            ivTakePhoto,
            ivSwitch,
            rvCancel,
            tvHelp,
            tvFinishBack,
            ivBackClose,
            tvBackSubmit,
            rvSuccessInfo
        )

        // Registers with this fragment as lifecycle owner and enabled from the start, so system
        // back is handled here rather than by the activity until the fragment is destroyed.
        initEdit()
        requireActivity().onBackPressedDispatcher.addCallback(this@CustomCameraFragment, object :
            OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                ////是否停止预览
                if (isStop) {
                    // Same logic as the iv_back branch in onClick: when a result is being shown
                    // (isStop), back returns to live preview instead of closing the activity.
                    isStop = false
                    //设置ui
                    updateUI(1)
                    val rvCancel = getFragmentView().findViewById<BLRelativeLayout>(R.id.rv_cancel)
                    rvCancel.visibility = View.GONE
                    // The preview was stopped in the takePicture callback or before opening the
                    // gallery, so it must be restarted here or the surface stays frozen.
                    mCamera.startPreview()

                } else {
                    requireActivity().finish()
                }
            }

        })
    }

    /**
     * 初始化监听
     */
    private fun initEdit(){

        // Keeps the feedback submit button in step with this field: enabled at full opacity when
        // there is any text, disabled at 0.4 opacity when it is empty.
        val editName = getFragmentView().findViewById<EditText>(R.id.edit_name)
        editName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)){
                    // The button is looked up again on every keystroke instead of being cached.
                    getFragmentView().findViewById<BLTextView>(R.id.tv_back_submit).isEnabled = true
                    getFragmentView().findViewById<BLTextView>(R.id.tv_back_submit).alpha = 1F
                }else{
                    getFragmentView().findViewById<BLTextView>(R.id.tv_back_submit).isEnabled = false
                    getFragmentView().findViewById<BLTextView>(R.id.tv_back_submit).alpha = 0.4F
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }


        })
    }

    /**
     * 监听器
     * @param views
     */
    fun setOnClickListeners(vararg views: View) {
        // Each view gets the same listener; passing no views does nothing.
        for (view in views) {
            view.setOnClickListener(this)
        }
    }

    /**
     * 初始化传感器
     */
    private fun initSensor() {
        // When the device has no light sensor, the elvis return leaves mLightSensor uninitialized
        // and mLightListener null, so tv_flash keeps its layout visibility and onDestroyView skips
        // unregistering.
        mSensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val lightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) ?: return
        mLightSensor = lightSensor
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // For Sensor.TYPE_LIGHT, values[0] is ambient light in lux; below 50 the flash
                // toggle is shown, and at 50 or above it is hidden. For example, a reading of 30
                // shows it and 120 hides it.
                if (event.values[0] < 50) {
                    getFragmentView().findViewById<TextView>(R.id.tv_flash).visibility = View.VISIBLE
                } else {
                    getFragmentView().findViewById<TextView>(R.id.tv_flash).visibility = View.GONE

                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
        mLightListener = listener
        // SENSOR_DELAY_UI sets the rate at which readings arrive; the listener stays registered
        // until onDestroyView.
        mSensorManager.registerListener(listener, mLightSensor, SensorManager.SENSOR_DELAY_UI)
    }

    override fun onResume() {
        super.onResume()
        // The camera is reopened on every resume because onPause releases it; the camera facing
        // given by is_back is opened here.
        mCamera = Camera.open(if (is_back) Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT)
        // A new CameraPreview and OverCameraView are built for the freshly opened camera; the
        // previous instances were tied to the camera released in onPause.
        preview = CameraPreview(requireContext(), mCamera)
        mOverCameraView = OverCameraView(requireContext())
        val camera_preview_layout = getFragmentView().findViewById<FrameLayout>(R.id.camera_preview_layout)
        // Clearing the container first keeps only one preview and one overlay after repeated
        // resumes; the overlay is added second so it draws above the preview.
        camera_preview_layout.removeAllViews()
        camera_preview_layout.addView(preview)
        camera_preview_layout.addView(mOverCameraView)
    }

    override fun initData() {
        // Handles every recognition reply; cancelResult set by rv_cancel makes the first reply
        // after a cancel be dropped, and the flag is cleared so later replies are shown.
        mViewModel.uploadData.observe(this, Observer {
            if (cancelResult){
                cancelResult = false
                return@Observer
            }
            val data = it.data
            // Marks the preview as stopped with a result on screen, so iv_back and system back
            // restart the preview instead of finishing.
            isStop = true
            //loading
            getFragmentView().findViewById<GifImageView>(R.id.iv_loading).visibility = View.GONE
            val rvCancel = getFragmentView().findViewById<BLRelativeLayout>(R.id.rv_cancel)
            rvCancel.visibility = View.GONE
            // A non-null data object shows the success panel; null shows the fail panel, and in
            // both cases the feedback panel is hidden.
            if (data!=null){
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.GONE
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.VISIBLE
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_back_up).visibility = View.GONE
                //这个图需要上传到服务器获取到

                if (data.icon!!.isNotEmpty()){
                    Glide.with(this)
                        .load(data.icon)
                        .apply(
                            RequestOptions()
                                .placeholder(R.color.gray_white)
                                .error(R.color.gray_white)
                        )
                        .into(view!!.findViewById<ImageView>(R.id.iv_diff_img))
                }
                // An empty or null price hides the price row and shows the alternate similarity
                // text, and also disables the jump from rv_success_info.
                if (TextUtils.isEmpty(data.price)){
                    is_jump = false
                    getFragmentView().findViewById<LinearLayout>(R.id.ll_price).visibility = View.GONE
                    getFragmentView().findViewById<TextView>(R.id.tv_similar2).visibility = View.VISIBLE
                    getFragmentView().findViewById<TextView>(R.id.tv_similar).visibility = View.GONE
                }else{
                    is_jump = true
                    getFragmentView().findViewById<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
                    getFragmentView().findViewById<TextView>(R.id.tv_similar2).visibility = View.GONE
                    getFragmentView().findViewById<TextView>(R.id.tv_similar).visibility = View.VISIBLE
                }


                // Both similarity views get the same text built from rubbishScore, so whichever
                // one the price branch made visible is correct.
                getFragmentView().findViewById<TextView>(R.id.tv_similar).text = "相似度" + data.rubbishScore + "%"
                getFragmentView().findViewById<TextView>(R.id.tv_similar2).text = "相似度" + data.rubbishScore + "%"
                getFragmentView().findViewById<TextView>(R.id.tv_second_category).text = data.secondName
                getFragmentView().findViewById<TextView>(R.id.tv_green_bin).text = data.price
                getFragmentView().findViewById<BLTextView>(R.id.tv_first_category).text = data.firstName
                getFragmentView().findViewById<TextView>(R.id.tv_recycle_type).text = data.recycleCategory
                // Exactly seven recycleCategory strings are mapped to an icon and colour; any
                // other value leaves the icon and colours from the previous result.
                if (data.recycleCategory == "可回收物"){
                    setSpotUi(R.mipmap.recycle_icon1,R.color.v2_recycle_1)
                }else if (data.recycleCategory == "其他垃圾"){
                    setSpotUi(R.mipmap.recycle_icon2,R.color.v2_recycle_2)
                }else if (data.recycleCategory == "易腐垃圾"){
                    setSpotUi(R.mipmap.recycle_icon3,R.color.v2_recycle_3)
                }else if (data.recycleCategory == "有害垃圾"){
                    setSpotUi(R.mipmap.recycle_icon4,R.color.v2_recycle_4)
                }else if (data.recycleCategory == "园林垃圾"){
                    setSpotUi(R.mipmap.recycle_icon5,R.color.v2_recycle_5)
                }else if (data.recycleCategory == "大件垃圾"){
                    setSpotUi(R.mipmap.recycle_icon6,R.color.v2_recycle_6)
                }else if (data.recycleCategory == "建筑垃圾"){
                    setSpotUi(R.mipmap.recycle_icon7,R.color.v2_recycle_7)
                }


            }else{
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.VISIBLE
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.GONE
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_back_up).visibility = View.GONE
            }
        })

        // Fires after a feedback upload: it dismisses the loading dialog, shows a toast and
        // finishes the activity after a 1000 ms delay on a new main-thread Handler.
        mViewModel.data.observe(this, Observer {
            loadView.dismissLoading()
            "反馈成功".showToast()
            val handle = Handler()
            handle.postDelayed({
                requireActivity().finish()
            },1000)

        })
    }

    /**
     * Applies one category style: the icon goes into iv_recycle, the colour into the category
     * text, and tv_first_category gets a 0.5 dp stroke in that colour with 4 dp corners.
     */
    private fun setSpotUi(locationId:Int,colorId:Int){
        getFragmentView().findViewById<ImageView>(R.id.iv_recycle).setImageResource(locationId)
        getFragmentView().findViewById<TextView>(R.id.tv_recycle_type).setTextColor(resources.getColor(colorId))
        val drawable: Drawable = DrawableCreator.Builder()
            .setStrokeColor(resources.getColor(colorId))
            .setStrokeWidth(DensityUtil.dip2px(0.5f).toFloat())
            .setCornersRadius(DensityUtil.dip2px(4F).toFloat()).build()
        getFragmentView().findViewById<BLTextView>(R.id.tv_first_category).background = drawable
    }

    /**
     * 是否忽略本次识别结果
     */
    private var cancelResult = false

    override fun onClick(view: View?) {
        // A null view or an unknown id matches no branch and is ignored.
        when (view?.id) {
            R.id.iv_back -> {
                //是否停止预览
                if (isStop) {
                    // Mirrors the back callback: restores the preview layout, hides cancel and
                    // restarts the stopped preview.
                    isStop = false
                    //设置ui
                    updateUI(1)
                    val rvCancel = getFragmentView().findViewById<BLRelativeLayout>(R.id.rv_cancel)
                    rvCancel.visibility = View.GONE
                    mCamera.startPreview()

                } else {
                    requireActivity().finish()
                }
            }

            R.id.tv_flash->{
                // XOR with true flips the flag; it is flipped before the camera call, so if
                // setting parameters throws, the flag and the real flash mode can differ.
                isFlashing = isFlashing xor true
                try {
                    val params = mCamera.parameters
                    // Torch mode keeps the flash lit during preview rather than firing only at
                    // capture.
                    params.flashMode = if (isFlashing)  Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
                    mCamera.parameters = params
                }catch (e:Exception){
                    "该设备不支持闪光灯".showToast()
                }

            }


            R.id.iv_picture -> {
                // The preview is stopped before opening the picker; the result comes back through
                // onActivityResult with PictureConfig.CHOOSE_REQUEST.
                mCamera.stopPreview()
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .isZoomAnim(true)
                    .imageEngine(GlideEngine.createGlideEngine() as ImageEngine?)
                    .maxSelectNum(3)
                    .minSelectNum(1)//最小选择数
                    .imageSpanCount(3)//每行显示个数
                    .compressQuality(50)//图片压缩后输出质量0~100
                    .minimumCompressSize(100)//小于多少kb的图片不压缩
                    .compress(true)
                    .selectionMode(PictureConfig.SINGLE)
                    .forResult(PictureConfig.CHOOSE_REQUEST)
            }
            // Tears down the current camera in the same order as onPause, then opens the other
            // facing; is_back is flipped first, so a later onResume reopens the newly chosen
            // camera.
            R.id.iv_switch -> {
                //切换前置和后置摄像头
                val loadAnimation = AnimationUtils.loadAnimation(
                    requireContext(),
                    R.anim.camera_anim
                )
                getFragmentView().findViewById<ImageView>(R.id.iv_switch).startAnimation(loadAnimation)
                // Clearing the preview callback and removing the surface callback before release
                // keeps the old preview from calling into the released camera.
                mCamera.setPreviewCallback(null)
                preview.holder.removeCallback(preview)
                mCamera.stopPreview()
                mCamera.release()
                if (is_back){
                    is_back = false
                    mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT)
                    preview = CameraPreview(requireContext(), mCamera)
                    mOverCameraView = OverCameraView(requireContext())
                    getFragmentView().findViewById<FrameLayout>(R.id.camera_preview_layout).removeAllViews()
                    val camera_preview_layout = getFragmentView().findViewById<FrameLayout>(R.id.camera_preview_layout)
                    camera_preview_layout.addView(preview)
                    camera_preview_layout.addView(mOverCameraView)
                }else{
                    is_back = true
                    mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK)
                    preview = CameraPreview(requireContext(), mCamera)
                    mOverCameraView = OverCameraView(requireContext())
                    getFragmentView().findViewById<FrameLayout>(R.id.camera_preview_layout).removeAllViews()
                    val camera_preview_layout = getFragmentView().findViewById<FrameLayout>(R.id.camera_preview_layout)
                    camera_preview_layout.addView(preview)
                    camera_preview_layout.addView(mOverCameraView)
                }



            }


            //点击拍摄可以多次，直到获取到正确答案后停止拍摄
            R.id.iv_take_photo -> {
                // isTakePhoto blocks repeated shots until uploadFile resets it, so only one
                // capture is in flight at a time.
                if (!isTakePhoto){
                    //是否接口的标记
                    isTakePhoto = true //是否接口返回的标记
                    // Only the JPEG callback is set; its bytes are saved and shown by
                    // decoderBase64BitmapFile, then uploaded.
                    mCamera.takePicture(null, null, null, Camera.PictureCallback { data, camera ->
                        mCamera.stopPreview()
                        val str_img = decoderBase64BitmapFile(data)
                        val file = File(str_img)
                        local_path = file.absolutePath
                        //上传文件
                        uploadFile(file)
                    })
                }


            }

            // Cancelling while a recognition is pending returns to preview and marks the next
            // uploadData reply to be ignored.
            R.id.rv_cancel -> {
                updateUI(1)
                if (!cancelResult){
                    cancelResult = true
                }
                val rvCancel = getFragmentView().findViewById<BLRelativeLayout>(R.id.rv_cancel)
                rvCancel.visibility = View.GONE
                mCamera.startPreview()
            }
            R.id.rv_success_info ->{

                // Posts the trimmed second-category text on the "qr_category" LiveDataBus channel
                // and finishes, only when a price was present and that text is not blank.
                if (is_jump){
                    if (getFragmentView().findViewById<TextView>(R.id.tv_second_category).text.trim().isNotEmpty()){
                        LiveDataBus.get().with("qr_category").postValue(getFragmentView().findViewById<TextView>(R.id.tv_second_category).text.trim())
                        requireActivity().finish()
                    }

                }

            }
            R.id.tv_help->{
                // Opening feedback from the fail panel records 1, so closing the form returns to
                // the fail panel.
                route_flag = 1  //标志是拍照失败进去的
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_back_up).visibility = View.VISIBLE
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.GONE
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.GONE

            }
            R.id.iv_back_close ->{
                // Any route_flag other than 1, including 0 after an onPause, returns to the
                // success panel.
                if (route_flag == 1){
                    getFragmentView().findViewById<BLLinearLayout>(R.id.ll_back_up).visibility = View.GONE
                    getFragmentView().findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.VISIBLE
                    getFragmentView().findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.GONE
                }else{
                    getFragmentView().findViewById<BLLinearLayout>(R.id.ll_back_up).visibility = View.GONE
                    getFragmentView().findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.GONE
                    getFragmentView().findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.VISIBLE
                }

            }

            R.id.tv_finish_back->{
                route_flag = 2 //跳转成功页面过来的
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_back_up).visibility = View.VISIBLE
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.GONE
                getFragmentView().findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.GONE
            }
            R.id.tv_back_submit->{
                // Submits only when an image path exists; the submit button itself is enabled only
                // while edit_name has text.
                if (local_path.isNotEmpty()){

                    loadView.beginLoading(requireContext())
                    val file = File(local_path)
                    mViewModel.backUpCameraImage(
                        file,id_2, view!!.findViewById<EditText>(R.id.edit_name).text.toString()
                    )
                }

            }
        }
    }

    /**
     * 将拍照数据压缩保存为文件，并展示拍摄的图片
     * @param buffer
     * @return 保存后的文件路径
     */
    @Throws(Exception::class)
    fun decoderBase64BitmapFile(buffer: ByteArray?): String {
        // A null buffer returns an empty path, and the caller then uploads File("").
        if (null == buffer) return ""
        Log.e("img", "" + buffer)
        var quality = 100.0
        // Above 100 KB, quality is scaled down in proportion to size. For example, a 400 KB buffer
        // gives 100 / (409600 / 102400.0) = 25, and 150 KB gives 66.67, truncated to 66. Up to 100
        // KB, quality stays 100.
        if (buffer.size > 100 * 1024) {
            //超过100KB时按比例降低压缩质量
            quality = 100 / (buffer.size / (1024 * 100.0))
        }
        // If decoding fails, bitmap is null and compress is skipped, so the file is left empty.
        val bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.size)

        // Always writes to the same category.jpg in the app's external files directory,
        // overwriting the previous capture.
        val file = File(requireActivity().getExternalFilesDir("category")!!.absolutePath + "/category.jpg")
        val fos = FileOutputStream(file)
        bitmap?.compress(Bitmap.CompressFormat.JPEG, quality.toInt(), fos)

        //处理成IMGVIEW能展示的图片
        val finalbitmap = BitmapUtils.setTakePicktrueOrientation(if (!is_back) 1 else 0, bitmap)
        getFragmentView().findViewById<ImageView>(R.id.imageView).setImageBitmap(finalbitmap)

        getFragmentView().findViewById<ImageView>(R.id.iv_back_img).setImageBitmap(finalbitmap)

        getFragmentView().findViewById<ImageView>(R.id.iv_diff_img).setImageBitmap(finalbitmap)


        // The stream is flushed and closed only after the views are updated; an exception before
        // this leaves it open.
        fos.flush()
        fos.close()
        return file.absolutePath
    }


    /**
     * 拍照成功之后将图片保存到本地，并展示拍摄的相片
     * @param imageData byte[]
     */
    private fun savePhoto(imageData: ByteArray) {
        /*
           首先需要创建一个文件夹路径，这里的文件夹创建好了
           命名也是以时间作为名称
         */
        val sdCardPath = Environment.getExternalStorageDirectory().path
        // Builds the DCIM/Camera path under external storage and creates the folder when it is
        // missing; the file name is IMG_ followed by the current time in yyyyMMdd_HHmmss.
        val filePath = sdCardPath + File.separator + "DCIM" + File.separator + "Camera"
        val sdcardDir = File(filePath)
        if (!sdcardDir.exists()) {
            sdcardDir.mkdirs()
        }
        val df = SimpleDateFormat("yyyyMMdd_HHmmss")
        val fileName = "IMG_" + df.format(Date()) + ".jpg"
        val picFileFullName = sdcardDir.absolutePath + File.separator + fileName

        val picFile = File(picFileFullName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(picFile)
            // Writes the raw bytes first; a write failure is printed and the finally block still
            // runs.
            fos.write(imageData)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (null != fos) {
                try {
                    fos.close()
                    //处理图片，将图片展示到UI中
                    val src = BitmapFactory.decodeFile(picFileFullName)
                    // The orientation flag here is 0 for the back camera and 1 for the front, the
                    // same mapping as in decoderBase64BitmapFile.
                    val bitmap = BitmapUtils.setTakePicktrueOrientation(if (is_back) 0 else 1, src)
                    //将处理好的图片进行保存
                    BitmapUtils.saveBitmap(bitmap, picFileFullName)
                    //设置ui
                    updateUI(2)
                    getFragmentView().findViewById<ImageView>(R.id.imageView).setImageBitmap(bitmap)

                    getFragmentView().findViewById<ImageView>(R.id.iv_back_img).setImageBitmap(bitmap)
                    local_path = picFileFullName
                    // Uploads only after close succeeded; an IOException in this block skips the
                    // upload.
                    uploadFile(File(picFileFullName))
                } catch (e: IOException) {
                    //保存失败时不再上传
                }
            }
            // Runs on every path out of savePhoto, so a failed save still allows the next shot.
            isTakePhoto = false
        }
    }

    /**
     * 更新UI界面，进行展示图片或者相机预览等组件进行隐藏
     * @param type Int 1代表拍照预览 2代表图片展示
     */
    private fun updateUI(type: Int) {
        // Type 1 shows the live camera layout and mask and hides the captured image, together with
        // the fail and success panels. Type 2 does the opposite for the image and camera views and
        // leaves the result panels unchanged.
        if (type == 1) {
            getFragmentView().findViewById<RelativeLayout>(R.id.ll_photo_layout).visibility = View.VISIBLE
            getFragmentView().findViewById<LinearLayout>(R.id.ll_mask).visibility = View.VISIBLE
            getFragmentView().findViewById<RelativeLayout>(R.id.rv_image).visibility = View.GONE
            //上去的时候都隐藏
            getFragmentView().findViewById<BLLinearLayout>(R.id.ll_fail).visibility = View.GONE
            getFragmentView().findViewById<BLLinearLayout>(R.id.ll_success).visibility = View.GONE

        } else if (type == 2) {

            getFragmentView().findViewById<RelativeLayout>(R.id.rv_image).visibility = View.VISIBLE
            getFragmentView().findViewById<LinearLayout>(R.id.ll_mask).visibility = View.GONE
            getFragmentView().findViewById<RelativeLayout>(R.id.ll_photo_layout).visibility = View.GONE
        }
    }

    /**
     * 上传服务器校验
     * @param file File
     */
    private fun uploadFile(file: File) {
        // Switches to image mode and re-enables the shutter before the request goes out, then
        // shows rv_cancel and the loading gif until the uploadData observer hides them.
        updateUI(2)
        isTakePhoto = false

        val rvCancel = getFragmentView().findViewById<BLRelativeLayout>(R.id.rv_cancel)
        rvCancel.visibility = View.VISIBLE
        getFragmentView().findViewById<GifImageView>(R.id.iv_loading).visibility = View.VISIBLE

        // The request is sent through mViewModel, and its reply arrives in the uploadData
        // observer.
        mViewModel.uploadImg(
            file,id_2
        )


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or another request code is ignored, and the stopped preview is left
        // as it is.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            // Single selection mode means only the first entry is used; its compressPath is loaded
            // into all three image views, and it is uploaded from the first path the picker gives.
            val selectList = PictureSelector.obtainMultipleResult(data)
            //要设置是否展示哪个控件
            updateUI(2)
            Glide.with(this)
                .load(selectList.get(0).compressPath)
                .apply(
                    RequestOptions()
                        .error(R.mipmap.weight_empty_icon)//error
                        .placeholder(R.mipmap.weight_empty_icon)//hodler
                )
                .into(view!!.findViewById<ImageView>(R.id.imageView))

            Glide.with(this)
                .load(selectList.get(0).compressPath)
                .apply(
                    RequestOptions()
                        .error(R.mipmap.weight_empty_icon)//error
                        .placeholder(R.mipmap.weight_empty_icon)//hodler
                )
                .into(view!!.findViewById<ImageView>(R.id.iv_back_img))

            Glide.with(this)
                .load(selectList.get(0).compressPath)
                .apply(
                    RequestOptions()
                        .error(R.mipmap.weight_empty_icon)//error
                        .placeholder(R.mipmap.weight_empty_icon)//hodler
                )
                .into(view!!.findViewById<ImageView>(R.id.iv_diff_img))
            // Takes the first non-null of compressPath, androidQToPath and path. For example, a
            // picture the picker did not compress has a null compressPath, so androidQToPath, or
            // else path, is uploaded.
            local_path = selectList.get(0).let { it.compressPath ?: it.androidQToPath ?: it.path }
            val path = File(local_path)
            uploadFile(path)

        }

    }

    override fun onPause() {
        super.onPause()
        // Resetting route_flag here means a feedback form reopened after pausing closes back to
        // the success panel.
        route_flag = 0

        // Releases the camera so other apps can use it; onResume always opens a new one, using the
        // facing saved in is_back.
        mCamera.setPreviewCallback(null)
        val holder: SurfaceHolder = preview.holder
        holder.removeCallback(preview)
        mCamera.stopPreview()
        mCamera.release()
    }

    override fun onDestroyView() {
        // Unregisters only when initSensor registered a listener, and clears the reference so a
        // second call does nothing.
        mLightListener?.let { mSensorManager.unregisterListener(it) }
        mLightListener = null
        super.onDestroyView()
    }

    override fun getLayoutID(): Int {
        // Supplies the layout inflated for this fragment; every view id looked up in this class
        // comes from it.
        return R.layout.activity_custom_camera
    }
}
