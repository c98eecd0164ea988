package com.midevia.major.entity;

import java.io.Serializable;

/**
 * Login answer: the token, and for an outside login the openid and access token to bind with.
 */
public class LoginEntity implements Serializable {

    /**
     * There are no setters. Values come only from deserializing the login answer.
     */
    private TokenObjBean tokenObj;
    private String openid;
    private String wxAccessToken;

    public TokenObjBean getTokenObj() {
        return tokenObj;
    }

    public String getOpenid() {
        return openid;
    }

    public String getWxAccessToken() {
        return wxAccessToken;
    }

    /**
     * The issued token; sent back as "Bearer <accessToken>".
     */
    public static class TokenObjBean implements Serializable {

        /**
         * LoginActivity stores this value under "TOKEN" in the "USER" preferences.
         */
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
