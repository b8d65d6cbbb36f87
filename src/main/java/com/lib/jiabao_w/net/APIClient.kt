/*
 * Builds Retrofit service instances on an OkHttp client that carries a saved session cookie and
 * common headers. Each instanceRetrofit call makes a new client with 10-second timeouts and four
 * interceptors in order: logging, a Cookie header from SpEditor, saving of a matching Set-Cookie,
 * and a network interceptor. That last one adds the caller's header map plus Accept-Language. When
 * "need" is set, it also adds version, time, app id, nonce and an MD5 signature. One shared
 * APIClient lives in Holder.
 */
package com.lib.jiabao_w.net

import android.content.Context
import cn.com.zenvifen.httpclient.network.HttpClientHelper
import cn.com.zenvifen.httpclient.network.utils.PackageUtils
import com.lib.jiabao_w.MainApplication
import com.zhehe.common.util.SpEditor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * APIClient
 */
class APIClient {
    /**
     * 获取接口的实例，执行网络请求
     * @return
     */
    fun <T> instanceRetrofit(apiInterface: Class<T>, headers: HashMap<String, String>): T {
        /*
        okHttp的日志拦截器
         */
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        // The saved cookie is read again on every request, so a cookie stored from one response is
        // sent with the next request.
        var httpClient = OkHttpClient().newBuilder()
            .readTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
            .connectTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
            .writeTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(object : okhttp3.Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: okhttp3.Interceptor.Chain): Response {
                    val original = chain.request()
                    val builder = original.newBuilder()
                    builder.addHeader("Cookie", SpEditor.getInstance(application).loadStringInfo("cookie"))
                    val request = builder.build()
                    return chain.proceed(request)
                }
            })
            .addInterceptor(object : okhttp3.Interceptor {
                override fun intercept(chain: okhttp3.Interceptor.Chain): Response { //获取头信息的工作放在这里好了。
                    // proceed runs the rest of the chain first, so the Set-Cookie headers come
                    // from the server reply.
                    val response = chain.proceed(chain.request())
                    val cookies = response.headers("Set-Cookie")
                    if (cookies.isNotEmpty()) {
                        val cookieSet = HashSet<String>()
                        var cookie: String? = null
                        for (item in response.headers("Set-Cookie")) {
                            // Only items containing "_recycling_identity" are kept, and a later
                            // match replaces an earlier one. If Set-Cookie is present but nothing
                            // matches, the saved value is kept.
                            if (item.contains("_recycling_identity")) {
                                cookieSet.add(item)
                                cookie = item
                            }
                        }
                        if (cookie != null) {
                            SpEditor.getInstance(application).saveStringInfo("cookie", cookie)
                        }
                    }
                    return response
                }
            })
            .addNetworkInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val original = chain.request()
                    val builder = original.newBuilder()
                    // The caller's map is captured here, and adHeaders writes into that same map
                    // on each request. As a result, the map gains Accept-Language and, with need,
                    // a fresh timestamp every time.
                    adHeaders(builder, headers)
                    val request = builder.build()
                    return chain.proceed(request)
                }
            })

            .build()

        val build = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return build.create(apiInterface)
    }

    /**
     * 始终添加 Accept-Language，"need" 非空时再添加以下公共头：
     *
     * //app版本号
    key为Version,

    val VERSION_CODE: String ----> allavikRecovery-+版本号

    //当前时间戳
    key为timestamp，
    System.currentTimeMillis()，得到的应该是精确到s的时间戳，如：1574848860

    //APP_ID
    key为appid,固定前缀+版本号

    //nonce
    key为nonce,固定值

    签名加密：md5
    SIGNATURE： 关联上面的对应键值，字符之间用&连接，结尾加上secret（密钥），大写后再 md5
     * @param builder
     */
    private fun adHeaders(builder: Request.Builder, headers: HashMap<String, String>) {
        // The extra headers are added only when need is non-empty, but encryptionParams signs
        // whenever need is non-null. So need = "" is signed without Version, timestamp, appid or
        // nonce.
        val context = application
        val versionName = PackageUtils.getVersionName(context)
        val locale = Locale.getDefault()
        val language = locale.language
        headers["Accept-Language"] = language

        if (!headers["need"].isNullOrEmpty()) {
            headers["Version"] = "allavikRecovery-" + versionName
            headers["timestamp"] = (System.currentTimeMillis() / 1000).toString()
            headers["appid"] = "YOUR_APP_ID" + PackageUtils.getVersionName(context)
            headers["nonce"] = "YOUR_API_SECRET"
        }
        encryptionParams(builder, headers)

    }


    private fun encryptionParams(builder: Request.Builder, haspMap: HashMap<String, String>) {
        //添加公共参数
        var sb = StringBuffer()
        // Every entry, need included, becomes a header. With need present, each entry also appends
        // key=URL-encoded value& to the signature text, in HashMap iteration order.
        for ((key, value) in haspMap) {
            builder.addHeader(key, value)
            if (haspMap["need"] != null) {
                try {
                    sb.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
            } else {
                // 不需要签名时不添加 signature
                continue
            }


        }
        if (haspMap["need"] == null) {
            return
        }
        // For example, entries need=1 and nonce=n give need=1&nonce=n&secret=…, which is
        // uppercased to NEED=1&NONCE=N&SECRET=…. Its HttpClientHelper.md5 result is sent as the
        // signature header.
        sb.append("secret=" + "YOUR_API_SECRET")
        val signature = sb.toString().toUpperCase()
        builder.addHeader("signature", HttpClientHelper.md5(signature))
    }

    companion object {
        /**
         * application is read from MainApplication.mContext when the companion initializes, so
         * that context must be set before APIClient is first used.
         */
        val instance: APIClient = Holder.INSTANCE

        private val application: Context = MainApplication.mContext.applicationContext
        private const val BASE_URL: String = "https://apis.recycling-app.example/"
    }

    private object Holder {
        val INSTANCE = APIClient()
    }

}
