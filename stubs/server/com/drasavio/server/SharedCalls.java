/*
 * Registers handlers for the calls that several parts of the app share. Each handler reads or
 * changes the in-memory records that StubServer.data() holds, so a change lasts until reset()
 * reloads them. Lookups go through StubServer's byId, first, where and page helpers, and a handler
 * that returns null becomes the server's "no such record" reply. Issued SMS codes have four digits
 * (1000 to 9999) and are kept per "type:mobile", so a newer request replaces the older code.
 */
package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the backend stand-in: the calls that several parts of the app make, on "users", "goods" and the
 * records of shared.json. Issued SMS codes go into "smsCodes" ("type:mobile" to the code), for the calls
 * that check them.
 */
final class SharedCalls {

    private static final Random RANDOM = new Random();

    private SharedCalls() {
    }

    static void register(StubServer server) {
        server.on("alibbOrderDetail", f -> StubServer.byId(records(server, "aliOrders"), f.get("order_id")));
        server.on("bottomNotice", f -> server.data().getJSONObject("bottomNotice").getJSONObject(f.get("type")));
        server.on("checkBeian", f -> server.user(f) == null ? null : beian(server, server.user(f), f.get("type")));
        // the shop's categories come without a type, the college's articles with one
        server.on("collegeArticleList", f -> !f.containsKey("type_id") ? server.data().getJSONObject("shopCategories")
                : list("list", StubServer.where(records(server, "collegeArticles"), "type_id", f.get("type_id")), f));
        server.on("commodityBulletScreen", f -> StubServer.with("data", records(server, "bulletScreen")));
        server.on("commodityClassify", f -> server.data().getJSONObject("commodityClassify"));
        server.on("customRefundOrderUp", f -> {
            JSONObject order = StubServer.byId(records(server, "customOrders"), f.get("order_id"));
            return order == null ? null : order.fluentPut("third_in", 1);
        });
        server.on("editUserInfo", f -> {
            JSONObject user = server.user(f);
            if (user == null) {
                return null;
            }
            for (String key : Arrays.asList("avatar", "sex", "nickname", "birthday", "wechat_id")) {
                if (f.get(key) != null && !f.get(key).isEmpty()) {
                    user.getJSONObject("userinfo").put(key, f.get(key));
                }
            }
            return user.getJSONObject("userinfo");
        });
        server.on("everydayTask", f -> {
            JSONObject user = server.user(f);
            if (user == null) {
                return null;
            }
            JSONObject done = StubServer.with("user_id", user.getString("id")).fluentPut("task_type", f.get("task_type"));
            if (!records(server, "everydayTasks").contains(done)) {
                records(server, "everydayTasks").add(done);
            }
            return done;
        });
        server.on("getAgenPayment", f -> payment(server, f));
        server.on("getAgentOfficialAlliance", f -> alliance(records(server, "agentOfficialAlliance"), f));
        server.on("getAgentOwnAlliance", f -> alliance(records(server, "agentOwnAlliance"), f));
        server.on("getPinduoduoUrl", f -> {
            JSONObject goods = StubServer.byId(records(server, "goods"), f.get("goods_id"));
            if (goods == null) {
                return null;
            }
            String id = goods.getString("id");
            return StubServer.with("url", "https://mobile.yangkeduo.com/goods.html?goods_id=" + id)
                    .fluentPut("short_url", "https://p.pinduoduo.com/" + id)
                    .fluentPut("schema_url", "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=" + id)
                    .fluentPut("need_beian", beian(server, server.user(f), "4").get("need_beian"));
        });
        server.on("getSmsCode", f -> {
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            server.data().getJSONObject("smsCodes").put(f.get("type") + ":" + f.get("mobile"), code);
            JSONObject user = StubServer.first(records(server, "users"), "mobile", f.get("mobile"));
            return StubServer.with("exist", user == null ? "0" : "1")
                    .fluentPut("has_wx", user == null ? "0" : user.getJSONObject("userinfo").getString("wx_bind"))
                    .fluentPut("rsp_msg", "验证码已发送");
        });
        server.on("getTaobaoGoodsImages", f -> StubServer.byId(records(server, "taobaoGoodsImages"), f.get("goods_id")));
        server.on("getTrill", f -> list("list",
                StubServer.where(records(server, "trill"), "cat_id", "0".equals(f.get("cat_id")) ? "" : f.get("cat_id")), f));
        server.on("homeGoods", f -> list("data", records(server, "shopGoods"), f));
        server.on("integralScoreTaskGet", f -> {
            JSONObject task = StubServer.byId(records(server, "integralTasks"), f.get("task"));
            JSONObject user = server.user(f);
            // A copy is answered, so adding is_complete does not change the stored task.
            return task == null ? null : new JSONObject(new LinkedHashMap<>(task)).fluentPut("is_complete",
                    user != null && task.getJSONArray("done_by").contains(user.getString("id")) ? 1 : 0);
        });
        server.on("mobilebindwx", f -> {
            JSONObject user = server.user(f);
            if (user == null) {
                return null;
            }
            user.getJSONObject("userinfo").put("wx_bind", "1");
            user.put("wx_info", f.get("wx_info"));
            return new JSONObject(new LinkedHashMap<>(user)).fluentRemove("password");
        });
        // the shop's stores come without a category, a category's goods with one ("" all)
        server.on("shopList", f -> !f.containsKey("category_id") ? list("data", records(server, "shops"), f)
                : list("data", sorted(StubServer.where(records(server, "shopGoods"), "category_id", f.get("category_id")),
                        f.get("sort")), f));
        server.on("unionOrderList", f -> orders(server, f));
        server.on("upload", f -> {
            JSONArray uploads = records(server, "uploads");
            // Ids count up with the list's size: the third upload gets id 3 and the url
            // .../uploads/3/<name>.
            String id = String.valueOf(uploads.size() + 1);
            String url = "https://stub.invalid/uploads/" + id + "/" + f.get("name");
            uploads.add(StubServer.with("id", id).fluentPut("type", f.get("type")).fluentPut("name", f.get("name"))
                    .fluentPut("file", f.get("file")).fluentPut("url_full", url));
            return StubServer.with("url_full", url);
        });
    }

