/*
 * Shows a vertically paged, full-screen video feed for one category, playing one video at a time,
 * with optional bullet-screen comments and a share action. The first load comes from a local cache
 * at the caller's position and page. Later pages come from the network ten at a time. A scroll
 * listener starts the video that settles on screen, releases one that scrolled off, and requests
 * the next page near the end. The flags isFirstLoad and isLoading, the page number held by
 * listHelper, and snapPosition tie these paths together.
 */
package com.drasavio.ui.douyin;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.BaseApplication;
import com.commonlib.VideoPlayer.ListStandardGSYVideoPlayer;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.UserEntity;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.PermissionManager;
import com.commonlib.manager.SPManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.manager.UserManager;
import com.commonlib.manager.recyclerview.RecyclerViewHelper;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.CheckBeiAnUtils;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.DataCacheUtils;
import com.commonlib.util.LoginCheckUtil;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.DouQuanBean;
import com.drasavio.entity.commodity.CommodityBulletScreenEntity;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.ui.douyin.adapter.VideoListAdapter;
import com.drasavio.util.CommodityDetailShareUtil;
import com.drasavio.util.ShareVideoUtils;
import com.drasavio.widget.TimerRefreshListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;

/**
 * Activity hosting the feed; the refresh layout, list, root view and back button are bound from
 * R.layout.activity_video_list.
 */
