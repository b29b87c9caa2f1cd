package com.drasavio.server;

/** Part of the backend stand-in: the calls the app makes at start. */
final class StartCalls {

    private StartCalls() {
    }

    static void register(StubServer server) {
        server.on("customAppcfg", fields -> server.data().getJSONObject("customAppcfg"));
    }
}