    private static JSONArray records(StubServer server, String key) {
        return server.data().getJSONArray(key);
    }

    /** {key: the page of the records that the request picks}. */
    private static JSONObject list(String key, JSONArray records, Map<String, String> f) {
        return StubServer.with(key, StubServer.page(records, f));
    }

    /** The alliance accounts' lines of the month asked in the keyword ("2024-05", "" all) and the sum of their money. */
    private static JSONObject alliance(JSONArray lines, Map<String, String> f) {
        JSONArray picked = StubServer.where(lines, "month", f.get("keyword"));
        double money = 0;
        for (Object line : picked) {
            money += ((JSONObject) line).getDoubleValue("money");
        }
        return StubServer.with("money", money).fluentPut("list", picked);
    }

    /** The user's filing for the platform type (1 Taobao, 4 Pinduoduo); none on record: still needed. */
    private static JSONObject beian(StubServer server, JSONObject user, String type) {
        JSONObject filing = user == null ? null
                : StubServer.first(StubServer.where(records(server, "beian"), "user_id", user.getString("id")), "type", type);
        return filing != null ? filing : StubServer.with("need_beian", 1);
    }

    /** Stores an unpaid payment of the user and answers its order: a string for Alipay, an object for WeChat Pay. */
    private static JSONObject payment(StubServer server, Map<String, String> f) {
        JSONObject user = server.user(f);
        String payType = f.get("pay_type");
        if (user == null || !Arrays.asList("1", "2").contains(payType)) {
            return null;
        }
        JSONArray payments = records(server, "agentPayments");
        String id = "P" + (payments.size() + 1);
        payments.add(StubServer.with("id", id).fluentPut("user_id", user.getString("id")).fluentPut("pay_type", payType)
                .fluentPut("status", "unpaid"));
        if ("1".equals(payType)) {
            return StubServer.with("orderStr", "out_trade_no=" + id);
        }
        return StubServer.with("orderStr", StubServer.with("prepayid", id).fluentPut("noncestr", id)
                .fluentPut("package", "Sign=WXPay").fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    /**
     * A page of the orders the user bought (type 0) or sold (type 1) from the source, of the statuses asked ("" all),
     * and of the order number part and month ("2024-05") when asked. The custom shop's orders (order_layer 3) are
     * bought ones of source 0, after the live goods orders, in the list's fields.
     */
    private static JSONObject orders(StubServer server, Map<String, String> f) {
        JSONObject user = server.user(f);
        if (user == null) {
            return null;
        }
        String owner = "1".equals(f.get("type")) ? "anchor_id" : "user_id";
        String status = f.getOrDefault("status", "");
        List<String> statuses = Arrays.asList(status.split(","));
        JSONArray all = new JSONArray();
        all.addAll(records(server, "aliOrders"));
        for (Object order : records(server, "customOrders")) {
            JSONObject o = (JSONObject) order;
            all.add(StubServer.with("id", o.getString("id")).fluentPut("user_id", o.getString("user_id")).fluentPut("source", 0)
                    .fluentPut("order_layer", 3).fluentPut("order_sn", o.getString("order_no")).fluentPut("order_status", o.get("order_status"))
                    .fluentPut("createtime", o.getString("create_time")).fluentPut("order_amount", o.getString("pay_money"))
                    .fluentPut("goods_list", o.get("goods_list")));
        }
        JSONArray mine = StubServer.where(all, owner, user.getString("id"));
        JSONArray picked = new JSONArray();
        for (Object order : StubServer.where(mine, "source", f.get("source"))) {
            JSONObject o = (JSONObject) order;
            // For status "1,3" an order passes when its order_status is 1 or 3. An absent order_sn
            // or date matches every order, since every string contains and starts with "".
            if ((status.isEmpty() || statuses.contains(o.getString("order_status")))
                    && o.getString("order_sn").contains(f.getOrDefault("order_sn", "")) && o.getString("createtime").startsWith(f.getOrDefault("date", ""))) {
                picked.add(order);
            }
        }
        return list("list", picked, f);
    }

    /** The goods in the sort asked: 2 by sales, 3 by price, a trailing "d" descending; else as stored. */
    private static JSONArray sorted(JSONArray goods, String sort) {
        JSONArray list = new JSONArray();
        list.addAll(goods);
        // For sort "3d" the key is price and the order is reversed, so the dearest goods come
        // first; for "2" the goods are ordered by sales, lowest first.
        String key = sort == null ? null : sort.startsWith("2") ? "sales" : sort.startsWith("3") ? "price" : null;
        if (key != null) {
            Comparator<Object> order = Comparator.comparingDouble(g -> ((JSONObject) g).getDoubleValue(key));
            list.sort(sort.endsWith("d") ? order.reversed() : order);
        }
        return list;
    }
}
