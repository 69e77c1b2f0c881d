/*
 * Gson target for the /login reply. data holds uid, token, session id and a raw new-user int,
 * filled by field name, so the names must match the reply's JSON keys; missing ints stay 0.
 */
package com.valrovan.sdk.dto;

/**
 * 融合服务器 /login 的应答
 */
public class LoginResponse {

    public Data data;

    public static class Data {
        private String uid;
        private String token;
        private String session_id;
        private int is_new_user;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }

        public String getSession_id() {
            return session_id;
        }

        public int getIs_new_user() {
            return is_new_user;
        }
    }
}
