package com.drasavio.util;

import android.content.Context;
import android.text.TextUtils;

import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ToastUtils;
import com.drasavio.manager.RequestManager;

/**
 * The points (积分) tasks: whether the app's config has them on, and reporting a task done so the
 * server gives its reward.
 */
public class IntegralTaskUtils {

    /** The tasks the app reports, with the server's name of each. */
    public enum TaskEvent {
        /**
         * The text is what the server knows the task by; it must stay as it is even if the
         * constant is renamed.
         */
        shareGoods("daily_share"), searchCopy("search_copy");

        private final String type;

        TaskEvent(String type) {
            this.type = type;
        }
    }

    /** Told whether the task's reward was given ({@link #onSuccess()}) or not ({@link #onFailure()}). */
    public interface OnTaskResultListener {
        /**
         * Both are empty by default, so a caller overrides only the one it needs.
         */
        default void onSuccess() {
        }

        default void onFailure() {
        }
    }

    /** Whether the points tasks are on (integral_switch 1 in the config). */
    public static boolean isIntegralOpen() {
        AppConfigEntity.Appcfg config = AppConfigManager.getInstance().getAppConfig();
        // A config not yet loaded counts as off.
        return config != null && config.getIntegral_switch() == 1;
    }

    /** Reports the task done for the logged-in user; the server's message tells the reward. */
    public static void doTask(final Context context, TaskEvent event, final OnTaskResultListener listener) {
        // Off or logged out: failure is reported at once on the calling thread and nothing is
        // sent.
        if (!isIntegralOpen() || !UserManager.getInstance().isLoggedIn()) {
            listener.onFailure();
            return;
        }
        // Every path calls the listener, so it must not be null.
        RequestManager.integralScoreTaskDo(event.type, new SimpleHttpCallback<BaseEntity>(context) {
            @Override
            public void success(BaseEntity entity) {
                // The toast shows only when the server sent text; success is reported either way.
                if (!TextUtils.isEmpty(entity.getRsp_msg())) {
                    ToastUtils.showToast(context, entity.getRsp_msg());
                }
                listener.onSuccess();
            }

            @Override
            public void error(int code, String msg) {
                listener.onFailure();
            }
        });
    }

}
