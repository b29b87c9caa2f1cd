package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend stand-in: the goods page's calls. Details and buy links of the "goods" of each platform
 * (1 Taobao, 2 Tmall, 3 JD, 4 Pinduoduo, 9 Vipshop, 11 Kaola, 12 Suning); collecting, footprints and cash-coupon
 * exchanges of the token's user; and the records of details.json (more detail fields by goods id, presales (in the
 * details too), price
 * history, ranks, comments, Pinduoduo shops, Suning pictures, the exchange config).
 */
final class DetailCalls {

    /** Detail keys and the goods keys they come from. */
    private static final String[][] KEYS = {{"origin_id", "id"}, {"title", "name"}, {"sub_title", "subTitle"},
            {"image", "picUrl"}, {"origin_price", "originalPrice"}, {"coupon_price", "realPrice"}, {"final_price", "realPrice"},
            {"fan_price", "brokerage"}, {"fan_price_share", "brokerage"}, {"quan_price", "coupon"}, {"quan_id", "activityId"},
            {"quan_link", "couponUrl"}, {"sales_num", "salesNum"}, {"month_sales", "salesNum"}, {"introduce", "introduce"},
            {"coupon_start_time", "couponStartTime"}, {"coupon_end_time", "couponEndTime"}, {"shop_title", "storeName"},
            {"shop_id", "storeId"}, {"seller_id", "storeId"}, {"type", "webType"}, {"is_video", "is_video"},
            {"video_link", "video_link"}, {"member_price", "member_price"}, {"discount", "discount"}, {"search_id", "search_id"}};

    private DetailCalls() {
    }

    static void register(StubServer server) {
        server.on("commodityDetailsTB", f -> details(server, f, 1, 2));
        server.on("commodityDetailsJD", f -> details(server, f, 3));
        server.on("commodityDetailsPDD", f -> details(server, f, 4));
        server.on("commodityDetailsVip", f -> details(server, f, 9));
        server.on("getKaoLaGoodsInfo", f -> details(server, f, 11));
        server.on("getSuningGoodsInfo", f -> details(server, f, 12));
        server.on("getTaobaoUrl", f -> link(goods(server, f, 1, 2), "coupon_click_url", "https://uland.taobao.com/coupon/edetail?itemId="));
        server.on("getJingdongUrl", f -> link(goods(server, f, 3), "rsp_data", "https://u.jd.com/"));
        server.on("getVipUrl", f -> {
            JSONObject vip = link(goods(server, f, 9), "longUrl", "https://m.vip.com/product-");
            return vip == null ? null : StubServer.with("urlInfo", vip.fluentPut("deeplinkUrl", "vipshop://goods?id=" + f.get("goods_id")));
        });
        server.on("getSunningUrl", f -> {
            JSONObject suning = link(goods(server, f, 12), "deeplinkUrl", "suning://goods?id=");
            return suning == null ? null : suning.fluentPut("wapExtendUrl",
                    URLEncoder.encode("https://m.suning.com/product/" + f.get("goods_id") + ".html", StandardCharsets.UTF_8));
        });
        server.on("getZeroBuyUrl", f -> f.get("ia").isEmpty() ? null : StubServer.with("coupon_url", "https://uland.taobao.com/zero?ia=" + f.get("ia")));
        server.on("isCollect", f -> StubServer.with("is_collect", collected(server, f) == null ? 0 : 1));
        server.on("collect", f -> {
            JSONObject user = server.user(f);
            if (user == null || goods(server, f) == null) {
                return null;
            }
            JSONObject mine = collected(server, f);
            if ("1".equals(f.get("is_collect")) && mine == null) {
                records(server, "collects").add(StubServer.with("user_id", user.getString("id")).fluentPut("goods_id", f.get("goods_id")));
            } else if ("0".equals(f.get("is_collect"))) {
                records(server, "collects").remove(mine);
            }
            return StubServer.with("is_collect", f.get("is_collect"));
        });
        server.on("footPrint", f -> {
            JSONObject user = server.user(f);
            if (user == null) {
                return null;
            }
            JSONObject print = new JSONObject(new LinkedHashMap<>(f)).fluentPut("user_id", user.getString("id")).fluentRemove("token");
            records(server, "footprints").add(print);
            return print;
        });
        server.on("getGoodsPresellInfo", f -> byGoods(server, "presales", f, StubServer.with("is_presale", 0)));
        server.on("getHistoryContent", f -> byGoods(server, "priceHistory", f, StubServer.with("sales_record", new JSONArray())));
        server.on("getDaTaoKeGoodsDetail", f -> byGoods(server, "rankDetails", f, null));
        server.on("getCommentIntroduce", f -> byGoods(server, "comments", f, StubServer.with("totalCount", 0)));
        server.on("getSuNingGoodsImgDetail", f -> byGoods(server, "suningImages", f, null));
        server.on("vipSimilarRecommend", f -> StubServer.with("data", StubServer.page(alike(server, f), f)));
        server.on("goodsLikes", f -> StubServer.with("goodsLikeList", alike(server, f)));
        server.on("pddShopInfo", f -> StubServer.with("list", StubServer.where(records(server, "pddShops"), "mall_id", f.get("mall_id"))));
        server.on("exchConfig", f -> server.data().getJSONObject("exchangeConfig"));
        server.on("exchInfo", f -> {
            JSONObject user = server.user(f);
            if (user == null || goods(server, f) == null) {
                return null;
            }
            String text = exchanged(server, user, f) != null ? "您已兑换过此商品" : "兑换将用" + f.get("quan_price") + "元现金券余额";
            return StubServer.with("exchange_info", StubServer.with("exchange_text", text)
                    .fluentPut("exchange_surplus", user.getJSONObject("userinfo").getString("exchange_surplus")));
        });
        server.on("exchCoupon", f -> {
            JSONObject user = server.user(f);
            JSONObject goods = goods(server, f);
            if (user == null || goods == null) {
                return null;
            }
            JSONObject info = user.getJSONObject("userinfo");
            double left = info.getDoubleValue("exchange_surplus") - goods.getDoubleValue("coupon");
            if (exchanged(server, user, f) == null) {
                if (left < 0) {
                    return null;
                }
                info.put("exchange_surplus", String.format("%.2f", left));
                records(server, "exchanges").add(StubServer.with("user_id", user.getString("id")).fluentPut("goods_id", goods.getString("id")));
            }
            return StubServer.with("exchange_surplus", info.getString("exchange_surplus"));
        });
    }

