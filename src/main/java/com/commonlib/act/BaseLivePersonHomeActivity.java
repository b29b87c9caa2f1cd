package com.commonlib.act;

import com.commonlib.BaseActivity;

/**
 * Base of an anchor's home page: a screen as every other ({@link BaseActivity}).
 */
public abstract class BaseLivePersonHomeActivity extends BaseActivity {
}
