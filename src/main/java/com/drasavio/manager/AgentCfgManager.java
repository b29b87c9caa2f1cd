package com.drasavio.manager;

import com.commonlib.BaseApplication;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.entity.zongdai.AgentPayCfgEntity;

/**
 * The agent's pay ways (Alipay, WeChat Pay), as the server last gave them. Each look-up also asks
 * the server again, so a change shows at the next payment; until the first answer both ways count
 * as on (the server still refuses a payment in a way that is off).
 */
public class AgentCfgManager {

    private static AgentPayCfgEntity payCfg;
    private static BaseApplication app;

    public static synchronized AgentPayCfgEntity getPayCfg() {
        // The cache belongs to one application instance. When a different instance is seen, the
        // old answer is dropped and the defaults apply again.
        if (app != BaseApplication.getInstance()) {
            app = BaseApplication.getInstance();
            payCfg = null;
        }
        // Taken before the request, so the caller gets the last answer at once; this call's reply
        // only serves the next look-up.
        AgentPayCfgEntity current = payCfg != null ? payCfg : new AgentPayCfgEntity(true, true);
        RequestManager.payCfg(new SimpleHttpCallback<AgentPayCfgEntity>(app) {
            @Override
            public void success(AgentPayCfgEntity entity) {
                // Only a successful reply replaces the cache; after a failure the last answer
                // stays.
                payCfg = entity;
            }
        });
        return current;
    }

}
