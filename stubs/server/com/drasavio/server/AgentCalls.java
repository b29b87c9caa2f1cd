package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Part of the backend stand-in: the agent centre's calls, on the records of agent.json. Alliance
 * accounts are kept per platform in "allianceAccounts" ("ali", "jd", "pdd"); the Taobao and
 * Pinduoduo authorisations happen on the platforms' web pages, which are not had here, so they only
 * answer the page's address.
 */
final class AgentCalls {

    private AgentCalls() {
    }

    static void register(StubServer server) {
        server.on("getAgentOwnAllianceDetails", f -> StubServer.byId(records(server, "agentOwnAllianceDetails"), f.get("id")));
        server.on("getOfficialAllianceDetails", f -> StubServer.byId(records(server, "officialAllianceDetails"), f.get("id")));
        server.on("withdrawRecordList", f -> list(records(server, "withdrawRecords"), f));
        server.on("platformLogList", f -> list(records(server, "platformLogs"), f));
        server.on("getAllianceConfig", f -> server.data().getJSONObject("allianceConfig"));
        server.on("getAliConfigList", f -> StubServer.with("list", accounts(server, "ali")));
        server.on("getJdConfigList", f -> StubServer.with("list", accounts(server, "jd")));
        server.on("getPddConfigList", f -> StubServer.with("list", accounts(server, "pdd")));
        server.on("getAliAuthorize", f -> authorizePage("ali", f));
        server.on("getPDDAuthorize", f -> authorizePage("pdd", f));
        server.on("getJDAuthorize", f -> {
            if (f.getOrDefault("union_id", "").isEmpty() || f.getOrDefault("union_key", "").isEmpty()) {
                return refused("请填写联盟ID和授权Key");
            }
            JSONArray jd = accounts(server, "jd");
            JSONObject account = StubServer.with("id", "jd" + (jd.size() + 1));
            copyFields(f, account);
            jd.add(account);
            return StubServer.with("url", "");
        });
        server.on("editAliConfig", f -> edit(accounts(server, "ali"), f));
        server.on("editJdAuthorize", f -> edit(accounts(server, "jd"), f));
        server.on("editPDDAuthorize", f -> edit(accounts(server, "pdd"), f));
    }

    static JSONArray records(StubServer server, String key) {
        return server.data().getJSONArray(key);
    }

    /** {list: the page of the records that the request picks}. */
    static JSONObject list(JSONArray records, Map<String, String> f) {
        return StubServer.with("list", StubServer.page(records, f));
    }

    /** A refusal with the server's message. */
    static JSONObject refused(String msg) {
        return StubServer.with("rsp_code", 0).fluentPut("rsp_msg", msg);
    }

    private static JSONArray accounts(StubServer server, String platform) {
        return server.data().getJSONObject("allianceAccounts").getJSONArray(platform);
    }

    /** followAuth 1 adds an account, 2 authorises an account again. */
    private static JSONObject authorizePage(String platform, Map<String, String> f) {
        return StubServer.with("url", "https://stub.invalid/authorize/" + platform + "?follow_auth=" + f.get("follow_auth"));
    }

    private static JSONObject edit(JSONArray accounts, Map<String, String> f) {
        JSONObject account = StubServer.byId(accounts, f.get("id"));
        if (account != null) {
            copyFields(f, account);
        }
        return account;
    }

    /** The request's fields but the token and the id, as the record's values. */
    private static void copyFields(Map<String, String> f, JSONObject record) {
        for (Map.Entry<String, String> field : f.entrySet()) {
            if (!field.getKey().equals("token") && !field.getKey().equals("id")) {
                record.put(field.getKey(), field.getValue());
            }
        }
    }
}
