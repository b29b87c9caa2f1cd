package com.drasavio.server;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the backend stand-in: the mine tab's calls, on the records of mine.json (the activity
 * pop-ups, the mine page's config and its hash, each user's earnings figures, the agent's help text).
 */
final class MineCalls {

    private MineCalls() {
    }

    static void register(StubServer server) {
        server.on("active", f -> server.data().getJSONObject("active"));
        server.on("getAgentHelp", f -> server.data().getJSONObject("agentHelp"));
        server.on("nativeCenterCfg", f -> {
            JSONObject config = server.data().getJSONObject("nativeCenterCfg");
            return config == null ? null : config.getString("hash").equals(f.get("hash")) ? StubServer.with("hasdata", 0)
                    : ((JSONObject) config.clone()).fluentPut("hasdata", 1);
        });
        server.on("minePagePersonInfo", f -> {
            JSONObject user = server.user(f);
            JSONObject earnings = user == null ? null : StubServer.byId(server.data().getJSONArray("mineEarnings"), user.getString("id"));
            return earnings == null ? null : StubServer.with("list", earnings);
        });
    }
}
