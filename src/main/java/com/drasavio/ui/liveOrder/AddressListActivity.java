/*
 * Shows the user's addresses from the server in a quick adapter and passes taps on from there.
 * initView registers the page on the event bus, reads the mode and wires the adapter. initData
 * loads the list, and it runs again whenever an edit is reported; onDestroy unregisters the page.
 * A row tap acts only in choose mode, while the edit button and the add button both open the edit
 * page, with or without the row's address.
 */
package com.drasavio.ui.liveOrder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.BaseActivity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.entity.liveOrder.AddressListEntity;
import com.drasavio.manager.RequestManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The signed-in user's delivery addresses. In choose mode a tap posts "address_choose_success" with the
 * address and closes; the add button and a row's edit open {@link EditAddressActivity}, whose
 * "address_edit_success" reloads the list.
 */
public class AddressListActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Read once from the "is_choose" extra and false when it is absent; only row taps depend on
     * it.
     */
    boolean choose;
    BaseQuickAdapter<AddressListEntity.AddressInfoBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so edit reports reach the page for its
        // whole life.
        EventBusManager.getInstance().register(this);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("收货地址");
        titleBar.setFinishActivity(this);
        choose = getIntent().getBooleanExtra("is_choose", false);
        adapter = new BaseQuickAdapter<AddressListEntity.AddressInfoBean, BaseViewHolder>(R.layout.item_address_list, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, AddressListEntity.AddressInfoBean item) {
                helper.setText(R.id.address_name, StringUtils.getNonNullString(item.getConsigner()) + "  " + StringUtils.getNonNullString(item.getMobile()));
                helper.setText(R.id.address_info, StringUtils.getNonNullString(item.getProvince()) + StringUtils.getNonNullString(item.getCity())
                        + StringUtils.getNonNullString(item.getDistrict()) + StringUtils.getNonNullString(item.getTown()) + StringUtils.getNonNullString(item.getAddress()));
                // The default tag is visible only when is_default is 1; any other value hides it.
                helper.setGone(R.id.address_is_default, item.getIs_default() == 1);
                // Sends the edit button's taps to the child click listener below rather than to
                // the row's listener.
                helper.addOnClickListener(R.id.address_edit);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // Outside choose mode a row tap does nothing.
                if (choose) {
                    EventBusManager.getInstance().post(new EventBusBean("address_choose_success", adapter.getItem(position)));
                    finish();
                }
            }
        });
        // Only the edit button is registered as a child view, so this listener always means edit;
        // the row's address goes along as "address_info".
        adapter.setOnItemChildClickListener((a, view, position) ->
                startActivity(new Intent(mContext, EditAddressActivity.class).putExtra("address_info", adapter.getItem(position))));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RequestManager.getAddressList(new SimpleHttpCallback<AddressListEntity>(mContext) {
            @Override
            public void success(AddressListEntity entity) {
                super.success(entity);
                // A null list shows as empty, and each reload replaces the rows rather than adding
                // to them.
                adapter.setNewData(entity.getList() == null ? new ArrayList<>() : entity.getList());
            }
        });
    }

    @OnClick(R.id.add_address)
    public void onViewClicked(View view) {
        startActivity(new Intent(mContext, EditAddressActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(Object object) {
        // The page's own "address_choose_success" post also reaches this subscriber and is ignored
        // here.
        if (object instanceof EventBusBean && "address_edit_success".equals(((EventBusBean) object).getType())) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
