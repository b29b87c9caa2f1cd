/*
 * Binds alliance account rows whose shown fields depend on the accountType fixed at construction.
 * The type picks the title field, the promotion id field and the action label, and the description
 * starts with the user's nickname when userInfo was given. Two child views are registered for
 * click callbacks.
 */
package com.drasavio.ui.zongdai;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.commonlib.entity.AllianceAccountEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.util.StringUtils;
import com.drasavio.R;

import java.util.List;

/**
 * The user's alliance accounts of one platform (0 Taobao, 1 JD, 2 Pinduoduo; item_alliance_account):
 * the account, its promotion id and order sync start; "编辑" (JD) or "重新授权" (the others).
 */
public class AllianceAccountListAdapter extends BaseQuickAdapter<AllianceAccountEntity.ListBean, BaseViewHolder> {

    private final UserEntity.UserInfo userInfo;
    private final int accountType;

    public AllianceAccountListAdapter(List<AllianceAccountEntity.ListBean> data, UserEntity.UserInfo userInfo, int accountType) {
        super(R.layout.item_alliance_account, data);
        this.userInfo = userInfo;
        this.accountType = accountType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AllianceAccountEntity.ListBean item) {
        // Type 0 shows the name, 1 the union id, and any other type, not only 2, the default pid.
        String name = accountType == 0 ? item.getName() : accountType == 1 ? item.getUnion_id() : item.getDefault_pid();
        // A null userInfo drops the owner prefix; otherwise the nickname and two spaces lead the
        // description.
        String owner = userInfo == null ? "" : StringUtils.getNonNullString(userInfo.getNickname()) + "  ";
        // Type 0 reads the Android pid and all other types reuse default_pid, so for type 2 the
        // title and the pid show the same value.
        String pid = accountType == 0 ? item.getPid_android() : item.getDefault_pid();
        helper.setText(R.id.tv_title, StringUtils.getNonNullString(name));
        helper.setText(R.id.tv_desc, owner + "推广位 " + StringUtils.getNonNullString(pid) + "  同步自 " + StringUtils.getNonNullString(item.getSyn_start_text()));
        helper.setText(R.id.tv_update, accountType == 1 ? "编辑" : "重新授权");
        // Taps on ll_default and tv_update both reach the adapter's item-child click listener,
        // which has to tell the two ids apart.
        helper.addOnClickListener(R.id.ll_default, R.id.tv_update);
    }
}
