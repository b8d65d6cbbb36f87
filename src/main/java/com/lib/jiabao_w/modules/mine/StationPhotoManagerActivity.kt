/*
 * Shows one station's photo album in a two-column grid and lets the user select and delete photos
 * in edit mode, or pick new images from the gallery and attach them to the station. initView
 * builds the empty list, and initData fetches the station detail and then rebinds every click
 * handler around the image list it just received. Selection state lives on each Img's select flag
 * plus the isAll field, and judge keeps the select-all icon in step with those flags. New images
 * go through onActivityResult: each file is uploaded, the returned URLs are collected, and once
 * all have arrived they are sent together through addPhoto. Both the delete path and the add path
 * end by calling initData again to reload the album.
 */
package com.lib.jiabao_w.modules.mine

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.zenvifen.httpclient.network.model.DefaultResponse
import cn.com.zenvifen.httpclient.network.model.Img
import cn.com.zenvifen.httpclient.network.model.StationDetailResponse
import cn.com.zenvifen.httpclient.network.model.register.UploadImageResponse
import cn.com.zenvifen.repository.Injection

import com.calnevik.modulebase.base.BaseCommonActivity
import com.blankj.utilcode.util.BarUtils
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.AbstractCustomSubscriberKT
import com.lib.jiabao_w.utils.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.view.BLTextView

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import unnamed.showToast

import java.io.File

class StationPhotoManagerActivity : BaseCommonActivity() {

    /**
     * True while every image is flagged as selected; the select-all controls read it to decide
     * whether to clear or set all flags, and judge recomputes it.
     */
    var isAll = false
    /**
     * Edit mode flag, shared with the adapter; it is kept across reloads by initData and only
     * reset there when a reload finds no images.
     */
    var isEdit = false
    private var stationId = ""
    private var photoAdapter: MyStationPhotoAdapter?=null
    /**
     * Media returned by the most recent gallery pick; its size is the number of uploads
     * onActivityResult waits for.
     */
    var selectList = mutableListOf<LocalMedia>()
    /**
     * URLs returned by the uploads of the current pick, in the order the responses arrive; cleared
     * at each new pick and after addPhoto succeeds.
     */
    private var uploadImages = mutableListOf<String>()

    override fun getLayoutID(): Int  = R.layout.activity_station_photo
    override fun initView() {
        BarUtils.setStatusBarLightMode(this,true)
        // The station id comes from the extra that actionStart puts on the intent; the detail
        // request and addPhoto both send it.
        stationId = intent.getStringExtra("stationId")
        findViewById<TextView>(R.id.title_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_name).text = "站点相册"
        findViewById<TextView>(R.id.title_right).text ="编辑"
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(this, 2)
        photoAdapter = MyStationPhotoAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = photoAdapter
    }

