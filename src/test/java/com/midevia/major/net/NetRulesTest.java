/*
 * Checks the network layer against a local ApiServer: one test copies RetrofitClient's
 * OkHttpClient with an extra network interceptor to record what actually goes on the wire, and the
 * others send API calls through RxScheduler.Obs_io_main into MyObserver instances from observer().
 * Each callback appends a "success …" or "failure …" string to results. Because the callbacks
 * arrive asynchronously, every assertion first waits on the size of results through TestApi.await.
 */
package com.midevia.major.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.blankj.utilcode.util.SPUtils;
import com.midevia.major.TestApi;
import com.midevia.major.base.BaseResponse;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.config.Constant;
import com.midevia.major.stub.ApiServer;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/** The headers RetrofitClient adds, and how answers reach MyObserver. */
@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    /**
     * Retrofit interface for a path that does not return a BaseResponse JSON body, so the test can
     * exercise the failure path for a body the converter cannot read.
     */
    interface RawFile {
        @GET("/files/major-9.apk")
        Observable<BaseResponse<Object>> file();
    }

    private ApiServer server;
    /**
     * One string per observer callback, in arrival order. Concurrent calls can finish in either
     * order, which is why sortedResults exists.
     */
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Each test starts from TestApi.reset(). The ApiServer it returns supplies the url the
        // requests go to.
        server = TestApi.reset();
    }

    @Test
    public void headersGoEverywhereAndTheTokenOnlyUnderTheBaseUrl() throws Exception {
        TestApi.signIn("13800000001");
        List<Request> sent = new ArrayList<>();
        // newBuilder keeps the shared client's own interceptors, so the headers RetrofitClient
        // adds are still applied. As a network interceptor, the recorder sees each request after
        // those interceptors, in its final form.
        OkHttpClient client = RetrofitClient.getInstance().getOkHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        // Same server reached under another host name. The URL no longer matches the base URL, and
        // the assertions expect no token there and a 401 body.
        String other = server.url().replace("127.0.0.1", "localhost");
        // execute() is synchronous and the try resources open in order, so sent.get(0) is the
        // base-URL call and sent.get(1) is the other one.
        try (Response base = client.newCall(new Request.Builder().url(server.url() + "/user/details").build()).execute();
             Response elsewhere = client.newCall(new Request.Builder().url(other + "/user/details").build()).execute()) {
            assertEquals("{\"code\":401,\"msg\":\"登录已失效，请重新登录\"}", elsewhere.body().string());
            assertEquals(200, new com.google.gson.JsonParser().parse(base.body().string()).getAsJsonObject().get("code").getAsInt());
        }
        // The fixed headers are expected on every recorded request, whichever host it went to.
        for (Request request : sent) {
            assertEquals("1.3.4", request.header("version"));
            assertEquals("1", request.header("siteCode"));
            assertEquals("user", request.header("client_id"));
            assertEquals("YOUR_CLIENT_SECRET", request.header("client_secret"));
        }
        // The token stored in SPUtils "USER" after signIn is sent as a Bearer header, and only to
        // the base URL.
        assertEquals("Bearer " + SPUtils.getInstance("USER").getString("TOKEN"), sent.get(0).header("Authorization"));
        assertNull(sent.get(1).header("Authorization"));
    }

    @Test
    public void successReachesOnSuccessAndFailuresCarryTheirMessage() {
        // No signIn has been done in this test, so the details call fails with the expired-login
        // message. The verifySms call sends code "1" and fails with its own msg.
        RetrofitClient.getInstance().getApi().getUserDetail().compose(RxScheduler.Obs_io_main()).subscribe(observer());
        // non-200: data dropped, msg kept
        RetrofitClient.getInstance().getApi()
                .verifySms(RequestBody.create("{\"phone\":\"13800000001\",\"code\":\"1\"}", Constant.TYPE_JSON))
                .compose(RxScheduler.Obs_io_main()).subscribe(observer());
        TestApi.await(() -> results.size() == 2);
        // The two results are sorted so the comparison does not depend on which call finished
        // first.
        assertEquals("[failure 登录已失效，请重新登录, failure 验证码错误]", sortedResults());

        // unreadable body: code -100
        new Retrofit.Builder().baseUrl(server.url()).client(RetrofitClient.getInstance().getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build().create(RawFile.class).file().compose(RxScheduler.Obs_io_main()).subscribe(observer());
        TestApi.await(() -> results.size() == 3);
        // A body that cannot be read as BaseResponse reaches onFailure with the network-check
        // message rather than a server msg.
        assertEquals("failure 请检查网络", results.get(2));
    }

    @Test
    public void signedInDetailsReachOnSuccess() throws Exception {
        TestApi.signIn("13800000001");
        RetrofitClient.getInstance().getApi().getUserDetail().compose(RxScheduler.Obs_io_main()).subscribe(observer());
        TestApi.await(() -> results.size() == 1);
        assertEquals("success 13800000001", results.get(0));
    }

    private String sortedResults() {
        List<String> sorted = new ArrayList<>(results);
        // sort(null) uses the natural String order.
        sorted.sort(null);
        return sorted.toString();
    }

    private <T> MyObserver<T> observer() {
        return new MyObserver<T>() {
            @Override
            public void onSuccess(T data) {
                // The cast assumes the answer's data is a UserInfoBean. A success carrying another
                // type would throw here.
                results.add("success " + ((UserInfoBean) data).getPhone());
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg) {
                results.add("failure " + errorMsg);
            }
        };
    }
}
