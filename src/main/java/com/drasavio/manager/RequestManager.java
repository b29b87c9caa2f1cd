package com.drasavio.manager;

import com.commonlib.entity.AppConfigEntity;
import com.commonlib.model.net.NetManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;

/**
 * The app's server calls, one line each over {@link NetManager}.
 */
public class RequestManager {

    /** The app config, or a custom page's config when pageId is set. */
    public static void customAppcfg(String pageId, String hash, SimpleHttpCallback<AppConfigEntity> callback) {
        NetManager.post("customAppcfg", AppConfigEntity.class, callback, "id", pageId, "hash", hash);
    }
}
