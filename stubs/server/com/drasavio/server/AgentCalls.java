package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Comparator;
import java.util.Map;

/**
 * Part of the backend stand-in: the agent centre's calls, on the records of agent.json. Alliance
 * accounts are kept per platform in "allianceAccounts" ("ali", "jd", "pdd"); the Taobao and
 * Pinduoduo authorisations happen on the platforms' web pages, which are not had here, so they only
 * answer the page's address. Orders, fans and goods sales are lists filtered, sorted and paged as
 * asked; the data pages' figures are stored per period (type 1 today, 0 a range; "days": the days back of
 * the range's start, which the app sends as a date; days back for fans) and platform ("union_type", 0 all).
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

        server.on("getAgentTypeList", f -> StubServer.with("typeList", records(server, "agentPlatformTypes")));
        server.on("getAgentOrderList", f -> list(orders(server, f), f));
        server.on("getAgentOrderIncomeList", f -> list(StubServer.where(records(server, "orderIncomes"), "order_id", f.get("order_id")), f));
        server.on("getAgentFansList", f -> list(fans(server, f), f));
        server.on("getAgentScreenTimeList", f -> StubServer.with("data", records(server, "agentScreenTimes")));
        server.on("getAgentLevelList", f -> server.data().getJSONObject("agentLevels"));
        server.on("editUserLevel", f -> {
            JSONObject fan = StubServer.byId(records(server, "agentFans"), f.get("id"));
            if (fan != null) {
                String level = f.get("agent_level");
                fan.put("agent_level", Integer.parseInt(level));
                fan.put("1".equals(level) ? "level_id" : "team_level_id", f.get("1".equals(level) ? "level_id" : "team_level_id"));
                fan.put("level_months", f.get("type"));
            }
            return fan;
        });
        server.on("fansStatistics", f -> server.data().getJSONObject("fansStatistics"));
        server.on("userPageView", f -> server.data().getJSONObject("userPageView").getJSONObject(f.get("day")));
        server.on("userStruct", f -> server.data().getJSONObject("userStruct"));
        for (String call : new String[]{"orderProfit", "orderPie", "cateSale"}) {
            server.on(call, f -> figures(server, call, f));
        }
        server.on("getAgentUserIncome", f -> server.data().getJSONObject("agentUserIncome"));
        server.on("unionType", f -> StubServer.with("full_union_type_app", records(server, "unionTypes")));
        server.on("productSale", f -> list(sorted(StubServer.where(records(server, "productSales"), "union_type",
                "0".equals(f.get("union_type")) ? "" : f.get("union_type")), SALE_SORTS[Integer.parseInt(f.get("sort")) - 1], true), f));
        for (String kind : new String[]{"Invite", "Commission", "Order"}) {
            server.on("getAgent" + kind + "Ranking", f -> StubServer.with("list",
                    StubServer.where(server.data().getJSONObject("rankings").getJSONArray(kind.toLowerCase()), "type", f.get("type"))));
        }
    }

    /** The goods sales' columns by the sort asked (1 to 4). */
    private static final String[] SALE_SORTS = {"order_num", "pay_price", "commission", "estimated_effect"};

    /**
     * The orders of the state (when asked) and platform (0 all) whose number or title holds the keyword, of the month;
     * of the alliance line (partner_id, partner_type) when asked.
     */
    private static JSONArray orders(StubServer server, Map<String, String> f) {
        JSONArray picked = new JSONArray();
        for (Object o : StubServer.where(StubServer.where(records(server, "agentOrders"), "partner_id", f.get("partner_id")),
                "partner_type", f.get("partner_type"))) {
            JSONObject order = (JSONObject) o;
            String keyword = f.getOrDefault("keyword", "");
            if ((!f.containsKey("state") || f.get("state").equals(order.getString("state")))
                    && ("0".equals(f.get("type")) || order.getString("type").equals(f.get("type")))
                    && (order.getString("order_sn").contains(keyword) || order.getString("title").contains(keyword))
                    && order.getString("create_time").startsWith(f.getOrDefault("month", ""))) {
                picked.add(order);
            }
        }
        return picked;
    }

    /** The stored figures of the period type, range start (start_time or date) and platform asked; none stored: no figures. */
    private static JSONObject figures(StubServer server, String call, Map<String, String> f) {
        String start = f.getOrDefault("start_time", f.getOrDefault("date", ""));
        String days = start.isEmpty() ? "0" : String.valueOf(ChronoUnit.DAYS.between(LocalDate.parse(start), LocalDate.now()));
        JSONArray picked = StubServer.where(StubServer.where(records(server, call), "type", f.get("type")), "days", days);
        picked = StubServer.where(picked, "union_type", f.get("union_type"));
        return picked.isEmpty() ? new JSONObject() : picked.getJSONObject(0);
    }

    /** The fans whose name or phone holds the keyword, of the level and kinds asked, in the sort asked. */
    private static JSONArray fans(StubServer server, Map<String, String> f) {
        JSONArray picked = StubServer.where(records(server, "agentFans"), "agent_level", f.get("agent_level"));
        for (String kind : new String[]{"is_effective", "is_active", "is_new"}) {
            picked = StubServer.where(picked, kind, f.get(kind));
        }
        JSONArray found = new JSONArray();
        for (Object fan : picked) {
            String keyword = f.getOrDefault("keyword", "");
            if (((JSONObject) fan).getString("nickname").contains(keyword) || ((JSONObject) fan).getString("mobile").contains(keyword)) {
                found.add(fan);
            }
        }
        int sort = Integer.parseInt(f.getOrDefault("sort", "0"));
        return sort == 0 ? found : sorted(found, sort <= 2 ? "fans_num" : "order_num", sort % 2 == 0);
    }

    private static JSONArray sorted(JSONArray records, String key, boolean descending) {
        JSONArray list = new JSONArray();
        list.addAll(records);
        Comparator<Object> order = Comparator.comparingDouble(r -> ((JSONObject) r).getDoubleValue(key));
        list.sort(descending ? order.reversed() : order);
        return list;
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
