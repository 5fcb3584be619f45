/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on this machine
 * (UrlRes.HOME_URL) that answers User_Msg and Service_APP_List from data.json beside it.
 * See README.md.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Backend {
    /** Starts the server on UrlRes.HOME_URL's port, unless one (another test's) is there. */
    public static void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", 18080), 0);
        } catch (BindException e) {
            return;
        }
        JSONObject data = JSONObject.parseObject(new String(
                Files.readAllBytes(Paths.get("stubs/server/backend/data.json")), StandardCharsets.UTF_8));
        // userId: success, and the user's role codes; an unknown user gets success false.
        server.createContext("/user/msg", exchange -> {
            JSONArray roles = data.getJSONObject("users").getJSONArray(query(exchange).get("userId"));
            JSONArray rolecodes = new JSONArray();
            for (Object role : roles == null ? rolecodes : roles) {
                rolecodes.add(new JSONObject().fluentPut("roleCode", role));
            }
            send(exchange, new JSONObject().fluentPut("success", roles != null).fluentPut("obj", roles == null ? null
                    : new JSONObject().fluentPut("modules", new JSONObject().fluentPut("rolecodes", rolecodes))));
        });
        // rolecodes: each module with the apps that one of those roles may see; empty ones left out.
        server.createContext("/service/appList", exchange -> {
            List<String> roles = Arrays.asList(String.valueOf(query(exchange).get("rolecodes")).split(","));
            JSONArray modules = new JSONArray();
            for (Object m : data.getJSONArray("modules")) {
                JSONObject module = (JSONObject) m;
                JSONArray apps = new JSONArray();
                for (Object appId : module.getJSONArray("apps")) {
                    JSONObject app = data.getJSONObject("apps").getJSONObject((String) appId);
                    if (!Collections.disjoint(roles, app.getJSONArray("roles"))) {
                        apps.add(new JSONObject().fluentPut("appId", appId).fluentPut("appName", app.get("appName")));
                    }
                }
                if (!apps.isEmpty()) {
                    modules.add(new JSONObject().fluentPut("modulesCode", module.get("modulesCode"))
                            .fluentPut("modulesName", module.get("modulesName")).fluentPut("apps", apps));
                }
            }
            send(exchange, new JSONObject().fluentPut("success", true).fluentPut("obj", modules));
        });
        server.start();
    }

    static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        return params;
    }

    static void send(HttpExchange exchange, JSONObject answer) throws IOException {
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
