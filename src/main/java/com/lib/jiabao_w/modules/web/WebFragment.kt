/*
 * Shows a web page whose address, title and token flag come from the fragment arguments. initData
 * reads them and asks CompatViewModel for a token. Only when that response arrives does the
 * observer call setWebView, which applies WebViewSetting and exposes bridge objects to page script
 * under "allavikApp". The nested JavaScriptInterface takes a base64 image from the page, writes it
 * as a JPEG into app storage, adds it to the media store and announces it to the media scanner.
 * The back control walks the WebView history before it closes the activity.
 */
package com.lib.jiabao_w.modules.web

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import cn.com.zenvifen.httpclient.network.model.DefaultResponse

import com.calnevik.modulebase.base.BaseCommonFragment
import com.lib.jiabao_w.R
import com.lib.jiabao_w.viewmodels.CompatViewModel
import com.tencent.smtt.sdk.WebView

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import unnamed.showToast

class WebFragment : BaseCommonFragment(){
    private var webview: WebView? = null
    private val mViewModel: CompatViewModel by viewModels()

    var url: String? = null
    private var isOpen = false
    var title: String? = null
    var token: Boolean? = false

    override fun getLayoutID(): Int = R.layout.fragment_web

    override fun initView() {

        // Back steps through the WebView history first and closes the host activity only when no
        // earlier page remains.
        fragmentView.findViewById<TextView>(R.id.title_back).setOnClickListener {
            if (fragmentView.findViewById<WebView>(R.id.tvContent).canGoBack())
                fragmentView.findViewById<WebView>(R.id.tvContent).goBack()
            else
                requireActivity().finish()
        }
        // Network images are blocked here, before any page loads.
        fragmentView.findViewById<WebView>(R.id.tvContent).settings.blockNetworkImage = true;
    }

    override fun initData() {
        super.initData()
        arguments?.let {
            url = it.getString("url")
            title = it.getString("title")
            token = it.getBoolean("token",false)
            // "titleBar" (from a scan): 1 keeps the page's title bar, 0 hides it; callers without it keep it.
            fragmentView.findViewById<TextView>(R.id.title_back).visibility =
                if (it.getInt("titleBar", 1) == 1) View.VISIBLE else View.GONE
        }

        mViewModel.getModifyToken()

        // The page is loaded only from this observer, so nothing is shown until the view model
        // emits data.
        mViewModel.data.observe(this, Observer<DefaultResponse> {
            if (url!!.isNotEmpty()) {
                if (token==true){
                    // With token set, the token is added as a query string: url "/home" and
                    // url_token "T" give "/home?url_token=T".
                    setWebView("$url?url_token=${it.data.url_token}")
                }else {
                    setWebView(url)
                }
            }

        })
    }

    private fun setWebView(url: String?) {
        // The view is looked up once and kept, so later responses reuse the same instance.
        if (webview == null) webview = fragmentView.findViewById(R.id.tvContent)
        WebViewSetting(
            webview!!, fragmentView.findViewById(R.id.progressBar)
        ).run {
            url?.let { this.newsSetting(it, requireContext()) }

            webview!!.addJavascriptInterface(
                AndroidtoJs(requireActivity(), webview),
                "allavikApp"
            )//关键代码addJavascriptInterface
            webview!!.addJavascriptInterface(
                JavaScriptInterface(requireActivity()),
                "allavikApp"
            )//关键代码addJavascriptInterface
        }
    }

    class JavaScriptInterface(private val context: Context) {

        @JavascriptInterface
        @Throws(Exception::class)
        fun downLoadImg(base64Img: String) {
            decoderBase64BitmapFile(base64Img)
        }

        // 将base64的图片保存到本地相册
        @Throws(Exception::class)
        fun decoderBase64BitmapFile(imageStr: String?) {
            if (imageStr != null) {
                // For a data URL such as "data:image/png;base64,AAAA", indexOf finds "base64" and
                // adding 7 skips that word and the comma, so only the payload is decoded.
                val start =
                    imageStr.indexOf("base64") + 7
                val str = imageStr.substring(start,imageStr.length)
                val decodedString = Base64.decode(str, Base64.DEFAULT)
                Log.e("img", "" + decodedString)
                var yasuo: Double = 100.0 // 图像压缩比
                // Above 102400 bytes, JPEG quality drops in proportion to size: 204800 bytes is
                // 2.0 times the limit and gives quality 50, and 153600 bytes gives 66.67, which
                // becomes 66. Smaller images keep quality 100.
                if (decodedString.size > 1024 * 100) {
                    // 图像大于100K
                    yasuo = 100.0 / (decodedString.size / (1024 * 100.00))
                }
                val decodedByte =
                    BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                // 保存的地址
                val dir =
                    context.getExternalFilesDir("qrcode")
                // The file name is fixed inside the app's external "qrcode" folder, so each save
                // overwrites the previous image.
                val outFile =
                    File(dir, "yaoqing_qrcode.jpg")
                // If decoding gave no bitmap, decodedByte is null and compress is skipped, but the
                // output file is still created.
                try {
                    // 打开文件输出流
                    val fos = FileOutputStream(outFile)
                    // 将位图流压缩成JPEG文件并输出到文件输出流
                    decodedByte?.compress(
                        Bitmap.CompressFormat.JPEG,
                        yasuo.toInt(),
                        fos
                    )
                    // 刷新并关闭文件流
                    fos.flush()
                    fos.close()
                } catch (e: FileNotFoundException) {
                    Log.e("图片", "文件未发现...")
                    e.printStackTrace()
                } catch (e: IOException) {
                    Log.e("图片", "保存出错了...")
                    e.printStackTrace()
                } catch (e: Exception) {
                    Log.e("图片", "保存出错了...")
                    e.printStackTrace()
                }
                try {
                    // Copies the saved file into the gallery's media store under the same title.
                    // Only a missing file is caught here.
                    MediaStore.Images.Media.insertImage(
                        context.contentResolver,
                        outFile.absolutePath,
                        "yaoqing_qrcode.jpg",
                        null
                    )
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                // Also asks the media scanner to index the file by its path.
                context.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + outFile.path)
                    )
                )
                showToast("图片保存成功")
            }
        }
    }

    private fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentView.findViewById<WebView>(R.id.tvContent).canGoBack()) {
            fragmentView.findViewById<WebView>(R.id.tvContent).goBack()
            return true
        }
        return onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Destroys the WebView before the base class tears down the fragment.
        fragmentView.findViewById<WebView>(R.id.tvContent).destroy()
        super.onDestroy()
    }
}
