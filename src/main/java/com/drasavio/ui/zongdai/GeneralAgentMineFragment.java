package com.drasavio.ui.zongdai;

import android.view.View;
import android.widget.TextView;

import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.UserManager;
import com.drasavio.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The general agent's mine page: the agent's name, and the switch back to the regular mine page
 * (the "EVENT_CHANGE_PERSIONAL" event with 1, which the mine tab's host handles).
 */
public class GeneralAgentMineFragment extends BasePageFragment {

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_general_agent_mine;
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_agent_name)).setText(UserManager.getInstance().getUserInfo().getNickname());
        view.findViewById(R.id.tv_agent_switch).setOnClickListener(
                v -> EventBus.getDefault().post(new EventBusBean("EVENT_CHANGE_PERSIONAL", 1)));
    }
}
