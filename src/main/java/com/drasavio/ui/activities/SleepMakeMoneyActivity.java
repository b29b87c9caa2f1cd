/*
 * initView fills the grid with five empty entries so the slots appear before any data arrives,
 * then load requests the invite list and hands it to the adapter. initData loads with refresh
 * false and refreshData with true; the flag is passed unchanged to the adapter's updateList. Only
 * a successful response changes the list.
 */
package com.drasavio.ui.activities;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commonlib.BaseActivity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.drasavio.R;
import com.drasavio.entity.activities.SleepInviteEntity;
import com.drasavio.entity.activities.SleepInviteListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.activities.adapter.SleepInviteAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The sleep reward's invites: the user's slot and four slots of invited friends, whose doubled
 * reward counts down; an empty slot invites a friend. Loaded again by {@link #refreshData()}.
 */
public class SleepMakeMoneyActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private SleepInviteAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sleep_make_money;
    }

    @Override
    protected void initView() {
        // Five placeholders match the grid's five spans, so the slots fill exactly one row.
        List<SleepInviteEntity> slots = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            slots.add(new SleepInviteEntity());
        }
        adapter = new SleepInviteAdapter(this, slots);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        load(false);
    }

    /** Loads the invited friends again. */
    public void refreshData() {
        load(true);
    }

    /**
     * refresh is passed straight to updateList; a failed request leaves the current slots
     * untouched.
     */
    private void load(final boolean refresh) {
        RequestManager.sleepInviteList(new SimpleHttpCallback<SleepInviteListEntity>(this) {
            @Override
            public void success(SleepInviteListEntity entity) {
                adapter.updateList(entity.getList(), refresh);
            }
        });
    }
}