    private static JSONArray records(StubServer server, String key) {
        return server.data().getJSONArray(key);
    }

    /** The requested goods, when it is of one of the platform types given (any when none are given). */
    private static JSONObject goods(StubServer server, Map<String, String> f, Integer... types) {
        JSONObject goods = StubServer.byId(records(server, "goods"), f.get("goods_id"));
        return goods == null || types.length > 0 && !Arrays.asList(types).contains(goods.getInteger("webType")) ? null : goods;
    }

    /** The goods's details in the detail replies' keys, with the goods's records of goodsDetails and presales over them. */
    private static JSONObject details(StubServer server, Map<String, String> f, Integer... types) {
        JSONObject goods = goods(server, f, types);
        if (goods == null) {
            return null;
        }
        JSONObject details = item(goods);
        if (goods.getIntValue("webType") == 12) {
            details.put("coupon_price", goods.get("coupon"));
        }
        details.put("zkTargetUrl", "https://www.kaola.com/product/" + goods.getString("id") + ".html");
        details.put("upgrade_earn_msg", StubServer.with("money", goods.get("upgrade_money"))
                .fluentPut("msg", goods.get("upgrade_msg")).fluentPut("native_url", goods.get("native_url")));
        for (JSONObject more : new JSONObject[]{server.data().getJSONObject("goodsDetails").getJSONObject(goods.getString("id")),
                StubServer.byId(records(server, "presales"), goods.getString("id"))}) {
            if (more != null) {
                details.putAll(more);
            }
        }
        return details;
    }

    /** The goods in the keys of details and list items. */
    private static JSONObject item(JSONObject goods) {
        JSONObject item = new JSONObject(new LinkedHashMap<>());
        for (String[] key : KEYS) {
            item.put(key[0], goods.get(key[1]));
        }
        return item;
    }

    /** {key: the prefix and the goods's id}, or null without the goods. */
    private static JSONObject link(JSONObject goods, String key, String prefix) {
        return goods == null ? null : StubServer.with(key, prefix + goods.getString("id"));
    }

    /** The record of the requested goods in the list, or otherwise (null: "no such record"). */
    private static JSONObject byGoods(StubServer server, String key, Map<String, String> f, JSONObject otherwise) {
        JSONObject record = StubServer.byId(records(server, key), f.get("goods_id"));
        return record != null ? record : otherwise;
    }

    /** The other goods of the requested goods's platform, as list items. */
    private static JSONArray alike(StubServer server, Map<String, String> f) {
        JSONObject goods = goods(server, f);
        JSONArray alike = new JSONArray();
        for (Object other : goods == null ? new JSONArray() : StubServer.where(records(server, "goods"), "webType", goods.getString("webType"))) {
            if (other != goods) {
                alike.add(item((JSONObject) other));
            }
        }
        return alike;
    }

    private static JSONObject collected(StubServer server, Map<String, String> f) {
        JSONObject user = server.user(f);
        return user == null ? null : StubServer.first(StubServer.where(records(server, "collects"), "user_id", user.getString("id")),
                "goods_id", f.get("goods_id"));
    }

    private static JSONObject exchanged(StubServer server, JSONObject user, Map<String, String> f) {
        return StubServer.first(StubServer.where(records(server, "exchanges"), "user_id", user.getString("id")), "goods_id", f.get("goods_id"));
    }
}
