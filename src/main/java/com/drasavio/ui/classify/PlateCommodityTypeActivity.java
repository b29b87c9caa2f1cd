/*
 * Shows one commodity category as a standalone page that the router opens by its path. It reads
 * the category name and id from the intent extras and passes them to a new
 * PlateCommodityTypeFragment in the content container, with 1 as the last argument. Resume and
 * pause are reported to StatisticsManager under the activity's name.
 */
package com.drasavio.ui.classify;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.util.StringUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;

@Route(path = "/android/CommodityPlatePage")
public class PlateCommodityTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plate_commodity_type;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Both extras are passed through StringUtils.nullToEmpty before they are handed to the
        // fragment.
        String commodity_type_name = StringUtils.nullToEmpty(getIntent().getStringExtra("commodity_type_name"));

        String commodity_type_id = StringUtils.nullToEmpty(getIntent().getStringExtra("commodity_type_id"));

        // The fragment is added only when the container is empty, so recreation does not add a
        // duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            // newInstance takes the id first and the name second; swapping them would hand the
            // fragment the wrong values.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_content, com.drasavio.ui.classify.PlateCommodityTypeFragment.newInstance(commodity_type_id, commodity_type_name,1)).commit();
        }
        WQPluginUtil.invoke();
    }

    int statusBarHeight = 3 * 96;

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onActivityResume(mContext, "PlateCommodityTypeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onActivityPause(mContext, "PlateCommodityTypeActivity");
    }
}
