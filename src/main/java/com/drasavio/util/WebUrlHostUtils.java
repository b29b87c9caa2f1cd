package com.drasavio.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.commonlib.BaseApplication;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.BaseWebUrlHostUtils;
import com.drasavio.entity.H5HostEntity;
import com.drasavio.manager.RequestManager;

/**
 * The addresses of the app's web pages: the server's h5Host call gives their host and this app's
 * id (xid) there, kept for the rest of the run; each page's address is the host, the page's path
 * and the xid. An address that cannot be had is handed on empty.
 */
public class WebUrlHostUtils extends BaseWebUrlHostUtils {

    /**
     * Kept after the first successful reply until the application instance changes.
     */
    private static H5HostEntity host;
    private static BaseApplication app;

    /** The host's type and this app's id on it. */
    public static void getH5Host(Context context, final GetH5HostListener listener) {
        host(context, entity -> {
            if (entity != null) {
                // When the host could not be had the listener is never called.
                listener.onH5Host(entity.getType(), entity.getXid());
            }
        });
    }

    /** The page that opens coupon exchange (paid to unlock, or when the balance is too small). */
    public static void getH5Url(Context context, GetH5UrlListener listener) {
        page(context, "/page/exchange/index.html", listener);
    }

    /** The exchange-style withdraw page. */
    public static void getExchangeWithdrawUrl(Context context, GetH5UrlListener listener) {
        page(context, "/page/exchangeWithdraw/index.html", listener);
    }

    /** The material (素材) page. */
    public static void getMaterialH5Url(Context context, GetH5UrlListener listener) {
        page(context, "/page/material/index.html", listener);
    }

    /** The page that closes the user's account. */
    public static void getCancelAccountUrl(Context context, GetH5UrlListener listener) {
        page(context, "/page/cancelAccount/index.html", listener);
    }

    /** The address as the logged-in user opens it: on the app's host it gets the xid and the token. */
    public static void matchUrl(Context context, final String url, final OnMatchUrlListener listener) {
        host(context, entity -> {
            String matched = url;
            // Only addresses on the app's host get the xid and the token, so the token goes
            // nowhere else.
            if (entity != null && !TextUtils.isEmpty(entity.getH5_host()) && url != null && onAppHost(url, entity.getH5_host())) {
                Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("xid", entity.getXid());
                String token = UserManager.getInstance().getToken();
                if (!TextUtils.isEmpty(token)) {
                    builder.appendQueryParameter("token", token);
                }
                matched = builder.build().toString();
            }
            listener.onMatch(matched);
        });
    }

    /** Whether the address lies on the app's host, not on a host whose name only begins the same. */
    private static boolean onAppHost(String url, String h5Host) {
        // For host text H, H + "/x", H + "?x" and H exactly match; H + "x" does not, since that is
        // a longer host name.
        if (!url.startsWith(h5Host)) {
            return false;
        }
        // A host ending in "/" already ends the name, so any address starting with it is on the
        // host.
        if (h5Host.endsWith("/") || url.length() == h5Host.length()) {
            return true;
        }
        char next = url.charAt(h5Host.length());
        return next == '/' || next == '?' || next == '#';
    }

    private static void page(Context context, final String path, final GetH5UrlListener listener) {
        host(context, entity -> {
            if (entity == null || TextUtils.isEmpty(entity.getH5_host())) {
                listener.getH5Url("");
            } else {
                // The xid is encoded, and a null one is sent empty.
                listener.getH5Url(entity.getH5_host() + path + "?xid=" + Uri.encode(entity.getXid() == null ? "" : entity.getXid()));
            }
        });
    }

    /** Told the host, or null when the server could not give it. */
    private interface HostListener {
        void onHost(H5HostEntity entity);
    }

    private static void host(Context context, final HostListener listener) {
        // A new application instance drops the cached host, so it is fetched again.
        if (app != BaseApplication.getInstance()) {
            app = BaseApplication.getInstance();
            host = null;
        }
        // Calls made before the first reply each send their own request; the last reply to arrive
        // is the one kept.
        if (host != null) {
            listener.onHost(host);
            return;
        }
        RequestManager.h5Host(new SimpleHttpCallback<H5HostEntity>(context) {
            @Override
            public void success(H5HostEntity entity) {
                // Any successful reply is kept, even one without h5_host.
                host = entity;
                listener.onHost(entity);
            }

            @Override
            public void error(int code, String msg) {
                // Failures are not cached, so the next call asks the server again.
                listener.onHost(null);
            }
        });
    }
}
