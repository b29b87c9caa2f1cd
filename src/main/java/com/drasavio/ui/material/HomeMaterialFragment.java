/*
 * Top-level material page: it fetches a colour config, styles the tab bar, then fetches the
 * material categories and builds one pager tab per category. The chain runs initView →
 * loadMaterialCfg → applyCfgColors → loadMaterialTypes → getMaterialH5Url → setupTabs. A config
 * error still continues the chain with the current cfg, and a category error falls back to the
 * last cached list. Each category's hasgoods value picks what its tab holds: a college fragment,
 * an H5 page, a sub-tab pager or a plain list. Login, logout and material_refresh events rerun the
 * whole chain.
 */
package com.drasavio.ui.material;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.commonlib.BaseApplication;
import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.BaseWebUrlHostUtils;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.DataCacheUtils;
import com.commonlib.util.ScreenUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.ShipViewPager;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.MaterialTypeInfo2;
import com.drasavio.entity.material.MaterialCfgEntity;
import com.drasavio.entity.material.MaterialTypeEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.material.fragment.HomeMateriaTypeCollegeFragment;
import com.drasavio.ui.material.fragment.HomeMateriaTypelFragment;
import com.drasavio.ui.webview.ApiLinkH5Frgment;
import com.drasavio.util.ScaleTabHelper;
import com.drasavio.util.WebUrlHostUtils;
import com.flyco.tablayout.ScaleSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeMaterialFragment extends BasePageFragment {

    @BindView(R.id.myViewPager)
    ShipViewPager myViewPager;
    @BindView(R.id.tabLayout)
    ScaleSlidingTabLayout tabLayout;
    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.llTabLayout)
    LinearLayout llTabLayout;
    /**
     * Value 1 shows the title bar; any other value hides it and pads the tab area by the
     * status-bar height.
     */
    private int type;
    private String title;

    /**
     * Passed to every category fragment that setupTabs creates.
     */
    boolean fromRobot;

    /**
     * Null until a config request succeeds, and kept across refreshes, so a failed refresh still
     * styles the tabs with the last config received.
     */
    private MaterialCfgEntity.CfgBean cfg;

    int defaultOffset = 288;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_material;
    }

    /**
     * @param type  1 单独页面，需要title；其他值隐藏标题栏
     */
    public static HomeMaterialFragment newInstance(int type, String title, boolean fromRobot) {
        HomeMaterialFragment fragment = new HomeMaterialFragment();
        Bundle args = new Bundle();
        args.putInt("INTENT_TYPE", type);
        args.putString("INTENT_TITLE", title);
        args.putBoolean("IS_FROM_ROBOT", fromRobot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("INTENT_TYPE");
            title = getArguments().getString("INTENT_TITLE");
            fromRobot = getArguments().getBoolean("IS_FROM_ROBOT");
        }
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    protected void initView(View view) {
        // Registered here and unregistered in onDestroyView; the pairing matters because EventBus
        // rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        if (type == 1) {
            mytitlebar.initDefaultStyle();
            mytitlebar.setVisibility(View.VISIBLE);
            mytitlebar.setFinishActivity(getActivity());
            mytitlebar.setTitle(title);
            mytitlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            // Without a title bar, the top padding keeps the tabs below the status bar.
            int mStatusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
            llTabLayout.setPadding(0, mStatusBarHeight, 0, 0);
            mytitlebar.setVisibility(View.GONE);
        }

        // Passing true lets a config already held, for example when the view is rebuilt on the
        // same instance, skip the network request.
        loadMaterialCfg(true);

        StatisticsManager.onPageCreate(mContext, "HomeMaterialFragment");
        WQPluginUtil.check();
    }

    @Override
    protected void initData() {
        WQPluginUtil.check();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化缩放效果
     */
    private void initScaleTabs() {
        ScaleTabHelper helper = new ScaleTabHelper(tabLayout, myViewPager);
        helper.setScaleParams(1.05f, 0.05f);
        helper.start();
        WQPluginUtil.check();
    }


    /**
     * 刷新，供外部调用（比如已登录状态切换）
     */
    public void refresh() {
        loadMaterialCfg(false);
    }

    /**
     * 获取素材配置（颜色），完成后再加载素材分类
     */
    private void loadMaterialCfg(boolean isFirstLoad) {
        // Only the first load reuses an existing config; refresh() passes false and so always
        // requests a new one.
        if (isFirstLoad && cfg != null) {
            applyCfgColors();
            return;
        }
        // Both the success and error callbacks go on to applyCfgColors, so the categories load
        // even when the config request fails.
        RequestManager.getMaterialCfg(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                super.success(entity);
                MaterialCfgEntity cfgEntity = (MaterialCfgEntity) entity;
                cfg = cfgEntity.getCfg();
                applyCfgColors();
            }

            @Override
            public void error(int code, String msg) {
                applyCfgColors();
            }
        });
        WQPluginUtil.check();
    }

    /**
     * 应用颜色配置到 tabLayout，然后加载素材分类
     */
    private void applyCfgColors() {
        // Guards against the callback arriving after the bound views are gone; in that case
        // categories are not loaded either.
        if (llTabLayout == null) {
            return;
        }
        if (cfg != null) {
            String fontHex = cfg.getMaterial_top_font_color();
            // A missing or unparseable font colour becomes white, and the selected and unselected
            // tab colours are built from it.
            int colorInt = ColorUtils.parseColorOrDefault(fontHex, ColorUtils.parseColor("#ffffff"));
            ColorUtils.withAlpha(colorInt, 90);

            llTabLayout.setBackgroundColor(ColorUtils.parseColor(cfg.getMaterial_top_bg_color()));
            tabLayout.a(colorInt, colorInt);
            tabLayout.setTextSelectColor(colorInt);

            // The unselected colour is the font colour with alpha FE prepended; for example,
            // "#FF0000" becomes "#FEFF0000". Without a "#" the builder stays empty and the
            // fallback "#feffffff" is used.
            String Hex = cfg.getMaterial_top_font_color();
            StringBuilder builder1 = new StringBuilder();
            if
            (!TextUtils.isEmpty(Hex) && Hex.contains("#"))
            {
                builder1.append("#");
                builder1.append("FE");
                builder1.append(Hex.replace("#", ""));
            }

            tabLayout.setTextUnselectColor(ColorUtils.parseColorOrDefault(builder1.toString(), ColorUtils.parseColor("#feffffff")));

        }
        // Runs whether or not a config exists, so the tabs are always attempted after styling.
        loadMaterialTypes();
        WQPluginUtil.check();
    }

    /**
     * 获取分类数据
     */
    private void loadMaterialTypes() {
        // On success the tabs are built only once the H5 address is resolved, and the response is
        // cached right away; on error the cached copy is used instead.
        RequestManager.materialType(1, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                super.success(entity);
                MaterialTypeEntity typeEntity = (MaterialTypeEntity) entity;
                WebUrlHostUtils.getMaterialH5Url(HomeMaterialFragment.this.mContext, new BaseWebUrlHostUtils.GetH5UrlListener() {
                    @Override
                    public void getH5Url(String h5Url) {
                        setupTabs(typeEntity, h5Url);
                    }
                });
                ArrayList<MaterialTypeEntity> caches = new ArrayList<>();
                caches.add(typeEntity);
                // Stored as a one-element list, which is the shape loadCachedMaterialTypes reads
                // back with get(0).
                DataCacheUtils.saveList(BaseApplication.getInstance(), caches);
            }

            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
                loadCachedMaterialTypes();
            }
        });
        WQPluginUtil.check();
    }

    /**
     * 读取缓存的分类数据
     */
    private void loadCachedMaterialTypes() {
        ArrayList<MaterialTypeEntity> caches = DataCacheUtils.readList(BaseApplication.getInstance(), MaterialTypeEntity.class);
        // With nothing cached, or a cached entry without a type list, no tabs are built and the
        // page stays as it is.
        if (caches != null && !caches.isEmpty()) {
            MaterialTypeEntity entity = caches.get(0);
            if (entity.getType() != null) {
                WebUrlHostUtils.getMaterialH5Url(mContext, new BaseWebUrlHostUtils.GetH5UrlListener() {
                    @Override
                    public void getH5Url(String h5Url) {
                        setupTabs(entity, h5Url);
                    }
                });
            }
        }
        WQPluginUtil.check();
    }

    /**
     * 构建tabLayout和ViewPager
     */
    private void setupTabs(MaterialTypeEntity typeEntity, String h5Url) {
        // The H5 address callback can arrive after the view is gone, so it returns early.
        if (tabLayout == null) {
            return;
        }
        List<MaterialTypeEntity.MaterialTypeInfo> typeList = typeEntity.getType();
        if (typeList == null) {
            typeList = new ArrayList<>();
        }
        List<String> indexTitle = new ArrayList<>();
        ArrayList<Fragment> indexFragment = new ArrayList<>();


        for (int i = 0; i < typeList.size(); i++) {
            MaterialTypeEntity.MaterialTypeInfo materialType = typeList.get(i);
            String name = materialType.getName();
            int hasgoods = materialType.getHasgoods();
            String id = materialType.getId();
            indexTitle.add(name);
            // hasgoods 11 gives a college tab, and 12 gives an H5 tab that loads the resolved
            // address (null becomes "") with a fixed option string. Any other value gives a
            // sub-tab pager when the category has children, and a plain list otherwise.
            if (hasgoods == 11) {
                indexFragment.add(HomeMateriaTypeCollegeFragment.newInstance(0, ""));
            } else if (hasgoods == 12) {
                indexFragment.add(new ApiLinkH5Frgment(StringUtils.nullToEmpty(h5Url),
                        "{\"native_headershow\":0,\"statusBarAppearance\":1}",
                        true));
            } else {
                List<MaterialTypeInfo2> category = materialType.getCategory();

                if
                (
                        category != null && category.size() != 0
                )
                {
                    // i == 0 means only the first tab is told to refresh.
                    indexFragment.add(HomeMateriaTypeTotalFragment.newInstance(materialType, fromRobot, i == 0, cfg));
                } else {
                    // The fifth argument is false here, while the sub-tab pager passes true for
                    // its own tabs.
                    indexFragment.add(HomeMateriaTypelFragment.newInstance(hasgoods, id,
                            fromRobot, i == 0 ? true : false, false, cfg));
                }
            }
        }

        String[] arr = new String[indexTitle.size()];
        arr = indexTitle.toArray(arr);
        if (arr.length == 0) {
            return;
        }

        // The screen width is converted to dp; with four or more categories each tab gets a
        // quarter of it, for example 360 dp → 90 dp per tab. With fewer categories the layout's
        // own width is kept.
        int mScreenWidth = ScreenUtils.getScreenWidth(mContext);
        float dpValue = ScreenUtils.px2dp(mContext, mScreenWidth);

        if (typeList.size() >= 4) {

            tabLayout.setTabWidth(dpValue / 4);

        }

        myViewPager.removeAllViewsInLayout();
        BaseFragmentPagerAdapter homepagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), indexFragment, arr);
        myViewPager.setAdapter(homepagerAdapter);

        tabLayout.a(myViewPager, arr);

        // The scale helper is created only after the pager has its adapter and the tab layout is
        // bound to it.
        initScaleTabs();
        myViewPager.setOffscreenPageLimit(1);
        tabLayout.setmTextSelectBold(true);
        tabLayout.setCurrentTab(0);
        WQPluginUtil.check();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        // Runs on the main thread because refresh ends up touching views; only EventBusBean events
        // of these three types trigger it, and all others are ignored.
        if (object instanceof EventBusBean) {
            EventBusBean EventBusBean = (EventBusBean) object;
            switch (EventBusBean.getType()) {
                case "login":
                case "login_out":
                case "material_refresh":
                    refresh();
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        StatisticsManager.onPageDestroy(mContext, "HomeMaterialFragment");
        // Pairs with the registration in initView, so that no events reach the fragment after its
        // views are destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsManager.onFragmentResume(this.mContext, "HomeMaterialFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onFragmentPause(this.mContext, "HomeMaterialFragment");
    }


}
