/*
 * Keeps one lazily built OkHttp client and one Retrofit service for the app's API behind a
 * double-checked singleton. Every request passes three interceptors in order. The first adds the
 * version, site and client headers plus the stored token, the second logs bodies with credentials
 * masked, and HandleErrorInterceptor then handles the answer. getApi builds Retrofit with Gson
 * conversion, RxJava 3 call adapters and baseUrl on first use, and caches the created APIService.
 */
package com.midevia.major.net;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.SPUtils;
import com.midevia.major.MyApp;
import com.midevia.major.config.Constant;
import com.midevia.major.net.interceptor.HandleErrorInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client for the app's API; answers whose code is not 200 lose their data on the way in
 * (HandleErrorInterceptor).
 */
public class RetrofitClient {

    // 设置基础请求地址
    private String baseUrl = Constant.BASE_URL;
    /**
     * Volatile so that a thread seeing a non-null instance in the unlocked first check also sees
     * it fully constructed.
     */
    private static volatile RetrofitClient instance = null;
    private OkHttpClient okHttpClient;
    private APIService apiService;
    private Retrofit retrofit;

    private RetrofitClient() {
    }

    public static RetrofitClient getInstance() {
        // Checked again inside the lock because two threads can both pass the first check; only
        // the first one to take the lock creates the instance.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    //修改Header
    private Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                try {
                    // The version header reads the installed versionName; if that lookup throws
                    // NameNotFoundException, the whole chain is skipped and none of these headers,
                    // nor the token, is added.
                    builder.addHeader("version", MyApp.myApplication.getPackageManager().getPackageInfo(MyApp.myApplication.getPackageName(), 0).versionName)
                            .addHeader("siteCode", "1")
                            // 认证
                            .addHeader("client_id", "user")
                            .addHeader("client_secret", "YOUR_CLIENT_SECRET");
                    // The token goes only to URLs containing baseUrl and never to the login
                    // endpoint; when the stored USER/TOKEN value is empty, no Authorization header
                    // is sent.
                    if (originalRequest.url().toString().contains(baseUrl)) {
                        if (!SPUtils.getInstance("USER").getString("TOKEN").isEmpty() && !originalRequest.url().toString().contains("/ph-user-boot/user/login")) {
                            // token
                            builder.addHeader("Authorization", "Bearer " + SPUtils.getInstance("USER").getString("TOKEN"));
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Reached in every case, so the request still goes out after a failed version
                // lookup, just without the added headers.
                return chain.proceed(builder.build());
            }
        };
    }

    private Interceptor getInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and the full bodies of both the request and the response.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 日志中不输出令牌和密钥
        loggingInterceptor.redactHeader("Authorization");
        loggingInterceptor.redactHeader("client_secret");
        return loggingInterceptor;
    }

    public OkHttpClient getOkHttpClient() {
        // Built once on the first call; getApi reuses it, so all Retrofit calls share its
        // interceptors and its 30-second connect timeout.
        if (okHttpClient == null) {
            // Logging sits between the two, so it shows the added headers and the answer as the
            // app receives it.
            okHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(getHeaderInterceptor())
                    .addInterceptor(getInterceptor())
                    .addInterceptor(new HandleErrorInterceptor())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public APIService getApi() {
        // Retrofit and the service are each created only once; later calls return the cached
        // APIService.
        if (retrofit == null) {
            //初始化Retrofit,添加Json数据转换&RxJava数据适配器
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .client(getOkHttpClient());
            // 设置基础请求地址
            retrofitBuilder.baseUrl(baseUrl);
            retrofit = retrofitBuilder.build();
        }
        if (apiService == null) {
            apiService = retrofit.create(APIService.class);
        }
        return apiService;
    }
}
