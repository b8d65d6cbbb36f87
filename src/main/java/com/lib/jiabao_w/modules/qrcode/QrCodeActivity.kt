/*
 * Shows the signed-in user's card: name, phone and avatar read from SpEditor, plus a QR code built
 * from the stored user ID. initView fills the views and calls qrCode, and each tap on the code
 * image calls qrCode again. Because the encoded content includes the current time in seconds, a
 * tap in a new second yields a different image. returnBitMap downloads an image on a background
 * thread into the bitmap field.
 */
package com.lib.jiabao_w.modules.qrcode

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import com.calnevik.modulebase.base.BaseCommonActivity
import com.bumptech.glide.request.RequestOptions
import com.lib.jiabao_w.MainApplication
import com.lib.jiabao_w.R
import com.lib.jiabao_w.tool.QRCodeUtil
import com.lib.jiabao_w.utils.SystemUtils
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.pkmmte.view.CircularImageView
import com.zhehe.common.util.SpEditor

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class QrCodeActivity : BaseCommonActivity() {

    override fun initView() {
        setBarTransparent()
        val icon: CircularImageView = findViewById(R.id.circularImageViewAvatar)
        val txtName: TextView = findViewById(R.id.txtName)
        val code: ImageView = findViewById(R.id.imgCode)
        val txtPhone: TextView = findViewById(R.id.txtPhone)
        val name = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("NAME")
        // Name and phone are written only when non-empty, otherwise the layout's default text
        // stays. The check reads through MainApplication.mContext and the write reads through
        // this, both with the same key.
        if (name.isNotEmpty())
            txtName.text = SpEditor.getInstance(this).loadStringInfo("NAME")
        val phone = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("PHONE")
        if (phone.isNotEmpty())
            txtPhone.text = SpEditor.getInstance(this).loadStringInfo("PHONE")

        // Loading, empty-URL and failure states all show ic_rabbit. The avatar is cached in memory
        // and on disk, so repeat visits can reuse it.
        val mLoaderOptions = DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.ic_rabbit)
            .showImageForEmptyUri(R.mipmap.ic_rabbit) //空图片
            .showImageOnFail(R.mipmap.ic_rabbit) //错误图片
            .cacheInMemory(true) //是否缓存内存中
            .cacheOnDisk(true) //是否缓存到硬盘
            .build()
        val url = SpEditor.getInstance(MainApplication.mContext).loadStringInfo("AVATAR")
        ImageLoader.getInstance().displayImage(url, icon, mLoaderOptions)

        val options: RequestOptions = RequestOptions()
            .placeholder(R.mipmap.ic_logo) //设置占位图
            .error(R.mipmap.ic_logo) //设置错误图片
        qrCode()

        findViewById<TextView>(R.id.title_back).setOnClickListener { finish() }
        code.setOnClickListener {
            qrCode()
        }
    }

    fun qrCode() {
        val imgCode: ImageView = findViewById(R.id.imgCode)
        val userId = SpEditor.getInstance(this@QrCodeActivity).loadStringInfo("ID")
        // With no stored ID nothing is drawn, and imgCode keeps whatever it showed before.
        if (!TextUtils.isEmpty(userId)) {
            // The encoded content is a page address carrying userid and time, where time is epoch
            // seconds (currentTimeMillis / 1000). The bitmap is 320dp square, converted to pixels
            // with dip2px.
            val bitmap: Bitmap? = QRCodeUtil.createQRCodeBitmap(
                ("http://www.qrhost.example/resources/app/index.html?userid=" + userId + "&time=" + System.currentTimeMillis() / 1000),
                SystemUtils.dip2px(this@QrCodeActivity, 320F),
                SystemUtils.dip2px(this@QrCodeActivity, 320F)
            )
            imgCode.setImageBitmap(bitmap)
        }
    }

    private var bitmap: Bitmap? = null
    /**
     * The download runs on a new thread because Android does not allow network I/O on the main
     * thread. A malformed URL leaves url null, and the download is skipped.
     */
    fun returnBitMap(urlString: String): Bitmap? {
        val thread = Thread(Runnable {
            var url: URL? = null
            try {
                url = URL(urlString)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
            try {
                if (url != null && !TextUtils.isEmpty(urlString)) {
                    val conn: HttpURLConnection = url.openConnection() as HttpURLConnection
                    conn.doInput = true
                    conn.connect()
                    val `is`: InputStream = conn.inputStream
                    // decodeStream yields null when the data cannot be decoded, and that null is
                    // stored in the field as is.
                    bitmap = BitmapFactory.decodeStream(`is`)
                    `is`.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        })
        thread.start()
        // The thread is started but not joined, so the value returned is whatever the bitmap field
        // holds at that moment. The newly decoded image reaches the field only when the thread
        // finishes.
        return bitmap
    }

    companion object {
        fun actionStart(context: Context) {
            val intent = Intent(context, QrCodeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_qrcode
    }
}
