package com.drasavio.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Part of the backend stand-in: the fans pages' calls, on the records of fans.json. Each fan names the
 * member who invited it ("parent": a user or another fan); a member's fans are the fans below it, at the
 * depth of the chain (1 direct). "fansUplines" holds who invited each user.
 */
final class FansCalls {

    private static final long DAY = 24 * 3600;

    private FansCalls() {
    }

    static void register(StubServer server) {
        server.on("newfans", f -> {
            JSONObject user = server.user(f);
            if (user == null) {
                return null;
            }
            String me = user.getString("id");
            JSONObject upline = server.data().getJSONObject("fansUplines").getJSONObject(me);
            JSONObject index = upline != null ? new JSONObject(new LinkedHashMap<>(upline))
                    : StubServer.with("nickname", "无").fluentPut("wechat_id", "").fluentPut("avatar", "");
            int[] types = {1, 2, 3, 6, 4, 5, 7};
            String[] keys = {"yiCount", "erCount", "moreCount", "count", "tcount", "ycount", "sub_agent"};
            for (int i = 0; i < types.length; i++) {
                index.put(keys[i], fans(server, me, ofType(server, me, types[i])).size());
            }
            return index;
        });
        server.on("newfansList", f -> server.user(f) == null ? null : StubServer.with("fansItemList", StubServer.page(
                fans(server, server.user(f).getString("id"), ofType(server, server.user(f).getString("id"), number(f.get("type")))
                        .and(matching(f.get("keyword")))), f)));
        server.on("fansTeam", f -> StubServer.with("fansItemList", StubServer.page(
                fans(server, f.get("id"), fan -> depth(server, fan, f.get("id")) > 0 && matching(f.get("keyword")).test(fan)), f)));
        server.on("fansIncome", f -> StubServer.byId(records(server), f.get("id")));
        server.on("getCommonSuperiorInfo", f -> {
            JSONObject fan = StubServer.byId(records(server), f.get("id"));
            if (fan == null) {
                return null;
            }
            JSONObject parent = StubServer.byId(records(server), fan.getString("parent"));
            JSONObject user = StubServer.byId(server.data().getJSONArray("users"), fan.getString("parent"));
            return parent != null ? parent : user == null ? null : user.getJSONObject("userinfo");
        });
        server.on("newTeamFansList", f -> {
            String member = f.get("id") == null || f.get("id").isEmpty()
                    ? (server.user(f) == null ? null : server.user(f).getString("id")) : f.get("id");
            String level = f.get("level");
            Predicate<JSONObject> picked = fan -> level == null || level.isEmpty()
                    ? depth(server, fan, member) > 0 : depth(server, fan, member) == number(level);
            picked = picked.and(matching(f.get("keyword"))).and(joined(f.get("time")))
                    .and(fan -> empty(f.get("team_level")) || f.get("team_level").equals(fan.getString("level_key")));
            return member == null ? null : StubServer.with("list", StubServer.page(fans(server, member, picked), f));
        });
    }

    private static JSONArray records(StubServer server) {
        return server.data().getJSONArray("fans");
    }

    /** How many invitations lie between the member and the fan (1: a direct fan), or -1 if the fan is not below it. */
    private static int depth(StubServer server, JSONObject fan, String member) {
        int depth = 1;
        for (JSONObject f = fan; f != null; f = StubServer.byId(records(server), f.getString("parent")), depth++) {
            if (f.getString("parent").equals(member)) {
                return depth;
            }
        }
        return -1;
    }

    /** The fans of the user's list type (1 direct, 2 second level, 3 deeper, 4 with orders, 5 direct with orders, 6 all, 7 agents). */
    private static Predicate<JSONObject> ofType(StubServer server, String me, int type) {
        return fan -> {
            int depth = depth(server, fan, me);
            boolean ordered = fan.getIntValue("order_num") > 0;
            switch (type) {
                case 1: return depth == 1;
                case 2: return depth == 2;
                case 3: return depth >= 3;
                case 4: return depth > 0 && ordered;
                case 5: return depth == 1 && ordered;
                case 7: return depth > 0 && !"1".equals(fan.getString("level_key"));
                default: return depth > 0;
            }
        };
    }

    private static Predicate<JSONObject> matching(String keyword) {
        return fan -> empty(keyword) || fan.getString("nickname").contains(keyword) || fan.getString("mobile").contains(keyword);
    }

    /** Fans who joined in the time range ("today", "yesterday", "seven" or "thirty" days; any other: all). */
    private static Predicate<JSONObject> joined(String time) {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        long midnight = today.getTimeInMillis() / 1000;
        long now = System.currentTimeMillis() / 1000;
        return fan -> {
            long joined = fan.getLongValue("jointime");
            switch (String.valueOf(time)) {
                case "today": return joined >= midnight;
                case "yesterday": return joined >= midnight - DAY && joined < midnight;
                case "seven": return joined >= now - 7 * DAY;
                case "thirty": return joined >= now - 30 * DAY;
                default: return true;
            }
        };
    }

    /** The member's fans that the predicate picks, as the app shows them: join time as text, level name, own direct fans. */
    private static JSONArray fans(StubServer server, String member, Predicate<JSONObject> picked) {
        JSONArray list = new JSONArray();
        for (int i = 0; member != null && i < records(server).size(); i++) {
            JSONObject fan = records(server).getJSONObject(i);
            if (picked.test(fan)) {
                JSONObject shown = new JSONObject(new LinkedHashMap<>(fan));
                int direct = fans(server, fan.getString("id"), f -> depth(server, f, fan.getString("id")) == 1).size();
                shown.fluentPut("num", direct).fluentPut("fansLevel1", direct).fluentPut("level_name", fan.getString("type"))
                        .fluentPut("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(fan.getLongValue("jointime") * 1000)));
                list.add(shown);
            }
        }
        return list;
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
