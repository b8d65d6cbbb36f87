package cn.com.zenvifen.httpclient.network;

import android.content.Context;

import com.zhehe.common.util.SpEditor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends the session cookie last saved under "cookie".
 */
public class AddCookiesInterceptor implements Interceptor {
    private final Context context;

    public AddCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        String cookie = SpEditor.getInstance(context).loadStringInfo("cookie");
        if (cookie == null || cookie.isEmpty()) {
            return chain.proceed(chain.request());
        }
        return chain.proceed(chain.request().newBuilder().addHeader("Cookie", cookie).build());
    }
}
