package com.milavan.trace;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The one HTTP client that every trace upload goes through. The system property
 * "leader.trace.url" (a base URL such as http://127.0.0.1:8080), when set, points the uploads at
 * that server instead of the collector the code names.
 */
class OkhttpUtil {

    static final String TRACE_URL_PROPERTY = "leader.trace.url";

    private static OkHttpClient client;

    private OkhttpUtil() {
    }

    public static synchronized OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        HttpUrl target = HttpUrl.parse(System.getProperty(TRACE_URL_PROPERTY, ""));
                        if (target == null) {
                            return chain.proceed(chain.request());
                        }
                        HttpUrl url = chain.request().url().newBuilder()
                                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                        return chain.proceed(chain.request().newBuilder().url(url).build());
                    })
                    .build();
        }
        return client;
    }
}
