package com.drasavio.util;

import android.content.Context;
import android.text.TextUtils;

import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.entity.commodity.SearchKeysEntity;
import com.drasavio.manager.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The keywords suggested under a search box for the text typed so far.
 */
public class SearchKeysUtils {

    /** Gets the suggestions; none (and no request) for empty text or a failed request. */
    public interface OnResultListener {
        void onResult(List<String> keywords);
    }

    public static void getSearchKeys(Context context, String text, final OnResultListener listener) {
        // Blank or whitespace-only text gives an empty list with no request; the listener always
        // gets a list, never null.
        if (TextUtils.isEmpty(text.trim())) {
            listener.onResult(new ArrayList<String>());
            return;
        }
        // The trimmed text is what the server sees.
        RequestManager.searchKeys(text.trim(), new SimpleHttpCallback<SearchKeysEntity>(context) {
            @Override
            public void success(SearchKeysEntity entity) {
                // A copy, so the caller may change the list without touching the reply.
                listener.onResult(entity.getList() == null ? new ArrayList<String>() : new ArrayList<>(entity.getList()));
            }

            @Override
            public void error(int code, String msg) {
                listener.onResult(new ArrayList<String>());
            }
        });
    }
}
