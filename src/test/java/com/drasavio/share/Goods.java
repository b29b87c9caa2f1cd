package com.drasavio.share;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.UserManager;
import com.drasavio.Backend;
import com.drasavio.server.StubServer;
import com.drasavio.ui.HomeActivity;

import org.robolectric.Robolectric;

/** The main page, from which the goods page opens the share and comment pages, with the first user logged in. */
final class Goods {

    private Goods() {
    }

    /**
     * Saves the first user from the stub data before the home page is built, so that page starts
     * logged in; waits for the app config, which the pages opened from it read.
     */
    static HomeActivity home(StubServer server) {
        // SupportNonPublicField lets fastjson fill private fields that have no setters.
        UserManager.getInstance().saveUser(JSON.parseObject(server.data().getJSONArray("users").getString(0), UserEntity.class,
                Feature.SupportNonPublicField));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Backend.waitFor(() -> AppConfigManager.getInstance().getAppcfg() != null);
        return home;
    }
}
