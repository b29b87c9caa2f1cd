package com.umeng.umverify.view;

import android.view.View;

import com.umeng.umverify.listener.UMCustomInterface;

/**
 * Stand-in for the Umeng one-click login SDK (not rebuilt): a view the app adds to the login page,
 * with its tap handler. The stand-in draws no login page, so the builder keeps none of it.
 */
public class UMAuthRegisterViewConfig {

    /** Makes a config. */
    public static class Builder {
        public Builder setView(View view) {
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(UMCustomInterface customInterface) {
            return this;
        }

        public UMAuthRegisterViewConfig build() {
            return new UMAuthRegisterViewConfig();
        }
    }
}
