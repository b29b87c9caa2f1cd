package com.drasavio.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.function.Function;

/**
 * Part of the backend stand-in: live and videos, records of live.json. Rooms ("liveRooms") and videos
 * ("liveVideos") by anchor; the user's broadcast state ("liveStates": status 1 open, unusual_stop 1 cut
 * off); anchors' earnings ("anchors"); goods to sell live ("liveGoods", source 1 official, 3 custom shop),
 * those the user collected ("liveCollects") and put in the room ("liveRoomGoods"); who follows which
 * anchor ("liveFollows"). The user-bound calls answer no record without a logged-in user.
 */
final class LiveCalls {

    private LiveCalls() {
    }

    static void register(StubServer server) {
        server.on("liveRoomList", f -> {
            JSONArray rooms = StubServer.page(StubServer.where(records(server, "liveRooms"), "anchor_id", f.get("anchor_id")), f);
            return StubServer.with("list", rooms).fluentPut("require_id", rooms.isEmpty() ? "" : rooms.getJSONObject(rooms.size() - 1).get("id"));
        });
        server.on("videoList", f -> list(StubServer.where(records(server, "liveVideos"), "anchor_id", f.get("anchor_id")), f));
        server.on("liveGetLiveStatus", f -> mine(server, f, user -> state(server, user)));
        server.on("liveUnRestoreLive", f -> mine(server, f, user -> state(server, user).fluentPut("status", 0).fluentPut("unusual_stop", 0)));
        server.on("liveRestoreLive", f -> mine(server, f, user -> {
            JSONObject state = state(server, user);
            return state.getIntValue("unusual_stop") == 1 ? state.fluentPut("unusual_stop", 0) : StubServer.refuse("没有可恢复的直播");
        }));
        server.on("liveStartLive", f -> mine(server, f, user -> open(server, user, f, 1)));
        server.on("liveFixedLive", f -> mine(server, f, user -> open(server, user, f, 0)));
        server.on("getAnchorUserCenterInfo", f -> mine(server, f, user -> {
            JSONObject anchor = StubServer.first(records(server, "anchors"), "user_id", user.getString("id"));
            return anchor != null ? anchor : new JSONObject();
        }));
        server.on("liveOfficialGoodsList", f -> {
            JSONArray found = new JSONArray();
            for (Object goods : StubServer.where(records(server, "liveGoods"), "source", "1")) {
                if (((JSONObject) goods).getString("subject").contains(f.getOrDefault("keyword", ""))) {
                    found.add(goods);
                }
            }
            return list(found, f);
        });
        server.on("liveCustomShopGoodsList", f -> list(StubServer.where(records(server, "liveGoods"), "source", "3"), f));
        server.on("liveCollectGoodsList", f -> mine(server, f, user -> {
            JSONArray collected = new JSONArray();
            for (Object collect : StubServer.where(records(server, "liveCollects"), "user_id", user.getString("id"))) {
                collected.add(StubServer.byId(records(server, "liveGoods"), ((JSONObject) collect).getString("goods_id")));
            }
            return list(collected, f);
        }));
        server.on("liveRoomAddGoods", f -> mine(server, f, user -> {
            for (Object goods : JSON.parseArray(f.get("goods"))) {
                records(server, "liveRoomGoods").add(((JSONObject) goods).fluentPut("user_id", user.getString("id")));
            }
            return new JSONObject();
        }));
        server.on("liveFansList", f -> mine(server, f, user -> follows(server, user, f, "anchor_id", "user_id")));
        server.on("liveFollowList", f -> mine(server, f, user -> follows(server, user, f, "user_id", "anchor_id")));
    }

    private static JSONArray records(StubServer server, String key) {
        return server.data().getJSONArray(key);
    }

    private static JSONObject list(JSONArray records, Map<String, String> f) {
        return StubServer.with("list", StubServer.page(records, f));
    }

    /** The answer for the request's user, or no record when nobody is logged in. */
    private static JSONObject mine(StubServer server, Map<String, String> f, Function<JSONObject, JSONObject> answer) {
        JSONObject user = server.user(f);
        return user == null ? null : answer.apply(user);
    }

    /** The user's broadcast state, stored on first use. */
    private static JSONObject state(StubServer server, JSONObject user) {
        JSONObject state = StubServer.first(records(server, "liveStates"), "user_id", user.getString("id"));
        if (state == null) {
            state = StubServer.with("user_id", user.getString("id")).fluentPut("status", 0).fluentPut("unusual_stop", 0);
            records(server, "liveStates").add(state);
        }
        return state;
    }

    /** Stores the user's new room (open now: status 1; booked: 0, with its start time) and answers it. */
    private static JSONObject open(StubServer server, JSONObject user, Map<String, String> f, int status) {
        JSONArray rooms = records(server, "liveRooms");
        JSONObject room = StubServer.with("id", "R" + (rooms.size() + 1)).fluentPut("anchor_id", user.getString("id"))
                .fluentPut("title", f.get("title")).fluentPut("cover_image", f.get("cover_image"))
                .fluentPut("nickname", user.getJSONObject("userinfo").getString("nickname"))
                .fluentPut("status", status).fluentPut("start_time", f.get("start_time"));
        rooms.add(room);
        return room;
    }

    /** A page of the follows whose key is the user, each with the other side's name and avatar, and the counts. */
    private static JSONObject follows(StubServer server, JSONObject user, Map<String, String> f, String key, String other) {
        JSONArray follows = records(server, "liveFollows");
        JSONArray people = new JSONArray();
        for (Object follow : StubServer.where(follows, key, user.getString("id"))) {
            JSONObject info = StubServer.byId(records(server, "users"), ((JSONObject) follow).getString(other)).getJSONObject("userinfo");
            people.add(StubServer.with("nickname", info.get("nickname")).fluentPut("avatar", info.get("avatar"))
                    .fluentPut("createtime", ((JSONObject) follow).get("createtime")));
        }
        JSONObject extend = StubServer.with("fans_num", StubServer.where(follows, "anchor_id", user.getString("id")).size())
                .fluentPut("follow_num", StubServer.where(follows, "user_id", user.getString("id")).size());
        return list(people, f).fluentPut("extend", extend);
    }
}
