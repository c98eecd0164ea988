package com.midevia.major;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.midevia.major.stub.ApiServer;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The API stand-in for tests: started once per test JVM (the app reads its base URL once), reset to
 * the seed data before each test.
 */
public final class TestApi {

    /**
     * One server for the whole JVM; only reset() creates it.
     */
    private static ApiServer server;

    private TestApi() {
    }

    /**
     * The stand-in with its seed data again, the app pointing at it and signed out (utilcodex keeps
     * its preferences across test applications).
     */
    public static synchronized ApiServer reset() throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port; the base URL is set only once because the
            // app reads it only once.
            server = ApiServer.start(0, Paths.get("stubs/api-data.json"));
            System.setProperty("api.base.url", server.url());
        }
        // Back to the seed data on every call, so one test never sees another's writes.
        server.reset();
        SPUtils.getInstance("USER").clear();
        SPUtils.getInstance("SYSTEM").clear();
        return server;
    }

    /** Runs the main looper, where answers arrive, until the condition holds (at most ~5 s). */
    public static void await(BooleanSupplier done) {
        // 500 rounds with a 10 ms sleep is about 5 s; the condition is checked before each round,
        // so a condition already true skips the loop.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle runs work the final round posted; running out of time does not fail, so
        // callers check afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a seeded user in on the stand-in and stores TOKEN and USER_INFO as the app does. */
    public static void signIn(String phone) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // The server issues a code here and lastCode reads it back, so no SMS is needed.
        call(client, new Request.Builder().url(server.url() + "/config/sms/getVerifyCode?phone=" + phone), null);
        String login = "{\"loginType\":\"sms_login\",\"phone\":\"" + phone + "\",\"smsCode\":\"" + server.lastCode(phone) + "\"}";
        // call returns null when data is not an object, so a failed login throws here.
        String token = call(client, new Request.Builder().url(server.url() + "/user/login")
                .post(RequestBody.create(login, MediaType.get("application/json"))), null)
                .getAsJsonObject("tokenObj").get("accessToken").getAsString();
        SPUtils.getInstance("USER").put("TOKEN", token);
        SPUtils.getInstance("USER").put("USER_INFO", call(client, new Request.Builder().url(server.url() + "/user/details"), token).toString());
    }

    /**
     * Returns data only when it is a JSON object, otherwise null; try-with-resources closes the
     * response after the body is read.
     */
    private static JsonObject call(OkHttpClient client, Request.Builder request, String token) throws IOException {
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = client.newCall(request.build()).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
        }
    }
}
