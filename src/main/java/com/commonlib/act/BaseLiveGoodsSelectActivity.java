package com.commonlib.act;

import com.commonlib.BaseActivity;

/**
 * Base of the page that picks goods for a live room: a screen as every other ({@link BaseActivity}).
 */
public abstract class BaseLiveGoodsSelectActivity extends BaseActivity {
}
