/*
 * Builds a Retrofit client on top of OkHttp for the IMainRestService interface and exposes its
 * endpoints as RxJava Observables. Each Observable is passed through
 * MagicBoxObservableCallHelper.map before it is returned. The static getInstance overloads keep
 * one shared instance. The static Context is read when the OkHttp chain is built, and the
 * server-host interceptor reads it again on every request. Every request goes through the
 * host-rewrite interceptor, two cookie interceptors and a BASIC logger, then through a network
 * interceptor that adds language and debug headers. The signing constructor also sends timestamp,
 * appid and nonce headers plus an upper-cased MD5 signature of the sorted parameter map with a
 * secret appended. No wrapper sends anything until its Observable is subscribed.
 */
package cn.com.zenvifen.httpclient.network;

import android.content.Context;
import android.text.TextUtils;

import cn.com.zenvifen.common.util.CommonConstant;
import cn.com.zenvifen.httpclient.network.model.AccountRecordResponse;
import cn.com.zenvifen.httpclient.network.model.AliBindBean;
import cn.com.zenvifen.httpclient.network.model.AppointOrderDetailsResponse;
import cn.com.zenvifen.httpclient.network.model.BankResponse;
import cn.com.zenvifen.httpclient.network.model.BaseResponse;
import cn.com.zenvifen.httpclient.network.model.BillDetailResponse;
import cn.com.zenvifen.httpclient.network.model.BillRecordResponse;
import cn.com.zenvifen.httpclient.network.model.BrokeListResponse;
import cn.com.zenvifen.httpclient.network.model.CameraResponse;
import cn.com.zenvifen.httpclient.network.model.CategoryWasteListResponse;
import cn.com.zenvifen.httpclient.network.model.ChangePasswordResponse;
import cn.com.zenvifen.httpclient.network.model.ChangeRateResponse;
import cn.com.zenvifen.httpclient.network.model.CheckOutDetailResponse;
import cn.com.zenvifen.httpclient.network.model.CheckOutResponse;
import cn.com.zenvifen.httpclient.network.model.ClearedOrderDetailResponse;
import cn.com.zenvifen.httpclient.network.model.ClearedOrderListResponse;
import cn.com.zenvifen.httpclient.network.model.ClearingOrderResponse;
import cn.com.zenvifen.httpclient.network.model.DefaultResponse;
import cn.com.zenvifen.httpclient.network.model.DeviceResponse;
import cn.com.zenvifen.httpclient.network.model.FaceVerifyResponse;
import cn.com.zenvifen.httpclient.network.model.GeocodeBean;
import cn.com.zenvifen.httpclient.network.model.GoodsDetailResponse;
import cn.com.zenvifen.httpclient.network.model.InvitationResponse;
import cn.com.zenvifen.httpclient.network.model.MessageCenterResponse;
import cn.com.zenvifen.httpclient.network.model.MyBankCardResponse;
import cn.com.zenvifen.httpclient.network.model.MyBlanceResponse;
import cn.com.zenvifen.httpclient.network.model.NormalResponse;
import cn.com.zenvifen.httpclient.network.model.OrderListResponse;
import cn.com.zenvifen.httpclient.network.model.PackResponse;
import cn.com.zenvifen.httpclient.network.model.PackStatusDetailResponse;
import cn.com.zenvifen.httpclient.network.model.PackageResponse;
import cn.com.zenvifen.httpclient.network.model.PointLocationResponse;
import cn.com.zenvifen.httpclient.network.model.QuestionResponse;
import cn.com.zenvifen.httpclient.network.model.ReChargeResponse;
import cn.com.zenvifen.httpclient.network.model.RecoveryStatisticsResponse;
import cn.com.zenvifen.httpclient.network.model.RecycleAsstDetailResponse;
import cn.com.zenvifen.httpclient.network.model.RecycleOrderListResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingInfoResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingOrderResponse;
import cn.com.zenvifen.httpclient.network.model.RecyclingWarehouseResponse;
import cn.com.zenvifen.httpclient.network.model.ReservationOrderListResponse;
import cn.com.zenvifen.httpclient.network.model.ReserveActionResponse;
import cn.com.zenvifen.httpclient.network.model.ReserveOrderDetailResponse;
import cn.com.zenvifen.httpclient.network.model.ReserveTimeResponse;
import cn.com.zenvifen.httpclient.network.model.ResourceCategoryResponse;
import cn.com.zenvifen.httpclient.network.model.ScanUserResponse;
import cn.com.zenvifen.httpclient.network.model.SearchVillageBean;
import cn.com.zenvifen.httpclient.network.model.SimpleResponse;
import cn.com.zenvifen.httpclient.network.model.SortOrderDetailsResponse;
import cn.com.zenvifen.httpclient.network.model.SortOrderListResponse;
import cn.com.zenvifen.httpclient.network.model.SortingCarResponse;
import cn.com.zenvifen.httpclient.network.model.SortingCatSearchResponse;
import cn.com.zenvifen.httpclient.network.model.SortingListResponse;
import cn.com.zenvifen.httpclient.network.model.SortingPeriodResponse;
import cn.com.zenvifen.httpclient.network.model.StationDetailResponse;
import cn.com.zenvifen.httpclient.network.model.UpdateResponse;
import cn.com.zenvifen.httpclient.network.model.UserDataResponse;
import cn.com.zenvifen.httpclient.network.model.WaitClearedOrderDetailResponse;
import cn.com.zenvifen.httpclient.network.model.WarehouseResponse;
import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsDetailResponse;
import cn.com.zenvifen.httpclient.network.model.WarehouseStatisticsResponse;
import cn.com.zenvifen.httpclient.network.model.WasteChartBean;
import cn.com.zenvifen.httpclient.network.model.WithDrawTypeListResponse;
import cn.com.zenvifen.httpclient.network.model.WxPayResponse;
import cn.com.zenvifen.httpclient.network.model.WxResponse;
import cn.com.zenvifen.httpclient.network.model.register.LoginResponse;
import cn.com.zenvifen.httpclient.network.model.register.MsgCodeResponse;
import cn.com.zenvifen.httpclient.network.model.register.ResetPswResponse;
import cn.com.zenvifen.httpclient.network.model.register.ReviewResponse;
import cn.com.zenvifen.httpclient.network.model.register.UploadImageResponse;
import cn.com.zenvifen.httpclient.network.utils.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class HttpClientHelper {
    /**
     * Retrofit proxy created once in whichever constructor ran. Every wrapper below calls it, and
     * getService hands out this same proxy.
     */
    private IMainRestService service;
    /**
     * Shared instance. The first two getInstance overloads return it unchanged once it is set,
     * while the three-argument overload always replaces it with a new signed client.
     */
    private static HttpClientHelper httpClientHelper;
    /**
     * Static and shared by every instance. It must be assigned before a constructor runs, because
     * both constructors pass it to the cookie interceptors and the signing constructor reads the
     * app version through it. The host interceptor reads it again on each request, so reassigning
     * it later changes where requests go.
     */
    private static Context mContext;
    private static String mAuthorization;

    /**
     * Returns the existing instance whenever one exists, so a different baseURl on a later call is
     * ignored: a first call with URL A and a second with URL B both return the client built for A.
     * This overload never sets mContext, so if no Context was stored earlier the cookie
     * interceptors receive null and the host rewrite is skipped.
     */
    public static HttpClientHelper getInstance(String baseURl) {
        if (httpClientHelper != null) {
            return httpClientHelper;
        }
        httpClientHelper = new HttpClientHelper(baseURl);
        return httpClientHelper;
    }

    /**
     * Updates mContext even when the instance already exists, so the host interceptor uses the new
     * Context on its next request. The cookie interceptors keep the Context that was current when
     * they were constructed. The baseURl argument only matters on the very first call.
     */
    public static HttpClientHelper getInstance(String baseURl, Context context) {

        if (httpClientHelper != null) {
            mContext = context;
            return httpClientHelper;
        }
        mContext = context;
        httpClientHelper = new HttpClientHelper(baseURl);
        return httpClientHelper;
    }

    /**
     * Unlike the other overloads, this one always builds a new signed instance and replaces the
     * shared one, so later calls to the first two overloads return this signed client. mContext is
     * assigned first because the constructor needs it for the appid value. The map must actually
     * be a TreeMap or the cast throws ClassCastException. The caller's map is also modified: the
     * constructor puts timestamp, appid and nonce into it.
     */
    public static HttpClientHelper getInstance(String baseURl, Context context, Map<String, String> mTreeMap) {
        mContext = context;
        httpClientHelper = new HttpClientHelper(baseURl, (TreeMap<String, String>) mTreeMap);
        return httpClientHelper;
    }


    //签名需要使用的key
    private String[] keys = {"timestamp", "appid", "nonce"};

    //设置了 manifest 的 cn.com.zenvifen.serverhost 时，所有请求都发往该地址
    private final Interceptor serverHostInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // The Context is read at request time, not at construction. When it is null, or the
            // configured value does not parse as an http or https URL, HttpUrl.parse gives null
            // and the request goes out unchanged. String.valueOf turns a null host into the text
            // "null", which also fails to parse.
            HttpUrl host = mContext == null ? null : HttpUrl.parse(String.valueOf(CommonConstant.API.getServerHost(mContext)));
            if (host != null) {
                // Only scheme, host and port are replaced; path, query and headers are kept. For
                // example, a configured https host with no explicit port turns a request on port
                // 80 into one on port 443, because HttpUrl.port() returns the scheme's default
                // when none is given.
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(host.scheme()).host(host.host()).port(host.port()).build()).build();
            }
            return chain.proceed(request);
        }
    };

    /**
     * 非签名请求
     */
    private HttpClientHelper(String baseUrl) {
        // Unsigned client. Field initializers such as serverHostInterceptor and keys run before
        // this body, so they are ready when the chain is built here. Application interceptors run
        // in the order added, so the host rewrite and cookie handling happen before the logger
        // sees the request.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status line with body size. Headers
        // added here and by the network interceptor are not printed.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(serverHostInterceptor)
                .addInterceptor(new AddCookiesInterceptor(mContext))
                .addInterceptor(new ReceivedCookiesInterceptor(mContext))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Registered as a network interceptor, so it runs once per actual network
                        // exchange, including each redirect, and runs after every application
                        // interceptor. For example, a device whose default locale is Chinese sends
                        // Accept-Language: zh.
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder();

                        // The language is read for each request, so a locale change takes effect
                        // without rebuilding the client.
                        requestBuilder.addHeader("Accept-Language", Locale.getDefault().getLanguage());
                        requestBuilder.addHeader("API-Debug", "1");

                        original = requestBuilder.build();
                        return chain.proceed(original);
                    }
                })
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        // Gson maps each response body onto the model type declared in IMainRestService. The
        // RxJava adapter makes every service method return an Observable that starts its call on
        // subscription. Retrofit rejects a baseUrl whose path does not end in "/" with
        // IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        // The only assignment of service in this constructor. The host interceptor can still
        // replace the base URL's scheme, host and port at request time.
        service = retrofit.create(IMainRestService.class);
    }

    /**
     * 签名请求
     */
    private HttpClientHelper(String baseUrl, final TreeMap<String, String> options) {
        //添加签名时候需要的参数
        options.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The three signed parameters go into the caller's map, which is the same map the
        // interceptor reads later. The signature therefore covers these three plus whatever the
        // caller put in. The timestamp is in whole seconds and is taken once here, so each request
        // from this instance sends the same timestamp and signature until the map's contents
        // change. appid joins a fixed prefix to the version name read through mContext, and nonce
        // is one fixed value.
        options.put("appid", "electronicscale" + PackageUtils.getVersionName(mContext));
        options.put("nonce", "test_electronicScale");
        //添加一个log拦截器
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Same BASIC logging as the unsigned client, so the signing headers added further down the
        // chain do not appear in the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Same chain, timeouts and interceptor order as the unsigned constructor; only the network
        // interceptor differs, adding the signing headers.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(serverHostInterceptor)
                .addInterceptor(new AddCookiesInterceptor(mContext))
                .addInterceptor(new ReceivedCookiesInterceptor(mContext))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Captures options by reference. Every request from this client carries
                        // the language and debug headers, the three keys in keys order, and the
                        // signature, whatever its path or body.
                        Request original = chain.request();
                        Request.Builder requestBuilder = original.newBuilder();

                        requestBuilder.addHeader("Accept-Language", Locale.getDefault().getLanguage());
                        requestBuilder.addHeader("API-Debug", "1");

                        // Iterates keys in its declared order: timestamp, appid, nonce. get cannot
                        // return null here because the constructor put all three, unless one is
                        // removed from the shared map afterwards, in which case toString throws
                        // NullPointerException and the request fails.
                        for (int i = 0; i < keys.length; i++) {
                            requestBuilder.addHeader(keys[i], options.get(keys[i]).toString());
                        }
                        // encryptionParams runs again for each request from the map's current
                        // contents and is then upper-cased, so the header holds 32 uppercase hex
                        // digits. For example, a digest beginning 0a1f is sent beginning 0A1F.
                        Request request = requestBuilder.addHeader("signature", encryptionParams(options).toUpperCase())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build();
        // Built exactly like the unsigned client's Retrofit; only the OkHttp chain underneath
        // differs.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        // Any call made through this proxy, including one made through getService, goes through
        // the signing interceptor.
        service = retrofit.create(IMainRestService.class);
    }

    //获取参数签名md5字符串
    public static String md5(String plainText) {
        // TextUtils.isEmpty is true for both null and "", so either input returns "" instead of a
        // digest. The signing path never reaches this case, because encryptionParams always
        // appends the secret pair.
        if (TextUtils.isEmpty(plainText)) {
            return "";
        } else {
            MessageDigest md = null;
            try {
                // MD5 is one of the digest algorithms every Java platform must provide, so the
                // catch branch returning "" is not expected to run.
                md = MessageDigest.getInstance("MD5");
                // getBytes() with no argument uses the platform default charset, so non-ASCII text
                // is hashed as the bytes of that encoding. The digest is always 16 bytes.
                byte[] results = md.digest(plainText.getBytes());
                String resultString = "";
                int len = results.length;
                for (int i = 0; i < len; i++) {
                    // Masking with 0xFF stops sign extension: byte -1 would otherwise format as
                    // ffffffff, and masked it gives ff. Values below 16 come out as a single
                    // digit, such as 0x0a giving "a", so they are left-padded to "0a".
                    String tmp = Integer.toHexString(0xFF & results[i]);
                    if (tmp.length() == 1) {
                        tmp = "0" + tmp;
                    }
                    resultString += tmp;
                }
                // Always 32 lowercase hex characters when hashing succeeds. The signing
                // interceptor upper-cases this result itself.
                return resultString;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    //拼接字符串进行md5加密
    private String encryptionParams(TreeMap<String, String> options) {

        // Walks the TreeMap in ascending String key order, writing key=URL-encoded value with "&"
        // between entries, then appends the secret pair and hashes the result. For example,
        // {appid=a, nonce=n, timestamp=1000} gives "appid=a&nonce=n&timestamp=1000&secret=..."
        // before MD5. Uppercase keys sort before lowercase ones, so "Zone" would come ahead of
        // "appid".
        StringBuffer originStr = new StringBuffer();
        for (Iterator<Map.Entry<String, String>> it = options.entrySet().iterator(); it.hasNext(); ) {

            Map.Entry<String, String> item = it.next();

            try {
                // Keys are written as they are, while values are form-encoded as UTF-8: a space
                // becomes "+", "/" becomes "%2F" and a Chinese character becomes its
                // percent-escaped UTF-8 bytes. The same raw value therefore signs differently from
                // its unencoded form.
                originStr.append(item.getKey())
                        .append("=").append(URLEncoder.encode(item.getValue(), "UTF-8"));
                // The separator is written only when another entry follows, so no "&" trails the
                // last parameter; the secret pair supplies its own leading "&".
                if (it.hasNext()) {
                    originStr.append("&");
                }

            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run. If it did, that entry would be left out of the signed string
                // while the other entries and separators stay.
                e.printStackTrace();
            }
        }
        // The secret is always the last pair in the hashed string and is not sent in any header.
        // Only its MD5 contribution leaves the device, inside the signature.
        originStr.append("&secret=" + "YOUR_SIGNING_SECRET");
        return md5(originStr.toString());
    }


    //修改密码
    public Observable<ChangePasswordResponse> changePassword(Map<String, String> options) {
        // Every wrapper has this shape. It asks the service for a cold Observable, wraps it with a
        // new MagicBoxObservableCallHelper typed to the response, and returns the wrapped
        // Observable. The options map is handed straight to the service method, and nothing is
        // sent until the caller subscribes.
        Observable<ChangePasswordResponse> observable = service.changePassword(options);
        MagicBoxObservableCallHelper<ChangePasswordResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //切换回收模式
    public Observable<DefaultResponse> recyclingPosition(Map<String, String> options) {
        // Decodes into DefaultResponse, the response type shared by most state-changing wrappers
        // in this class.
        Observable<DefaultResponse> observable = service.recyclingPosition(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取短信验证码
    public Observable<MsgCodeResponse> getMessageCode(Map<String, String> options) {
        // Uses the register model package's MsgCodeResponse, as the other sign-up wrappers use
        // that package's types.
        Observable<MsgCodeResponse> observable = service.getMessageCode(options);
        MagicBoxObservableCallHelper<MsgCodeResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //注册
    public Observable<LoginResponse> register(Map<String, String> options) {
        // register, login, userVerification and qrCodeLogin all decode into LoginResponse, so a
        // change to that model affects all four flows.
        Observable<LoginResponse> observable = service.register(options);
        MagicBoxObservableCallHelper<LoginResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //登录
    public Observable<LoginResponse> login(Map<String, String> options) {
        // Same response model as register; only the service method differs.
        Observable<LoginResponse> observable = service.login(options);
        MagicBoxObservableCallHelper<LoginResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //身份证审核
    public Observable<LoginResponse> userVerification(Map<String, String> options) {
        // Sends the options map to service.userVerification but decodes the result as
        // LoginResponse, like login.
        Observable<LoginResponse> observable = service.userVerification(options);
        MagicBoxObservableCallHelper<LoginResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //扫码登录获取token
    public Observable<LoginResponse> qrCodeLogin(Map<String, String> options) {
        // Also returns LoginResponse, the model its callers read the obtained token from.
        Observable<LoginResponse> observable = service.qrCodeLogin(options);
        MagicBoxObservableCallHelper<LoginResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //上传图片
    public Observable<UploadImageResponse> UploadImage(List<String> imgUrl, String imgname) {
        // Only the first path in imgUrl is read, so an empty list throws IndexOutOfBoundsException
        // before any request exists. The file is sent as one form part named "file" whose filename
        // is the last path segment, for example "/a/b/photo.jpg" becomes "photo.jpg".
        File file = new File(imgUrl.get(0));
        // A RequestBody built from a File reads the file only when the body is written, so a
        // missing or unreadable path fails when the subscribed call runs, not here.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        Observable<UploadImageResponse> observable = service.uploadImage(part);
        MagicBoxObservableCallHelper<UploadImageResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //意见反馈图片上传
    public Observable<UploadImageResponse> uploadImage1(File file) {
        // Builds the same single "file" part as UploadImage, but from a File the caller already
        // holds, and posts it to the same service.uploadImage endpoint.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        Observable<UploadImageResponse> observable = service.uploadImage(part);
        MagicBoxObservableCallHelper<UploadImageResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //上传刷脸图片
    public Observable<UploadImageResponse> UploadFaceImage(String imgFile) {

        // Same part layout and filename rule as the other uploads, but sent to
        // service.uploadFaceImage.
        File file = new File(imgFile);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        Observable<UploadImageResponse> observable = service.uploadFaceImage(part);
        MagicBoxObservableCallHelper<UploadImageResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //回收站废品列表
    public Observable<CategoryWasteListResponse> categoryWasteList(Map<String, String> options) {
        // Shares CategoryWasteListResponse with getSortingDetail, so both screens parse the same
        // model.
        Observable<CategoryWasteListResponse> observable = service.categoryWasteList(options);
        MagicBoxObservableCallHelper<CategoryWasteListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //回收分类列表
    public Observable<ResourceCategoryResponse> recoveryCategory(Map<String, String> options) {
        // Decodes into ResourceCategoryResponse, the same type getPackWasteList returns.
        Observable<ResourceCategoryResponse> observable = service.recoveryCategory(options);
        MagicBoxObservableCallHelper<ResourceCategoryResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    public <T extends BaseResponse> Observable<T> request(Observable<T> observable) {
        // Generic entry point for any service call without a dedicated wrapper. The caller builds
        // the Observable, usually through getService, and gets it back wrapped the same way as the
        // typed methods. T must extend BaseResponse, which every wrapper's type must also satisfy
        // if the helper requires it.
        MagicBoxObservableCallHelper<T> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    public IMainRestService getService() {
        // Calls made directly through this proxy skip the MagicBoxObservableCallHelper wrapping
        // unless they are passed to request afterwards. They still go through the same OkHttp
        // interceptors.
        return this.service;
    }


    //破损品回收历史列表
    public Observable<OrderListResponse> brokeOrderList(Map<String, String> options) {
        // brokeOrderList and newBrokeOrderList reach different service methods but decode into the
        // same OrderListResponse, as do waitOrderList and cleanOrderList.
        Observable<OrderListResponse> observable = service.brokeOrderList(options);
        MagicBoxObservableCallHelper<OrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //新破损品回收历史列表
    public Observable<OrderListResponse> newBrokeOrderList(Map<String, String> options) {
        // Same response type and wrapping as brokeOrderList; only the service method differs.
        Observable<OrderListResponse> observable = service.newBrokeOrderList(options);
        MagicBoxObservableCallHelper<OrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //根据小区名称获取所有小区地址
    public Observable<SearchVillageBean> getAddressAllBlock(Map<String, String> options) {
        // The wrapper name differs from the service method it calls, addressAllBlock.
        Observable<SearchVillageBean> observable = service.addressAllBlock(options);
        MagicBoxObservableCallHelper<SearchVillageBean> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //提交选择小区
    public Observable<DefaultResponse> bindBlock(Map<String, String> options) {
        // Returns DefaultResponse. The bindDetail call below is the one that returns device data,
        // so callers usually read the result of that call rather than this one.
        Observable<DefaultResponse> observable = service.bindBlock(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //选择小区后获取设备详情
    public Observable<DeviceResponse> bindDetail(Map<String, String> options) {
        // Decodes into DeviceResponse, the only wrapper here that returns that model.
        Observable<DeviceResponse> observable = service.bindDetail(options);
        MagicBoxObservableCallHelper<DeviceResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //可预约待处理订单和已预约订单列表
    public Observable<RecyclingOrderResponse> appointOrderList(Map<String, String> options) {
        // Shares RecyclingOrderResponse with orderWasteList, so both lists are bound to one model.
        Observable<RecyclingOrderResponse> observable = service.appointOrderList(options);
        MagicBoxObservableCallHelper<RecyclingOrderResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //可预约订单详情
    public Observable<AppointOrderDetailsResponse> appointOrderDetails(Map<String, String> options) {
        // Detail counterpart of appointOrderList, decoded into its own
        // AppointOrderDetailsResponse.
        Observable<AppointOrderDetailsResponse> observable = service.appointOrderDetails(options);
        MagicBoxObservableCallHelper<AppointOrderDetailsResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //接单
    public Observable<DefaultResponse> orderBulkTake(Map<String, String> options) {
        // orderBulkTake and orderBulkPickup both return DefaultResponse, so callers tell them
        // apart only by which method they subscribed to.
        Observable<DefaultResponse> observable = service.orderBulkTake(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }


    //取消接单
    public Observable<DefaultResponse> orderBulkPickup(Map<String, String> options) {
        // Uses the same options-map form and response type as orderBulkTake.
        Observable<DefaultResponse> observable = service.orderBulkPickup(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //绿色兑换
    public Observable<DefaultResponse> orderGreenPay(Map<String, String> options) {
        // orderGreenPay and greenPay reach different service methods with the same DefaultResponse
        // result.
        Observable<DefaultResponse> observable = service.orderGreenPay(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取支付密码设置情况
    public Observable<DefaultResponse> getPayPassword() {
        // Takes no options. The request carries only what the service declaration and the
        // interceptors add, such as cookies and, on the signed client, the signing headers.
        Observable<DefaultResponse> observable = service.getPayPassword();
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //提交回收订单
    public Observable<DefaultResponse> orderWasteSubmit(Map<String, String> options) {
        // Returns only DefaultResponse; the submitted order's data comes back through other
        // queries such as orderWasteList.
        Observable<DefaultResponse> observable = service.orderWasteSubmit(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //智能称废品提交接口
    public Observable<DefaultResponse> submitWaste(Map<String, String> options) {
        // Same request and response shape as orderWasteSubmit, but a separate service endpoint.
        Observable<DefaultResponse> observable = service.submitWaste(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //添加仓库
    public Observable<SimpleResponse> addWareHouse(Map<String, String> options) {
        // addWareHouse and deleteWarehouse both decode into SimpleResponse rather than
        // DefaultResponse.
        Observable<SimpleResponse> observable = service.addWareHouse(options);
        MagicBoxObservableCallHelper<SimpleResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //智能称选择废品
    public Observable<DefaultResponse> getWasteList(Map<String, String> options) {
        // A list query decoded into DefaultResponse rather than a list model, so callers read the
        // list from whatever fields DefaultResponse exposes.
        Observable<DefaultResponse> observable = service.getWasteList(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //绿色兑换 废品回收
    public Observable<DefaultResponse> greenPay(Map<String, String> options) {
        // Parallel to orderGreenPay with the same result type.
        Observable<DefaultResponse> observable = service.greenPay(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //扫码获取用户信息
    public Observable<ScanUserResponse> getPublicInfo(Map<String, String> options) {
        // The wrapper name differs from the service method it calls, publicInfo. The result is
        // ScanUserResponse.
        Observable<ScanUserResponse> observable = service.publicInfo(options);
        MagicBoxObservableCallHelper<ScanUserResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //公共账号绑定
    public Observable<DefaultResponse> cardUserActivate(Map<String, String> options) {
        // State-changing call whose result carries only the generic DefaultResponse fields.
        Observable<DefaultResponse> observable = service.cardUserActivate(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //废品回收订单记录
    public Observable<RecyclingOrderResponse> orderWasteList(Map<String, String> options) {
        // Shares RecyclingOrderResponse with appointOrderList.
        Observable<RecyclingOrderResponse> observable = service.orderWasteList(options);
        MagicBoxObservableCallHelper<RecyclingOrderResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取预约大小件订单记录
    public Observable<ReservationOrderListResponse> reserveOrderData(Map<String, String> options, int type) {
        // type selects the endpoint: 0 calls reserveOrderData and any other value calls
        // largeOrderData, so 1, 2 and -1 all reach the large-order list. Both decode into
        // ReservationOrderListResponse.
        Observable<ReservationOrderListResponse> observable = type == 0 ? service.reserveOrderData(options) : service.largeOrderData(options);
        MagicBoxObservableCallHelper<ReservationOrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //资源回收记录
    public Observable<RecycleOrderListResponse> recycleAsstOrderData(Map<String, String> options) {
        // Separate service call from reserveOrderData, with its own RecycleOrderListResponse
        // model.
        Observable<RecycleOrderListResponse> observable = service.recycleAsstOrderData(options);
        MagicBoxObservableCallHelper<RecycleOrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //订单接收
    public Observable<ReserveActionResponse> actionOrderReception(Map<String, String> options, int type) {
        // Same type rule as reserveOrderData: 0 reaches actionOrderReception, and any other value
        // reaches actionLargeOrderReception.
        Observable<ReserveActionResponse> observable = type == 0 ? service.actionOrderReception(options) : service.actionLargeOrderReception(options);
        MagicBoxObservableCallHelper<ReserveActionResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //订单到达
    public Observable<ReserveActionResponse> actionOrderArrive(Map<String, String> options, int type) {
        // type 0 calls actionOrderArrive, and every other value calls actionOrderConfirmArrive.
        // Both share ReserveActionResponse with actionOrderReception.
        Observable<ReserveActionResponse> observable = type == 0 ? service.actionOrderArrive(options) : service.actionOrderConfirmArrive(options);
        MagicBoxObservableCallHelper<ReserveActionResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //预约订单详情
    public Observable<ReserveOrderDetailResponse> reserveOrderDetail(Map<String, String> options, int type) {
        // type 0 calls reserveOrderDetail, and any nonzero value calls largeOrderDetail; both
        // decode into ReserveOrderDetailResponse.
        Observable<ReserveOrderDetailResponse> observable = type == 0 ? service.reserveOrderDetail(options) : service.largeOrderDetail(options);
        MagicBoxObservableCallHelper<ReserveOrderDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //资源大小件详情
    public Observable<RecycleAsstDetailResponse> recycleAsstDetail(Map<String, String> options) {
        // No type switch here; a single service method with its own RecycleAsstDetailResponse.
        Observable<RecycleAsstDetailResponse> observable = service.recycleAsstDetail(options);
        MagicBoxObservableCallHelper<RecycleAsstDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //修改预约时间
    public Observable<DefaultResponse> updateReserveTime(Map<String, String> options, int type) {
        // type 0 calls updateReserveTime and any other value calls updateLargeTime. The new time
        // itself travels in the options map.
        Observable<DefaultResponse> observable = type == 0 ? service.updateReserveTime(options) : service.updateLargeTime(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //预约时间列表
    public Observable<ReserveTimeResponse> reserveTimeListData(Map<String, String> options) {
        // Single endpoint with no type switch, even though updateReserveTime has one.
        Observable<ReserveTimeResponse> observable = service.reserveTimeListData(options);
        MagicBoxObservableCallHelper<ReserveTimeResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //取消订单
    public Observable<DefaultResponse> cancelReserveOrder(Map<String, String> options, int type) {
        // type 0 calls cancelReserveOrder and any nonzero value calls cancelLargeOrder; both
        // return DefaultResponse.
        Observable<DefaultResponse> observable = type == 0 ? service.cancelReserveOrder(options) : service.cancelLargeOrder(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //资源回收预约用户端取消订单
    public Observable<DefaultResponse> cancelRecycleAsstOrder(Map<String, String> options) {
        // Separate cancel endpoint from cancelReserveOrder, with no type switch.
        Observable<DefaultResponse> observable = service.cancelRecycleAsstOrder(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //资源大小件预约修改重新预约
    public Observable<DefaultResponse> modifyRecycleAsstOrder(Map<String, String> options) {
        // Returns DefaultResponse. A caller needing the updated order has to fetch it again, for
        // example through recycleAsstDetail.
        Observable<DefaultResponse> observable = service.modifyRecycleAsstOrder(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //垃圾图谱
    public Observable<WasteChartBean> getWasteChart(Map<String, String> options) {
        // Decodes into WasteChartBean, one of the few wrappers here whose model is named Bean
        // rather than Response.
        Observable<WasteChartBean> observable = service.getWasteChart(options);
        MagicBoxObservableCallHelper<WasteChartBean> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取分类订单列表	(包括历史，待处理，已预约列表)
    public Observable<BrokeListResponse> sortingOrderList(Map<String, String> options) {
        // sortingOrderList, nearbySortingList, nearbyNewSortingList and myRecyclingStationList all
        // decode into BrokeListResponse.
        Observable<BrokeListResponse> observable = service.sortingOrderList(options);
        MagicBoxObservableCallHelper<BrokeListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取分类站点列表
    public Observable<BrokeListResponse> nearbySortingList(Map<String, String> options) {
        // Same model as sortingOrderList; only the service method differs.
        Observable<BrokeListResponse> observable = service.nearbySortingList(options);
        MagicBoxObservableCallHelper<BrokeListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取新分类站点列表
    public Observable<BrokeListResponse> nearbyNewSortingList(Map<String, String> options) {
        // Paired with nearbySortingList; both share BrokeListResponse.
        Observable<BrokeListResponse> observable = service.nearbyNewSortingList(options);
        MagicBoxObservableCallHelper<BrokeListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //我的回收台列表
    public Observable<BrokeListResponse> myRecyclingStationList(Map<String, String> options) {
        // Also BrokeListResponse; the detail counterpart below uses StationDetailResponse.
        Observable<BrokeListResponse> observable = service.myRecyclingStationList(options);
        MagicBoxObservableCallHelper<BrokeListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //回收台详情
    public Observable<StationDetailResponse> myRecyclingStationDetail(Map<String, String> options) {
        // Detail lookup for an entry from myRecyclingStationList; the identifier is expected in
        // the options map.
        Observable<StationDetailResponse> observable = service.myRecyclingStationDetail(options);
        MagicBoxObservableCallHelper<StationDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //删除图片
    public Observable<DefaultResponse> deletePhoto(Map<String, String> options) {
        // deletePhoto and addPhoto both return DefaultResponse.
        Observable<DefaultResponse> observable = service.deletePhoto(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //添加图片
    public Observable<DefaultResponse> addPhoto(Map<String, String> options) {
        // Sends only the options map; the image file itself is uploaded separately, for example
        // through uploadImage1.
        Observable<DefaultResponse> observable = service.addPhoto(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取签约用户签收单列表
    public Observable<CheckOutResponse> getCheckoutRecord(Map<String, String> options) {
        // List query whose rows are detailed by getCheckOutDetail.
        Observable<CheckOutResponse> observable = service.getCheckoutRecord(options);
        MagicBoxObservableCallHelper<CheckOutResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取签收单详情
    public Observable<CheckOutDetailResponse> getCheckOutDetail(Map<String, String> options) {
        // Decodes into CheckOutDetailResponse; the matching list comes from getCheckoutRecord.
        Observable<CheckOutDetailResponse> observable = service.getCheckOutDetail(options);
        MagicBoxObservableCallHelper<CheckOutDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取分类点位置
    public Observable<PointLocationResponse> getPointLocation() {
        // Takes no parameters; the result depends on the session the cookie interceptors attach.
        Observable<PointLocationResponse> observable = service.getPointLocation();
        MagicBoxObservableCallHelper<PointLocationResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取仓库统计数据
    public Observable<WarehouseStatisticsResponse> getWarehouseStatistics() {
        // Takes no parameters; getWarehouseStatisticsDetail below is the parameterised detail
        // call.
        Observable<WarehouseStatisticsResponse> observable = service.getWarehouseStatistics();
        MagicBoxObservableCallHelper<WarehouseStatisticsResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取仓库统计详情
    public Observable<WarehouseStatisticsDetailResponse> getWarehouseStatisticsDetail(Map<String, String> options) {
        // Detail counterpart of getWarehouseStatistics with its own response model.
        Observable<WarehouseStatisticsDetailResponse> observable = service.getWarehouseStatisticsDetail(options);
        MagicBoxObservableCallHelper<WarehouseStatisticsDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取待清运订单详情
    public Observable<WaitClearedOrderDetailResponse> getClearedOrderDetail(Map<String, String> options) {
        // getClearedOrderDetail and getReserveClearedOrderDetail reach different service methods
        // but both decode into WaitClearedOrderDetailResponse.
        Observable<WaitClearedOrderDetailResponse> observable = service.getClearedOrderDetail(options);
        MagicBoxObservableCallHelper<WaitClearedOrderDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取订阅待清运订单详情
    public Observable<WaitClearedOrderDetailResponse> getReserveClearedOrderDetail(Map<String, String> options) {
        // Same model as getClearedOrderDetail.
        Observable<WaitClearedOrderDetailResponse> observable = service.getReserveClearedOrderDetail(options);
        MagicBoxObservableCallHelper<WaitClearedOrderDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //取消订阅待清运订单
    public Observable<DefaultResponse> cancelReserveClearedOrder(Map<String, String> options) {
        // Returns the generic DefaultResponse.
        Observable<DefaultResponse> observable = service.cancelReserveClearedOrder(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }


    //获取统计报表
    public Observable<RecoveryStatisticsResponse> getRecoveryStatistics(Map<String, String> options) {
        // Options are sent unchanged, so any date range or filter is chosen entirely by the
        // caller.
        Observable<RecoveryStatisticsResponse> observable = service.getRecoveryStatistics(options);
        MagicBoxObservableCallHelper<RecoveryStatisticsResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //上传设备信息
    public Observable<DefaultResponse> modifyPhoneInfo(Map<String, String> options) {
        // Device information goes in the options map; nothing is read from the device here.
        Observable<DefaultResponse> observable = service.modifyPhoneInfo(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //提交清运订单
    public Observable<DefaultResponse> submitCleared(Map<String, String> options) {
        // Returns DefaultResponse only.
        Observable<DefaultResponse> observable = service.submitCleared(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取袋类详情
    public Observable<PackageResponse> getPackageDetail(Map<String, String> options) {
        // Decodes into PackageResponse, which is a different model from the PackResponse returned
        // by getPackageInfo.
        Observable<PackageResponse> observable = service.getPackageDetail(options);
        MagicBoxObservableCallHelper<PackageResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //公众号注册
    public Observable<ReviewResponse> registerReview(Map<String, String> options) {
        // Uses the register package's ReviewResponse, like the other sign-up calls.
        Observable<ReviewResponse> observable = service.registerReview(options);
        MagicBoxObservableCallHelper<ReviewResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //公众号获取仓库最新数据
    public Observable<RecyclingWarehouseResponse.WarehouseDetailResponse> getWarehouseList() {
        // No options. It shares the nested RecyclingWarehouseResponse.WarehouseDetailResponse type
        // with getWarehouseListDetails, so both calls bind to one model.
        Observable<RecyclingWarehouseResponse.WarehouseDetailResponse> observable = service.getWarehouseList();
        MagicBoxObservableCallHelper<RecyclingWarehouseResponse.WarehouseDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //公众号获取仓库详情
    public Observable<RecyclingWarehouseResponse.WarehouseDetailResponse> getWarehouseListDetails(Map<String, String> options) {
        // Same nested response type as getWarehouseList, but takes options for the detail lookup.
        Observable<RecyclingWarehouseResponse.WarehouseDetailResponse> observable = service.getWarehouseListDetails(options);
        MagicBoxObservableCallHelper<RecyclingWarehouseResponse.WarehouseDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //重置密码
    public Observable<ResetPswResponse> resetPassword(Map<String, String> options) {
        // Uses the register package's ResetPswResponse; it is separate from changePassword,
        // updatePwd and modifyPassword, which each call their own service method.
        Observable<ResetPswResponse> observable = service.resetPassword(options);
        MagicBoxObservableCallHelper<ResetPswResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //签收单验证
    public Observable<DefaultResponse> checkoutCode(Map<String, String> options) {
        // Verification result arrives as DefaultResponse.
        Observable<DefaultResponse> observable = service.checkoutCode(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取修改手机号验证码
    public Observable<DefaultResponse> getVerifyCode(Map<String, String> options) {
        // Requests a code for changing the phone number. It reaches service.getVerifyCode, not the
        // sign-up getMessageCode endpoint.
        Observable<DefaultResponse> observable = service.getVerifyCode(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //设置支付密码
    public Observable<DefaultResponse> setPayPassword(Map<String, String> options) {
        // Paired with getPayPassword, which reads whether a pay password is set.
        Observable<DefaultResponse> observable = service.setPayPassword(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取分类订单详情
    public Observable<SortOrderDetailsResponse> getSortingOrderDetail(Map<String, String> options) {
        // The wrapper name differs from the service method it calls, sortingOrderDetail.
        Observable<SortOrderDetailsResponse> observable = service.sortingOrderDetail(options);
        MagicBoxObservableCallHelper<SortOrderDetailsResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取可预约时间段
    public Observable<SortingPeriodResponse> visitingPeriodList() {
        // visitingPeriodList and getAppSortingTime both take no parameters and both decode into
        // SortingPeriodResponse.
        Observable<SortingPeriodResponse> observable = service.visitingPeriodList();
        MagicBoxObservableCallHelper<SortingPeriodResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取app分类可预约时间段
    public Observable<SortingPeriodResponse> getAppSortingTime() {
        // Same model as visitingPeriodList from a different endpoint.
        Observable<SortingPeriodResponse> observable = service.getAppSortingTime();
        MagicBoxObservableCallHelper<SortingPeriodResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //分类拜访修改时间
    public Observable<DefaultResponse> sortingModifyVisiting(Map<String, String> options) {
        // Returns DefaultResponse; the chosen time travels in the options map.
        Observable<DefaultResponse> observable = service.sortingModifyVisiting(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //分类取消订单
    public Observable<DefaultResponse> sortingCancelOrder(Map<String, String> options) {
        // Cancel for sorting orders, separate from cancelReserveOrder and its type switch.
        Observable<DefaultResponse> observable = service.sortingCancelOrder(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //分类确认拜访
    public Observable<DefaultResponse> sortingConfirmVisit(Map<String, String> options) {
        // Returns DefaultResponse only.
        Observable<DefaultResponse> observable = service.sortingConfirmVisit(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //分类获取所有订单
    public Observable<SortOrderListResponse> sortingAllList(Map<String, String> options) {
        // sortingAllList, sortingUnfinishedList, sortingFinishList and sortingCancelList differ
        // only in the service method called; all four decode into SortOrderListResponse.
        Observable<SortOrderListResponse> observable = service.sortingAllList(options);
        MagicBoxObservableCallHelper<SortOrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //分类获取未完成订单
    public Observable<SortOrderListResponse> sortingUnfinishedList(Map<String, String> options) {
        // Same model as sortingAllList.
        Observable<SortOrderListResponse> observable = service.sortingUnfinishedList(options);
        MagicBoxObservableCallHelper<SortOrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //分类获取已完成订单
    public Observable<SortOrderListResponse> sortingFinishList(Map<String, String> options) {
        // Same model as sortingAllList.
        Observable<SortOrderListResponse> observable = service.sortingFinishList(options);
        MagicBoxObservableCallHelper<SortOrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //分类获取已取消订单
    public Observable<SortOrderListResponse> sortingCancelList(Map<String, String> options) {
        // Same model as sortingAllList.
        Observable<SortOrderListResponse> observable = service.sortingCancelList(options);
        MagicBoxObservableCallHelper<SortOrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取智能称分类列表
    public Observable<SortingListResponse> getSortingList() {
        // No parameters. The wrapper name differs from the service method, sortingList, and the
        // result is SortingListResponse.
        Observable<SortingListResponse> observable = service.sortingList();
        MagicBoxObservableCallHelper<SortingListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取智能称小分类列表
    public Observable<SortingListResponse> getSortingCategoryList(Map<String, String> options) {
        // One of several wrappers returning SortingListResponse, along with getSortingList,
        // getSortingCategorySelectList, getWarehouseWasteList and getSortingCategory.
        Observable<SortingListResponse> observable = service.getSortingCategoryList(options);
        MagicBoxObservableCallHelper<SortingListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取分类站废品列表
    public Observable<RecyclingWarehouseResponse.SortingStationCategoryResponse> getSortingWarehouseCategoryList(Map<String, String> options) {
        // Decodes into the nested RecyclingWarehouseResponse.SortingStationCategoryResponse, not
        // SortingListResponse.
        Observable<RecyclingWarehouseResponse.SortingStationCategoryResponse> observable = service.getSortingWarehouseCategoryList(options);
        MagicBoxObservableCallHelper<RecyclingWarehouseResponse.SortingStationCategoryResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取智能称小分类选择列表
    public Observable<SortingListResponse> getSortingCategorySelectList(Map<String, String> options) {
        // Same model as getSortingCategoryList from a separate endpoint.
        Observable<SortingListResponse> observable = service.getSortingCategorySelectList(options);
        MagicBoxObservableCallHelper<SortingListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取场地费废品列表
    public Observable<SortingListResponse> getWarehouseWasteList() {
        // Takes no options and still returns SortingListResponse.
        Observable<SortingListResponse> observable = service.getWarehouseWasteList();
        MagicBoxObservableCallHelper<SortingListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取清扫站分类列表
    public Observable<ResourceCategoryResponse> getPackWasteList() {
        // Takes no options and shares ResourceCategoryResponse with recoveryCategory.
        Observable<ResourceCategoryResponse> observable = service.getPackWasteList();
        MagicBoxObservableCallHelper<ResourceCategoryResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //根据条码获取清扫站仓库信息
    public Observable<PackResponse> getPackageInfo(Map<String, String> options) {
        // The barcode goes in the options map. The result is PackResponse, shared with
        // submitPackageInfo.
        Observable<PackResponse> observable = service.getPackageInfo(options);
        MagicBoxObservableCallHelper<PackResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取版本
    public Observable<UpdateResponse> versionUpdate(Map<String, String> options) {
        // The current version data must be placed in options by the caller; nothing is read from
        // the package here.
        Observable<UpdateResponse> observable = service.versionUpdate(options);
        MagicBoxObservableCallHelper<UpdateResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //智能显示屏提交清扫站信息
    public Observable<PackResponse> submitPackageInfo(Map<String, String> options) {
        // Shares PackResponse with getPackageInfo.
        Observable<PackResponse> observable = service.submitPackageInfo(options);
        MagicBoxObservableCallHelper<PackResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //创建清运告知订单
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> addClearingOrder(Map<String, String> options) {
        // addClearingOrder, addWarehouseSubOrder, deleteSuborder, deleteCleanOrder, confirmClear
        // and confirmWarehouseClear all decode into
        // ClearingOrderResponse.ConfirmOperationResponse.
        Observable<ClearingOrderResponse.ConfirmOperationResponse> observable = service.addClearingOrder(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ConfirmOperationResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //添加仓库子订单
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> addWarehouseSubOrder(Map<String, String> options) {
        // Same confirmation model as addClearingOrder.
        Observable<ClearingOrderResponse.ConfirmOperationResponse> observable = service.addWarehouseSubOrder(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ConfirmOperationResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //删除清扫站的仓库子订单
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> deleteSuborder(Map<String, String> options) {
        // The wrapper name and service method share the lower-case spelling deleteSuborder.
        Observable<ClearingOrderResponse.ConfirmOperationResponse> observable = service.deleteSuborder(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ConfirmOperationResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //删除清运告知单
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> deleteCleanOrder(Map<String, String> options) {
        // Same confirmation model as the other clearing-order changes.
        Observable<ClearingOrderResponse.ConfirmOperationResponse> observable = service.deleteCleanOrder(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ConfirmOperationResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取清扫站信息
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getClearanceDetailList(Map<String, String> options) {
        // getClearanceDetailList, getClearanceDetail, getWaitWarehousingDetail, getDeclaration and
        // getWarehouseScreen all decode into ClearingOrderResponse.ClearingDetailResponse.
        Observable<ClearingOrderResponse.ClearingDetailResponse> observable = service.getClearanceDetailList(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ClearingDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取清扫站申报的废品列表
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getClearanceDetail(Map<String, String> options) {
        // Same nested detail model as getClearanceDetailList.
        Observable<ClearingOrderResponse.ClearingDetailResponse> observable = service.getClearanceDetail(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ClearingDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取待人工称重列表
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getWaitWarehousingDetail(Map<String, String> options) {
        // Same nested detail model as getClearanceDetailList.
        Observable<ClearingOrderResponse.ClearingDetailResponse> observable = service.getWaitWarehousingDetail(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ClearingDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //入库确认
    public Observable<DefaultResponse> confirmWarehousing(Map<String, String> options) {
        // Returns DefaultResponse rather than the clearing confirmation model.
        Observable<DefaultResponse> observable = service.confirmWarehousing(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取申报列表
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getDeclaration(Map<String, String> options) {
        // Same nested detail model as getClearanceDetailList.
        Observable<ClearingOrderResponse.ClearingDetailResponse> observable = service.getDeclaration(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ClearingDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取仓库入库单
    public Observable<ClearingOrderResponse.ClearingDetailResponse> getWarehouseScreen(Map<String, String> options) {
        // Same nested detail model as getClearanceDetailList.
        Observable<ClearingOrderResponse.ClearingDetailResponse> observable = service.getWarehouseScreen(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ClearingDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //处理订单列表
    public Observable<OrderListResponse> waitOrderList(Map<String, String> options) {
        // Shares OrderListResponse with brokeOrderList, newBrokeOrderList and cleanOrderList.
        Observable<OrderListResponse> observable = service.waitOrderList(options);
        MagicBoxObservableCallHelper<OrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //处理清运告知单历史列表
    public Observable<OrderListResponse> cleanOrderList(Map<String, String> options) {
        // Same OrderListResponse model as waitOrderList.
        Observable<OrderListResponse> observable = service.cleanOrderList(options);
        MagicBoxObservableCallHelper<OrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取已清运订单列表
    public Observable<ClearedOrderListResponse> getClearedOrderList(Map<String, String> options) {
        // Shares ClearedOrderListResponse with getSubscribeClearedOrderList.
        Observable<ClearedOrderListResponse> observable = service.getClearedOrderList(options);
        MagicBoxObservableCallHelper<ClearedOrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取已清运订单详情
    public Observable<ClearedOrderDetailResponse> queryClearedOrderDetail(Map<String, String> options) {
        // queryClearedOrderDetail and queryReserveClearedOrderDetail both decode into
        // ClearedOrderDetailResponse.
        Observable<ClearedOrderDetailResponse> observable = service.queryClearedOrderDetail(options);
        MagicBoxObservableCallHelper<ClearedOrderDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取订阅已清运订单详情
    public Observable<ClearedOrderDetailResponse> queryReserveClearedOrderDetail(Map<String, String> options) {
        // Same model as queryClearedOrderDetail.
        Observable<ClearedOrderDetailResponse> observable = service.queryReserveClearedOrderDetail(options);
        MagicBoxObservableCallHelper<ClearedOrderDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取废品具体详情
    public Observable<GoodsDetailResponse> queryGoodsDetail(Map<String, String> options) {
        // Decodes into GoodsDetailResponse, used by no other wrapper here.
        Observable<GoodsDetailResponse> observable = service.queryGoodsDetail(options);
        MagicBoxObservableCallHelper<GoodsDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取矿泉水瓶订单详情
    public Observable<PackStatusDetailResponse> queryPackStatusDetail(Map<String, String> options) {
        // Decodes into PackStatusDetailResponse, used by no other wrapper here.
        Observable<PackStatusDetailResponse> observable = service.queryPackStatusDetail(options);
        MagicBoxObservableCallHelper<PackStatusDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //回收员申诉订单
    public Observable<DefaultResponse> makeAppeal(Map<String, String> options) {
        // Returns DefaultResponse; makeConfirm below is the follow-up call.
        Observable<DefaultResponse> observable = service.makeAppeal(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //申诉后拉取数据确认清运
    public Observable<DefaultResponse> makeConfirm(Map<String, String> options) {
        // Returns DefaultResponse only.
        Observable<DefaultResponse> observable = service.makeConfirm(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //分类订阅的已清运订单
    public Observable<ClearedOrderListResponse> getSubscribeClearedOrderList(Map<String, String> options) {
        // Same ClearedOrderListResponse as getClearedOrderList.
        Observable<ClearedOrderListResponse> observable = service.getSubscribeClearedOrderList(options);
        MagicBoxObservableCallHelper<ClearedOrderListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取分类拜访计划
    public Observable<SortingCarResponse> getSortingCar(Map<String, String> options) {
        // Decodes into SortingCarResponse.
        Observable<SortingCarResponse> observable = service.getSortingCar(options);
        MagicBoxObservableCallHelper<SortingCarResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //回收员确认清运
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> confirmClear(Map<String, String> options) {
        // Shares ClearingOrderResponse.ConfirmOperationResponse with confirmWarehouseClear.
        Observable<ClearingOrderResponse.ConfirmOperationResponse> observable = service.confirmClear(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ConfirmOperationResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //分站点确认清运
    public Observable<ClearingOrderResponse.ConfirmOperationResponse> confirmWarehouseClear(Map<String, String> options) {
        // Same confirmation model as confirmClear.
        Observable<ClearingOrderResponse.ConfirmOperationResponse> observable = service.confirmWarehouseClear(options);
        MagicBoxObservableCallHelper<ClearingOrderResponse.ConfirmOperationResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //搜索分类列表
    public Observable<SortingCatSearchResponse> getSortingSearchCategoryList(Map<String, String> options) {
        // Decodes into SortingCatSearchResponse; the search text travels in the options map.
        Observable<SortingCatSearchResponse> observable = service.getSortingSearchCategoryList(options);
        MagicBoxObservableCallHelper<SortingCatSearchResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //经纬度转码
    public Observable<GeocodeBean> CONVERT(Map<String, String> options) {
        // The wrapper and the service method are both named CONVERT in capitals. The result is
        // GeocodeBean.
        Observable<GeocodeBean> observable = service.CONVERT(options);
        MagicBoxObservableCallHelper<GeocodeBean> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取分类详情
    public Observable<CategoryWasteListResponse> getSortingDetail(Map<String, String> options) {
        // The wrapper name differs from the service method it calls, sortingDetail. It shares
        // CategoryWasteListResponse with categoryWasteList.
        Observable<CategoryWasteListResponse> observable = service.sortingDetail(options);
        MagicBoxObservableCallHelper<CategoryWasteListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取分类列表
    public Observable<SortingListResponse> getSortingCategory(Map<String, String> options) {
        // Another SortingListResponse wrapper, called with options.
        Observable<SortingListResponse> observable = service.getSortingCategory(options);
        MagicBoxObservableCallHelper<SortingListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取仓库列表
    public Observable<WarehouseResponse> getWareHouseList(Map<String, String> options) {
        // Decodes into WarehouseResponse; addWareHouse and deleteWarehouse use SimpleResponse
        // instead.
        Observable<WarehouseResponse> observable = service.getWareHouseList(options);
        MagicBoxObservableCallHelper<WarehouseResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //删除仓库
    public Observable<SimpleResponse> deleteWarehouse(Map<String, String> options) {
        // Same SimpleResponse as addWareHouse and deletePackLabel.
        Observable<SimpleResponse> observable = service.deleteWarehouse(options);
        MagicBoxObservableCallHelper<SimpleResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //删除袋标签
    public Observable<SimpleResponse> deletePackLabel(Map<String, String> options) {
        // Same SimpleResponse as deleteWarehouse.
        Observable<SimpleResponse> observable = service.deletePackLabel(options);
        MagicBoxObservableCallHelper<SimpleResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //分类订阅
    public Observable<SimpleResponse> sortingSubscribe(Map<String, String> options) {
        // Also SimpleResponse.
        Observable<SimpleResponse> observable = service.sortingSubscribe(options);
        MagicBoxObservableCallHelper<SimpleResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //支付宝支付
    public Observable<DefaultResponse> aliPay(Map<String, String> options) {
        // Decodes into DefaultResponse, while wxPay and thirdPay decode into WxPayResponse.
        Observable<DefaultResponse> observable = service.aliPay(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //第三方支付
    public Observable<WxPayResponse> thirdPay(Map<String, String> options) {
        // Shares WxPayResponse with wxPay, so both payment flows read one model.
        Observable<WxPayResponse> observable = service.thirdPay(options);
        MagicBoxObservableCallHelper<WxPayResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    public Observable<ChangeRateResponse> onProportion(Map<String, String> options) {
        // Sends the options map to service.onProportion and decodes ChangeRateResponse, the only
        // wrapper that returns that type.
        Observable<ChangeRateResponse> observable = service.onProportion(options);
        MagicBoxObservableCallHelper<ChangeRateResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //客户端摄像头上传图片接口
    public Observable<CameraResponse> uploadCameraImage(List<MultipartBody.Part> file) {
        // The caller builds the multipart parts; the list is passed as it is, so part names and
        // files are chosen outside this class.
        Observable<CameraResponse> observable = service.uploadCameraImage(file);
        MagicBoxObservableCallHelper<CameraResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //摄像头上传失败图片接口
    public Observable<DefaultResponse> backUpCameraImage(List<MultipartBody.Part> file) {
        // Same part-list form as uploadCameraImage, but the result decodes into DefaultResponse.
        Observable<DefaultResponse> observable = service.backUpCameraImage(file);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //微信支付
    public Observable<WxPayResponse> wxPay(Map<String, String> options) {
        // Same WxPayResponse as thirdPay.
        Observable<WxPayResponse> observable = service.wxPay(options);
        MagicBoxObservableCallHelper<WxPayResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //用户信息
    public Observable<UserDataResponse> getUserInfo() {
        // No parameters. getUserInfo and getUserAddress both decode into UserDataResponse.
        Observable<UserDataResponse> observable = service.getUserInfo();
        MagicBoxObservableCallHelper<UserDataResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //邀请好友
    public Observable<InvitationResponse> invitation() {
        // Takes no parameters and decodes into InvitationResponse.
        Observable<InvitationResponse> observable = service.invitation();
        MagicBoxObservableCallHelper<InvitationResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //用户地址
    public Observable<UserDataResponse> getUserAddress() {
        // Same UserDataResponse as getUserInfo from a different endpoint.
        Observable<UserDataResponse> observable = service.getUserAddress();
        MagicBoxObservableCallHelper<UserDataResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //用户修改头像
    public Observable<NormalResponse> modUserAvatar(Map<String, String> options) {
        // Decodes into NormalResponse, like the bank-card and withdraw calls.
        Observable<NormalResponse> observable = service.modUserAvatar(options);
        MagicBoxObservableCallHelper<NormalResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //修改昵称
    public Observable<DefaultResponse> modifyName(Map<String, String> options) {
        // Returns DefaultResponse, while modUserAvatar returns NormalResponse.
        Observable<DefaultResponse> observable = service.modifyName(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //修改手机号
    public Observable<DefaultResponse> modifyPhone(Map<String, String> options) {
        // The verification code from getVerifyCode is expected in options.
        Observable<DefaultResponse> observable = service.modifyPhone(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //我的余额
    public Observable<MyBlanceResponse> myBalance() {
        // No parameters. The model's name MyBlanceResponse is spelled as shown.
        Observable<MyBlanceResponse> observable = service.myBalance();
        MagicBoxObservableCallHelper<MyBlanceResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //账户记录
    public Observable<AccountRecordResponse> accountRecord(Map<String, String> options) {
        // accountRecord and warehouseRecord both decode into AccountRecordResponse.
        Observable<AccountRecordResponse> observable = service.accountRecord(options);
        MagicBoxObservableCallHelper<AccountRecordResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //仓库记录
    public Observable<AccountRecordResponse> warehouseRecord(Map<String, String> options) {
        // Same model as accountRecord.
        Observable<AccountRecordResponse> observable = service.warehouseRecord(options);
        MagicBoxObservableCallHelper<AccountRecordResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //解绑银行卡
    public Observable<NormalResponse> unbindBankCard(Map<String, String> options) {
        // The wrapper name differs from the service method it calls, unbindBandCard, as that
        // method is spelled.
        Observable<NormalResponse> observable = service.unbindBandCard(options);
        MagicBoxObservableCallHelper<NormalResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //银行列表
    public Observable<BankResponse> getBankList() {
        // No parameters; decodes into BankResponse.
        Observable<BankResponse> observable = service.getBankList();
        MagicBoxObservableCallHelper<BankResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //我的银行卡
    public Observable<MyBankCardResponse> getMyBankCard() {
        // The wrapper name differs from the service method it calls, getMyBankCards.
        Observable<MyBankCardResponse> observable = service.getMyBankCards();
        MagicBoxObservableCallHelper<MyBankCardResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //提现
    public Observable<NormalResponse> withDraw(Map<String, String> options) {
        // Returns NormalResponse; the amount and target travel in options.
        Observable<NormalResponse> observable = service.withDraw(options);
        MagicBoxObservableCallHelper<NormalResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //绑定支付宝
    public Observable<AliBindBean> aliBind(Map<String, String> options) {
        // aliBind and aliAuth both decode into AliBindBean.
        Observable<AliBindBean> observable = service.aliBind(options);
        MagicBoxObservableCallHelper<AliBindBean> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //支付宝授权
    public Observable<AliBindBean> aliAuth(Map<String, String> options) {
        // Same AliBindBean as aliBind.
        Observable<AliBindBean> observable = service.aliAuth(options);
        MagicBoxObservableCallHelper<AliBindBean> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //余额充值
    public Observable<ReChargeResponse> recharge(Map<String, String> options) {
        // Decodes into ReChargeResponse.
        Observable<ReChargeResponse> observable = service.recharge(options);
        MagicBoxObservableCallHelper<ReChargeResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //绑定银行卡
    public Observable<NormalResponse> addBankCard(Map<String, String> options) {
        // Returns NormalResponse, the same model as unbindBankCard.
        Observable<NormalResponse> observable = service.addBankCard(options);
        MagicBoxObservableCallHelper<NormalResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //修改密码
    public Observable<NormalResponse> updatePwd(Map<String, String> options) {
        // One of three password-change wrappers, alongside changePassword and modifyPassword. Each
        // calls its own service method and returns its own type: NormalResponse here,
        // ChangePasswordResponse and DefaultResponse in the others.
        Observable<NormalResponse> observable = service.updatePwd(options);
        MagicBoxObservableCallHelper<NormalResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //回收卡提现
    public Observable<DefaultResponse> cardRecyclingWithdraw(Map<String, String> options) {
        // Returns DefaultResponse, unlike withDraw, which returns NormalResponse.
        Observable<DefaultResponse> observable = service.cardRecyclingWithdraw(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //绿色兑换 获取本月回收废品信息
    public Observable<RecyclingInfoResponse> getRecyclingInfo(Map<String, String> options) {
        // Decodes into RecyclingInfoResponse.
        Observable<RecyclingInfoResponse> observable = service.getRecyclingInfo(options);
        MagicBoxObservableCallHelper<RecyclingInfoResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //意见反馈
    public Observable<DefaultResponse> opinionFeedBack(Map<String, String> options) {
        // Images for feedback are sent separately through uploadImage1; this call carries only the
        // options map.
        Observable<DefaultResponse> observable = service.opinionFeedBack(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //用户设置提现方式
    public Observable<DefaultResponse> addWithdrawAccount(Map<String, String> options) {
        // getWithdrawAccount reads the configured accounts back as WithDrawTypeListResponse.
        Observable<DefaultResponse> observable = service.addWithdrawAccount(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //微信绑定
    public Observable<DefaultResponse> bindWx(Map<String, String> options) {
        // getWxInfo returns the bound account as WxResponse.
        Observable<DefaultResponse> observable = service.bindWx(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取微信号
    public Observable<WxResponse> getWxInfo(Map<String, String> options) {
        // Decodes into WxResponse.
        Observable<WxResponse> observable = service.getWxInfo(options);
        MagicBoxObservableCallHelper<WxResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //账单详情
    public Observable<BillDetailResponse> getBillDetail(Map<String, String> options) {
        // Detail counterpart of getBillRecord.
        Observable<BillDetailResponse> observable = service.getBillDetail(options);
        MagicBoxObservableCallHelper<BillDetailResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //账单记录
    public Observable<BillRecordResponse> getBillRecord(Map<String, String> options) {
        // getBillRecord and getBillPending both decode into BillRecordResponse.
        Observable<BillRecordResponse> observable = service.getBillRecord(options);
        MagicBoxObservableCallHelper<BillRecordResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //待处理账单记录
    public Observable<BillRecordResponse> getBillPending(Map<String, String> options) {
        // Same model as getBillRecord.
        Observable<BillRecordResponse> observable = service.getBillPending(options);
        MagicBoxObservableCallHelper<BillRecordResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取提现方式列表
    public Observable<WithDrawTypeListResponse> getWithdrawAccount() {
        // No parameters; decodes into WithDrawTypeListResponse.
        Observable<WithDrawTypeListResponse> observable = service.getWithdrawAccount();
        MagicBoxObservableCallHelper<WithDrawTypeListResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //消息中心列表
    public Observable<MessageCenterResponse> messageList(Map<String, String> options) {
        // Paging or filters, if any, travel in options.
        Observable<MessageCenterResponse> observable = service.messageList(options);
        MagicBoxObservableCallHelper<MessageCenterResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //回收员申请
    public Observable<DefaultResponse> recyclingApply(Map<String, String> options) {
        // recyclingApplyStatus below reads the state of this application.
        Observable<DefaultResponse> observable = service.recyclingApply(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //回收员申请状态
    public Observable<DefaultResponse> recyclingApplyStatus() {
        // No parameters; returns DefaultResponse.
        Observable<DefaultResponse> observable = service.recyclingApplyStatus();
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //设置快捷支付
    public Observable<DefaultResponse> setQuickPay(Map<String, String> options) {
        // getQuickPay reads this setting back.
        Observable<DefaultResponse> observable = service.setQuickPay(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取是否有快捷支付
    public Observable<DefaultResponse> getQuickPay() {
        // No parameters; returns DefaultResponse.
        Observable<DefaultResponse> observable = service.getQuickPay();
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //设置推送
    public Observable<DefaultResponse> setCidPush(Map<String, String> options) {
        // getCidPush reads this setting back.
        Observable<DefaultResponse> observable = service.setCidPush(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取是否设置推送
    public Observable<DefaultResponse> getCidPush() {
        // No parameters; returns DefaultResponse.
        Observable<DefaultResponse> observable = service.getCidPush();
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //开通提现渠道
    public Observable<DefaultResponse> openWithdraw(Map<String, String> options) {
        // Returns DefaultResponse.
        Observable<DefaultResponse> observable = service.openWithdraw(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //获取修改用token
    public Observable<DefaultResponse> getModifyToken(Map<String, String> options) {
        // The token returned here is read by callers from DefaultResponse before calling
        // modifyPassword.
        Observable<DefaultResponse> observable = service.getModifyToken(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //修改密码
    public Observable<DefaultResponse> modifyPassword(Map<String, String> options) {
        // Returns DefaultResponse.
        Observable<DefaultResponse> observable = service.modifyPassword(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //忘记支付密码问题
    public Observable<QuestionResponse> getQuestion(Map<String, String> options) {
        // Decodes into QuestionResponse; submitAnswer sends the reply.
        Observable<QuestionResponse> observable = service.getQuestion(options);
        MagicBoxObservableCallHelper<QuestionResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //提交问题答案
    public Observable<DefaultResponse> submitAnswer(Map<String, String> options) {
        // Returns DefaultResponse.
        Observable<DefaultResponse> observable = service.submitAnswer(options);
        MagicBoxObservableCallHelper<DefaultResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }

    //人脸核验
    public Observable<FaceVerifyResponse> policeVerify(Map<String, String> options) {
        // Decodes into FaceVerifyResponse. The image comes from an earlier UploadFaceImage call
        // and is referenced through the options map.
        Observable<FaceVerifyResponse> observable = service.policeVerify(options);
        MagicBoxObservableCallHelper<FaceVerifyResponse> magicBoxObservableCallHelper = new MagicBoxObservableCallHelper<>();
        return magicBoxObservableCallHelper.map(observable);
    }
}
