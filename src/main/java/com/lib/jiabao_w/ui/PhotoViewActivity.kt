/*
 * Full-screen image viewer. actionStart passes an image source in the "source" extra, and initView
 * loads it with Glide into one ImageView with a placeholder and error image. Any window touch or
 * image click finishes the activity.
 */
package com.lib.jiabao_w.ui

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.PopupWindow

import com.calnevik.modulebase.base.BaseCommonActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lib.jiabao_w.R

class PhotoViewActivity : BaseCommonActivity() {

    var popupWindow: PopupWindow? = null

    val SOURCE = "source"

    companion object {
        fun actionStart(context: Context, source: String = "") {
            val intent = Intent(context, PhotoViewActivity::class.java)
            // This key must match SOURCE, which initView reads.
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }


    override fun getLayoutID(): Int {
        return R.layout.activity_photoview
    }

    override fun initView() {
        val photoSrc = intent.getStringExtra(SOURCE)
        val photoView = findViewById<ImageView>(R.id.iv_photo)
        photoView.scaleType = ImageView.ScaleType.CENTER
        // With the default empty source, nothing is loaded.
        if (photoSrc.isNotEmpty()) {
            val options = RequestOptions()
                .placeholder(R.mipmap.ic_rabbit)
                .error(R.mipmap.ic_rabbit)
            // centerCrop in Glide transforms the bitmap, which the CENTER scale type then shows
            // unscaled.
            Glide.with(this).load(photoSrc)
                .apply(options)
                .centerCrop()
                .into(photoView)
        }

        window.decorView.setOnTouchListener { v, event ->
            finish()
            // Returning false leaves the touch event unconsumed after finish has been requested.
            false
        }

        photoView.setOnClickListener {
            finish()
        }

    }
}
