// Stand-in for okhttputils (com.zhy.http.okhttp; not the vendor's code): GET requests built on the
// served OkHttp 4.9.3, run with one shared client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.request.RequestCall;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtils {
    static final OkHttpClient CLIENT = new OkHttpClient();

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static OkHttpClient getClient() {
        return CLIENT;
    }

    public static class GetBuilder {
        private String url;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).get().build());
        }
    }
}
