/*
 * Picks an address one level at a time, from province through city and district to town. The list
 * shows the children of the current parent, loaded by getAreaList with 0 for the top level. The
 * tab strip holds each level chosen so far, followed by a "请选择" placeholder. Tapping a list item
 * writes it into selectedAddress at its level, clears deeper levels, rebuilds the tabs and loads
 * that item's children. A level-4 pick, or a parent with no children, returns selectedAddress as
 * RESULT_OK under "INTENT_ADDRESS_ENTITY". isLoading blocks list taps while a request is in
 * flight.
 */
package com.drasavio.ui.liveOrder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.liveOrder.AddressEntity;
import com.drasavio.entity.liveOrder.AddressListEntity;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.liveOrder.adapter.SelectAddressAdapter;
import com.drasavio.ui.liveOrder.adapter.SelectAddressTabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐级选择省、市、区、镇地址
 */
public class SelectAddressActivity extends BaseActivity {


    @BindView(R.id.tabList)
    RecyclerView tabList;

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    SelectAddressTabAdapter tabAdapter;
    SelectAddressAdapter addressAdapter;
    /**
     * Only the first list the address adapter shows; later levels arrive through setNewData.
     */
    private List<AddressEntity.ListBean> addresses = new ArrayList<>();
    /**
     * Created in initView before any tap can write into it, and filled level by level; it is the
     * object returned to the caller.
     */
    AddressListEntity.AddressInfoBean selectedAddress;
    int requestCode = 0x120;
    /**
     * Set true when a request starts and false on both success and error.
     */
    boolean isLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initView() {
        mytitlebar.setFinishActivity(this);
        mytitlebar.setTitle("选择省市");
        selectedAddress = new AddressListEntity.AddressInfoBean();


        setupTabList();
        setupAddressList();
        WQPluginUtil.a();

    }

    private void setupTabList() {

        tabList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        tabAdapter = new SelectAddressTabAdapter(new ArrayList<>());

        tabList.setAdapter(tabAdapter);
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Tab 0 reloads the top level. Tab n reloads the children of the tab at n-1, which
                // is the item picked one level up. For example, with tabs [P, C, placeholder],
                // tapping C at position 1 lists the cities under P.
                tabAdapter.setSelectedPosition(position);
                if (position == 0) {
                    loadAreas(0);

                } else {

                    // A tap on a tab does not trim the tabs or clear selectedAddress; that happens
                    // only when a list item is picked.
                    AddressEntity.ListBean beanTab = (AddressEntity.ListBean) adapter.getItem(position - 1);
                    if (beanTab != null) {
                        loadAreas(beanTab.getId());
                    }
                }
            }
        });

        // The placeholder gives tab 0 something to show before any level has been chosen.
        tabAdapter.addData(new AddressEntity.ListBean("请选择"));
        WQPluginUtil.a();

    }

    private void setupAddressList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        addressAdapter = new SelectAddressAdapter(addresses);
        recyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while the next level loads, so an item from the old list can't
                // overwrite a level.
                if (isLoading) {
                    return;
                }
                AddressEntity.ListBean bean = (AddressEntity.ListBean) adapter.getItem(position);
                if (bean != null) {

                    int level = bean.getLevel();

                    if (level == 1) {
                        selectedAddress.setProvince_id(bean.getId());
                        selectedAddress.setProvince(bean.getName());
                    } else if (level == 2) {
                        selectedAddress.setCity_id(bean.getId());
                        selectedAddress.setCity(bean.getName());
                    } else if (level == 3) {
                        selectedAddress.setDistrict_id(bean.getId());
                        selectedAddress.setDistrict(bean.getName());
                    } else if (level == 4) {
                        selectedAddress.setTown_id(bean.getId());
                        selectedAddress.setTown(bean.getName());
                    }
                    // Picking at a level clears every deeper level. For example, picking a new
                    // province after a city and district resets the city, district and town ids to
                    // 0 and their names to null.
                    if (level < 2) {
                        selectedAddress.setCity_id(0);
                        selectedAddress.setCity(null);
                    }
                    if (level < 3) {
                        selectedAddress.setDistrict_id(0);
                        selectedAddress.setDistrict(null);
                    }
                    if (level < 4) {
                        selectedAddress.setTown_id(0);
                        selectedAddress.setTown(null);
                    }
                    // A town is the last level, so it returns at once without another request.
                    if (level == 4) {
                        //直接返回

                        Intent intent = new Intent();

                        intent.putExtra("INTENT_ADDRESS_ENTITY", selectedAddress);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        //去掉 index后面的
                        int index = tabAdapter.getItemCount() - 1;
                        // Removes every tab from index level-1 to the end. For example, when
                        // cities are listed the tabs are [P, placeholder] (count 2). Picking city
                        // C (level 2) removes index 1 only, then the adds below give [P, C,
                        // placeholder].
                        while (index >= level - 1) {
                            tabAdapter.remove(index);
                            index = index - 1;
                        }
                        tabAdapter.addData(bean);

                        tabAdapter.addData(new AddressEntity.ListBean("请选择"));
                        // After the two adds the new placeholder sits at index level, so this
                        // highlights it.
                        tabAdapter.setSelectedPosition(level);

                        loadAreas(bean.getId());


                    }


                }

            }
        });
        WQPluginUtil.a();


    }

    @Override
    protected void initData() {

        // Parent 0 loads the top level.
        loadAreas(0);
    }

    private void loadAreas(int parent) {
        isLoading = true;
        showProgressDialog();
        RequestManager.getAreaList(
                parent,
                new SimpleHttpCallback(mContext) {
                    @Override
                    public void success(BaseEntity entity) {
                        // The raw callback is cast on the assumption that the area response parses
                        // as AddressEntity.
                        onAreasLoaded((AddressEntity) entity);
                    }

                    public void onAreasLoaded(AddressEntity entity) {
                        super.success(entity);
                        dismissProgressDialog();
                        isLoading = false;
                        // A null or empty list means the parent has no children, so the selection
                        // is returned as it stands. For example, a city with no districts returns
                        // with the district and town cleared.
                        if (entity.getList() != null && entity.getList().size() > 0) {

                            addressAdapter.setNewData(entity.getList());

                        } else {

                            Intent intent = new Intent();
                            intent.putExtra("INTENT_ADDRESS_ENTITY", selectedAddress);
                            setResult(RESULT_OK, intent);
                            finish();
                        }


                    }

                    @Override
                    public void error(int type, String message) {

                        // On failure the flag and dialog are cleared so taps work again, and the
                        // list keeps the previous level.
                        super.error(type, message);
                        dismissProgressDialog();

                        isLoading = false;

                    }
                });
        WQPluginUtil.a();
    }
}
