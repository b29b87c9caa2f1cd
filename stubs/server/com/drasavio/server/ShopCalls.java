package com.drasavio.server;

/** Part of the backend stand-in: the custom shop's calls (its stores, goods and categories are shared). */
final class ShopCalls {

    private ShopCalls() {
    }

    static void register(StubServer server) {
        server.on("shopCfg", f -> StubServer.byId(server.data().getJSONArray("shopCfgs"), f.get("shop_id")));
    }
}
