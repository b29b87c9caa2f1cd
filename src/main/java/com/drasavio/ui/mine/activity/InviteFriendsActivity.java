/*
 * Loads invite-share data from the server, shows its pictures in a horizontal gallery, and lets
 * the user share or save the selected picture or copy a filled-in invite text. loadInviteData
 * fills the share fields and invitePics. loadPics then measures one image to size the gallery, and
 * setupGallery builds it. selectedPic is kept in step with the gallery's selected item. Both click
 * actions do nothing until invitePics has been set by a successful load, and a finished picture
 * share also reports a daily task.
 */
package com.drasavio.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.commonlib.BaseActivity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.image.ImageLoader;
import com.commonlib.manager.BaseShareManager;
import com.commonlib.manager.PermissionManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.SharePicUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.EmptyView;
import com.commonlib.widget.TitleBar;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.user.InviteFriendsPicsEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.manager.ShareManager;
import com.drasavio.ui.mine.GalleryLayoutManager;
import com.drasavio.ui.mine.InviteTransformer;
import com.drasavio.ui.mine.adapter.InviteListAdapter;
import com.drasavio.widget.ShareDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/android/InviteSharePage")
public class InviteFriendsActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.page_loading)
    EmptyView pageLoading;
    @BindView(R.id.list_pic)
    RecyclerView list_pic;

    /**
     * The share fields start empty and are filled only from a successful invite-data response; the
     * click handlers read them at click time.
     */
    String shareTitle = "";
    String shareContent = "";
    String shareUrl = "";
    String shareImage = "";
    /**
     * Null until the invite data loads; both click cases check it, so nothing happens on a click
     * before then.
     */
    InviteFriendsPicsEntity invitePics;
    private String inviteShareText;
    /**
     * Image URL of the gallery item currently selected; it is set when the gallery is built and on
     * every selection change, and is shared or saved as a one-item list.
     */
    String selectedPic = "";
    int picSize = 900 / 25 * 8;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        titleBar.setTitle("邀请分享");
        titleBar.setFinishActivity(this);
        WQPluginUtil.invoke();
    }

    @Override
    protected void initData() {
        loadInviteData();
        WQPluginUtil.invoke();
    }

    @OnClick({
            R.id.share_invite_pic, R.id.share_invite_url
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Shows the share dialog; the chosen medium is acted on only after storage permission
            // is granted.
            case R.id.share_invite_pic://分享图片
                if (invitePics != null) {
                    final ShareDialog dialog = new ShareDialog(this, "pic");
                    dialog.setShareMediaSelectListener(new ShareDialog.ShareMediaSelectListener() {
                        @Override
                        public void onSelected(ShareMedia shareMedia) {

                            getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                                @Override
                                public void onGranted() {
                                    List<String> pics = new ArrayList<>();
                                    pics.add(selectedPic);
                                    // SAVE_LOCAL downloads the selected picture and shows a toast
                                    // instead of opening a share target.
                                    if (shareMedia == ShareMedia.SAVE_LOCAL) {
                                        showProgressDialog();
                                        SharePicUtils.getInstance(mContext).downloadPics(pics, true, new SharePicUtils.PicDownSuccessListener() {
                                            @Override
                                            public void onSuccess(List<String> imgList) {
                                                dismissProgressDialog();
                                                ToastUtils.show(mContext, "保存本地成功");
                                            }
                                        });
                                    } else {
                                        showProgressDialog();
                                        // Every other medium goes through ShareManager with the
                                        // loaded title and content and the one-picture list.
                                        ShareManager.share(mContext, shareMedia, shareTitle, shareContent, pics, new BaseShareManager.ShareActionListener() {
                                            @Override
                                            public void onShareFinish() {
                                                // The progress dialog closes in both branches; the
                                                // daily-task report follows only when pictures were
                                                // part of the share.
                                                if (pics == null || pics.size() == 0) {
                                                    dismissProgressDialog();
                                                } else {
                                                    dismissProgressDialog();
                                                    requestEverydayTask();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                    dialog.show();
                }

                break;
            case R.id.share_invite_url://分享链接
                if (invitePics != null) {
                    // The link action needs both loaded data and a non-empty template; otherwise
                    // the click is ignored without feedback.
                    if (!TextUtils.isEmpty(inviteShareText)) {
                        String code = "";
                        String userName = "";
                        UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
                        if (userInfo != null) {
                            // The custom invite code wins when set, otherwise the default invite
                            // code is used; without a logged-in user, nickname and code stay empty
                            // strings.
                            code = TextUtils.isEmpty(userInfo.getCustom_invite_code()) ? userInfo.getInvite_code() : userInfo.getCustom_invite_code();
                            userName = userInfo.getNickname();
                        }

                        // Fills the nickname, download-URL and invite-code placeholders in the
                        // server template; e.g. a template ending in #邀请码# with code ABC12 ends in
                        // ABC12 after replacement.
                        String inviteText = inviteShareText.replace("#会员昵称#", StringUtils.notNull(userName))
                                .replace("#下载地址#", StringUtils.notNull(shareUrl))
                                .replace("#邀请码#", StringUtils.notNull(code));

                        //复制分享信息到粘贴板
                        ClipBoardUtil.copy(mContext, inviteText);
                        ToastUtils.show(mContext, "链接已复制");
                    }
                }
                break;
        }
    }

    /**
     * Reports task type 2 to the server after a picture share; the response gets only the default
     * callback handling.
     */
    private void requestEverydayTask() {
        int task_type = 2;
        RequestManager.everydayTask(task_type, new SimpleHttpCallback<BaseEntity>(mContext) {

            @Override
            public void success(BaseEntity entity) {
                super.success(entity);
            }
        });
        WQPluginUtil.invoke();
    }

    /**
     * Fetches the last picture only to read its pixel size, then sizes every gallery item from
     * that aspect ratio. With a null or empty list no gallery is built and selectedPic stays
     * empty.
     */
    private void loadPics(final List<String> pics) {
        if (pics != null && pics.size() > 0) {
            ImageView imageView = new ImageView(mContext);
            ImageLoader.loadImage(mContext, imageView, pics.get(pics.size() - 1), 0, 0, new ImageLoader.ImageLoadListener() {
                @Override
                public void onFailed(ImageView view, String errorMsg) {

                }

                @Override
                public void onSuccess(ImageView view, String imgUrl, final Bitmap bitmap) {
                    // The load is asynchronous, so the activity may already be finishing or
                    // destroyed; the gallery is built only while it is alive.
                    if (mContext != null && !isDestroyed() && !isFinishing()) {
                        final int imgWidth = bitmap.getWidth();
                        final int imgHeight = bitmap.getHeight();
                        // Posting to the list defers reading its size until it has been laid out,
                        // so width and height are not read before measurement.
                        list_pic.post(new Runnable() {
                            @Override
                            public void run() {


                                int listHeight = list_pic.getHeight();
                                int listWidth = list_pic.getWidth();
                                // Items fill the list height and keep the image ratio, capped at
                                // 70% of the list width. E.g. list 1000x600 with image 800x1200:
                                // width 600*800/1200=400 < 700, so 400x600; with image 1600x800:
                                // width 1200 >= 700, so 700 wide and 700*800/1600=350 high.
                                int itemWidth = listHeight * imgWidth / imgHeight;
                                int itemHeight = listHeight;
                                if (itemWidth >= (listWidth * 0.7)) {
                                    itemWidth = (int) (listWidth * 0.7);
                                    itemHeight = itemWidth * imgHeight / imgWidth;
                                }

                                setupGallery(pics, itemWidth, itemHeight);

                            }
                        });
                    }
                }
            });
        }
        WQPluginUtil.invoke();
    }

    /**
     * Starts on the second picture when there are two or more, otherwise on the first, and sets
     * selectedPic to match, so a share before any scroll uses the starting item. pics is non-empty
     * here because loadPics only calls this for a non-empty list.
     */
    private void setupGallery(List<String> pics, int itemWidth, int itemHeight) {
        GalleryLayoutManager manager = new GalleryLayoutManager(RecyclerView.HORIZONTAL);
        if (pics.size() > 1) {
            selectedPic = pics.get(1);
            manager.attach(list_pic, 1);
        } else {
            selectedPic = pics.get(0);
            manager.attach(list_pic, 0);
        }
        manager.setItemTransformer(new InviteTransformer());

        InviteListAdapter inviteListAdapter = new InviteListAdapter(
                InviteFriendsActivity.this,
                pics, itemWidth, itemHeight);
        list_pic.setAdapter(inviteListAdapter);

        // Keeps selectedPic in step with the gallery as the user scrolls.
        manager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                selectedPic = pics.get(position);
            }
        });
    }

    /**
     * Shows the loading view and requests the invite pictures. Success hides the view and fills
     * the share state; an error turns it into an error view.
     */
    private void loadInviteData() {
        pageLoading.showLoading();
        RequestManager.inviteSharePics("app", "", "0", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity entity) {
                // The generic callback hands over a BaseEntity, which is cast to the invite entity
                // this request returns.
                showInviteData((InviteFriendsPicsEntity) entity);
            }

            public void showInviteData(final InviteFriendsPicsEntity entity) {
                super.success(entity);
                pageLoading.setVisibility(View.GONE);
                invitePics = entity;
                shareTitle = StringUtils.notNull(entity.getShare_title());
                shareUrl = StringUtils.notNull(entity.getUrl());
                shareContent = StringUtils.notNull(entity.getShare_content());
                shareImage = StringUtils.notNull(entity.getShare_image());
                inviteShareText = StringUtils.notNull(entity.getInvite_share_text());

                List<String> pics = entity.getImage();
                loadPics(pics);

                // The rules action is added only after data loads, and opens the rule text from
                // the same response.
                titleBar.setAction("奖励规则", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageManager.showInviteRules(mContext, StringUtils.notNull(entity.getInvite_content()));
                    }
                });
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                // An error type of 0 is shown with code 5010 instead; any other type is passed
                // through unchanged.
                if (type == 0) {
                    pageLoading.showError(5010, message);
                } else {
                    pageLoading.showError(type, message);
                }
            }
        });
        WQPluginUtil.invoke();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the Umeng share API so it can complete share flows started
        // from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view timing starts here and ends in onPause under the same page name.
        StatisticsManager.onPageStart(mContext, "InviteFriendsActivity");

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onPageEnd(mContext, "InviteFriendsActivity");

    }
}
