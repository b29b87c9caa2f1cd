package com.drasavio.server;

/** Part of the backend stand-in: the calls the app makes at start (and the custom pages' configs). */
final class StartCalls {

    private StartCalls() {
    }

    static void register(StubServer server) {
        // a custom page's config by its id (home.json's "customPages"), the app's without one
        server.on("customAppcfg", fields -> fields.get("id") == null || fields.get("id").isEmpty()
                ? server.data().getJSONObject("customAppcfg")
                : StubServer.byId(server.data().getJSONArray("customPages"), fields.get("id")));
    }
}
