package com.drasavio.ui.zongdai;

import android.content.Context;

import com.commonlib.entity.AgentLevelEntity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.manager.RequestManager;

/**
 * The agent and team levels that a fan can be filtered by or given, as the server has them.
 */
public class AgentFansUtils {

    /** Told the levels, or why they could not be had. */
    public interface OnGetLevelListListener {
        void onLevelListSuccess(AgentLevelEntity entity);

        void onLevelListError(int code, String msg);
    }

    /**
     * The listener must not be null, because both outcomes call it without a check.
     */
    public static void getLevelList(Context context, final OnGetLevelListListener listener) {
        RequestManager.getAgentLevelList(new SimpleHttpCallback<AgentLevelEntity>(context) {
            @Override
            public void success(AgentLevelEntity entity) {
                // The entity is handed on as the server returned it, unfiltered.
                listener.onLevelListSuccess(entity);
            }

            @Override
            public void error(int code, String msg) {
                // The server's code and message pass through unchanged.
                listener.onLevelListError(code, msg);
            }
        });
    }
}
