package com.drasavio.ui.newHomePage;

import android.view.View;
import android.widget.TextView;

import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.base.BasePageFragment;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ColorUtils;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the home pages (the new and the classic one): the controller that its type pages
 * ({@link BaseHomeTypeFragment}) tell about tab switches, scrolling and header styles. The page sets up its
 * views once the app's config is there (the main page loads it at start); a pull to refresh on a type page
 * ("EVENT_HOME_CONTROL_REFRESH") reloads the config, which is then posted as "EVENT_HOME_UI_CONFIG".
 * Where the two pages name a hook differently, the first name hands on to the second.
 */
public abstract class BaseHomePageFragment extends BasePageFragment {

    private ConfigWaiter configWaiter;

    @Override
    protected void setUpViews(View view) {
        // With a config already loaded the views are set up at once. Otherwise setting up waits
        // for an "EVENT_HOME_UI_CONFIG" post that finds a config.
        if (AppConfigManager.getInstance().getAppcfg() != null) {
            super.setUpViews(view);
            return;
        }
        // The waiter is a separate subscriber, so it can be dropped once the config comes without
        // touching any registration of the page itself.
        configWaiter = new ConfigWaiter(this, view);
        EventBus.getDefault().register(configWaiter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A waiter still pending when the view goes is unregistered here, so a later config post
        // cannot set up a destroyed view.
        if (configWaiter != null) {
            EventBus.getDefault().unregister(configWaiter);
            configWaiter = null;
        }
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    protected void loadData() {
        onLazyLoad();
    }

    protected void onLazyLoad() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onFragmentInvisible runs only on hiding; onVisibleChanged runs on both changes.
        if (hidden) {
            onFragmentInvisible();
        }
        onVisibleChanged();
    }

    protected void onFragmentInvisible() {
    }

    protected void onVisibleChanged() {
    }

    /** Reloads the app's config when a type page is pulled down (the home page on screen does). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeControl(EventBusBean event) {
        // Only a resumed page reloads, so a page in the background sends no request.
        if (!"EVENT_HOME_CONTROL_REFRESH".equals(event.getType()) || !isResumed()) {
            return;
        }
        RequestManager.customAppcfg("", "", new SimpleHttpCallback<AppConfigEntity>(mContext) {
            @Override
            public void success(AppConfigEntity entity) {
                AppConfigManager.getInstance().setAppConfigEntity(entity);
            }

            // On error the event is still posted, so the type pages reload with the config they
            // already have.
            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                EventBus.getDefault().post(new EventBusBean("EVENT_HOME_UI_CONFIG"));
            }
        });
    }

    /** The search box opens the search page. */
    protected void initSearchView(TextView searchText, View imageSearch) {
        if (searchText != null) {
            searchText.setOnClickListener(v -> PageManager.openSearchPage(mContext));
        }
    }

    protected void initSearchViews(TextView searchText, View imageSearch) {
        initSearchView(searchText, imageSearch);
    }

    /** A tab of a type page was chosen. */
    public void switchTab(int position) {
    }

    public void onTabChanged(int position) {
    }

    /** The header's fade as the type page scrolls from one offset to another within a range. */
    public void updateGradient(float from, float to, float range) {
        onHeaderScroll(from, to, range);
    }

    public void onHeaderScroll(float from, float to, float range) {
        onScrollProgress(from, to, range);
    }

    public void onScrollProgress(float from, float to, float range) {
    }

    /** The type page's header moved: the header's picture moves with it. */
    public void onAppBarOffsetChanged(float verticalOffset) {
        onBgTranslate(verticalOffset);
    }

    public void onBgTranslate(float y) {
        setHomeBgOffset(y);
    }

    public void setHomeBgOffset(float y) {
    }

    public void setHeaderBgColor(String color) {
        setBarColor(color);
    }

    public void setBarColor(String color) {
    }

    /** The header takes a type page's colour. */
    public void changeHeaderStyle(String bgColor, String bgImage) {
        // A null or empty colour leaves the header as it is. The one colour is given to both ends,
        // so the gradient is flat.
        if (bgColor != null && !bgColor.isEmpty()) {
            setHeaderGradient(ColorUtils.parseColor(bgColor), ColorUtils.parseColor(bgColor));
        }
    }

    public void setHeaderGradient(int colorStart, int colorEnd) {
        setHeaderGradientColors(colorStart, colorEnd);
    }

    public void setHeaderGradientColors(int colorStart, int colorEnd) {
    }

    public void setHeaderGradient(String colorStart, String colorEnd) {
        setHeaderColors(colorStart, colorEnd);
    }

    public void setHeaderColors(String colorStart, String colorEnd) {
    }

    /** The header module's icons beside the search box. */
    public void setLeftSearchIcon(String icon, String iconUrl, RouteInfoBean routeInfoBean) {
        showLeftButton(icon, iconUrl, routeInfoBean);
    }

    public void showLeftButton(String icon, String iconUrl, RouteInfoBean routeInfoBean) {
    }

    public void setRightSearchIcon(String icon, String iconUrl, RouteInfoBean routeInfoBean) {
        showRightButton(icon, iconUrl, routeInfoBean);
    }

    public void showRightButton(String icon, String iconUrl, RouteInfoBean routeInfoBean) {
    }

    /** Sets up the page's views when the app's config arrives. */
    public static class ConfigWaiter {
        private final BaseHomePageFragment page;
        private final View view;

        ConfigWaiter(BaseHomePageFragment page, View view) {
            this.page = page;
            this.view = view;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onConfig(EventBusBean event) {
            // Both checks are needed: a post while no config is loaded leaves the waiter
            // registered for the next post.
            if ("EVENT_HOME_UI_CONFIG".equals(event.getType()) && AppConfigManager.getInstance().getAppcfg() != null) {
                // Cleared before initView so that onDestroyView does not unregister this waiter a
                // second time.
                EventBus.getDefault().unregister(this);
                page.configWaiter = null;
                page.initView(view);
            }
        }
    }
}
