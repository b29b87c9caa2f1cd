/*
 * Inflates fragment_msg_system through BasePageFragment and binds its refresh layout and
 * RecyclerView with ButterKnife; none of its init hooks load data.
 */
package com.drasavio.ui.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.commonlib.base.BasePageFragment;
import com.commonlib.widget.ShipRefreshLayout;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;

/**
 * 类描述：系统通知
 */
public class MsgSystemFragment extends BasePageFragment {


    @BindView(R.id.refresh_layout)
    ShipRefreshLayout refreshLayout;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    Unbinder unbinder;
    int defaultSize = 288;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_msg_system;
    }

    @Override
    protected void initView(View view) {
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }

    @Override
    protected void lazyInitData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view comes from the base class's inflation and is bound afterwards; the Unbinder is
        // kept so onDestroyView can release the view references.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and relies on onCreateView having set unbinder; if it had
        // not, this would throw NullPointerException.
        unbinder.unbind();
    }

}
