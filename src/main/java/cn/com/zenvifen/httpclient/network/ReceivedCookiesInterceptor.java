package cn.com.zenvifen.httpclient.network;

import android.content.Context;

import com.zhehe.common.util.SpEditor;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Saves the last Set-Cookie value that holds the _recycling_identity session as "cookie"; a response
 * that sets other cookies only leaves the saved session as it is.
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    private final Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        List<String> cookies = response.headers("Set-Cookie");
        String cookie = null;
        // There is no break, so when several Set-Cookie lines match, the last one wins.
        for (String item : cookies) {
            if (item.contains("_recycling_identity")) {
                cookie = item;
            }
        }
        if (cookie != null) {
            // Stores the whole header line, attributes included; AddCookiesInterceptor sends it
            // back as the Cookie value.
            SpEditor.getInstance(context).saveStringInfo("cookie", cookie);
        }
        return response;
    }
}
