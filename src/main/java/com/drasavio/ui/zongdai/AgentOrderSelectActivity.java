/*
 * Lets the user pick one platform from the list supplied by the caller and returns it as the
 * activity result. The list arrives in INTENT_DATA_LIST and is shown in a four-column grid. A tap
 * sets RESULT_OK with the item under PLATFORM_DATA, the key AgentOrderActivity reads, then closes
 * through onBackPressed so the exit animation plays.
 */
package com.drasavio.ui.zongdai;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentPlatformTypeEntity;

import java.util.List;

/**
 * 选择订单平台
 */
public class AgentOrderSelectActivity extends BaseActivity {

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private List<AgentPlatformTypeEntity.DataBean> platformList;
    int sizeValue = 288;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_order_select;
    }

    @Override
    protected void initView() {
        setStatusBar(1);
    }

    @Override
    protected void initData() {
        // Read before the grid is built, since initRecyclerView hands this list to the adapter.
        platformList = getIntent().getParcelableArrayListExtra("INTENT_DATA_LIST");

        mytitlebar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close button goes through the same overridden onBackPressed, so it also
                // plays the exit animation. Because no result was set, the caller gets no
                // platform.
                AgentOrderSelectActivity.this.onBackPressed();
            }
        });
        mytitlebar.setTitle("选择平台");
        mytitlebar.setLeftImgRes(R.drawable.ic_close);
        initRecyclerView();
        WQPluginUtil.invoke();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        AgentOrderSelectPlatformAdapter adapter = new AgentOrderSelectPlatformAdapter(platformList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                AgentPlatformTypeEntity.DataBean selectBean = (AgentPlatformTypeEntity.DataBean) adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("PLATFORM_DATA", selectBean);
                // The result is set before closing because it is delivered when the activity
                // finishes.
                setResult(RESULT_OK, intent);
                onBackPressed();

            }
        });

        WQPluginUtil.invoke();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition: no animation for the screen coming back, and
        // anim_out for this one.
        overridePendingTransition(0, R.anim.anim_out);
    }


}
