package com.drasavio.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: signing in (password, SMS code, WeChat, the carrier's one-click token),
 * registering, and binding a phone to a WeChat login, on the stored "users" and the codes that getSmsCode
 * issued ("smsCodes"); the login settings and rule texts of user.json. A carrier token stands
 * for the number that "carrierTokens" gives it.
 */
final class UserCalls {

    private UserCalls() {
    }

    static void register(StubServer server) {
        server.on("checkMobileInfo", f -> phone(server, f.get("mobile")));
        server.on("checkSmsCode", f -> !codeOk(server, f, f.get("type")) ? StubServer.refuse("验证码错误")
                : phone(server, f.get("mobile")).fluentPut("code", f.get("code")));
        server.on("directLogin", f -> {
            String mobile = server.data().getJSONObject("carrierTokens").getString(f.get("direct_token"));
            JSONObject user = byMobile(server, mobile);
            return mobile == null ? StubServer.refuse("一键登录失败")
                    : user != null ? reply(user) : StubServer.with("exist", "0").fluentPut("mobile", mobile);
        });
        server.on("login", f -> {
            JSONObject user = byMobile(server, f.get("mobile"));
            return user != null && user.getString("password").equals(f.get("password")) ? reply(user)
                    : StubServer.refuse("手机号或密码错误");
        });
        server.on("loginByPhone", f -> {
            JSONObject user = byMobile(server, f.get("mobile"));
            return !codeOk(server, f, "mobilelogin") ? StubServer.refuse("验证码错误")
                    : user == null ? StubServer.refuse("该手机号尚未注册") : reply(user);
        });
        server.on("oneKeyConfig", f -> server.data().getJSONObject("oneKeyConfig"));
        server.on("register", f -> {
            if (!"1".equals(f.get("type")) && !codeOk(server, f, "mobilelogin")) {
                return StubServer.refuse("验证码错误");
            }
            return byMobile(server, f.get("mobile")) != null ? StubServer.refuse("该手机号已注册") : reply(newUser(server, f));
        });
        server.on("registerConfig", f -> server.data().getJSONObject("registerConfig"));
        server.on("ruleContent", f -> StubServer.first(server.data().getJSONArray("rules"), "type", f.get("type")));
        server.on("wxBindPhone", f -> {
            // no code: a number that the carrier verified (one-click binding)
            boolean verified = "".equals(f.get("code")) ? server.data().getJSONObject("carrierTokens").containsValue(f.get("mobile"))
                    : codeOk(server, f, "wxbindmobile");
            JSONObject user = byMobile(server, f.get("mobile"));
            if (!verified) {
                return StubServer.refuse("验证码错误");
            } else if (user != null && "1".equals(user.getJSONObject("userinfo").getString("wx_bind"))) {
                return StubServer.refuse("该手机账号已被绑定，请更换其他账号");
            }
            user = user != null ? user : newUser(server, f);
            user.getJSONObject("userinfo").put("wx_bind", "1");
            user.put("wx_info", f.get("wx_info"));
            return reply(user);
        });
        server.on("wxLogin", f -> {
            String openid = openid(f.get("wx_info"));
            for (Object user : server.data().getJSONArray("users")) {
                if (openid != null && openid.equals(openid(((JSONObject) user).getString("wx_info")))) {
                    return reply((JSONObject) user).fluentPut("type", "wxloginok");
                }
            }
            return StubServer.with("type", "needmobile").fluentPut("exist", "0");
        });
    }

    private static JSONObject byMobile(StubServer server, String mobile) {
        return StubServer.first(server.data().getJSONArray("users"), "mobile", mobile);
    }

    /** Whether the phone has an account and a bound WeChat. */
    private static JSONObject phone(StubServer server, String mobile) {
        JSONObject user = byMobile(server, mobile);
        return StubServer.with("exist", user == null ? "0" : "1")
                .fluentPut("has_wx", user == null ? "0" : user.getJSONObject("userinfo").getString("wx_bind"));
    }

    /** Whether the request's code is the one last issued to its phone for the purpose. */
    private static boolean codeOk(StubServer server, Map<String, String> f, String type) {
        String issued = server.data().getJSONObject("smsCodes").getString(type + ":" + f.get("mobile"));
        return issued != null && issued.equals(f.get("code"));
    }

    /** The WeChat account's openid in its authorization data. */
    private static String openid(String wxInfo) {
        return wxInfo == null || !wxInfo.startsWith("{") ? null : JSON.parseObject(wxInfo).getString("openid");
    }

    /** The user as a login answers it (no password). */
    private static JSONObject reply(JSONObject user) {
        return new JSONObject(new LinkedHashMap<>(user)).fluentRemove("password");
    }

    private static JSONObject newUser(StubServer server, Map<String, String> f) {
        JSONArray users = server.data().getJSONArray("users");
        String id = String.valueOf(20001 + users.size());
        JSONObject user = StubServer.with("id", id).fluentPut("mobile", f.get("mobile")).fluentPut("iso", f.get("iso"))
                .fluentPut("password", f.getOrDefault("password", "")).fluentPut("token", "token-" + id).fluentPut("exist", "1")
                .fluentPut("userinfo", StubServer.with("id", id).fluentPut("mobile", f.get("mobile"))
                        .fluentPut("iso", f.get("iso")).fluentPut("nickname", f.get("mobile")).fluentPut("wx_bind", "0"));
        users.add(user);
        return user;
    }
}
