package com.midevia.major.config;

import okhttp3.MediaType;

/**
 * Shared constants.
 */
public class Constant {

    // JSON 请求体类型
    public static final MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    // 基础请求地址; the system property "api.base.url" replaces it (tests point it at the local API server)
    public static final String BASE_URL = System.getProperty("api.base.url", "https://api.service.example");
}
