package com.drasavio.ui.customShop;

import butterknife.BindView;

import com.commonlib.BaseActivity;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.ui.customShop.fragment.CustomShopCategoryFragment;

/**
 * A custom shop category's goods under the category's name ("TITLE"), of the category "CATEGORY_ID". Its
 * openers hand on no sub-categories, so the goods page shows none.
 */
public class CustomShopCategoryActivity extends BaseActivity {

    @BindView(R.id.mytitlebar)
    TitleBar titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_shop_category;
    }

    @Override
    protected void initView() {
        // getStringExtra gives null for a missing extra, and that null goes on to the title bar
        // and to the fragment.
        titleBar.setTitle(getIntent().getStringExtra("TITLE"));
        titleBar.setFinishActivity(this);
        // Adds the goods fragment only when the frame is empty, so a recreated activity keeps its
        // restored fragment instead of stacking a second.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, CustomShopCategoryFragment.newInstance(getIntent().getStringExtra("CATEGORY_ID"), null)).commit();
        }
    }

    @Override
    protected void initData() {
    }
}
