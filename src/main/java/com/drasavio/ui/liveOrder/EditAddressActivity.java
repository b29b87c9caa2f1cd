/*
 * Lets the user create or edit a delivery address. initView fills the form from an optional
 * AddressInfoBean passed as the "address_info" extra, or starts from an empty bean for a new
 * address. The area row opens a selection screen, and its result in onActivityResult replaces
 * addressInfo and redraws the area text. The region names and ids sent later come from that bean;
 * the area row's text is only checked for emptiness. submitAddress checks the required fields,
 * sends one edit request, and on success posts "address_edit_success" and closes the screen.
 */
package com.drasavio.ui.liveOrder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.EventBusManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.liveOrder.AddressListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.widget.ItemButtonLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：编辑收货地址
 */

public class EditAddressActivity extends BaseActivity {

    /**
     * Empty for a new address and set to the existing id when editing; it is passed unchanged as
     * the first argument of editAddressInfo in both cases.
     */
    String addressId = "";

    /**
     * Holds the region names and ids used by submitAddress. It is non-null when initView finishes,
     * because a new empty bean replaces a missing extra. onActivityResult may replace it with the
     * bean returned by the area picker.
     */
    AddressListEntity.AddressInfoBean addressInfo;
    //标签
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;
    TagAdapter<String> tagAdapter;
    List<String> tagList;
    /**
     * Text of the chosen tag. It is seeded from the existing address in initView and overwritten
     * by onSelected. submitAddress sends it through safeString.
     */
    String selectedTag;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_address_name)
    ItemButtonLayout et_address_name;
    @BindView(R.id.et_address_phone)
    ItemButtonLayout et_address_phone;
    @BindView(R.id.et_address_area)
    ItemButtonLayout et_address_area;
    @BindView(R.id.et_address_info)
    EditText et_address_info;
    @BindView(R.id.set_address_default)
    Switch set_address_default;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    int tagWidth = 288;
    @Override
    protected void initView() {
        setStatusBar(3);
        titleBar.setTitleWhiteTextStyle(false);
        titleBar.setTitle("新建收货地址");
        titleBar.setFinishActivity(this);

        // Null when the screen opens for a new address, in which case the title keeps the create
        // text set above.
        addressInfo = (AddressListEntity.AddressInfoBean) getIntent().getSerializableExtra("address_info");
        if (addressInfo != null) {
            titleBar.setTitle("编辑收货地址");
            addressId = StringUtils.safeString(addressInfo.getId());
            et_address_name.setContentText(StringUtils.safeString(addressInfo.getConsigner()));
            et_address_phone.setContentText(StringUtils.safeString(addressInfo.getMobile()));
            // Area names are joined with no separator, so province "A", city "B", district "C" and
            // town "D" display as "ABCD".
            et_address_area.setContentText(addressInfo.getProvince() + addressInfo.getCity() + addressInfo.getDistrict() + addressInfo.getTown());
            et_address_info.setText(StringUtils.safeString(addressInfo.getAddress()));

            int is_default = addressInfo.getIs_default();
            // Only the value 1 turns the switch on; any other value leaves it off.
            set_address_default.setChecked(is_default == 1);
            selectedTag = addressInfo.getTag();
        } else {
            addressInfo = new AddressListEntity.AddressInfoBean();
        }

        // Called after selectedTag is read from the bean, because initTagList looks that value up
        // in tagList.
        initTagList();
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        WQPluginUtil.invoke();
    }


    /**
     * One handler serves both views. The area row hands the current addressInfo to PageManager,
     * and save runs validation and submission.
     */
    @OnClick({R.id.et_address_area, R.id.save_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_address_area:
                PageManager.startAddressAreaSelect(mContext, addressInfo);
                break;
            case R.id.save_address:
                submitAddress();
                break;
        }
    }


    private void initTagList() {
        tagList = new ArrayList<>();
        tagList.add("");
        tagList.add("");
        tagList.add("");

        // Each chip is inflated from flowlayout_address_tag and labelled with its string.
        // Selecting a chip recolours it red and copies its string into selectedTag, while
        // unselecting only restores the black style.
        tagAdapter = new TagAdapter<String>(tagList) {

            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                RelativeLayout tagLayout = (RelativeLayout) getLayoutInflater()
                        .inflate(R.layout.flowlayout_address_tag, flowLayout, false);
                TextView tv_tag = tagLayout.findViewById(R.id.fl_item_tv);
                tv_tag.setText(tag);
                return tagLayout;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv_tag = view.findViewById(R.id.fl_item_tv);
                View fl_item_bg = view.findViewById(R.id.fl_item_bg);
                tv_tag.setTextColor(getResources().getColor(R.color.text_red));
                fl_item_bg.setBackgroundResource(R.drawable.round_shape_address_tag_bg_selected);
                // unSelected never clears this field, so the last selected text is what gets
                // submitted.
                selectedTag = tagList.get(position);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv_tag = view.findViewById(R.id.fl_item_tv);
                View fl_item_bg = view.findViewById(R.id.fl_item_bg);
                tv_tag.setTextColor(getResources().getColor(R.color.text_black));
                fl_item_bg.setBackgroundResource(R.drawable.round_shape_address_tag_bg);
            }
        };

        flowLayout.setAdapter(tagAdapter);
        // A saved tag reaches the selection call only when it is non-empty and present in tagList;
        // indexOf returns -1 otherwise.
        if (!TextUtils.isEmpty(selectedTag)) {
            int selectIndex = tagList.indexOf(selectedTag);
            if (selectIndex != -1) {
                tagAdapter.setSelectedList(new int[]{});
            }
        }
        WQPluginUtil.invoke();
    }

    /**
     * 提交地址
     */
    private void submitAddress() {
        String name = et_address_name.getContentStr();
        String mobile = et_address_phone.getContentStr();
        String areaStr = et_address_area.getContentStr();

        // The detail text is trimmed, so input made only of spaces fails the emptiness check
        // below.
        String addressInfoStr = et_address_info.getText().toString().trim();

        // Converts the switch to the same 1/0 encoding that initView reads from getIs_default.
        int isDefault = set_address_default.isChecked() ? 1 : 0;

        String tag = StringUtils.safeString(selectedTag);

        // Checks run in form order and return at the first empty field, so each tap shows at most
        // one toast and sends nothing.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(mContext, "姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(mContext, "手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(areaStr)) {
            ToastUtils.show(mContext, "地区不能为空");
            return;
        }

        if (TextUtils.isEmpty(addressInfoStr)) {
            ToastUtils.show(mContext, "详细地址不能为空");
            return;
        }

        // The four region ids and names are read from addressInfo rather than parsed from the area
        // text. The two empty strings fill positional parameters between the detail address and
        // the default flag.
        RequestManager.editAddressInfo(addressId,
                name, mobile,
                addressInfo.getProvince_id(),
                addressInfo.getProvince(),
                addressInfo.getCity_id(),
                addressInfo.getCity(),
                addressInfo.getDistrict_id(),
                addressInfo.getDistrict(),
                addressInfo.getTown_id(),
                addressInfo.getTown(),
                addressInfoStr, "", "",
                isDefault, tag, new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity baseEntity) {
                        super.success(baseEntity);
                        // Listeners on the event bus receive "address_edit_success" before this
                        // screen finishes.
                        EventBusManager.getInstance().post(new EventBusBean("address_edit_success"));
                        ToastUtils.show(EditAddressActivity.this.mContext, "");
                        finish();
                    }

                    @Override
                    public void error(int type, String message) {
                        super.error(type, message);
                        ToastUtils.show(mContext, message);
                    }
                });

        WQPluginUtil.invoke();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 carries the area picker's result. A null Intent leaves the current bean
        // and area text unchanged.
        if (requestCode == 100 && data != null) {
            addressInfo = (AddressListEntity.AddressInfoBean) data.getSerializableExtra("INTENT_ADDRESS_ENTITY");

            if (addressInfo != null) {

                // Rebuilds the area text from the returned bean in the same order as initView, but
                // passes each part through safeString first.
                String areaStr = StringUtils.safeString(addressInfo.getProvince()) + StringUtils.safeString(addressInfo.getCity())
                        + StringUtils.safeString(addressInfo.getDistrict()) + StringUtils.safeString(addressInfo.getTown());

                et_address_area.setContentText(areaStr);

            }
        }
    }
}
