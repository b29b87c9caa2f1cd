/*
 * Handles an HTTP response for a SleepInviteAdapter. On success it refreshes the hosting
 * SleepMakeMoneyActivity, and on error it shows the returned message as a toast.
 */
package com.drasavio.ui.activities.adapter;

import com.commonlib.entity.BaseEntity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ToastUtils;
import com.drasavio.ui.activities.SleepMakeMoneyActivity;

class SleepInviteCallback extends SimpleHttpCallback<BaseEntity> {

    /**
     * Must be assigned before a response arrives, because both callbacks use it without a null
     * check.
     */
    SleepInviteAdapter adapter;

    protected SleepInviteCallback() {
        // The base callback gets no context; the toast uses adapter.context instead.
        super(null);
    }

    @Override
    public void success(BaseEntity entity) {
        super.success(entity);
        if (adapter.context != null && adapter.context instanceof SleepMakeMoneyActivity) {
            ((SleepMakeMoneyActivity) adapter.context).refreshData();
        }
    }

    @Override
    public void error(int type, String msg) {
        super.error(type, msg);
        ToastUtils.show(adapter.context, msg);
    }
}
