/*
 * Subclasses build a type page by calling the add methods in the config's module order on one
 * vertical LinearLayout. Each module goes in as a spacer followed by its view, so module margins
 * are spacer views rather than layout margins. Calls that reach the home page go through
 * getController, which can yield null, so each such call is guarded. Modules backed by a request
 * are added empty at once and filled when the answer arrives, so they keep their slot in the
 * order. loadData is the single rebuild point, reached from the lazy load and from a delivered
 * config event.
 */
package com.drasavio.ui.newHomePage;

import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.commonlib.BaseApplication;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DataCacheUtils;
import com.commonlib.util.ScreenUtils;
import com.drasavio.R;
import com.drasavio.entity.DouQuanBean;
import com.drasavio.entity.classify.CommodityClassifyEntity;
import com.drasavio.entity.commodity.CommodityBulletScreenEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.menuGroupView.MenuGroupBean;
import com.drasavio.widget.menuGroupView.MenuGroupHorizontalView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a home type page: the views of the config's modules (added to a container in the config's order),
 * the home page it tells about tabs and scrolling ({@link #getController()}), and a rebuild when the
 * config comes again ("EVENT_HOME_UI_CONFIG", the answer to a pull to refresh). The modules whose data
 * comes from calls that no page names (hot_recommend, seckill, goods_hot) keep their place
 * as a margin only.
 */
public abstract class BaseHomeTypeFragment extends BasePageFragment {

    /**
     * Set in initView, so it stays zero until the view has been built.
     */
    protected int statusBarHeight;
    /** The header styles of the page's tabs, by position. */
    protected List<TabItem> tabItems = new ArrayList<>();

    @Override
    protected void initView(View view) {
        statusBarHeight = ScreenUtils.getStatusBarHeight(context);
    }

    @Override
    protected void lazyLoad() {
        // The first lazy load and each later config event both end in loadData, so a subclass
        // rebuilds in one place.
        loadData();
    }

    protected void loadData() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeConfig(EventBusBean event) {
        // Acts only while the fragment still has a view; an event that arrives after the view is
        // gone is dropped instead of building modules with no layout to hold them.
        if ("EVENT_HOME_UI_CONFIG".equals(event.getType()) && getView() != null) {
            loadData();
        }
    }

    /** The home page holding this page, or null. */
    public BaseHomePageFragment getController() {
        Fragment parent = getParentFragment();
        // Null when the parent is not a home page, for instance when no parent fragment exists;
        // every caller must check.
        return parent instanceof BaseHomePageFragment ? (BaseHomePageFragment) parent : null;
    }

    protected void onTabChanged(int position) {
    }

    public void scrollTabsToTop() {
    }

    /** A space of the margin (1: a module's top margin). */
    protected View addSpace(LinearLayout container, int margin) {
        View space = new View(context);
        // The height is all or nothing: any positive margin gives a fixed 10dp gap, and zero or a
        // negative value gives a zero-height view, so margin 1 and margin 5 look the same.
        container.addView(space, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin > 0 ? HomeModuleViews.dp(context, 10) : 0));
        return space;
    }

    private void addModule(LinearLayout container, int margin, int sideMargin, View module) {
        addSpace(container, margin);
        // The side inset is likewise all or nothing: 12dp on both sides for any positive
        // sideMargin.
        int side = sideMargin > 0 ? HomeModuleViews.dp(context, 12) : 0;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                module.getLayoutParams() == null ? LinearLayout.LayoutParams.WRAP_CONTENT : module.getLayoutParams().height);
        params.setMargins(side, 0, side, 0);
        container.addView(module, params);
    }

    /** The header module: its first two entries are the icons beside the search box. */
    protected void addHeader(List<RouteInfoBean> entries) {
        BaseHomePageFragment controller = getController();
        // Does nothing without a controller and stops after two entries: entry 0 goes to the left
        // icon, entry 1 to the right, and any further entries are ignored.
        for (int i = 0; controller != null && i < entries.size() && i < 2; i++) {
            RouteInfoBean entry = entries.get(i);
            if (i == 0) {
                controller.setLeftSearchIcon("", entry.getImage_full(), entry);
            } else {
                controller.setRightSearchIcon("", entry.getImage_full(), entry);
            }
        }
    }

    protected void addFocus(List<RouteInfoBean> entries, LinearLayout container) {
        // An empty list adds nothing, not even the spacer, so an empty banner leaves no gap.
        if (!entries.isEmpty()) {
            addModule(container, 0, 1, HomeModuleViews.banner(context, entries));
        }
    }

    protected void addFreeFocus(LinearLayout container, int margin, int sideMargin, List<RouteInfoBean> entries) {
        // Unlike addFocus, this honours the module's margin and side inset, but an empty list
        // again skips both the module and its spacer.
        if (!entries.isEmpty()) {
            addModule(container, margin, sideMargin, HomeModuleViews.banner(context, entries));
        }
    }

    protected void addPic(LinearLayout container, int margin, int sideMargin, List<RouteInfoBean> entries, int perRow) {
        addModule(container, margin, sideMargin, HomeModuleViews.pictures(context, entries, perRow));
    }

    /** Icons in rows of five, or of the extend type's count (4, 5). */
    protected void addEye(LinearLayout container, int margin, int sideMargin, String title, List<RouteInfoBean> entries, int span) {
        // Span 4 or 8 gives four columns and any other value gives five; for example, span 8 gives
        // 4 columns and span 3 gives 5.
        addModule(container, margin, sideMargin, HomeModuleViews.menu(context, title, entries, span == 4 || span == 8 ? 4 : 5, false));
    }

    protected void addEyeSlide(LinearLayout container, int margin, int sideMargin, String title, List<RouteInfoBean> entries) {
        // The slide branch of HomeModuleViews.menu builds one horizontal row and does not read the
        // span passed here.
        addModule(container, margin, sideMargin, HomeModuleViews.menu(context, title, entries, 5, true));
    }

    /** The categories (as last loaded) in a sliding row; a tap opens the category's goods. */
    protected void addEyeSlideCategory(LinearLayout container, int margin, int sideMargin) {
        List<CommodityClassifyEntity> cache = DataCacheUtils.readCache(BaseApplication.getInstance(), CommodityClassifyEntity.class);
        // Only the first cached classification's list is used; a missing or empty cache returns
        // before any spacer is added.
        List<CommodityClassifyEntity.BigCommodityInfo> categories = cache == null || cache.isEmpty() ? null : cache.get(0).getList();
        if (categories == null) {
            return;
        }
        List<MenuGroupBean> beans = new ArrayList<>();
        for (CommodityClassifyEntity.BigCommodityInfo category : categories) {
            MenuGroupBean bean = new MenuGroupBean();
            bean.setSlideName(category.getTitle());
            bean.setSlideImage(category.getImage());
            beans.add(bean);
        }
        MenuGroupHorizontalView menu = new MenuGroupHorizontalView(context);
        // The tap looks up the category by position in the same list the beans were built from, so
        // the two orders must match.
        menu.setMenuData(beans, false, 1, 0, 0, (position, bean) ->
                PageManager.openCommodityTypePage(context, categories.get(position).getTitle(), categories.get(position).getId()));
        addModule(container, margin, sideMargin, menu);
    }

    protected void addCustomLink(LinearLayout container, int margin, String link) {
        if (!TextUtils.isEmpty(link)) {
            // Blank links are skipped entirely, and the line never gets a side inset, whatever the
            // config says.
            addModule(container, margin, 0, HomeModuleViews.link(context, link));
        }
    }

    /** The goods videos (getTrill) in a sliding row. */
    protected void addDouquan(LinearLayout container, int margin, int sideMargin) {
        final HorizontalScrollView row = new HorizontalScrollView(context);
        // The empty row is placed at once so the module keeps its slot. Only success is
        // overridden, so the row stays empty if the request fails.
        addModule(container, margin, sideMargin, row);
        RequestManager.getTrill(0, 1, 10, new SimpleHttpCallback<DouQuanBean>(context) {
            @Override
            public void success(DouQuanBean entity) {
                // All videos go in as one child view, the single child a HorizontalScrollView
                // takes.
                row.addView(HomeModuleViews.videos(row.getContext(), entity.getList()));
            }
        });
    }

    /** The latest doings of users (commodityBulletScreen) as one scrolling line. */
    protected void addBroadcast(LinearLayout container, int margin, int sideMargin) {
        final TextView line = (TextView) View.inflate(context, R.layout.layout_home_broadcast, null);
        addModule(container, margin, sideMargin, line);
        RequestManager.commodityBulletScreen(new SimpleHttpCallback<CommodityBulletScreenEntity>(context) {
            @Override
            public void success(CommodityBulletScreenEntity entity) {
                StringBuilder text = new StringBuilder();
                // A null data list leaves the text empty. Messages are joined with four spaces, so
                // [a, b] becomes "a    b".
                for (int i = 0; entity.getData() != null && i < entity.getData().size(); i++) {
                    text.append(i == 0 ? "" : "    ").append(entity.getData().get(i).getMsg());
                }
                line.setText(text);
            }
        });
    }

    protected void addHotRecommend(LinearLayout container, int margin, int sideMargin) {
        addSpace(container, margin);
    }

    protected void addSeckill(LinearLayout container, int margin, int sideMargin) {
        addSpace(container, margin);
    }

    protected void addGoodsHot(LinearLayout container, int margin, int sideMargin, int type) {
        addSpace(container, margin);
    }

    /** A tab's header colour and picture. */
    public static class TabItem {
        /**
         * Immutable once built; changing a tab's style means replacing its TabItem in tabItems.
         */
        private final String bgColor;
        private final String bgImage;

        public TabItem(String bgColor, String bgImage) {
            this.bgColor = bgColor;
            this.bgImage = bgImage;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getBgImage() {
            return bgImage;
        }
    }
}
