package com.drasavio.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * Stand-in of the app's backend, which cannot be had here; not the real service. A JDK HttpServer on
 * 127.0.0.1 that answers each call the app makes (POST /&lt;call name&gt; with form fields) from records
 * kept in memory, loaded from the files in stubs/server/data/ (their top-level keys merged). A reply is the
 * JSON of the call's entity with rsp_code 1 (unless the handler refuses with its own code and message), or
 * rsp_code 0 and a message. Each request is kept, so tests can
 * see what the app sent. The calls of each part of the app are registered by a class beside this one.
 */
public class StubServer {

    /** One request as the app sent it. */
    public static class Received {
        public final String call;
        public final Map<String, String> fields;

        Received(String call, Map<String, String> fields) {
            this.call = call;
            this.fields = fields;
        }
    }

    private final HttpServer http;
    private final Map<String, Function<Map<String, String>, JSONObject>> calls = new HashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private JSONObject data;

    public StubServer(int port) throws IOException {
        reset();
        StartCalls.register(this);
        SharedCalls.register(this);
        DetailCalls.register(this);
        ClassifyCalls.register(this);
        UserCalls.register(this);
        OrderingCalls.register(this);
        SearchCalls.register(this);
        WebCalls.register(this);
        HomeCalls.register(this);
        OrderListCalls.register(this);
        AgentCalls.register(this);
        ShopCalls.register(this);
        MaterialCalls.register(this);
        SettingCalls.register(this);
        RefundCalls.register(this);
        HomeListCalls.register(this);
        WithdrawCalls.register(this);
        LiveCalls.register(this);
        ShareCalls.register(this);
        FansCalls.register(this);
        MineCalls.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Answers the call with the handler's entity; a null entity answers "no such record". */
    public void on(String call, Function<Map<String, String>, JSONObject> handler) {
        calls.put(call, handler);
    }

    /** The stored user whose token the request carries, or null. */
    public JSONObject user(Map<String, String> fields) {
        return first(data.getJSONArray("users"), "token", fields.get("token"));
    }

    /** The stored records, which tests may change. */
    public JSONObject data() {
        return data;
    }

    /** Reloads the records from the data file and forgets the requests. */
    public final void reset() throws IOException {
        data = new JSONObject(new LinkedHashMap<>());
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/server/data"), "*.json")) {
            for (Path file : files) {
                data.putAll(JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)));
            }
        }
        received.clear();
    }

    /** The requests received for the call, oldest first. */
    public List<Received> received(String call) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (r.call.equals(call)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The records that the request's page (from 1) and size (10 when absent) pick. */
    public static JSONArray page(JSONArray records, Map<String, String> fields) {
        int page = Math.max(1, number(fields.get("page"), 1));
        int size = Math.max(1, number(fields.get("size"), 10));
        JSONArray picked = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            picked.add(records.get(i));
        }
        return picked;
    }

    /** The stored record whose "id" is the id given, or null. */
    public static JSONObject byId(JSONArray records, String id) {
        for (int i = 0; i < records.size(); i++) {
            if (String.valueOf(records.getJSONObject(i).get("id")).equals(id)) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    /** The first stored record whose key holds the value, or null. */
    public static JSONObject first(JSONArray records, String key, String value) {
        for (int i = 0; i < records.size(); i++) {
            if (value != null && value.equals(records.getJSONObject(i).getString(key))) {
                return records.getJSONObject(i);
            }
        }
        return null;
    }

    /** The records whose key holds the value; all of them when the value is empty. */
    public static JSONArray where(JSONArray records, String key, String value) {
        if (value == null || value.isEmpty()) {
            return records;
        }
        JSONArray picked = new JSONArray();
        for (int i = 0; i < records.size(); i++) {
            if (value.equals(records.getJSONObject(i).getString(key))) {
                picked.add(records.get(i));
            }
        }
        return picked;
    }

    /** An entity of one member: {key: value}. */
    public static JSONObject with(String key, Object value) {
        JSONObject entity = new JSONObject(new LinkedHashMap<>());
        entity.put(key, value);
        return entity;
    }

    /** An answer that refuses the request with the message (rsp_code 0). */
    public static JSONObject refuse(String msg) {
        return with("rsp_code", 0).fluentPut("rsp_msg", msg);
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return otherwise;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        received.add(new Received(call, fields));
        Function<Map<String, String>, JSONObject> handler = calls.get(call);
        JSONObject reply;
        if (handler == null) {
            reply = error("no such call: " + call);
        } else {
            synchronized (this) {
                reply = handler.apply(fields);
            }
            reply = reply == null ? error("no such record") : ok(reply);
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(handler == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject ok(JSONObject entity) {
        JSONObject reply = new JSONObject(new LinkedHashMap<>(entity));
        reply.putIfAbsent("rsp_code", 1);
        reply.putIfAbsent("rsp_msg", "");
        return reply;
    }

    private static JSONObject error(String msg) {
        JSONObject reply = new JSONObject();
        reply.put("rsp_code", 0);
        reply.put("rsp_msg", msg);
        return reply;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
