/*
 * Five tabs are built in initView by addTab, which appends to the parallel tabFragments and
 * tabViews lists; the shared index links each tab's text to its fragment, and selectTab walks both
 * lists to swap fragments and recolour text. initData requests the app config; its callback stores
 * the raw response in dataJson, then success saves the parsed config and pulls the splash list
 * from that raw JSON, so success relies on dataJson having run first. The picture search config
 * request is started at the same time and does not wait for the app config.
 */
package com.drasavio.ui;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.commonlib.BaseActivity;
import com.commonlib.act.tbsearchimg.TBSearchImgUtil;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.DataCacheUtils;
import com.drasavio.R;
import com.drasavio.entity.SplashADEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.newHomePage.HomePageNewFragment;
import com.drasavio.ui.material.HomeMaterialFragment;
import com.drasavio.ui.mine.HomeMineControlFragment;
import com.drasavio.ui.classify.HomeClassifyFragment;
import com.drasavio.ui.live.LiveMainFragment;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The main page: the app's top-level pages as bottom tabs. At start it loads the app config into
 * {@link AppConfigManager} and caches the splash ads that {@link AdActivity} shows next time, and the
 * picture search page's settings.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Bar that addTab fills with one equally weighted TextView per tab.
     */
    @BindView(R.id.home_tab_bar)
    LinearLayout homeTabBar;

    /**
     * Kept index-aligned with tabViews: entry i of each list belongs to the same tab.
     */
    private final List<Fragment> tabFragments = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // The order of these calls fixes the tab indexes: home is 0, the mine tab is 4.
        addTab("首页", new HomePageNewFragment());
        addTab("分类", new HomeClassifyFragment());
        addTab("素材", HomeMaterialFragment.newInstance(0, "", false));
        addTab("直播", LiveMainFragment.newInstance(false, ""));
        addTab("我的", new HomeMineControlFragment());
        if (!tabFragments.isEmpty()) {
            selectTab(0);
        }
    }

    @Override
    protected void initData() {
        RequestManager.customAppcfg("", "", new SimpleHttpCallback<AppConfigEntity>(mContext) {
            // Raw response body, kept so success can read the "splash" field from it directly.
            private String json;

            @Override
            public void dataJson(String json) {
                this.json = json;
            }

            @Override
            public void success(AppConfigEntity entity) {
                AppConfigManager.getInstance().setAppConfigEntity(entity);
                // A response without a "splash" key gives an empty list, so the cached ads are
                // overwritten with none rather than left from the previous start.
                JsonElement splash = JsonParser.parseString(json).getAsJsonObject().get("splash");
                List<SplashADEntity> ads = splash == null ? new ArrayList<SplashADEntity>()
                        : new Gson().<List<SplashADEntity>>fromJson(splash, new TypeToken<List<SplashADEntity>>() {}.getType());
                DataCacheUtils.saveCache(mContext, ads, "SplashADEntity");
            }
        });
        TBSearchImgUtil.requestConfig(mContext);
    }

    /** Adds a bottom tab that shows the fragment; the mine tab opens the login page for a user who is not signed in. */
    private void addTab(String title, Fragment fragment) {
        // Read before the lists grow, so it equals the tab's final position: the first tab gets 0,
        // the fifth gets 4.
        final int index = tabFragments.size();
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(v -> {
            // Login is checked at click time, so after signing in the same tab opens the mine page
            // without being rebuilt.
            if (fragment instanceof HomeMineControlFragment && !UserManager.getInstance().isLogin()) {
                PageManager.openLogin(this);
            } else {
                selectTab(index);
            }
        });
        // Width 0 with weight 1 splits the bar evenly, each of the five tabs taking a fifth.
        homeTabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        tabFragments.add(fragment);
        tabViews.add(tab);
    }

    private void selectTab(int index) {
        // Fragments are added the first time they are selected and only shown or hidden
        // afterwards, which keeps their state. For example, selecting tab 2 for the first time
        // adds it and hides tab 0, while tabs never added are left alone.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.size(); i++) {
            Fragment fragment = tabFragments.get(i);
            if (i == index && !fragment.isAdded()) {
                transaction.add(R.id.home_content, fragment);
            } else if (i == index) {
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            tabViews.get(i).setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.tab_text));
        }
        // commitAllowingStateLoss does not throw if the activity state was already saved, though
        // the switch may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
