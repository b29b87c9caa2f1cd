/*
 * Shows the user's alliance accounts in three swipeable tabs, one AllianceAccountListFragment per
 * platform, and lets the user add an account. A tab's position, its fragment's index and the
 * platform type returned by the selection dialog are the same number, 0 to 2. Adding fetches a
 * config once and caches it, then opens a platform dialog that switches tab and hands a new
 * account to that fragment. An add event from the event bus only sets a flag, and the visible
 * fragment reloads on the next onResume.
 */
package com.drasavio.ui.zongdai;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.entity.AllianceAccountConfigEntity;
import com.commonlib.entity.AllianceAccountEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.DialogManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.ShipViewPager;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.manager.RequestManager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/android/AllianceAccountPage")
public class AllianceAccountActivity extends BaseActivity {

    @BindView(R.id.bar_back)
    ImageView barBack;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ShipViewPager viewPager;

    ArrayList<Fragment> fragments = new ArrayList<>();

    int tabHeight = 288;

    AllianceAccountConfigEntity allianceConfig;

    private boolean isNeedRefershList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alliance_account;
    }

    @Override
    protected boolean isShowClip() {
        return false;
    }

    @Override
    protected void initView() {
        setStatusBar(1);
        // Registered here and unregistered in onDestroy, so events arrive for the activity's whole
        // life, including while another screen is on top.
        EventBus.getDefault().register(this);

        barBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<String> tabNames = new ArrayList<>();
        // Cleared first so the list holds exactly the three fragments added below, in tab order.
        fragments.clear();

        tabNames.add("淘宝");
        fragments.add(AllianceAccountListFragment.newInstance(0));
        tabNames.add("京东");
        fragments.add(AllianceAccountListFragment.newInstance(1));
        tabNames.add("拼多多");
        fragments.add(AllianceAccountListFragment.newInstance(2));

        // Names are copied in the order the fragments were added, which keeps each title on its
        // fragment.
        String[] names = new String[tabNames.size()];
        for (int i = 0; i < tabNames.size(); i++) {
            names[i] = tabNames.get(i);
        }

        tabLayout.setViewPager(viewPager, names, this, fragments);
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object event) {
        if (event instanceof EventBusBean) {
            String type = ((EventBusBean) event).getType();
            switch (type) {
                case "EVENT_ADD_ALLIANCE":
                    // Only a flag is set here; the reload waits for onResume, so it runs once on
                    // the visible screen however many events arrived.
                    isNeedRefershList = true;
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefershList) {
            isNeedRefershList = false;
            // Only the current tab's fragment reloads; the other fragments are not touched by this
            // flag.
            AllianceAccountListFragment fragment = (AllianceAccountListFragment) fragments.get(tabLayout.getCurrentTab());
            fragment.reloadList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.add_account_btn})
    public void onViewClicked() {
        getAllianceConfig((AllianceAccountConfigEntity configEntity) -> {
            DialogManager.getInstance(mContext)
                    .showSelectPlatformDialog(configEntity, new DialogManager.OnSelectPlatformListener() {
                        @Override
                        public void onSelect(int type) {
                            // Switches to the chosen platform's tab before starting the add with
                            // an empty account bean.
                            tabLayout.setCurrentTab(type);
                            AllianceAccountListFragment fragment = (AllianceAccountListFragment) fragments.get(type);
                            fragment.handleAddAccount(new AllianceAccountEntity.ListBean(), true);
                        }
                    });
        });

    }


    private void getAllianceConfig(OnAllianceConfigListener configListener) {
        // A cached config answers at once without a request; only a successful request fills the
        // cache.
        if (allianceConfig != null) {
            if (configListener != null) {
                configListener.onConfigReady(allianceConfig);
            }
            return;
        }

        RequestManager.getAllianceConfig(new SimpleHttpCallback<AllianceAccountConfigEntity>(mContext) {

            @Override
            public void success(AllianceAccountConfigEntity entity) {
                super.success(entity);
                allianceConfig = entity;
                if (configListener != null) {
                    configListener.onConfigReady(allianceConfig);
                }
            }

            // On failure the listener is not called, so no platform dialog appears and
            // allianceConfig stays null for the next attempt.
            @Override
            public void error(int code, String msg) {
                super.error(code, msg);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Callback that receives the config once it is cached or fetched.
     */
    interface OnAllianceConfigListener {
        void onConfigReady(AllianceAccountConfigEntity config);
    }

}
