package com.drasavio.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Part of the backend stand-in: the order lists' calls on the records of orderlist.json: the order menu
 * ("orderCfg"), the user's after-sale requests ("afterSales") and the orders of the user's fans
 * ("fansOrders", of a settle status). The live goods orders are SharedCalls' unionOrderList.
 */
final class OrderListCalls {

    private OrderListCalls() {
    }

    static void register(StubServer server) {
        server.on("getOrderCfg", f -> server.data().getJSONObject("orderCfg"));
        server.on("getAfterSale", f -> mine(server, "afterSales", "", f));
        server.on("CustomFansOrderList", f -> mine(server, "fansOrders", f.getOrDefault("status", ""), f));
    }

    /** {list: the page of the user's records of the status ("" all)}; no user: null. */
    private static JSONObject mine(StubServer server, String key, String status, Map<String, String> f) {
        JSONObject user = server.user(f);
        return user == null ? null : StubServer.with("list", StubServer.page(StubServer.where(
                StubServer.where(server.data().getJSONArray(key), "user_id", user.getString("id")), "status", status), f));
    }
}
