package com.commonlib.act;

import com.commonlib.BaseActivity;

/**
 * Base of the goods search results screen.
 */
public abstract class BaseCommoditySearchResultActivity extends BaseActivity {
}
