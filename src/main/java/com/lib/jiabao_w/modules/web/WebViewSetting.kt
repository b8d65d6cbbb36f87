/*
 * Configures a WebView from the com.tencent.smtt SDK, passed in at construction, in one of two
 * ways and starts loading content into it. setting() loads a URL, extends the user agent, enables
 * caching, storage, zoom, file access and geolocation, and returns the settings for further
 * changes. newsSetting() loads a URL or raw HTML, applies fewer options, and installs clients that
 * keep navigation inside the view, drive the optional progress bar, allow geolocation by host and
 * answer JavaScript dialogs without showing them.
 */
package com.lib.jiabao_w.modules.web

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ProgressBar

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Only newsSetting() uses the progress bar; a null bar just skips progress updates.
 */
class WebViewSetting(private val wbCommon: WebView, private var progressBar: ProgressBar?) {

    /**
     * Content goes straight to loadUrl, so it is treated as an address, and the load is requested
     * before any setting below changes.
     */
    fun setting(content: String, context: Context): WebSettings {
        wbCommon.loadUrl(content)
        val webSetting = wbCommon.settings

        val userAgentString = webSetting.userAgentString
        wbCommon.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        // The marker is appended with no separator, so "Safari/537.36" becomes
        // "Safari/537.36cityBrain"; calling setting() again on the same view reads the extended
        // string and appends a second time.
        wbCommon.settings.setUserAgentString(userAgentString + "cityBrain")
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSetting.displayZoomControls = false // 隐藏webview缩放按钮
        webSetting.loadWithOverviewMode = true // 缩放比例 根据屏幕
        webSetting.builtInZoomControls = true // 必须保留，否则无法缩放
        webSetting.setAppCacheEnabled(true)
        webSetting.domStorageEnabled = true
        webSetting.useWideViewPort = true
        webSetting.allowContentAccess = true
        webSetting.loadsImagesAutomatically = true // 表示支持自动加载图片
        webSetting.allowFileAccess = true // 支持文件读取
        webSetting.setSupportZoom(true)
        webSetting.setSupportMultipleWindows(false) // 关闭webview中多窗口
        // 设置WebView属性,运行执行JS
        webSetting.javaScriptEnabled = true
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK) // 优先使用缓存，无缓存时从网络获取

        webSetting.setDatabaseEnabled(true) // 开启数据库形式存储

        // 开启 Geolocation 定位
        webSetting.setGeolocationEnabled(true) // 开启定位
        // getDir creates the folder in app-private storage if needed, with an "app_" prefix on its
        // name.
        val databaseDir = context.getDir("database", Context.MODE_PRIVATE) // 数据库位置
        //设置定位的持久化位置
        webSetting.setGeolocationDatabasePath(
            databaseDir.path
        )
        // The outer KitKat check adds nothing, since only API 21 and newer set the mode, using the
        // platform android.webkit constant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.mixedContentMode =
                    android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
        webSetting.blockNetworkImage = false
        return webSetting
    }

    fun newsSetting(content: String, context: Context) {
        // Any string starting with "http", which includes "https", is loaded as an address;
        // anything else, such as "<p>hi</p>", is rendered as UTF-8 HTML with no base URL.
        if (content.startsWith("http")) {
            wbCommon.loadUrl(content)
        } else {
            wbCommon.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        }
        val webSetting = wbCommon.settings
        webSetting.displayZoomControls = false
        webSetting.builtInZoomControls = true
        webSetting.domStorageEnabled = true
        webSetting.setSupportZoom(true)
        webSetting.javaScriptEnabled = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.mixedContentMode =
                    android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            }
        }
        webSetting.blockNetworkImage = false
        wbCommon.webViewClient = object : WebViewClient() {
            // Every clicked link loads in this same view, and returning true keeps other apps from
            // handling it.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView?, s: String?) {
                super.onPageFinished(view, s)
            }

            override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, s, bitmap);
            }

            // Cancelling without calling super stops loading any page whose certificate check
            // fails.
            override fun onReceivedSslError(view: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
                sslErrorHandler?.cancel()
            }
        }
        wbCommon.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }

            // At 100 the bar is hidden. Below 100 it is shown again only if it was INVISIBLE, so a
            // bar set to GONE stays hidden while its value still follows progress.
            override fun onProgressChanged(webView: WebView?, i: Int) {
                super.onProgressChanged(webView, i)
                if (progressBar != null) {
                    if (i == 100) {
                        progressBar!!.visibility = View.INVISIBLE
                    } else {
                        if (View.INVISIBLE == progressBar!!.visibility) {
                            progressBar!!.visibility = View.VISIBLE
                        }
                        progressBar!!.setProgress(i)
                    }
                    super.onProgressChanged(webView, i)
                }
            }

            override fun onReceivedIcon(webView: WebView?, bitmap: Bitmap?) {
                super.onReceivedIcon(webView, bitmap)
            }

            override fun onReceivedTitle(webView: WebView?, title: String?) {
                super.onReceivedTitle(webView, title)
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissionsCallback?
            ) {
                // Only a page of the host the app opened gets the location (super grants it too)
                val host = Uri.parse(content).host
                // Only hosts are compared, so scheme and port may differ. When content was HTML,
                // its host is null and every request is denied. The final false means the answer
                // is not remembered.
                val opened = host != null && host == origin?.let { Uri.parse(it).host }
                callback!!.invoke(origin, opened, false)
                if (opened) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                }
            }

            override fun onJsAlert(
                webView: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Confirming at once and returning true shows no dialog and drops the message; the
                // script continues as if OK was pressed.
                result?.confirm()
                return true
            }

            override fun onJsConfirm(
                webView: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // The page's confirm() call returns false without a dialog.
                result?.cancel()
                return true
            }
        }

    }
}
