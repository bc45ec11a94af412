package com.dalreno.made.net;

import android.text.TextUtils;

import com.dalreno.made.R;
import com.dalreno.made.application.MyApplication;
import com.dalreno.made.utils.UserManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one NetServvice: Retrofit over OkHttp with Gson and RxJava. The base URL is the
 * string resource base_url; every request carries the header "token" while UserManager holds one.
 */
public class NetWorkClient {

    private static NetServvice netServvice;

    public static synchronized NetServvice getInstance() {
        if (netServvice == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            String token = UserManager.getIns().getToken();
                            if (!TextUtils.isEmpty(token)) {
                                request = request.newBuilder().header("token", token).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            netServvice = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(NetServvice.class);
        }
        return netServvice;
    }

    /**
     * The setting base_url, unless the system property made.base_url names another address of the
     * stand-in (the tests start it on a free port).
     */
    public static String getBaseUrl() {
        return System.getProperty("made.base_url",
                MyApplication.getInstance().getApplicationContext().getString(R.string.base_url));
    }

    /**
     * Shared links (h5 pages, logo) live on the same server.
     */
    public static String getShareBaseUrl() {
        return getBaseUrl();
    }
}