    /**
     * Runs at start-up and again after every delete or add; each run installs fresh listeners so
     * they close over the newly fetched list.
     */
    override fun initData() {
        myRecyclingStationDetail(object : AbstractCustomSubscriberKT<StationDetailResponse>() {
            override fun next(response: StationDetailResponse) {
                // All handlers below capture this same list and the adapter receives it through
                // setNewData, so toggling select on its items changes what the grid shows.
                var imgs = response.data!!.img as MutableList<Img?>
                // Outside edit mode only the adapter's mode is refreshed; in edit mode a reload
                // that returns no images, for example after deleting them all, forces the screen
                // back to normal mode and resets the bottom bar, add button and select-all icon.
                if(!isEdit){
                    photoAdapter?.isEdit=isEdit
                    photoAdapter?.notifyDataSetChanged()
                }else{
                    if(imgs.isEmpty()){
                        findViewById<TextView>(R.id.title_right).text = "编辑"
                        findViewById<ConstraintLayout>(R.id.clBottom).visibility =
                            View.GONE
                        findViewById<ImageView>(R.id.addImg).visibility = View.VISIBLE
                        isEdit=false
                        photoAdapter?.isEdit=isEdit
                        photoAdapter?.notifyDataSetChanged()
                        findViewById<ImageView>(R.id.ivSelect)
                            .setImageResource(R.mipmap.ic_order_unselect)
                        isAll = false
                    }
                }
                // Toggles edit mode. With an empty list it only shows a toast, so edit mode cannot
                // be entered when there is nothing to select.
                findViewById<TextView>(R.id.title_right).setOnClickListener {
                    if(imgs.isEmpty()){
                        showToast("无可编辑内容")
                    }else{
                        isEdit=!isEdit
                        photoAdapter?.isEdit=isEdit
                        photoAdapter?.notifyDataSetChanged()
                        if(isEdit){
                            findViewById<TextView>(R.id.title_right).text = "退出编辑"
                            findViewById<ConstraintLayout>(R.id.clBottom).visibility =
                                View.VISIBLE
                            findViewById<ImageView>(R.id.addImg).visibility = View.GONE
                        } else {
                            findViewById<TextView>(R.id.title_right).text = "编辑"
                            findViewById<ConstraintLayout>(R.id.clBottom).visibility =
                                View.GONE
                            findViewById<ImageView>(R.id.addImg).visibility = View.VISIBLE
                        }
                    }
                }
                // The count is shown against a cap of 20, the same cap used for the picker: with 7
                // photos the label reads "(7/20)".
                if (imgs.size>0){
                    findViewById<TextView>(R.id.number).text = "(${imgs.size}/20)"
                    findViewById<TextView>(R.id.number).visibility = View.VISIBLE
                    // This handler and the one on ivSelect do the same thing: they flip every flag
                    // according to isAll, then call judge to redraw the icon and the grid.
                    findViewById<TextView>(R.id.tvAll).setOnClickListener {
                        if(isAll){
                            imgs.forEach { m->
                                m?.select=false
                            }
                            isAll=false
                        }else{
                            imgs.forEach { m->
                                m?.select=true
                            }
                            isAll=true
                        }
                        judge(imgs)
                    }
                    findViewById<ImageView>(R.id.ivSelect).setOnClickListener {
                        if(isAll){
                            imgs.forEach { m->
                                m?.select=false
                            }
                            isAll=false
                        }else{
                            imgs.forEach { m->
                                m?.select=true
                            }
                            isAll=true
                        }
                        judge(imgs)
                    }
                }else{
                    findViewById<TextView>(R.id.number).visibility = View.GONE
                    isAll = false
                }
                // Taps change selection only in edit mode and redraw just that row before judge
                // updates the select-all state; outside edit mode they do nothing.
                photoAdapter?.setOnItemClickListener { adapter, view, position ->
                    if(isEdit){
                        imgs?.get(position)?.select = !imgs[position]?.select!!
                        adapter.notifyItemChanged(position)
                        judge(imgs)
                    }
                }
                photoAdapter?.setNewData(imgs)
                findViewById<ImageView>(R.id.addImg).setOnClickListener {
                    // Free slots are 20 minus the current count, so with 18 photos the picker
                    // allows at most 2 more.
                    var tmepSi = if(imgs!=null){
                        imgs.size
                    }else{
                        0
                    }
                    // Compression is switched on, which is why onActivityResult tries compressPath
                    // first; the chosen media return through onActivityResult under
                    // CHOOSE_REQUEST.
                    PictureSelector.create(this@StationPhotoManagerActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .isZoomAnim(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(20-tmepSi)
                        .minSelectNum(1)
                        .imageSpanCount(3)
                        .compressQuality(50)
                        .minimumCompressSize(100)
                        .compress(true)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                }
                findViewById<BLTextView>(R.id.btnOrders).setOnClickListener {
                    // Counts the selected images so the confirm dialog only opens when at least
                    // one is selected.
                    var tmp = 0
                    imgs.forEach { m->
                        if(m!=null&&m.select){
                            tmp++
                        }
                    }
                    if(tmp>0){
                        makeTipsDialog(R.layout.dialog_tips, "温馨提示",
                            "确定要删除已选的图片吗？", negative = "再想想", positive = "删除",
                            cancelColor = ContextCompat.getColor(this@StationPhotoManagerActivity, R.color.color_999999),
                            negativeListener = { _, _ ->
                                false
                            }, positiveListener = { _, result ->
                                var photoIds = ""
                                imgs!!.forEach { m->
                                    if(m!=null&&m.select){
                                        // Joins the selected ids with commas and no trailing
                                        // separator: ids 3, 8 and 12 give "3,8,12".
                                        if(photoIds==""){
                                            photoIds=m.imgId.toString()
                                        }else{
                                            photoIds+=",${m.imgId}"
                                        }
                                    }
                                }
                                deletePhoto(photoIds, object : AbstractCustomSubscriberKT<DefaultResponse>(){
                                    override fun next(response: DefaultResponse) {
                                        // Reloads from the server so the deleted photos, the count
                                        // label and the empty-list reset in initData all take
                                        // effect.
                                        initData()
                                        photoAdapter?.notifyDataSetChanged()
                                    }
                                })
                                result
                            })
                    }else{
                        showToast("没有选中的图片")
                    }
                }
            }
        })
    }

    /**
     * case1 stays true only if every image is selected and case0 only if none is; each entry must
     * be non-null because of the !!. On an empty list both stay true, so case1 wins and isAll
     * becomes true.
     */
    fun judge(imgs:MutableList<Img?>){
        var case1 = true
        var case0 = true
        imgs.forEach { m->
            if(m!!.select){
                case0=false
            }else{
                case1=false
            }
        }
        if(case1){
            findViewById<ImageView>(R.id.ivSelect).setImageResource(R.mipmap.ic_order_select)
            isAll=true
        }else if(case0){
            findViewById<ImageView>(R.id.ivSelect)
                .setImageResource(R.mipmap.ic_order_unselect)
            isAll=false
        }else{
            findViewById<ImageView>(R.id.ivSelect)
                .setImageResource(R.mipmap.ic_order_unselect)
            isAll=false
        }
        // A full refresh keeps each item's check mark in step with the flags changed by the
        // select-all handlers.
        photoAdapter?.notifyDataSetChanged()
    }

    /**
     * Each of the four request helpers runs the repository call on the IO scheduler and delivers
     * the result to the subscriber on the main thread; callers ignore the returned Subscription.
     */
    private fun myRecyclingStationDetail(onBack: AbstractCustomSubscriberKT<StationDetailResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .myRecyclingStationDetail(stationId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    private fun deletePhoto(imgsId:String,onBack: AbstractCustomSubscriberKT<DefaultResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .deletePhoto(imgsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    private fun addPhoto(station_id:String,imgsId:String,onBack: AbstractCustomSubscriberKT<DefaultResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .addPhoto(station_id,imgsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    /**
     * Uploads one file; the response's data.url is what onActivityResult collects and later passes
     * to addPhoto.
     */
    private fun uploadImage1(file: File, onBack: AbstractCustomSubscriberKT<UploadImageResponse>): Subscription {
        return Injection.provideUserRepository(MainApplication.app)
            .uploadImage1(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onBack)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled pick, is ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            // Both lists are cleared before adding the new pick so that the completion check
            // compares the URL count with this pick only.
            selectList.clear()
            uploadImages.clear()
            selectList.addAll(PictureSelector.obtainMultipleResult(data))
            if(selectList.isNotEmpty()){
                for (m in selectList){
                    // Uses the compressed file when compression produced one; otherwise it uses
                    // the copy path the picker provides for Android Q and later, or the original
                    // path when there is no such copy.
                    val path:String = m.compressPath ?: m.androidQToPath ?: m.path
                    // One upload starts per file without waiting for the others, so responses can
                    // arrive in any order and the URL order follows completion order.
                    uploadImage1(File(path),object : AbstractCustomSubscriberKT<UploadImageResponse>(){
                        override fun next(response: UploadImageResponse) {
                            uploadImages.add(response.data.url)
                            // Once every selected image is uploaded, register them all with the station at once
                            if (uploadImages.size==selectList.size){
                                var photoIds = StringBuffer()
                                // Every URL except the last is trimmed and followed by a comma:
                                // URLs a, b and c give "a,b,c".
                                for(i in 0..uploadImages.size.minus(1)){
                                    if (i==uploadImages.size.minus(1)){
                                        photoIds.append(uploadImages[i])
                                    }else{
                                        photoIds.append("${uploadImages[i].trim()},")
                                    }
                                }
                                addPhoto(stationId,photoIds.toString(),object : AbstractCustomSubscriberKT<DefaultResponse>(){
                                    override fun next(response: DefaultResponse) {
                                        // The URLs are cleared before the reload so that a later
                                        // pick starts from an empty list.
                                        uploadImages.clear()
                                        initData()
                                    }
                                })
                            }
                        }
                    })
                }
            }
        }
    }

    companion object{
        /**
         * Starts this screen for one station; the id put here is the extra that initView reads.
         */
        fun actionStart(context: Context, stationId: String) {
            val intent = Intent(context, StationPhotoManagerActivity::class.java)
            intent.putExtra("stationId", stationId)
            context.startActivity(intent)
        }
    }
}
