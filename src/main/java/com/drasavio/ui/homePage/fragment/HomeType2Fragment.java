package com.drasavio.ui.homePage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.commonlib.base.BasePageFragment;
import com.commonlib.util.ScreenUtils;
import com.drasavio.R;
import com.drasavio.entity.classify.CommodityClassifyEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.newHomePage.HomeModuleViews;
import com.drasavio.widget.menuGroupView.MenuGroupBean;
import com.drasavio.widget.menuGroupView.MenuGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's tab of a home page: "全部" and the category's sub-categories as icons; a tap opens the goods
 * of the category or sub-category. Under the new home page's floating header (underHeader) the page leaves
 * room for the header and its tab strip.
 */
public class HomeType2Fragment extends BasePageFragment {

    private String categoryId;
    private CommodityClassifyEntity.BigCommodityInfo category;
    private boolean underHeader;

    public HomeType2Fragment() {
    }

    /** The values are kept in the arguments too, from which a fragment that Android re-creates takes them. */
    public HomeType2Fragment(String categoryId, CommodityClassifyEntity.BigCommodityInfo category, boolean underHeader) {
        this.categoryId = categoryId;
        this.category = category;
        this.underHeader = underHeader;
        Bundle args = new Bundle();
        args.putString("categoryId", categoryId);
        args.putSerializable("category", category);
        args.putBoolean("underHeader", underHeader);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
            category = (CommodityClassifyEntity.BigCommodityInfo) getArguments().getSerializable("category");
            underHeader = getArguments().getBoolean("underHeader");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_type2;
    }

    @Override
    protected void initView(View view) {
        LinearLayout content = view.findViewById(R.id.home_type2_content);
        if (underHeader) {
            content.setPadding(0, ScreenUtils.getStatusBarHeight(context) + HomeModuleViews.dp(context, 84), 0, 0);
        }
        final List<String[]> entries = new ArrayList<>();
        entries.add(new String[]{categoryId, category.getTitle(), "全部", category.getImage()});
        if (category.getCategory() != null) {
            for (CommodityClassifyEntity.CommodityInfo sub : category.getCategory()) {
                entries.add(new String[]{sub.getId(), sub.getTitle(), sub.getTitle(), sub.getImage()});
            }
        }
        List<MenuGroupBean> beans = new ArrayList<>();
        for (String[] entry : entries) {
            beans.add(new MenuGroupBean(entry[2], entry[3]));
        }
        MenuGroupView menu = new MenuGroupView(context);
        menu.setMenuData(beans, (position, bean) ->
                PageManager.openCommodityTypePage(context, entries.get(position)[1], entries.get(position)[0]), 4);
        content.addView(menu);
    }
}
