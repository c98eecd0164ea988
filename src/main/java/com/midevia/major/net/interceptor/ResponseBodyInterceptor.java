package com.midevia.major.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Hands every response, with its body read as a string, to the subclass. The body is peeked, not
 * consumed, so a response returned unchanged can still be read downstream.
 */
public abstract class ResponseBodyInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String requestUrl = request.url().toString();
        // The body is read only after the whole chain below has returned.
        Response response = chain.proceed(request);
        // An empty body reads as "", which the subclass treats as unreadable.
        String responseBody = response.peekBody(Long.MAX_VALUE).string();
        return intercept(response, requestUrl, responseBody);
    }

    /**
     * Must return a response. Returning the given one leaves its body unread for the caller.
     */
    abstract Response intercept(Response response, String requestUrl, String responseBody);
}
