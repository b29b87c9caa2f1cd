package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

/**
 * Part of the backend stand-in: the settings and invite pages' calls, on the stored "users" and the
 * records of setting.json: the order privacy and WeChat binding of the token's user, logging out, the
 * app's latest version, the invite posters and texts ("invite") and the friends the user invited to the sleep reward ("sleepInvites", four at most).
 */
final class SettingCalls {

    private SettingCalls() {
    }

    static void register(StubServer server) {
        server.on("editUserPrivacy", f -> {
            JSONObject user = server.user(f);
            if (user == null || !Arrays.asList("1", "-1").contains(f.get("order_privacy"))) {
                return null;
            }
            user.getJSONObject("userinfo").put("privacy_order", Integer.parseInt(f.get("order_privacy")));
            return new JSONObject();
        });
        server.on("logOut", f -> server.user(f) == null ? null : new JSONObject());
        server.on("unbindwx", f -> {
            JSONObject user = server.user(f);
            if (user == null) {
                return null;
            }
            user.getJSONObject("userinfo").put("wx_bind", "0");
            user.remove("wx_info");
            return StubServer.with("rsp_msg", "解绑成功");
        });
        server.on("appVersion", f -> server.data().getJSONObject("appVersion"));
        server.on("inviteSharePics", f -> server.data().getJSONObject("invite"));
        server.on("sleepInviteList", f -> {
            JSONObject user = server.user(f);
            JSONArray invites = user == null ? null : StubServer.where(records(server, "sleepInvites"), "user_id", user.getString("id"));
            return invites == null ? null : StubServer.with("list", invites.subList(0, Math.min(4, invites.size())));
        });
    }

    private static JSONArray records(StubServer server, String key) {
        return server.data().getJSONArray(key);
    }
}
