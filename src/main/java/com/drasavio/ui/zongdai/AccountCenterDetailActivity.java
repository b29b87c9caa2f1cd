/*
 * Shows a single-tab detail screen for one alliance record passed in the launching intent.
 * initView reads a source type and a parcelable item from the intent, chooses the tab title from
 * the source type, and binds one AccountCenterDetailFragment to the sliding tab layout and view
 * pager. The back button in the bar closes the screen.
 */
package com.drasavio.ui.zongdai;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.OwnAllianceCenterEntity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class AccountCenterDetailActivity extends BaseActivity {
    @BindView(R.id.bar_back)
    ImageView barBack;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ShipViewPager viewPager;

    /**
     * Defaults to 0 when the SOURCE_TYPE extra is absent. A value of 0 selects the first title and
     * any other value the second, and the same value is forwarded to the fragment.
     */
    int sourceType;

    OwnAllianceCenterEntity.ListBean itemBean;

    int topOffset = 288;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_center_detail;
    }

    @Override
    protected void initView() {
        setStatusBar(1);
        sourceType = getIntent().getIntExtra("SOURCE_TYPE", 0);
        // itemBean is dereferenced below without a null check, so callers must supply the
        // INTENT_ITEM_BEAN extra.
        itemBean = getIntent().getParcelableExtra("INTENT_ITEM_BEAN");
        barTitle.setText("联盟明细");
        List<String> title = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        String sourceText = sourceType == 0 ? "自有联盟" : "官方联盟";
        title.add(sourceText);
        // The item's id is handed over as the fragment's month argument, and the fragment sends it
        // as its request parameter.
        fragments.add(AccountCenterDetailFragment.newInstance(sourceType, itemBean.getId()));
        String[] stringArray = new String[title.size()];
        for (int i = 0; i < title.size(); i++) {
            stringArray[i] = title.get(i);
        }
        // The title array and the fragment list are matched by index, so each tab shows the
        // fragment at the same position.
        tabLayout.setViewPager(viewPager, stringArray, this, fragments);
        WQPluginUtil.a();
    }

    @Override
    protected void initData() {
        WQPluginUtil.a();
    }

    @OnClick(R.id.bar_back)
    public void onViewClicked() {
        finish();
    }
}
