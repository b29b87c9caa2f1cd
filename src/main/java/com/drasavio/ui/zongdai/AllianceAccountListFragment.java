/*
 * Lists the user's alliance accounts for one platform, chosen by the accountType argument (0, 1 or
 * 2), and lets the user edit or re-authorize them. A RecyclerViewHelper owns the list, and its
 * getData hook calls reloadList. reloadList picks one of three list requests, whose callbacks fill
 * the helper and switch off load-more, since the whole list arrives in one response. Item taps
 * open the edit dialog and send the confirmed bean to the matching edit request, while the update
 * button either edits (type 1) or goes through handleAddAccount to an authorization request. Every
 * successful edit, and a successful JD authorization, ends in reloadList, so the list is fetched
 * again from the server rather than patched locally.
 */
package com.drasavio.ui.zongdai;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.base.BasePageFragment;
import com.commonlib.entity.AllianceAccountEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.eventbus.EventBusBean;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.UserManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.zongdai.AgentAuthEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;

public class AllianceAccountListFragment extends BasePageFragment {
    int defaultSize = 288;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    RecyclerViewHelper listHelper;

    /**
     * Set once in onCreate from the "param1" argument. 0 routes to the Ali requests, 1 to JD and 2
     * to PDD; any other value matches no switch case, so no list is requested and dialog
     * confirmations do nothing.
     */
    private int accountType;

    /**
     * Stores the type under "param1", the same key onCreate reads back. Passing it through
     * setArguments rather than a constructor lets the value survive when the system recreates the
     * fragment.
     */
    public static AllianceAccountListFragment newInstance(int type) {
        AllianceAccountListFragment fragment = new AllianceAccountListFragment();
        Bundle args = new Bundle();
        args.putInt("param1", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, accountType keeps its default of 0, so the fragment falls back to the
        // Ali branch.
        if (getArguments() != null) {
            accountType = getArguments().getInt("param1");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alliance_account_list;
    }

    @Override
    protected void initView(View view) {
        // The helper is built here so that refreshLayout is already bound when it is used. Its
        // overrides decide the padding, the empty state, the adapter, click handling and how data
        // is fetched.
        listHelper = new RecyclerViewHelper<AllianceAccountEntity.ListBean>(refreshLayout) {
            @Override
            protected void initRecyclerView() {
                super.initRecyclerView();
                // Adds 10dp of top padding. With clipToPadding off, rows scroll through that gap
                // instead of being cut off at its edge.
                mRecyclerView.setPadding(0, CommonUtils.dp2px(AllianceAccountListFragment.this.mContext, 10f), 0, 0);
                mRecyclerView.setClipToPadding(false);
            }

            @Override
            protected EmptyDataBean getEmptyDataBean() {
                return new EmptyDataBean(5015, "目前还没有添加联盟账号\n快去添加吧~");
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                // The adapter receives the helper's own mDataList, so the rows it shows are the
                // ones that addData puts into the helper. accountType is passed so rows can render
                // per platform.
                return new AllianceAccountListAdapter(mDataList, UserManager.getInstance().getUserInfo(), accountType);
            }

            @Override
            protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemClick(adapter, view, position);
                AllianceAccountEntity.ListBean bean = (AllianceAccountEntity.ListBean) adapter.getItem(position);
                // The dialog gets the result of copyBean rather than the list item itself. It is
                // opened with the flags false, false, whereas handleAddAccount passes isAdd and
                // true.
                DialogManager.getInstance(AllianceAccountListFragment.this.mContext)
                        .showEditAllianceAccountDialog(accountType, false, false, AllianceAccountEntity.ListBean.copyBean(bean), new DialogManager.OnEditAllianceAccountListener() {
                            @Override
                            public void onConfirm(AllianceAccountEntity.ListBean bean, Dialog dialog) {
                                // The dialog is dismissed only inside a matching case; for an
                                // unknown type it stays open.
                                switch (accountType) {
                                    case 0:
                                        dialog.dismiss();
                                        editAliConfig(bean);
                                        break;
                                    case 1:
                                        dialog.dismiss();
                                        editJdConfig(bean);
                                        break;
                                    case 2:
                                        dialog.dismiss();
                                        editPddConfig(bean);
                                        break;
                                }
                            }
                        });
            }

            @Override
            protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                AllianceAccountEntity.ListBean bean = (AllianceAccountEntity.ListBean) adapter.getItem(position);
                // Only tv_update acts. For JD it reopens the edit dialog and confirms straight
                // into editJdConfig, while Ali and PDD start a fresh authorization with isAdd
                // false.
                switch (view.getId()) {
                    case R.id.ll_default:
                        break;
                    case R.id.tv_update:
                        if (accountType == 1) {
                            DialogManager.getInstance(AllianceAccountListFragment.this.mContext)
                                    .showEditAllianceAccountDialog(accountType, false, false, AllianceAccountEntity.ListBean.copyBean(bean), new DialogManager.OnEditAllianceAccountListener() {
                                        @Override
                                        public void onConfirm(AllianceAccountEntity.ListBean bean, Dialog dialog) {
                                            dialog.dismiss();
                                            editJdConfig(bean);
                                        }
                                    });
                        } else {
                            handleAddAccount(bean, false);
                        }
                        break;

                }
            }

            @Override
            protected void getData() {
                reloadList();
            }
        };
        WQPluginUtil.check();
    }

