/*
 * Lets the user enter an order number and submit it with the confirm button to look up a missing
 * order. The server's reply message is shown in a dialog, and errors are shown as a toast.
 */
package com.drasavio.ui.mine.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.FindOrderEntity;
import com.drasavio.manager.RequestManager;

/**
 * 类描述：找回订单
 */
@Route(path = "/android/FindOrderPage")
public class FindOrderActivity extends BaseActivity {
    @BindView(R.id.etFindOrder)
    EditText etFindOrder;
    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    int findOrderHeight = 288;

    /**
     * Returning false turns off the base class's clip behaviour for this page.
     */
    @Override
    protected boolean isShowClip() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_order;
    }


    @Override
    protected void initView() {
        setStatusBar(1);
        mytitlebar.setTitle("找回订单");
        mytitlebar.setFinishActivity(this);
        // Clears focus so the field does not start out focused.
        etFindOrder.clearFocus();
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }


    @OnClick(R.id.tvConfirm)
    public void onViewClicked() {
        searchOrder();
    }

    private void searchOrder() {
        String order =etFindOrder.getText().toString().trim();
        // An empty or whitespace-only entry gets a toast and no request.
        if (TextUtils.isEmpty(order)){
            ToastUtils.show(mContext, "请输入订单编号");
            return;
        }
        // The trimmed text is sent as the order number. The callback's success and error overrides
        // each call the base handling first.
        RequestManager.findOrder(order, new SimpleHttpCallback<FindOrderEntity>(mContext) {
                @Override
                public void success(FindOrderEntity itemEntity) {
                    showResult(itemEntity);
                }

                public void showResult(FindOrderEntity itemEntity) {
                    // Runs the base success handling before opening a dialog whose only button,
                    // "关闭", closes it.
                    super.success(itemEntity);
                    DialogManager dialogManager = DialogManager.getInstance(mContext);
                    dialogManager.showMessageDialog("查找结果", itemEntity.getRsp_msg(),"","关闭",null);
                }

                @Override
                public void error(int type, String message) {
                    // The server's error text is also shown to the user as a toast.
                    super.error(type, message);
                    ToastUtils.show(mContext, message);
                }
            });
        WQPluginUtil.invoke();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onResume(mContext, "FindOrderActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPause(mContext, "FindOrderActivity");
    }
}
