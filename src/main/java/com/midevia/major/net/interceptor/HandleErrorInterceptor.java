/*
 * Rewrites a JSON response body before callers read it: when its code field is not 200 the data
 * field is dropped, and when the body cannot be handled at all it is replaced by an error object
 * with code -100 and a fixed message.
 */
package com.midevia.major.net.interceptor;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleErrorInterceptor extends ResponseBodyInterceptor {

    @Override
    Response intercept(Response response, String requestUrl, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            // A missing code reads as 0, so such a body also counts as an error.
            if (json.optInt("code") != 200) {
                // With a null value, put removes the data key.
                json.put("data", null);
                ResponseBody newBody = ResponseBody.create(response.body().contentType(), json.toString());
                response = response.newBuilder().body(newBody).build();
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject errorJson = new JSONObject();
            try {
                errorJson.put("code", -100);
                errorJson.put("msg", "请检查网络");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            ResponseBody newBody = ResponseBody.create(response.body().contentType(), errorJson.toString());
            response = response.newBuilder().body(newBody).build();
        }
        return response;
    }
}
