package com.commonlib.act;

import com.commonlib.BaseActivity;

/**
 * Base of the goods details page: a details page reloads what changes while it was behind another
 * screen in {@link #backFrontRefreshData()}, which runs each time the page comes back to the front.
 */
public abstract class BaseCommodityDetailsActivity extends BaseActivity {

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart only follows onStop, so the first start does not refresh. Only a return from
        // behind another screen does.
        backFrontRefreshData();
    }

    /** Runs when the page comes back to the front. */
    protected void backFrontRefreshData() {
    }
}
