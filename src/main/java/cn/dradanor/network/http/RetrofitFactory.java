/*
 * Holds one lazily created factory with at most one Retrofit instance. Each API call checks the
 * stored ServerUrl setting and rebuilds Retrofit only when it differs.
 */
package cn.dradanor.network.http;

import cn.ralravik.util.SharedPreferenceUtils;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the dial server, whose base URL is the ServerUrl setting; it is rebuilt when the
 * setting changes.
 */
public class RetrofitFactory {
    private static RetrofitFactory instence;
    private Retrofit retrofit;

    public static synchronized RetrofitFactory getInstence() {
        if (instence == null) {
            instence = new RetrofitFactory();
        }
        return instence;
    }

    public synchronized <T> T API(Class<T> service) {
        String baseUrl = SharedPreferenceUtils.getInstance().getServerUrl();
        // The comparison uses the parsed URL's text, so a setting not written in canonical form
        // forces a rebuild on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Retrofit rejects a base URL whose path lacks a trailing slash, and the exception
            // reaches the caller.
            retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        }
        // A service returned here stays bound to this Retrofit instance, even after a later
        // rebuild.
        return retrofit.create(service);
    }
}
