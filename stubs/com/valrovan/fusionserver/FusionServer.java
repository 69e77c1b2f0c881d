// Stand-in for the maker's fusion server, run in-process on the address that the shipped settings
// name (ln_fusion_host). POST /init, /login and /order with a JSON body; each answers
// {"code":0,"msg":"","data":{...}}, and code 1 for an app that apps.properties does not hold.
package com.valrovan.fusionserver;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

public class FusionServer {

    private static HttpServer sServer;
    private static final Properties sApps = new Properties();
    private static final Map<String, String> sUsers = new HashMap<>();
    private static long sOrderCount;

    public static synchronized void start(Context context) throws IOException {
        if (sServer != null) {
            return;
        }
        Properties settings = new Properties();
        for (String name : new String[]{"channel.properties", "ln_version.properties"}) {
            InputStream in = context.getAssets().open(name);
            settings.load(in);
            in.close();
        }
        InputStream apps = FusionServer.class.getResourceAsStream("apps.properties");
        sApps.load(new InputStreamReader(apps, StandardCharsets.UTF_8));
        apps.close();
        URL address = new URL(settings.getProperty("ln_fusion_host"));
        sServer = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        sServer.createContext("/", FusionServer::handle);
        sServer.start();
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        String appId = text(body, "app_id");
        JsonObject data = new JsonObject();
        int code = 0;
        String msg = "";
        if (sApps.getProperty(appId + ".record_number") == null) {
            code = 1;
            msg = "unknown app " + appId;
        } else if ("/init".equals(exchange.getRequestURI().getPath())) {
            data.addProperty("is_anti_addiction", Integer.parseInt(sApps.getProperty(appId + ".is_anti_addiction", "0")));
            data.addProperty("record_number", sApps.getProperty(appId + ".record_number"));
            data.addProperty("record_number_url", sApps.getProperty(appId + ".record_number_url", ""));
        } else if ("/login".equals(exchange.getRequestURI().getPath())) {
            data = login(appId, text(body, "union_uid"));
        } else if ("/order".equals(exchange.getRequestURI().getPath())) {
            data.addProperty("order_id", appId + "-" + System.currentTimeMillis() + "-" + nextOrder());
            data.addProperty("gold", body.get("amount").getAsLong());
            data.addProperty("ext", text(body, "ext"));
            data.addProperty("cp_goodName", text(body, "product_id"));
            data.addProperty("cp_serverNo", text(body, "server_id"));
            data.addProperty("cp_roleName", text(body, "role_name"));
            data.addProperty("cp_rolelevel", text(body, "role_level"));
            data.addProperty("cp_isFixed", body.has("is_fixed") && body.get("is_fixed").getAsBoolean());
        } else {
            code = 2;
            msg = "no such path " + exchange.getRequestURI().getPath();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static synchronized JsonObject login(String appId, String unionUid) {
        String key = appId + "/" + unionUid;
        boolean isNewUser = !sUsers.containsKey(key);
        if (isNewUser) {
            sUsers.put(key, String.valueOf(100000 + sUsers.size() + 1));
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", sUsers.get(key));
        data.addProperty("token", UUID.randomUUID().toString());
        data.addProperty("session_id", UUID.randomUUID().toString());
        data.addProperty("is_new_user", isNewUser ? 1 : 0);
        return data;
    }

    private static synchronized long nextOrder() {
        return ++sOrderCount;
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