public class VideoListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.root_view)
    View rootView;
    /**
     * Holds the data list and the page number; the anonymous subclass in initView supplies the
     * snapping, the adapter, the data loading and the scroll hook.
     */
    RecyclerViewHelper<DouQuanBean.ListBean> listHelper;
    /**
     * True until the first getData run, which reads the cache instead of the network; it is
     * cleared on both the cache-hit and the cache-miss branch.
     */
    boolean isFirstLoad = true;
    /**
     * Guards onScrolled so only one next-page request is sent at a time; it is set before
     * loadVideos and cleared in both its success and error callbacks.
     */
    boolean isLoading = false;
    VideoListAdapter adapter;

    /**
     * Set in onPassed and returned through isPassed on later share taps in this activity.
     */
    private boolean beiAnPassed;

    //页面数据参数
    private int startPosition, startPage, catId;
    int itemHeight = 288;
    /**
     * Last index chosen by the snap helper on a fling; loadBarrage compares it with the position
     * it was asked to fill.
     */
    private int snapPosition = 0;

    //引导布局
    private int guideStep = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initView() {
        setStatusBar(4);
        // Runs before the intent extras are read; it only touches the guide stub and the stored
        // guide flag.
        showGuide();
        //获取传入的分类ID
        catId = getIntent().getIntExtra("INTENT_CAT_ID", 0);
        // Defaults are position 0 and page 1 when the caller passes nothing; both are used only on
        // a cache hit in getData.
        startPosition = getIntent().getIntExtra("INTENT_POS", 0);
        startPage = getIntent().getIntExtra("INTENT_PAGE", 1);
        //主题背景色
        refreshLayout.setBackgroundColor(Color.parseColor("#25232C"));
        GSYVideoType.setShowType(4);

        // The overrides act as callbacks: initRecyclerView attaches paging, createAdapter builds
        // the adapter, getData loads data and afterInit installs the scroll listener.
        listHelper = new RecyclerViewHelper<DouQuanBean.ListBean>(rootView) {
            @Override
            protected void initRecyclerView() {
                // PagerSnapHelper makes each fling settle on a single item, which the idle branch
                // of the scroll listener relies on when it requires the first and last visible
                // positions to match.
                new PagerSnapHelper() {
                    @Nullable
                    @Override
                    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
                        // Delegates unchanged to the default pager behaviour.
                        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
                    }

                    @Nullable
                    @Override
                    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                        return super.findSnapView(layoutManager);
                    }

                    @Override
                    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                        // The target is recorded so loadBarrage knows which page the last fling
                        // aimed at; it is returned unchanged, so snapping behaves as the default
                        // pager.
                        int snapPositionIndex = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                        Log.d("PagerSnapHelper", "findTargetSnapPosition==" + snapPositionIndex);
                        VideoListActivity.this.snapPosition = snapPositionIndex;
                        return snapPositionIndex;
                    }
                }.attachToRecyclerView(mRecyclerView);
            }

            @Override
            protected BaseQuickAdapter createAdapter() {
                // Also stored in the field so the listeners and getBarrageView reach the same
                // adapter instance.
                adapter = new VideoListAdapter(mDataList);
                return adapter;
            }

            @Override
            protected View getHeaderView() {
                return null;
            }

            //首次加载读取缓存，之后请求网络
            @Override
            protected void getData() {
                // The first load reads only the local cache and jumps to the position the caller
                // passed in. When the cache is empty or missing, isFirstLoad is cleared and the
                // network is queried instead.
                if (isFirstLoad) {
                    // Posted so the cache read, the scroll and the player lookup run later on the
                    // UI thread, after the pending layout has had a chance to run.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<DouQuanBean.ListBean> mListCache = DataCacheUtils.readList(BaseApplication.getInstance(), DouQuanBean.ListBean.class);
                            if (mListCache != null && !mListCache.isEmpty()) {
                                isFirstLoad = false;
                                // The page is restored before adding data so the next scroll load
                                // continues from the caller's page; for example, startPage 3 makes
                                // the next request ask for page 4.
                                listHelper.setPage(startPage);
                                listHelper.addData(mListCache);
                                mRecyclerView.scrollToPosition(startPosition);
                                playVideoAt(startPosition, true);
                                loadBarrage(startPosition);
                            } else {
                                isFirstLoad = false;
                                // The -1 is only used by loadVideos when the page is not 1, where
                                // it is passed on to playVideoAt.
                                loadVideos(listHelper.getPageNum(), -1);
                            }
                        }
                    });
                } else {
                    loadVideos(getPageNum(), -1);
                }
            }

            @Override
            protected void afterInit() {
                // The adapter passed here is the instance built in createAdapter.
                setupScrollListener(adapter);
            }

            @Override
            protected int getTextColor() {
                return Color.parseColor("#ffffff");
            }
        };
        // adapter is assigned only in createAdapter above, so this call depends on the helper
        // having built the adapter by this point.
        adapter.setOnControlListener(new VideoControlViewPager.OnControlListener() {
            @Override
            public void onVideoClick(int position) {
                // The player is looked up inside the bound item view; the null check skips the
                // toggle when that position has no view.
                ListStandardGSYVideoPlayer thisPlayer = (ListStandardGSYVideoPlayer) adapter.getViewByPosition(recyclerView, position, R.id.item_video_player);
                if (thisPlayer != null) {
                    thisPlayer.togglePlay();
                }
            }

            @Override
            public void onLikeClick(DouQuanBean.ListBean bean) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onCopyDesc(DouQuanBean.ListBean bean) {
                // The dialog shows the description and copies it only after the user confirms.
                DialogManager.getInstance(mContext)
                        .showSingleButtonDialog(bean.getItemdesc(), new DialogManager.OnSingleClickListener() {
                            @Override
                            public void onClick() {
                                ClipBoardUtil.copy(mContext, bean.getItemdesc());
                                ToastUtils.show(mContext, "复制文案成功");
                            }
                        });
            }

            @Override
            public void onShare(DouQuanBean.ListBean bean) {
                // The share passes through a chain of gates: login, then the CheckBeiAnUtils
                // check, then the share dialog, then storage permission. shareVideo is reached
                // only from onGranted at the end of that chain.
                LoginCheckUtil.needLogin(new LoginCheckUtil.LoginStateListener() {
                    @Override
                    public void onLogin() {
                        CheckBeiAnUtils.getInstance().check(mContext, new CheckBeiAnUtils.BeiAnListener() {
                            @Override
                            public boolean isPassed() {
                                return beiAnPassed;
                            }

                            @Override
                            public void showLoading() {
                                showProgressDialog();
                            }

                            @Override
                            public void dismissLoading() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onPassed() {
                                // Cached so that isPassed above reports the earlier pass on the
                                // next share.
                                beiAnPassed = true;
                                DialogManager.getInstance(mContext)
                                        .showDouQuanShareDialog(new DialogManager.OnShareDouQuanClickListener() {
                                            @Override
                                            public void onShareClick(ShareMedia type) {
                                                getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                                                    @Override
                                                    public void onGranted() {
                                                        shareVideo(bean, type);
                                                    }
                                                });
                                            }
                                        });
                            }
                        });
                    }
                });
            }

            @Override
            public void onGetCoupon(DouQuanBean.ListBean bean) {
                // Opens the product detail page for the video's item id.
                PageManager.openCommodityDetail(mContext, bean.getItemid());
            }
        });
        WQPluginUtil.invoke();

    }

    //转发
    private void shareVideo(DouQuanBean.ListBean bean, ShareMedia type) {
        // Built for each share from the clicked bean's item id, activity id, title and picture
        // URL.
        CommodityDetailShareUtil commodityDetailShareUtil = new CommodityDetailShareUtil(mContext
                , 1
                , bean.getItemid()
                , bean.getActivityid()
                , ""
                , bean.getItemtitle()
                , bean.getItempic_url(), "");

        // The progress dialog opened here is closed in both onSuccess and onError.
        showProgressDialog();
        commodityDetailShareUtil.shareTextUrl(new CommodityDetailShareUtil.OnShareListener() {
            @Override
            public void onSuccess(CommodityShareEntity commodityShareEntity) {
                dismissProgressDialog();
                // The copy text is built only after the link details arrive, because the template
                // needs the getShorUrl, getTbPwd and getShopWebUrl values from
                // commodityShareEntity.
                String shareText = buildShareText(bean, commodityShareEntity);
                ClipBoardUtil.copy(mContext, shareText);

                ToastUtils.show(mContext, "文案已复制");
                // The video is handed to ShareVideoUtils by its dy_video_url after the text is
                // already on the clipboard.
                ShareVideoUtils.getInstance().share(type, VideoListActivity.this, bean.getDy_video_url());
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(mContext, msg);
                dismissProgressDialog();
            }
        });
        WQPluginUtil.invoke();
    }

    //首次进入时显示引导层，点击后逐步切换
    private void showGuide() {
        // Once the guide has been dismissed the flag is stored, so later launches skip inflating
        // the stub.
        if (SPManager.getInstance().getBoolean("SP_GUIDE_TAG", false)) {
            return;
        }

        // A ViewStub can be inflated only once; this method is called once, from initView.
        ViewStub guideStub = findViewById(R.id.vs_guide);
        View view = guideStub.inflate();
        View view1 = view.findViewById(R.id.guide_1);
        View view2 = view.findViewById(R.id.guide_2);
        View view3 = view.findViewById(R.id.guide_3);

        view1.setVisibility(View.VISIBLE);
        // guideStep becomes 1 while the first hint is visible. Taps then advance it: 1 to 2 shows
        // hint two, 2 to 3 shows hint three, and the tap at 3 hides the overlay and stores the
        // flag.
        guideStep++;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (guideStep) {
                    case 1:
                        view1.setVisibility(View.GONE);
                        view2.setVisibility(View.VISIBLE);
                        guideStep++;
                        break;
                    case 2:
                        view2.setVisibility(View.GONE);
                        view3.setVisibility(View.VISIBLE);
                        guideStep++;
                        break;
                    default:
                        view.setVisibility(View.GONE);
                        SPManager.getInstance().putBoolean("SP_GUIDE_TAG", true);
                }
            }
        });
        WQPluginUtil.invoke();
    }

    private void loadVideos(int page, int snapPosition) {
        // Requests the given page of category catId with a page size of 10.
        RequestManager.getTrill(catId, page, 10, new SimpleHttpCallback<DouQuanBean>(mContext) {
            @Override
            public void success(DouQuanBean douQuanBean) {
                super.success(douQuanBean);
                dismissProgressDialog();
                // New items are appended to the helper's list; for scroll-triggered loads, the
                // page number was already advanced in onScrolled.
                listHelper.addData(douQuanBean.getList());
                //第一页默认播放顶部视频
                if (page == 1) {
                    playVideoAt(0, true);
                    //加载更多时播放传入位置的视频
                } else {
                    // For a scroll-triggered load this is the first visible position when the
                    // request was sent; for example, with 10 items the load fires at position 7,
                    // and position 7 is played again.
                    playVideoAt(snapPosition, true);
                }
                isLoading = false;
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
                dismissProgressDialog();
                isLoading = false;
                // isLoading is cleared before the helper reports the error, so a later scroll can
                // try again.
                listHelper.onError(type, message);
            }
        });
        WQPluginUtil.invoke();
    }

    private void playVideoAt(int position, boolean isPlay) {
        // Posted so the player view is looked up after pending layout. With isPlay false nothing
        // starts, which is how the scroll listener avoids restarting the item already playing.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) (listHelper.getListAdapter())
                        .getViewByPosition(recyclerView, position, R.id.item_video_player);
                if (player != null && isPlay) {
                    player.startPlayLogic();
                }
            }
        });
        WQPluginUtil.invoke();
    }

    //设置滚动监听，实现切换播放下一个视频的功能
    protected void setupScrollListener(VideoListAdapter adapter) {
        // Assumes the helper installed a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Shared by both callbacks; onScrolled refreshes them on every scroll, and the idle
            // branch reads them again before use.
            int firstVisibleItemPosition;
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // With pager snapping, equal first and last positions mean one page fills
                        // the screen, so the idle handling runs only once a page has settled.
                        if (firstVisibleItemPosition == lastVisibleItemPosition) {
                            //当前正在播放的position
                            if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                                int playPosition = GSYVideoManager.instance().getPlayPosition();
                                // The tag check limits the release to a player whose tag is
                                // TAG_VIDEO_LIST.
                                if (GSYVideoManager.instance().getPlayTag().equals("TAG_VIDEO_LIST")) {
                                    //释放掉滑出屏幕的视频
                                    if ((playPosition < firstVisibleItemPosition || playPosition > lastVisibleItemPosition)) {
                                        //全屏状态下不处理
                                        if (!GSYVideoManager.isFullState(VideoListActivity.this)) {
                                            // After the player is released, every item is rebound
                                            // through notifyDataSetChanged.
                                            GSYVideoManager.releaseAllVideos();
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            //当前可见项未在播放时才开始播放
                            boolean isBind = GSYVideoManager.instance().getPlayPosition() != firstVisibleItemPosition;
                            // For example, with item 2 playing, settling on item 3 starts item 3;
                            // settling back on item 2 while it still plays leaves it alone.
                            playVideoAt(firstVisibleItemPosition, isBind);
                            // Each settle requests a fresh barrage for the page now on screen.
                            loadBarrage(firstVisibleItemPosition);
                        }
                        break;

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (layoutManager == null) return;
                firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // 接近底部进行加载
                if (listHelper.getDataSize() == firstVisibleItemPosition + 3 && !isLoading) {
                    // The trigger fires only on exact equality; with 10 items loaded, it fires
                    // when the first visible position is 7. Setting isLoading first stops repeated
                    // scroll events from sending the same request.
                    isLoading = true;
                    // The page is advanced before the request, so loadVideos and the helper agree
                    // on the page being fetched.
                    listHelper.setPage(listHelper.getPageNum() + 1);
                    loadVideos(listHelper.getPageNum(), firstVisibleItemPosition);
                }

            }
        });
        WQPluginUtil.invoke();

    }

    //组装需要复制的文案
    private String buildShareText(DouQuanBean.ListBean bean, CommodityShareEntity commodityShareEntity) {
        //文案
        String tmpText = AppConfigManager.getInstance().getAppConfig().getTaobao_share_diy();
        // Without a configured template there is no text to build, so an empty string goes to the
        // clipboard.
        if (TextUtils.isEmpty(tmpText)) {
            return "";
        }

        // Line-break markers become real newlines first, so removeLineContaining can find the
        // edges of each line.
        tmpText = tmpText.replace("#换行#", "\n");
        //短标题处理
        if (tmpText.contains("#短标题#")) {
            //是否含有名称字段
            if (tmpText.contains("#名称#")) {
                //如果短标题为空，就寻找短标题行，并删除
                if (TextUtils.isEmpty(bean.getItemshorttitle())) {
                    // When the template also has the title field, an empty short title drops its
                    // whole line instead of repeating the title.
                    tmpText = removeLineContaining(tmpText, "#短标题#");
                } else {
                    tmpText = tmpText.replace("#短标题#", bean.getItemshorttitle());
                }
            } else {
                //如果短标题为空，就用名称代替
                if (TextUtils.isEmpty(bean.getItemshorttitle())) {
                    // Without a title field, the full title stands in for a missing short title,
                    // so the text still names the product.
                    tmpText = tmpText.replace("#短标题#", bean.getItemtitle());
                } else {
                    tmpText = tmpText.replace("#短标题#", bean.getItemshorttitle());
                }
            }
        }

        //常用字段
        tmpText = tmpText.replace("#名称#", StringUtils.nonNull(bean.getItemtitle()))
                .replace("#原价#", StringUtils.nonNull(bean.getItemprice()))
                .replace("#券后价#", StringUtils.nonNull(bean.getItemendprice()))
                .replace("#优惠券#", StringUtils.nonNull(bean.getCouponmoney()));
        //邀请码字段替换
        if (tmpText.contains("#邀请码#")) {
            // A non-empty custom invite code takes priority; when it is empty, getInvite_code is
            // used instead.
            UserEntity.UserInfo userInfo = UserManager.getInstance().getUserInfo();
            String customCode = userInfo.getCustom_invite_code();
            String code = TextUtils.isEmpty(customCode) ? userInfo.getInvite_code() : customCode;
            tmpText = tmpText.replace("#邀请码#", StringUtils.nonNull(code));
        }
        tmpText = tmpText.replace("#自购佣金#", StringUtils.nonNull(bean.getTkmoney()));

        //文案推荐理由(有些没有)
        if (TextUtils.isEmpty(bean.getItemdesc())) {
            // Items without a description lose the whole reason line instead of leaving an empty
            // label.
            tmpText = removeLineContaining(tmpText, "#推荐理由#");
        } else {
            tmpText = tmpText.replace("#推荐理由#", StringUtils.nonNull(bean.getItemdesc()));
        }
        //转链信息
        return tmpText.replace("#短链接#", StringUtils.nonNull(commodityShareEntity.getShorUrl()))
                .replace("#淘口令#", StringUtils.nonNull(commodityShareEntity.getTbPwd()))
                .replace("#个人店铺#", StringUtils.nonNull(commodityShareEntity.getShopWebUrl()))
                .replace("#下载地址#", StringUtils.nonNull(AppConfigManager.getInstance().getAppConfig().getApp_tencenturl()));
    }

    /**
     * 删除文本中包含指定标识符的整行内容，然后合并前后字符串
     *
     * @param text   原始文本
     * @param target 需要删除的标识符
     */
    private String removeLineContaining(String text, String target) {
        // Returns the text unchanged when the marker is absent; otherwise only the line of the
        // first occurrence is removed.
        if (!text.contains(target)) {
            return text;
        }

        // Example: in "A", newline, "B #X#", newline, "C", the marker sits at index 4. startIndex
        // is 1 and endIndex is 7, so "A" is joined with the newline and "C", giving "A", newline,
        // "C".
        int targetIndex = text.indexOf(target);

        // 向前查找换行符的位置
        int startIndex = text.lastIndexOf("\n", targetIndex);

        // 向后查找换行符的位置
        int endIndex = text.indexOf("\n", targetIndex);

        // 处理没有前面换行符的情况
        if (startIndex == -1) {
            // A marker on the first line keeps the newline that follows it; for example, "#X#",
            // newline, "C" leaves a newline followed by "C".
            startIndex = 0;
        }

        // 处理没有后面换行符的情况
        if (endIndex == -1) {
            // A marker on the last line cuts to the end, and the newline before it, at startIndex,
            // is removed with it.
            endIndex = text.length();
        }

        // 拼接不包含目标行内容的文本
        String resultText = text.substring(0, startIndex) + text.substring(endIndex);

        return resultText;
    }


    //加载弹幕内容
    CommodityBulletScreenEntity bulletScreenEntity;

    /**
     * Does nothing unless the app config's getDetail_barrage equals 1.
     */
    private void loadBarrage(int position) {
        if (AppConfigManager.getInstance().getAppConfig().getDetail_barrage() != 1) {
            return;
        }
        // The request is asynchronous, so the result is placed on the item at position whenever it
        // returns.
        RequestManager.commodityBulletScreen(new SimpleHttpCallback<CommodityBulletScreenEntity>(mContext) {
            @Override
            public void success(CommodityBulletScreenEntity commodityBulletScreenEntity) {
                super.success(commodityBulletScreenEntity);
                // Kept in the field as the latest response.
                bulletScreenEntity = commodityBulletScreenEntity;
                TimerRefreshListView barrageView = getBarrageView(position);
                if (barrageView != null) {
                    barrageView.setVisibility(View.VISIBLE);
                    barrageView.setData(commodityBulletScreenEntity.getData());
                    barrageView.start();
                }
                //停止并隐藏吸附位置上的弹幕
                if (snapPosition != position) {
                    // When the last fling's target differs from the position just filled, the
                    // barrage on the fling target is stopped and hidden.
                    TimerRefreshListView currentBarrageView = getBarrageView(snapPosition);
                    if (currentBarrageView != null) {
                        currentBarrageView.stop();
                        currentBarrageView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void error(int type, String message) {
                super.error(type, message);
            }
        });
        WQPluginUtil.invoke();
    }

    private TimerRefreshListView getBarrageView(int index) {
        // Returns null when the item at index has no view, so callers check the result before use.
        VideoControlViewPager viewPager = (VideoControlViewPager) adapter.getViewByPosition(recyclerView, index, R.id.viewPager);
        //获取需要加载弹幕的界面位置
        if (viewPager != null) {
            return viewPager.getTimerRefreshListView();
        }
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onBackPressed() {
        // Back first leaves full-screen playback when the player handles it; only otherwise does
        // the activity close.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the page leaves the foreground, so it can resume on return.
        if (GSYVideoManager.instance().isPlaying()) {
            GSYVideoManager.instance().pause();
        }
        GSYVideoManager.onPause();

        // Paired with onPageStart in onResume under the same page name.
        StatisticsManager.onPageEnd(mContext, "VideoListActivity");
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);

        StatisticsManager.onPageStart(mContext, "VideoListActivity");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all players after the base teardown, when the activity is being destroyed.
        GSYVideoManager.releaseAllVideos();
    }

    @OnClick(R.id.back_btn)
    public void onViewClicked() {
        // Finishes directly, without the full-screen check that onBackPressed makes.
        finish();
    }
}
