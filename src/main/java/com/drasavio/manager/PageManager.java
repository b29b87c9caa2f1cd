package com.drasavio.manager;

import android.content.Context;
import android.content.Intent;

import com.commonlib.entity.common.RouteInfoBean;
import com.drasavio.ui.HomeActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's pages with plain intents, and the pages that routes name.
 */
public class PageManager {

    /** Native pages by the name that a route gives them (their "/android/&lt;name&gt;" path). */
    private static final Map<String, Class<?>> NATIVE_PAGES = new HashMap<>();

    static {
        NATIVE_PAGES.put("HomePage", HomeActivity.class);
    }

    /** Opens a route's page; a route to a page that this build does not hold is ignored. */
    public static void a(Context context, RouteInfoBean route) {
        Class<?> page = route == null ? null : NATIVE_PAGES.get(route.getPage());
        if (page != null && "native".equals(route.getType())) {
            context.startActivity(new Intent(context, page));
        }
    }

    /** Opens the main page as the only page of the task, so the splash and the guide are gone. */
    public static void b(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
