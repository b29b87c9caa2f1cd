package com.commonlib.model.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.commonlib.BaseApplication;
import com.commonlib.R;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The HTTP core under every RequestManager call: POSTs the call's form fields to
 * {@code <server_url><call name>} and hands the JSON reply, parsed into the call's entity class, to the
 * callback on the main thread.
 */
public class NetManager {

    /** The error code of a request that got no reply. */
    public static final int NETWORK_ERROR = -1;

    /**
     * One client for every call, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * OkHttp runs its callbacks on its own threads; posting through this handler puts every
     * callback on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** fields: names and values in turn; a null value is sent empty. */
    public static <T extends BaseEntity> void post(String call, final Class<T> cls, final SimpleHttpCallback<? super T> callback, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        // Fields go in name/value pairs; an odd last name has no value and is not sent.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        }
        UserEntity user = UserManager.getInstance().getUser();
        // The stored token goes after the caller's fields. With no user or no token, the request
        // goes without it.
        if (user != null && user.getToken() != null) {
            form.add("token", user.getToken());
        }
        String url = BaseApplication.getInstance().getString(R.string.server_url) + call;
        CLIENT.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                MAIN.post(() -> {
                    if (!callback.isPageGone()) {
                        callback.error(NETWORK_ERROR, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // The body is read in full here, on OkHttp's thread, so the main thread never
                // waits on the network.
                final String json = response.body().string();
                final int status = response.code();
                MAIN.post(() -> deliver(status, json, cls, callback));
            }
        });
    }

    private static <T extends BaseEntity> void deliver(int status, String json, Class<T> cls, SimpleHttpCallback<? super T> callback) {
        // This is checked on the main thread just before delivery, so a page destroyed while the
        // request ran gets no callback.
        if (callback.isPageGone()) {
            return;
        }
        T entity = null;
        try {
            entity = JSON.parseObject(json, cls, Feature.SupportNonPublicField);
        } catch (RuntimeException ignored) {
            // not JSON: handled below as a reply without data
        }
        // Both a reply that is not JSON and a JSON null land here. The code passed on is the HTTP
        // status.
        if (entity == null) {
            callback.error(status, "服务器返回数据异常");
            return;
        }
        // Every parsed reply reaches dataJson before success or error.
        callback.dataJson(json);
        if (entity.getRsp_code() == 1) {
            callback.success(entity);
        } else {
            // dispose runs before error, and both get the same rsp_code.
            callback.dispose(entity.getRsp_code(), entity);
            callback.error(entity.getRsp_code(), entity.getRsp_msg());
        }
    }
}
