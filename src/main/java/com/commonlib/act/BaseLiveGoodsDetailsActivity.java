package com.commonlib.act;

import com.commonlib.BaseActivity;

/**
 * Base of the live goods page: a screen as every other ({@link BaseActivity}).
 */
public abstract class BaseLiveGoodsDetailsActivity extends BaseActivity {
}
