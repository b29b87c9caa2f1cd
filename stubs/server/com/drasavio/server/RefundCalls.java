package com.drasavio.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: refunds of the user's orders, live ("aliOrders" with "aliRefunds") and
 * custom shop ("customOrders" with "customRefunds"), records of refund.json. A refund's state is the
 * order's refund_status (custom shop goods lines follow it): 1 waiting for the seller, 2 refused (to be
 * changed or proved), 3 goods to send back, 4 sent back, 5 refunded, -1 failed (the platform may judge);
 * the buyer applies (or changes), withdraws, sends the goods back and asks the platform; a step is logged
 * for each. A write the state does not allow answers no record.
 */
final class RefundCalls {

    private static final String[] STATES = {"退款失败", "", "等待卖家同意", "卖家拒绝，等待买家修改", "等待买家退货", "等待卖家确认收货", "退款成功"};
    private static final String[] CARGO = {"", "售中等待卖家发货", "售中等待买家收货", "售中已收货"};

    private RefundCalls() {
    }

    static void register(StubServer server) {
        server.on("customQueryRefundDetail", f -> {
            JSONObject order = order(server, f, "customOrders", "customRefunds");
            if (order == null) {
                return null;
            }
            JSONObject answer = new JSONObject(new LinkedHashMap<>(order));
            answer.putAll(refund(server, order, "customRefunds"));
            // copies: an object met twice in an answer would go as a reference
            String goods = order.getString("goods_list");
            return answer.fluentPut("goods", JSON.parse(goods)).fluentPut("refund_status_text", text(order))
                    .fluentPut("refund_type", answer.getJSONObject("refund").get("type"))
                    .fluentPut("order_goods", StubServer.first(JSON.parseArray(goods), "id", f.get("order_goods_id")));
        });
        server.on("customGetRefundReasonList", f -> StubServer.with("list",
                StubServer.where(records(server, "refundReasons"), "cargo_status", f.get("cargo_status"))));
        server.on("customCreateRefund", f -> apply(server, f));
        server.on("customCancelRefundApply", f -> {
            JSONObject order = state(order(server, f, "customOrders", "customRefunds"), 1, 3);
            return order == null ? null : step(server, order, 0, "买家撤销了退款申请");
        });
        server.on("customReturnGoods", f -> sendBack(server, f, "customOrders", "customRefunds"));
        server.on("applyPlatform", f -> {
            JSONObject order = state(order(server, f, "customOrders", "customRefunds"), -1, -1);
            if (order == null || order.getIntValue("third_in") != 0) {
                return null;
            }
            refund(server, order, "customRefunds").put("appeal", proof(f));
            return step(server, order.fluentPut("third_in", 1), -1, "买家申请平台介入：" + f.get("remark"));
        });
        server.on("refundProve", f -> {
            JSONObject order = state(order(server, f, "customOrders", "customRefunds"), 2, 2);
            if (order == null) {
                return null;
            }
            refund(server, order, "customRefunds").put("proof", proof(f));
            return step(server, order, 1, "买家提交了证明资料：" + f.get("remark"));
        });
        server.on("alibbQueryRefundDetail", f -> {
            JSONObject order = order(server, f, "aliOrders", "aliRefunds");
            return order == null ? null : new JSONObject(new LinkedHashMap<>(refund(server, order, "aliRefunds")))
                    .fluentPut("refund_status", order.get("refund_status")).fluentPut("goods_list", order.get("goods_list"));
        });
        server.on("alibbQueryRefundOperationList", f -> {
            JSONObject order = order(server, f, "aliOrders", "aliRefunds");
            return order == null ? null : new JSONObject(new LinkedHashMap<>(refund(server, order, "aliRefunds")))
                    .fluentPut("order_sn", order.get("order_sn")).fluentPut("refund_text", text(order));
        });
        server.on("alibbGetLogisticCompanyList", f -> StubServer.with("list", records(server, "logisticCompanies")));
        server.on("alibbReturnGoods", f -> sendBack(server, f, "aliOrders", "aliRefunds"));
    }

    private static JSONArray records(StubServer server, String key) {
        return server.data().getJSONArray(key);
    }

    /** The user's order the request names (order_id), when it has a refund record (refunds null: with or without). */
    private static JSONObject order(StubServer server, Map<String, String> f, String orders, String refunds) {
        JSONObject user = server.user(f);
        JSONObject order = StubServer.byId(records(server, orders), f.get("order_id"));
        boolean mine = user != null && order != null && user.getString("id").equals(order.getString("user_id"));
        return mine && (refunds == null || refund(server, order, refunds) != null) ? order : null;
    }

