/*
 * Lists all comments for one goods item, identified by the "ORIGIN_ID" Intent extra, and lets the
 * user copy a comment or share its images. A RecyclerViewHelper on the refresh layout owns the
 * list and a header that holds a tag flow of comment keywords. When the helper asks for data, a
 * single request fills the list and builds the keyword tags. Refresh and load-more are both off,
 * so the list is fetched only once. Sharing copies the comment text, then opens a share dialog and
 * checks storage permission before sending the images to a chosen target or saving them locally.
 */
package com.drasavio.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.manager.BaseShareManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.PermissionManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.SharePicUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.GoodsDetailCommentListEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.manager.ShareManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class GoodsDetailCommentListActivity extends BaseActivity {

    @BindView(R.id.mytitlebar)
    TitleBar mytitlebar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Owns the list's adapter, header and load state; the comment request reports its result back
     * through onLoadSuccess or onLoadError.
     */
    RecyclerViewHelper<GoodsDetailCommentListEntity.CommentsBean> commentHelper;
    /**
     * Assigned only when the helper builds the header, so it stays null until then. Both the
     * adapter and the comment callback read it.
     */
    private TagFlowLayout tagLayout;
    /**
     * Read from the "ORIGIN_ID" extra; a missing extra becomes a non-null string through
     * StringUtils.getNonNullString before it is sent in the request.
     */
    private String originId;
    int reservedValue = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_detail_comment_list;
    }

    @Override
    protected void initView() {
        originId = getIntent().getStringExtra("ORIGIN_ID");
        mytitlebar.setFinishActivity(this);
        mytitlebar.setTitle("全部评论");


        commentHelper = new RecyclerViewHelper<GoodsDetailCommentListEntity.CommentsBean>(refreshLayout) {
            @Override
            protected View getHeaderView() {
                View view = inflateView(R.layout.item_head_goods_detail_comment_list_head);
                tagLayout = view.findViewById(R.id.tag_comment);

                return view;
            }

            @Override
            protected BaseQuickAdapter getAdapter() {
                return new GoodsDetailCommentAdapter(tagLayout);
            }


            @Override
            protected boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item, for example when the position has no entry, leaves the long click
                // unhandled by returning false.
                GoodsDetailCommentListEntity.CommentsBean commentEntity = (GoodsDetailCommentListEntity.CommentsBean) adapter.getItem(position);
                if (commentEntity == null) {
                    return false;
                }

                if (view.getId() == R.id.comment_info) {
                    copyComment(StringUtils.getNonNullString(commentEntity.getHotComment()), false);
                    // Returning true consumes the long click after the comment text is copied, so
                    // the helper's default handling doesn't also run.
                    return true;
                } else {
                    return super.onItemChildLongClick(adapter, view, position);
                }

            }

            @Override
            protected void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                GoodsDetailCommentListEntity.CommentsBean commentEntity = (GoodsDetailCommentListEntity.CommentsBean) adapter.getItem(position);
                if (commentEntity == null) {
                    return;
                }

                // Only the share view reacts here; other child clicks end after the helper's own
                // handling.
                if (view.getId() == R.id.view_share) {
                    shareComment(commentEntity);
                }
            }

            @Override
            protected void requestData() {
                // Comments are fetched in one request, which matches the disabled paging and
                // pull-to-refresh below.
                loadComments();
            }

            @Override
            protected boolean isLoadMoreEnabled() {
                return false;
            }

            @Override
            protected boolean isRefreshEnabled() {
                return false;
            }
        };

        WQPluginUtil.a();
    }

    @Override
    protected void initData() {


        WQPluginUtil.a();
    }

    /**
     * 评论分享
     */
    private void shareComment(GoodsDetailCommentListEntity.CommentsBean commentsBean) {
        // The comment text is copied before the share dialog opens, so the user can paste it next
        // to the shared images. Passing false skips the prompt to open WeChat.
        copyComment(StringUtils.getNonNullString(commentsBean.getHotComment()), false);
        showShareDialog2(commentsBean.getImages());

        WQPluginUtil.a();
    }

    /**
     * 复制评论
     */
    private void copyComment(String comment, boolean isShare) {
        ClipBoardUtil.copyText(mContext, comment);
        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
        if (!isShare) {
            return;
        }
        // Only reached when isShare is true; the right button opens WeChat through PageManager,
        // and the left button just closes the dialog.
        DialogManager.getInstance(mContext).showConfirmDialog("", "复制成功,是否打开微信？", "取消", "确认", new DialogManager.OnClickListener() {
            @Override
            public void onRightClick() {
                PageManager.openWechat(mContext);
            }

            @Override
            public void onLeftClick() {
            }
        });

        WQPluginUtil.a();
    }

    private void showShareDialog2(List<String> images) {

        DialogManager.getInstance(mContext).showShareDialog(new DialogManager.OnShareDialogListener() {
            @Override
            public void onShareClick(ShareMedia shareMedia) {
                // Every share target, saving locally included, runs only after storage permission
                // is granted. Without it, nothing is shared.
                getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                    @Override
                    public void onGranted() {
                        shareTo(shareMedia, images);
                    }
                });
            }
        });

        WQPluginUtil.a();
    }

    public void shareTo(ShareMedia shareMedia, List<String> images) {
        switch (shareMedia) {
            case WEIXIN_MOMENTS:
                // WeChat Moments gets a direct image share only when there is exactly one image.
                // With two or more images, a tip dialog appears first, and its click opens WeChat
                // through OPEN_WX.
                if (images.size() == 1) {
                    shareToPlatform(images, ShareMedia.WEIXIN_MOMENTS);
                } else {
                    DialogManager.getInstance(mContext).showShareWechatTipDialog(new DialogManager.OnShareDialogListener() {
                        @Override
                        public void onShareClick(ShareMedia shareMedia) {
                            shareToPlatform(images, ShareMedia.OPEN_WX);
                        }
                    });
                }
                break;
            case WEIXIN_FRIENDS:
                shareToPlatform(images, ShareMedia.WEIXIN_FRIENDS);
                break;
            case QQ:
                shareToPlatform(images, ShareMedia.QQ);
                break;
            case QQZONE:
                // QQZONE is sent through the SYSTEM_OS share target rather than a QQ-specific one.
                shareToPlatform(images, ShareMedia.SYSTEM_OS);
                break;
            case SAVE_LOCAL:
                savePictures(images);
                break;
        }

        WQPluginUtil.a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any progress dialog left open by shareToPlatform or savePictures when the user
        // comes back from another app.
        dismissProgressDialog();
    }

    private void shareToPlatform(List<String> images, ShareMedia shareMedia) {
        showProgressDialog();
        ShareManager.shareImages(mContext, shareMedia, "", "", images, new BaseShareManager.ShareActionListener() {
            @Override
            public void onShareFinish() {
                dismissProgressDialog();
            }

        });
        WQPluginUtil.a();
    }

    private void savePictures(List<String> images) {
        showProgressDialog();
        // The images are downloaded and saved with the true flag, and the progress dialog stays up
        // until the success listener fires.
        SharePicUtils.getInstance(mContext).savePictures(images, true, new SharePicUtils.PicDownSuccessListener() {
            @Override
            public void onSuccess(List<String> list) {
                dismissProgressDialog();
                ToastUtils.showToast(mContext, "保存本地成功");
            }
        });
        WQPluginUtil.a();
    }


    /**
     * 获取评论信息
     */
    private void loadComments() {
        RequestManager.getGoodsCommentList(StringUtils.getNonNullString(originId), new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                GoodsDetailCommentListEntity detailCommentEntity = (GoodsDetailCommentListEntity) baseEntity;
                onCommentsLoaded(detailCommentEntity);
            }

            public void onCommentsLoaded(GoodsDetailCommentListEntity detailCommentEntity) {
                super.success(detailCommentEntity);
                // Without the header's tag layout the result is dropped, so the list is neither
                // filled nor marked as loaded.
                if (tagLayout == null) {
                    return;
                }

                commentHelper.onLoadSuccess(detailCommentEntity.getComments());
                // The setEnableLoadMore(false) call on the refresh layout ends loading after both a success and an
                // error.
                refreshLayout.setEnableLoadMore(false);

                List<GoodsDetailCommentListEntity.KeywordsBean> keywordsEntityList = detailCommentEntity.getKeywords();
                // A null or empty keyword list hides the tag area and ends here, after the
                // comments have already been shown.
                if (keywordsEntityList == null || keywordsEntityList.size() == 0) {
                    tagLayout.setVisibility(View.GONE);
                    return;
                }

                TagAdapter<GoodsDetailCommentListEntity.KeywordsBean> tagAdapter = new TagAdapter<GoodsDetailCommentListEntity.KeywordsBean>(keywordsEntityList) {
                    @Override
                    public View getView(FlowLayout parent, int position, GoodsDetailCommentListEntity.KeywordsBean tagEntity) {
                        GoodsDetailCommentListEntity.KeywordsBean tagEntity1 = keywordsEntityList.get(position);

                        View view = LayoutInflater.from(mContext).inflate(R.layout
                                        .item_goods_detail_comment_hot, parent,
                                false);
                        TextView textView = view.findViewById(R.id.tv_comment_tag);
                        // Each tag reads as the word followed by its count in parentheses, for
                        // example "quality(12)", taken from the backing list at the same position.
                        textView.setText(tagEntity1.getWord() + "(" + tagEntity1.getCount() + ")");
                        return view;
                    }
                };

                tagLayout.setAdapter(tagAdapter);
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                commentHelper.onLoadError(type, message);
                refreshLayout.setEnableLoadMore(false);
            }
        });

        WQPluginUtil.a();
    }
}
