package com.drasavio.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in: what the app's web pages need, the logged-in user's profile (the
 * "userinfo" of the stored user the token names) and the web host of web.json.
 */
final class WebCalls {

    private WebCalls() {
    }

    static void register(StubServer server) {
        server.on("userInfo", f -> {
            JSONObject user = server.user(f);
            return user == null ? null : user.getJSONObject("userinfo");
        });
        server.on("h5Host", f -> server.data().getJSONObject("h5Host"));
    }
}