    @Override
    protected void initData() {
        WQPluginUtil.check();
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * Public so code outside the fragment can force a fetch; it is also the shared last step of
     * edits and of JD authorization.
     */
    public void reloadList() {
        switch (accountType) {
            case 0:
                requestAliConfigList();
                break;
            case 1:
                requestJdConfigList();
                break;
            case 2:
                requestPddConfigList();
                break;
        }
        WQPluginUtil.check();
    }


    /**
     * success casts the response to AllianceAccountEntity, so any other entity type throws
     * ClassCastException. handleSuccess hands the whole list to the helper and turns load-more
     * off. error does the same after reporting through onError, so paging is never triggered
     * either way.
     */
    private void requestAliConfigList() {
        RequestManager.getAliConfigList(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleSuccess((AllianceAccountEntity) entity);
            }

            public void handleSuccess(AllianceAccountEntity data) {
                super.success(data);
                listHelper.addData(data.getList());
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void error(int type, String message) {
                listHelper.onError(type, message);
                refreshLayout.setEnableLoadMore(false);
            }
        });
        WQPluginUtil.check();
    }

    /**
     * Same flow as the Ali list request, against the JD list endpoint.
     */
    private void requestJdConfigList() {
        RequestManager.getJdConfigList(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleSuccess((AllianceAccountEntity) entity);
            }

            public void handleSuccess(AllianceAccountEntity data) {
                super.success(data);
                listHelper.addData(data.getList());
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void error(int type, String message) {
                listHelper.onError(type, message);
                refreshLayout.setEnableLoadMore(false);
            }
        });
        WQPluginUtil.check();
    }

    /**
     * Same flow as the other two list requests, against the PDD list endpoint.
     */
    private void requestPddConfigList() {
        RequestManager.getPddConfigList(new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleSuccess((AllianceAccountEntity) entity);
            }

            public void handleSuccess(AllianceAccountEntity data) {
                listHelper.addData(data.getList());
                refreshLayout.setEnableLoadMore(false);
            }

            @Override
            public void error(int type, String message) {
                listHelper.onError(type, message);
                refreshLayout.setEnableLoadMore(false);
            }
        });
        WQPluginUtil.check();
    }


    /**
     * followAuth true sends 1 and false sends 2, along with the fixed "wap" argument.
     * handleAddAccount passes isAdd here, so adding an account sends 1 and the update button sends
     * 2.
     */
    private void authorizeAli(boolean followAuth) {
        RequestManager.getAliAuthorize("wap", followAuth ? 1 : 2, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleAuthSuccess((AgentAuthEntity) entity);
            }

            // On success, an EVENT_ADD_ALLIANCE event is posted on the default EventBus before the
            // returned URL is opened in a web page; the list itself is not reloaded here.
            public void handleAuthSuccess(AgentAuthEntity data) {
                EventBus.getDefault().post(new EventBusBean("EVENT_ADD_ALLIANCE"));
                PageManager.openWebPage(AllianceAccountListFragment.this.mContext, StringUtils.nonNull(data.getUrl()), "授权");
            }

            // Errors go to the base handler first, then the message is shown as a toast.
            @Override
            public void error(int type, String message) {
                super.error(type, message);
                ToastUtils.show(AllianceAccountListFragment.this.mContext, message);
            }
        });
        WQPluginUtil.check();
    }

    /**
     * Sends the bean's JD fields, each passed through StringUtils.nonNull; jd_ext_time is
     * concatenated with "" first. Unlike the Ali and PDD flows, success reloads the list directly
     * instead of opening a page.
     */
    private void authorizeJd(AllianceAccountEntity.ListBean bean) {
        RequestManager.getJDAuthorize(StringUtils.nonNull(bean.getUnion_id()),
                StringUtils.nonNull(bean.getUnion_key()),
                StringUtils.nonNull(bean.getDefault_pid()),
                StringUtils.nonNull(bean.getJd_ext_time() + ""),
                StringUtils.nonNull(bean.getSyn_start_text()), new SimpleHttpCallback(mContext) {
                    @Override
                    public void success(BaseEntity entity) {
                        handleAuthSuccess((AgentAuthEntity) entity);
                    }

                    public void handleAuthSuccess(AgentAuthEntity data) {
                        reloadList();
                    }

                    @Override
                    public void error(int type, String message) {
                        super.error(type, message);
                        ToastUtils.show(AllianceAccountListFragment.this.mContext, message);
                    }
                });
        WQPluginUtil.check();
    }

    /**
     * Mirrors authorizeAli for PDD, with the same 1/2 mapping of followAuth and the same event
     * post and web page on success.
     */
    private void authorizePdd(boolean followAuth) {
        RequestManager.getPDDAuthorize("wap", followAuth ? 1 : 2, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                handleAuthSuccess((AgentAuthEntity) entity);
            }

            public void handleAuthSuccess(AgentAuthEntity data) {
                EventBus.getDefault().post(new EventBusBean("EVENT_ADD_ALLIANCE"));
                PageManager.openWebPage(AllianceAccountListFragment.this.mContext, StringUtils.nonNull(data.getUrl()), "授权");
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                ToastUtils.show(AllianceAccountListFragment.this.mContext, message);
            }
        });
        WQPluginUtil.check();
    }


    /**
     * Sends the edited name, pid fields and sync start text for the given id. A success toast is
     * followed by reloadList, so the list shows the server's state.
     */
    private void editAliConfig(AllianceAccountEntity.ListBean bean) {
        RequestManager.editAliConfig(StringUtils.nonNull(bean.getId()),
                StringUtils.nonNull(bean.getName()),
                StringUtils.nonNull(bean.getPid_android()),
                StringUtils.nonNull(bean.getPid_relation()),
                StringUtils.nonNull(bean.getSyn_start_text()), new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity data) {
                        ToastUtils.show(AllianceAccountListFragment.this.mContext, "编辑成功");
                        reloadList();
                    }

                    @Override
                    public void error(int type, String message) {
                        super.error(type, message);
                        ToastUtils.show(AllianceAccountListFragment.this.mContext, message);
                    }
                });
        WQPluginUtil.check();
    }

    /**
     * The argument order here is id, union key, default pid, sync start text, then ext time, which
     * differs from the order in authorizeJd.
     */
    private void editJdConfig(AllianceAccountEntity.ListBean bean) {
        RequestManager.editJdAuthorize(StringUtils.nonNull(bean.getId()),
                StringUtils.nonNull(bean.getUnion_key()),
                StringUtils.nonNull(bean.getDefault_pid()),
                StringUtils.nonNull(bean.getSyn_start_text()),
                StringUtils.nonNull(bean.getJd_ext_time()), new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity data) {
                        ToastUtils.show(AllianceAccountListFragment.this.mContext, "编辑成功");
                        reloadList();
                    }

                    @Override
                    public void error(int type, String message) {
                        super.error(type, message);
                        ToastUtils.show(AllianceAccountListFragment.this.mContext, message);
                    }
                });
        WQPluginUtil.check();
    }

    /**
     * PDD edits send only the id, the default pid and the sync start text.
     */
    private void editPddConfig(AllianceAccountEntity.ListBean bean) {
        RequestManager.editPDDAuthorize(StringUtils.nonNull(bean.getId()),
                StringUtils.nonNull(bean.getDefault_pid()),
                StringUtils.nonNull(bean.getSyn_start_text()), new SimpleHttpCallback<BaseEntity>(mContext) {
                    @Override
                    public void success(BaseEntity data) {
                        ToastUtils.show(AllianceAccountListFragment.this.mContext, "编辑成功");
                        reloadList();
                    }

                    @Override
                    public void error(int type, String message) {
                        super.error(type, message);
                        ToastUtils.show(AllianceAccountListFragment.this.mContext, message);
                    }
                });
        WQPluginUtil.check();
    }


    /**
     * Ali and PDD go straight to authorization. JD first collects account details in the edit
     * dialog (third flag true), then asks for a second confirmation before authorizeJd runs.
     */
    public void handleAddAccount(AllianceAccountEntity.ListBean bean, boolean isAdd) {
        switch (accountType) {
            case 0:
                authorizeAli(isAdd);
                break;
            case 1:
                DialogManager.getInstance(mContext)
                        .showEditAllianceAccountDialog(accountType, isAdd, true, AllianceAccountEntity.ListBean.copyBean(bean), new DialogManager.OnEditAllianceAccountListener() {
                            @Override
                            public void onConfirm(AllianceAccountEntity.ListBean bean, Dialog dialog) {
                                // A second AlertDialog asks the user to confirm the details,
                                // warning that they cannot be changed after submission.
                                AlertDialog.Builder builder = new AlertDialog.Builder(AllianceAccountListFragment.this.mContext);
                                builder.setMessage("请确认账号信息无误，提交后不支持修改哦~");
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel dismisses only the alert, leaving the edit dialog
                                        // open so the fields can be corrected.
                                        dialog.dismiss();
                                    }
                                });
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // Here dialog is the outer edit dialog, because the click
                                        // parameter is named dialogInterface. Confirming therefore
                                        // closes the edit dialog too before the request is sent.
                                        dialog.dismiss();
                                        authorizeJd(bean);
                                    }
                                });
                                builder.create().show();
                            }
                        });
                break;
            case 2:
                authorizePdd(isAdd);
                break;
        }
        WQPluginUtil.check();
    }
}
