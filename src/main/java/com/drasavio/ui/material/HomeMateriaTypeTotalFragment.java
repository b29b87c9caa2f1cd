/*
 * Builds a second-level tab pager for one material category: an "all" tab for the category id,
 * then one tab per sub-category, each backed by a HomeMateriaTypelFragment. The category, robot
 * flag, refresh flag and colour config arrive as newInstance arguments and are read back in
 * onCreate, so initView relies on onCreate having run first. Tab text and indicator colours come
 * from the optional config. The lifecycle hooks report page statistics and pause or release
 * GSYVideoPlayer playback.
 */
package com.drasavio.ui.material;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.commonlib.base.BaseFragmentPagerAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.util.ColorUtils;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.MaterialTypeInfo2;
import com.drasavio.entity.material.MaterialCfgEntity;
import com.drasavio.entity.material.MaterialTypeEntity;
import com.drasavio.ui.material.fragment.HomeMateriaTypelFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class HomeMateriaTypeTotalFragment extends BasePageFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.myViewPager)
    ShipViewPager myViewPager;


    /**
     * Filled from the arguments in onCreate; when it stays null, initView builds no tabs.
     */
    private MaterialTypeEntity.MaterialTypeInfo materialType;
    private boolean fromRobot;
    private boolean refreshTotal;
    private MaterialCfgEntity.CfgBean cfg;

    int defaultOffset = 288;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home_material_type_total;
    }

    @Override
    protected void lazyInitData() {

    }

    /**
     * The bundle keys must match the ones read in onCreate; the category travels as Serializable
     * and the config as Parcelable.
     */
    public static HomeMateriaTypeTotalFragment newInstance(MaterialTypeEntity.MaterialTypeInfo materialType, boolean fromRobot, boolean refreshTotal, MaterialCfgEntity.CfgBean cfg) {
        HomeMateriaTypeTotalFragment fragment = new HomeMateriaTypeTotalFragment();
        Bundle args = new Bundle();
        args.putSerializable("PARAM_MODEL", materialType);
        args.putBoolean("PARAM_FROM_ROBOT", fromRobot);
        args.putBoolean("IS_REFRESH_TOTAL", refreshTotal);
        args.putParcelable("CFG", cfg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the fields keep their defaults: null type, both flags false, null
            // config.
            materialType = (MaterialTypeEntity.MaterialTypeInfo) getArguments().getSerializable("PARAM_MODEL");
            fromRobot = getArguments().getBoolean("PARAM_FROM_ROBOT");
            refreshTotal = getArguments().getBoolean("IS_REFRESH_TOTAL");
            cfg = getArguments().getParcelable("CFG");
        }
    }

    @Override
    protected void initView(View view) {
        if (materialType != null) {
            List<MaterialTypeInfo2> type2List = materialType.getCategory();
            List<String> indexTitle = new ArrayList<>();
            ArrayList<Fragment> indexFragment = new ArrayList<>();
            int hasgoods = materialType.getHasgoods();
            String id = materialType.getId();
            //添加全部
            indexTitle.add("全部");
            // Only the "all" tab forwards refreshTotal; the sub-category tabs below always pass
            // false.
            indexFragment.add(HomeMateriaTypelFragment.newInstance(hasgoods, id, fromRobot, refreshTotal,true, cfg));

            // Titles and fragments are appended in step, so with three sub-categories there are
            // four tabs, and title i lines up with fragment i.
            for (int i = 0; i < type2List.size(); i++) {
                MaterialTypeInfo2 info2 = type2List.get(i);
                indexTitle.add(info2.getName());
                indexFragment.add(HomeMateriaTypelFragment.newInstance(hasgoods, info2.getId(), fromRobot, false,true, cfg));
            }

            String[] s = new String[indexTitle.size()];

            s = indexTitle.toArray(s);
            if (s.length == 0) {
                return;
            }

            // Clears any pages already laid out before the new adapter is installed.
            myViewPager.removeAllViewsInLayout();
            BaseFragmentPagerAdapter homepagerAdapter = new BaseFragmentPagerAdapter(getChildFragmentManager(), indexFragment, s);
            myViewPager.setAdapter(homepagerAdapter);
            String textFont = "";
            String textBg = "";
            if (cfg != null) {
                textFont = cfg.getMaterial_top_font_color();
                textBg = cfg.getMaterial_top_bg_color();
            }


            // The selected text colour falls back to white when the configured font colour is
            // missing or fails to parse; the indicator takes the configured background colour.
            tabLayout.setTextSelectColor(ColorUtils.parseColorOrDefault(textFont, ColorUtils.parseColor("#ffffff")));
            tabLayout.setIndicatorColor(ColorUtils.parseColor(textBg));

            tabLayout.setViewPager(myViewPager, s);


            tabLayout.setTextBold(1);
            // Keeps one page on each side of the current one alive.
            myViewPager.setOffscreenPageLimit(1);
            tabLayout.setCurrentTab(0);

        }
        WQPluginUtil.check();
    }

    @Override
    protected void initData() {
        WQPluginUtil.check();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsManager.onFragmentResume(this.mContext, "HomeMateriaTypelFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsManager.onFragmentPause(this.mContext, "HomeMateriaTypelFragment");
        // Pauses shared video playback when the page leaves the screen; onDestroy releases all
        // videos.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }


}