    /** The order when its refund's state is from..to, else null. */
    private static JSONObject state(JSONObject order, int from, int to) {
        int now = order == null ? -2 : order.getIntValue("refund_status");
        return now >= from && now <= to ? order : null;
    }

    private static JSONObject refund(StubServer server, JSONObject order, String refunds) {
        return StubServer.first(records(server, refunds), "order_id", order.getString("id"));
    }

    private static String text(JSONObject order) {
        return STATES[order.getIntValue("refund_status") + 1];
    }

    private static JSONObject proof(Map<String, String> f) {
        return StubServer.with("remark", f.get("remark")).fluentPut("voucher", f.get("voucher"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Moves the order's refund to the state given, its goods lines with it, and logs the step. */
    private static JSONObject step(StubServer server, JSONObject order, int state, String what) {
        order.put("refund_status", state);
        for (Object line : order.getJSONArray("goods_list")) {
            ((JSONObject) line).put("refund_status", state);
        }
        boolean live = order.containsKey("order_sn");
        JSONObject refund = refund(server, order, live ? "aliRefunds" : "customRefunds");
        refund.getJSONArray(live ? "list" : "refund_log").add(StubServer.with("content", what).fluentPut("createtime", now()));
        return order;
    }

    /** Applies for a custom shop order's refund, or changes a refused or failed one. */
    private static JSONObject apply(StubServer server, Map<String, String> f) {
        JSONObject order = order(server, f, "customOrders", null);
        JSONObject reason = StubServer.byId(records(server, "refundReasons"), f.get("reason_id"));
        int cargo = Integer.parseInt(f.getOrDefault("cargo_status", "0"));
        if (order == null || reason == null || order.getIntValue("order_status") < 1 || order.getIntValue("order_status") > 3
                || cargo < 1 || cargo > 3 || new BigDecimal(f.get("refund_money")).compareTo(order.getBigDecimal("order_money")) > 0) {
            return null;
        }
        JSONObject refund = refund(server, order, "customRefunds");
        int now = order.getIntValue("refund_status");
        if (refund == null ? now != 0 : now != 2 && now != -1) {
            return null;
        }
        if (refund == null) {
            refund = StubServer.with("order_id", order.getString("id")).fluentPut("refund_log", new JSONArray())
                    .fluentPut("shop", StubServer.byId(records(server, "refundShops"), order.getString("shop_id")));
            records(server, "customRefunds").add(refund);
        }
        String vouchers = f.get("vouchers");
        refund.fluentPut("reject_reason", "").fluentPut("lasttime", 86400).fluentPut("refund", StubServer.with("id", "RF" + order.getString("id"))
                .fluentPut("type", Integer.parseInt(f.get("type")))
                .fluentPut("refund_money", f.get("refund_money")).fluentPut("describe", f.get("describe"))
                .fluentPut("cargo_status", String.valueOf(cargo)).fluentPut("cargo_desc", CARGO[cargo])
                .fluentPut("reason_id", reason.getString("id")).fluentPut("reason_desc", reason.getString("name"))
                .fluentPut("vouchers", vouchers.isEmpty() ? new JSONArray() : new JSONArray().fluentAdd(vouchers))
                .fluentPut("createtime", now()).fluentPut("refund_tips", "卖家同意后，退款将原路退回"));
        for (Object line : order.getJSONArray("goods_list")) {
            ((JSONObject) line).put("refund_type", Integer.parseInt(f.get("type")));
        }
        return step(server, order, 1, "买家申请退款：" + reason.getString("name"));
    }

    /** The parcel that sends the goods of a refund waiting for them (state 3) back. */
    private static JSONObject sendBack(StubServer server, Map<String, String> f, String orders, String refunds) {
        JSONObject order = state(order(server, f, orders, refunds), 3, 3);
        JSONObject company = StubServer.first(records(server, "logisticCompanies"), "companyNo", f.get("company_no"));
        if (order == null || company == null || f.getOrDefault("logistics_no", "").isEmpty()) {
            return null;
        }
        JSONObject parcel = new JSONObject(new LinkedHashMap<>(f)).fluentRemove("token").fluentRemove("order_id");
        refund(server, order, refunds).put("return", parcel);
        return step(server, order, 4, "买家已寄回：" + company.getString("companyName") + " " + f.get("logistics_no"));
    }
}
