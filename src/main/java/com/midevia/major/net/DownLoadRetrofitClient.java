/*
 * Builds the Retrofit client used for file downloads and shares it as one lazily created instance.
 * getInstance stores the caller's listener on that instance, and getApi builds Retrofit over an
 * OkHttp client. The client's interceptors add fixed and token headers and log traffic with
 * credentials redacted. They also wrap every network response body in DownloadResponseBody, so
 * reading the body reports progress to the current listener. Callers get the instance with their
 * listener before calling getApi and subscribing.
 */
package com.midevia.major.net;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.SPUtils;
import com.midevia.major.MyApp;
import com.midevia.major.config.Constant;
import com.midevia.major.inter.DownLoadFileListener;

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

public class DownLoadRetrofitClient {

    // 设置基础请求地址
    private String baseUrl = Constant.BASE_URL;
    private static volatile DownLoadRetrofitClient instance = null;
    private DownLoadFileListener downLoadFileListener;
    private OkHttpClient okHttpClient;
    private APIService apiService;
    private Retrofit retrofit;

    private DownLoadRetrofitClient() {
    }

    /**
     * Each call hands its listener on, so progress goes to the latest caller.
     */
    public static DownLoadRetrofitClient getInstance(DownLoadFileListener listener) {
        // Double-checked locking; the volatile field makes the constructed instance visible to
        // other threads once it is assigned.
        if (instance == null) {
            synchronized (DownLoadRetrofitClient.class) {
                if (instance == null) {
                    instance = new DownLoadRetrofitClient();
                }
            }
        }
        instance.downLoadFileListener = listener;
        return instance;
    }

    //修改Header
    private Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //了解了拦截器的作用环境，其作用就是可以从装饰链条之中获取我们的Request，即Interceptor.Chain
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder();
                try {
                    // getPackageInfo runs before any addHeader in this chain. If it throws
                    // NameNotFoundException, none of these four headers are added, and the request
                    // still proceeds.
                    builder.addHeader("version", MyApp.myApplication.getPackageManager().getPackageInfo(MyApp.myApplication.getPackageName(), 0).versionName)
                            .addHeader("siteCode", "1")
                            // 认证
                            .addHeader("client_id", "user")
                            .addHeader("client_secret", "YOUR_CLIENT_SECRET");
                    // The bearer token is added only when the URL contains the base URL, the
                    // stored token is non-empty and the URL does not contain the login path.
                    if (originalRequest.url().toString().contains(baseUrl)) {
                        if (!SPUtils.getInstance("USER").getString("TOKEN").isEmpty() && !originalRequest.url().toString().contains("/ph-user-boot/user/login")) {
                            // token
                            builder.addHeader("Authorization", "Bearer " + SPUtils.getInstance("USER").getString("TOKEN"));
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                return chain.proceed(builder.build());
            }
        };
    }

    private Interceptor getInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // 日志中不输出令牌和密钥
        loggingInterceptor.redactHeader("Authorization");
        loggingInterceptor.redactHeader("client_secret");
        return loggingInterceptor;
    }

    public OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // Application interceptors run in the order they are added, so the logger sees the
            // headers set above; the progress wrapper is a network interceptor and is applied to
            // each response from the network.
            okHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(getHeaderInterceptor())
                    .addInterceptor(getInterceptor())
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Response originalResponse = chain.proceed(chain.request());
                            // The listener field is read when each response arrives, not when the
                            // client is built, so the listener from the latest getInstance call
                            // receives the progress.
                            return originalResponse.newBuilder().body(new DownloadResponseBody(originalResponse.body(), downLoadFileListener)).build();
                        }
                    })
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public APIService getApi() {
        // Built once on first use, and the proxy from retrofit.create is cached too, so every
        // later call returns the same APIService.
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
