/*
 * Holds the fusion SDK's static runtime settings and posts JSON requests to the fusion server.
 * ValroVanSdk.valroVanInit fills appId, host, language and the auto-login flag, then stores the
 * /init data in initResult, so request and every reader of initResult depend on that init. request
 * adds app_id, sends the body on a new thread and parses the reply as JSON. It then hands either
 * the reply or a ValroVanFusionException back on the main thread.
 */
package com.valrovan.sdk.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrovan.sdk.exception.ValroVanFusionException;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 融合 SDK 的运行信息，以及融合服务器的请求
 */
public class FusionSdkContext {

    public static String appId;
    public static String host;
    public static String language;
    public static boolean isNotAutoLogin;
    /**
     * Null until an /init request succeeds.
     */
    public static InitResult initResult;

    /**
     * 在子线程 POST host + path，在主线程回调：code 为 0 时回调整个应答，否则回调其 code 与 msg
     */
    public static void request(final String path, final JSONObject params, final IResponse<JsonObject> response) {
        // Bound to the main looper, so callbacks reach the main thread whichever thread calls
        // request.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JsonObject answer = null;
                ValroVanFusionException error = null;
                try {
                    // The caller's params object is changed in place and keeps the added app_id.
                    params.put("app_id", appId);
                    // The URL is plain concatenation: host "h" and path "/login" give "h/login",
                    // so host should carry no trailing slash.
                    HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    // getInputStream throws for HTTP error statuses, which then ends up in the
                    // catch below.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) > 0) {
                        body.write(buffer, 0, len);
                    }
                    in.close();
                    answer = JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
                    // A reply with a non-zero code becomes an error carrying the server's code and
                    // msg. A reply lacking these keys throws and is caught below.
                    if (answer.get("code").getAsInt() != 0) {
                        error = new ValroVanFusionException(answer.get("code").getAsInt(), answer.get("msg").getAsString());
                    }
                } catch (Exception e) {
                    // Every failure raised locally (network, HTTP status, parsing) uses code -1.
                    // String.valueOf turns a null message into "null".
                    error = new ValroVanFusionException(-1, String.valueOf(e.getMessage()));
                }
                final JsonObject result = answer;
                final ValroVanFusionException failure = error;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            response.onError(failure);
                        } else {
                            // onComplete gets the whole reply, code and msg included, not just
                            // data. request never calls onStart.
                            response.onComplete(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 融合服务器 /init 应答的 data
     */
    public static class InitResult {
        /**
         * Gson fills these fields from data by their names. is_anti_addiction 1 means on; any
         * other value, or 0 when absent, means off.
         */
        private int is_anti_addiction;
        private String record_number;
        private String record_number_url;

        public boolean isAntiAddiction() {
            return is_anti_addiction == 1;
        }

        public String getRecord_number() {
            return record_number;
        }

        public String getRecord_number_url() {
            return record_number_url;
        }
    }
}
