package com.drasavio.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in: ordering live goods (the goods with their SKUs, an order's preview, the
 * order placed unpaid), the order actions of both order layers (1 live goods in "aliOrders", 3 custom shop
 * in "customOrders": pay, cancel, confirm received, delete), the user's delivery addresses and the areas
 * they are picked from, custom shop order details, parcels' tracking and the live cart; records of
 * ordering.json. A payment is only signed here: it stays unpaid, as the payment stand-ins answer.
 */
final class OrderingCalls {

    private static final List<String> ADDRESS_FIELDS = Arrays.asList("consigner", "mobile", "province_id", "province",
            "city_id", "city", "district_id", "district", "town_id", "town", "address", "tag", "is_default");

    private OrderingCalls() {
    }

    static void register(StubServer server) {
        server.on("alibbGoodsDetails", f -> StubServer.byId(records(server, "aliGoods"), f.get("goods_id")));
        server.on("alibbPreviewOrder", f -> preview(server, f));
        server.on("alibbConfirmOrder", f -> confirm(server, f));
        server.on("alibbLogisticsInfo", f -> StubServer.first(records(server, "aliLogistics"), "order_id", f.get("order_id")));
        server.on("customLogisticsInfo", f -> StubServer.first(records(server, "customLogistics"), "order_id", f.get("order_id")));
        server.on("refundLogistics", f -> StubServer.first(records(server, "refundLogistics"), "order_id", f.get("order_id")));
        // the old detail page reads the goods as "info", the new one as "goods_list"
        server.on("customOrderDetail", f -> {
            JSONObject order = StubServer.byId(records(server, "customOrders"), f.get("order_id"));
            return order == null ? null : new JSONObject(new LinkedHashMap<>(order)).fluentPut("info", JSON.parse(order.getString("goods_list")));
        });
        server.on("getAreaList", f -> StubServer.with("list", StubServer.where(records(server, "areas"), "parent", f.get("parent"))));
        server.on("editAddressInfo", f -> editAddress(server, f));
        server.on("getAddressList", f -> server.user(f) == null ? null
                : StubServer.with("list", StubServer.where(records(server, "addresses"), "user_id", server.user(f).getString("id"))));
        server.on("payCfg", f -> server.data().getJSONObject("payCfg"));
        server.on("orderPay", f -> {
            JSONObject order = state(order(server, f), 0);
            if (order == null) {
                return null;
            }
            String id = order.getString("id");
            if ("2".equals(f.get("pay_type"))) {
                // Alipay's app payment string also carries app_id, biz_content and a sign. This
                // one holds only out_trade_no and total_amount, so the Alipay SDK cannot pay with
                // it here.
                return StubServer.with("orderStr", "out_trade_no=" + id + "&total_amount=" + order.getString("order_amount"));
            }
            // A WeChat Pay app request also needs appid, partnerid and sign. This object has none
            // of them, so the WeChat SDK cannot start a payment from it.
            return StubServer.with("orderStr", StubServer.with("prepayid", id).fluentPut("noncestr", id)
                    .fluentPut("package", "Sign=WXPay").fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        });
        server.on("orderCancel", f -> move(state(order(server, f), 0), -1));
        server.on("orderConfirmReceipt", f -> move(state(order(server, f), 2), 3));
        server.on("orderDelete", f -> {
            JSONObject order = order(server, f);
            if (order == null || !Arrays.asList(-1, 3, 4).contains(order.getIntValue("order_status"))) {
                return null;
            }
            records(server, "3".equals(f.get("order_layer")) ? "customOrders" : "aliOrders").remove(order);
            return order;
        });
        server.on("cartAdd", f -> {
            JSONObject user = server.user(f);
            if (user == null || StubServer.byId(records(server, "aliGoods"), f.get("goods_id")) == null) {
                return null;
            }
            JSONObject item = new JSONObject(new LinkedHashMap<>(f)).fluentRemove("token").fluentPut("user_id", user.getString("id"));
            records(server, "carts").add(item);
            return item;
        });
    }

    private static JSONArray records(StubServer server, String key) {
        return server.data().getJSONArray(key);
    }

    /** The order the request names, of its layer (3 custom shop, else live goods). */
    private static JSONObject order(StubServer server, Map<String, String> f) {
        return StubServer.byId(records(server, "3".equals(f.get("order_layer")) ? "customOrders" : "aliOrders"), f.get("order_id"));
    }

    /** The order when it is in the state, else null. */
    private static JSONObject state(JSONObject order, int status) {
        return order != null && order.getIntValue("order_status") == status ? order : null;
    }

    private static JSONObject move(JSONObject order, int status) {
        return order == null ? null : order.fluentPut("order_status", status);
    }

    /** Stores and answers the preview of buying the goods' SKU: amounts, the goods line and the address to send to. */
    private static JSONObject preview(StubServer server, Map<String, String> f) {
        JSONObject user = server.user(f);
        JSONObject goods = StubServer.byId(records(server, "aliGoods"), f.get("goods_id"));
        int quantity = Integer.parseInt(f.getOrDefault("quantity", "0"));
        if (user == null || goods == null || quantity < 1) {
            return null;
        }
        JSONObject sku = StubServer.first(goods.getJSONArray("skuInfos"), "specId", f.get("spec_id"));
        StringBuilder specName = new StringBuilder();
        for (Object attribute : sku == null ? new JSONArray() : sku.getJSONArray("attributes")) {
            specName.append(specName.length() == 0 ? "" : " ").append(((JSONObject) attribute).getString("attributeValue"));
        }
        String price = (sku != null ? sku : goods).getString("salePrice");
        String amount = new BigDecimal(price).multiply(BigDecimal.valueOf(quantity)).toPlainString();
        JSONArray addresses = StubServer.where(records(server, "addresses"), "user_id", user.getString("id"));
        String addressId = f.get("address_id");
        JSONObject address = addressId == null || addressId.isEmpty() ? StubServer.first(addresses, "is_default", "1")
                : StubServer.first(addresses, "id", addressId);
        if (address == null && (addressId == null || addressId.isEmpty()) && !addresses.isEmpty()) {
            address = addresses.getJSONObject(0);
        }
        JSONArray previews = records(server, "previewOrders");
        JSONObject line = StubServer.with("goods_id", goods.getString("id")).fluentPut("goods_img", goods.getString("goods_img"))
                .fluentPut("goods_name", goods.getString("subject")).fluentPut("sku_name", specName.toString())
                .fluentPut("unit_price", price).fluentPut("buy_num", String.valueOf(quantity));
        JSONObject preview = StubServer.with("previewOrderId", "P" + (previews.size() + 1)).fluentPut("user_id", user.getString("id"))
                .fluentPut("anchor_id", f.get("anchor_id")).fluentPut("source", f.get("from_type"))
                .fluentPut("goods_list", new JSONArray().fluentAdd(line)).fluentPut("goods_amount", amount)
                .fluentPut("post_fee", "0.00").fluentPut("order_amount", amount).fluentPut("user_address", address);
        previews.add(preview);
        return preview;
    }

    /** Places the previewed order, unpaid, to the preview's address; answers its order_id. */
    private static JSONObject confirm(StubServer server, Map<String, String> f) {
        JSONArray previews = records(server, "previewOrders");
        JSONObject preview = StubServer.first(previews, "previewOrderId", f.get("preview_order_id"));
        if (preview == null || preview.get("user_address") == null) {
            return null;
        }
        String id = "A" + (50001 + previews.indexOf(preview));
        JSONObject order = new JSONObject(new LinkedHashMap<>(preview)).fluentRemove("previewOrderId").fluentPut("id", id)
                .fluentPut("order_id", id).fluentPut("order_sn", "LV" + id).fluentPut("order_status", 0)
                .fluentPut("refund_status", 0).fluentPut("refund_type", 0).fluentPut("message", f.get("remark"))
                .fluentPut("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .fluentPut("paytime", "").fluentPut("payTimeout", 1800);
        records(server, "aliOrders").add(order);
        return StubServer.with("order_id", id);
    }

    /** Adds (no id) or changes one of the user's addresses; a default one makes the others not default. */
    private static JSONObject editAddress(StubServer server, Map<String, String> f) {
        JSONObject user = server.user(f);
        if (user == null) {
            return null;
        }
        JSONArray all = records(server, "addresses");
        JSONArray mine = StubServer.where(all, "user_id", user.getString("id"));
        String id = f.get("id");
        JSONObject address = id == null || id.isEmpty() ? null : StubServer.first(mine, "id", id);
        if (address == null) {
            if (id != null && !id.isEmpty()) {
                return null;
            }
            address = StubServer.with("id", String.valueOf(all.size() + 1)).fluentPut("user_id", user.getString("id"));
            all.add(address);
        }
        if ("1".equals(f.get("is_default"))) {
            for (Object other : mine) {
                ((JSONObject) other).put("is_default", 0);
            }
        }
        for (String key : ADDRESS_FIELDS) {
            address.put(key, f.get(key));
        }
        return address;
    }
}
