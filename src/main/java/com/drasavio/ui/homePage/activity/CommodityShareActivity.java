/*
 * Builds a commodity sharing screen: it takes a CommodityShareEntity from the launching intent,
 * turns its des template into editable share text, loads share pictures from the server into a
 * selectable horizontal list, and sends the chosen pictures to social targets through ShareManager
 * while copying the text to the clipboard. Toggle buttons, chosen per commodity type, decide which
 * placeholder tokens in the template are filled in and which template lines are dropped. The
 * toggle states are saved through CommodityShareConfigUtil and restored the next time a commodity
 * of the same type is opened. Whenever a toggle or the short URL changes, refreshTaobaoText or
 * refreshOtherPlatformText rewrites shareText and the text field, while buildCopyText keeps a
 * separate copyText for the copy-only button. A pending daily share task sets awardPending so that
 * a finished share can claim its integral reward, and for some types a draggable floating view
 * shares the commodity as a WeChat mini program.
 */
package com.drasavio.ui.homePage.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.commonlib.BaseActivity;
import com.commonlib.entity.AppConfigEntity;
import com.commonlib.entity.BaseEntity;
import com.commonlib.entity.CommodityInfoBean;
import com.commonlib.manager.AppConfigManager;
import com.commonlib.manager.BaseShareManager;
import com.commonlib.manager.DialogManager;
import com.commonlib.manager.PermissionManager;
import com.commonlib.manager.ShareMedia;
import com.commonlib.manager.StatisticsManager;
import com.commonlib.model.net.callback.SimpleHttpCallback;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.ColorUtils;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.SharePicUtils;
import com.commonlib.util.StringUtils;
import com.commonlib.util.ToastUtils;
import com.commonlib.widget.RoundGradientTextView2;
import com.commonlib.widget.TitleBar;
import com.drasavio.AppConstants;
import com.drasavio.R;
import com.drasavio.WQPluginUtil;
import com.drasavio.entity.CommodityJDConfigEntity;
import com.drasavio.entity.CommodityPddConfigEntity;
import com.drasavio.entity.CommodityTBConfigEntity;
import com.drasavio.entity.CommodityVipConfigEntity;
import com.drasavio.entity.ShareBtnSelectEntity;
import com.drasavio.entity.comm.MiniProgramEntity;
import com.drasavio.entity.comm.ShareMiniProgramBean;
import com.drasavio.entity.commodity.CommodityPinduoduoUrlEntity;
import com.drasavio.entity.commodity.CommodityShareEntity;
import com.drasavio.entity.commodity.WechatSharePicEntity;
import com.drasavio.entity.integral.IntegralTaskEntity;
import com.drasavio.manager.CloudBillManager;
import com.drasavio.manager.PageManager;
import com.drasavio.manager.RequestManager;
import com.drasavio.manager.ShareManager;
import com.drasavio.ui.homePage.adapter.CommoditySharePicAdapter;
import com.drasavio.ui.mine.adapter.ShareBtnListAdapter;
import com.drasavio.util.CommodityShareConfigUtil;
import com.drasavio.util.IntegralTaskUtils;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in the fields below: commodityShare holds the data, shareBtnAdapter holds the
 * toggle selections, and shareText and copyText hold the two generated texts. The refresh methods
 * read the adapter's selections, so they can only run after shareBtnAdapter has been created in
 * initView.
 */
public class CommodityShareActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Holds the generated share text. The copy, save and share buttons read whatever the field
     * currently shows, so manual edits are what get copied, but every refresh method call
     * overwrites those edits with a freshly built text.
     */
    @BindView(R.id.tv_share_copywriting)
    EditText tv_share_copywriting;
    @BindView(R.id.tv_get_commission)
    TextView tvGetCommission;
    /**
     * Floating view that loadMiniProgram makes visible only when the server's mini program switch
     * is 1. Once visible, the gesture detector lets it be dragged vertically, and a single tap
     * starts shareMiniProgram.
     */
    @BindView(R.id.share_mini_program)
    View share_mini_program;
    @BindView(R.id.share_goods_award_hint_1)
    TextView share_goods_award_hint_1;
    @BindView(R.id.share_goods_award_hint_2)
    TextView share_goods_award_hint_2;
    @BindView(R.id.pic_recyclerView)
    RecyclerView pic_recyclerView;
    /**
     * Copy-only button that copies copyText rather than the full share text. Its label and
     * visibility are set per commodity type in initView; in the default branch it is hidden when
     * there is no tbPwd.
     */
    @BindView(R.id.tv_share_copywriting_copy)
    RoundGradientTextView2 tvShareCopywritingCopy;
    /**
     * Shows how many pictures are selected. It is rewritten only when a picture is tapped or the
     * select-all button is used, not when the picture list first loads.
     */
    @BindView(R.id.tv_pic_select_num)
    TextView tv_pic_select_num;
    /**
     * Select-all button whose label switches between select-all and cancel-all to match
     * allPicsSelected after each tap.
     */
    @BindView(R.id.pop_all_select)
    RoundGradientTextView2 popAllSelect;
    /**
     * Four-column grid of placeholder toggles. The buttons added depend on the commodity type and
     * on which tokens appear in the des template.
     */
    @BindView(R.id.recyclerViewBtn)
    RecyclerView recyclerViewBtn;
    @BindView(R.id.pop_share_save)
    RoundGradientTextView2 pop_share_save;

    /**
     * Never null after initView, which falls back to an empty entity. Later network callbacks
     * change it in place: requestPinduoduoUrl replaces the short URL and loadSharePics replaces
     * the picture URL list.
     */
    private CommodityShareEntity commodityShare;
    /**
     * Stays null until loadSharePics succeeds and refreshPicList creates it. Every share path
     * checks for null first, directly or through hasSelectedPics, so the buttons do nothing before
     * the pictures have arrived.
     */
    private CommoditySharePicAdapter picAdapter;
    private ShareBtnListAdapter shareBtnAdapter;
    /**
     * Text for the copy-only button, built by buildCopyText from the app config template. It is
     * not affected by the toggle buttons and is never null once built.
     */
    private String copyText;
    /**
     * Only used for type 4. It mirrors which of the mutually exclusive group buttons 6 and 7 is
     * selected, and it is passed to savePddConfig so the choice persists; true means button 6.
     */
    private boolean singleGroupSelected = true;
    /**
     * The selection state that the next select-all tap will apply to every picture, not the
     * current state of the list. It flips after each tap.
     */
    private boolean allPicsSelected = true;
    /**
     * Last text produced by a refresh method, passed to the cloud bill share. It stays empty if
     * the des template is empty, because both refresh methods return early in that case.
     */
    private String shareText = "";
    /**
     * Set together with miniProgramEntity in loadMiniProgram's success callback and read by the
     * single-tap handler. Before that callback both are unset, but the floating view is not
     * tappable until then either.
     */
    private int miniProgramType;
    private MiniProgramEntity miniProgramEntity;

    /**
     * dragCurrentY records the floating view's Y after the last accepted drag; each touch-down
     * copies it into dragStartY so the next drag is measured from where the view now sits rather
     * than from its layout position.
     */
    private float dragStartY, dragCurrentY;
    /**
     * Drives the floating mini program view. onDown must return true, otherwise the detector drops
     * the rest of the gesture and neither scroll nor single-tap callbacks arrive.
     */
    private GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            dragStartY = dragCurrentY;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // onSingleTapConfirmed fires only after the double-tap timeout has passed without a
            // second tap, so a drag or double tap does not start a share.
            shareMiniProgram(miniProgramType, miniProgramEntity);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Raw screen coordinates are used because the view itself moves during the drag, which
            // would shift view-relative coordinates. Example: dragStartY is 400 and the finger has
            // moved 30 px down; at a density where 8 dp is 24 px, 30 exceeds 24, so the view moves
            // to Y 430. A 20 px move leaves the view where it is.
            float scrollY = e2.getRawY() - e1.getRawY();
            if (Math.abs(scrollY) > CommonUtils.dpToPx(mContext, 8.0f)) {
                // The offset is always measured from the drag's first event, so once the 8 dp
                // threshold is crossed the view jumps to the full offset instead of lagging behind
                // the finger by the threshold.
                dragCurrentY = dragStartY + scrollY;
                share_mini_program.setY(dragStartY + scrollY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    });

    /**
     * Becomes true only when the daily share task query reports the task as not complete.
     * grantShareTaskReward does nothing while it is false, so shares made before that query
     * answers claim no reward.
     */
    private boolean awardPending = false;
    int defaultSize = 288;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commodity_share;
    }

    @Override
    protected void initView() {
        titleBar.setFinishActivity(this);
        titleBar.setTitle("商品分享");
        setTextIcon(pop_share_save, R.drawable.ic_share_save_red);

        // Lets a long template scroll inside the field; together with disabling long-click it
        // keeps the field scrollable while blocking the long-press menu.
        tv_share_copywriting.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_share_copywriting.setLongClickable(false);
        pic_recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        // The intent extra key must match the one the launching screen uses. A missing extra gives
        // an empty entity, so the getters below return defaults instead of throwing.
        commodityShare = (CommodityShareEntity) getIntent().getSerializableExtra("commodity_share_info");
        if (commodityShare == null) {
            commodityShare = new CommodityShareEntity();
        }

        // The commission line is hidden when the commission string is null or empty, and otherwise
        // embeds it in the reminder to paste the share text.
        if (TextUtils.isEmpty(commodityShare.getCommission())) {
            tvGetCommission.setVisibility(View.GONE);
        } else {
            tvGetCommission.setVisibility(View.VISIBLE);
            tvGetCommission.setText("预估佣金 ￥" + commodityShare.getCommission() + ",分享后不要忘记粘贴分享文案！");
        }
        tvGetCommission.getPaint().setFakeBoldText(true);

        // The adapter starts with an empty list and is given its real list by setNewData inside
        // the type switch. That way the refresh methods called in each branch can already query
        // its selections.
        recyclerViewBtn.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerViewBtn.setAdapter(shareBtnAdapter = new ShareBtnListAdapter(new ArrayList<ShareBtnSelectEntity>()));
        List<ShareBtnSelectEntity> list = new ArrayList<>();
        // Each branch decides which toggles exist, restores their saved selections, and renders
        // the text. Types 3, 4, 9, 11 and 12 use refreshOtherPlatformText; every other type falls
        // to the default branch and refreshTaobaoText. Only types 3, 4 and 9 request the mini
        // program setting.
        switch (commodityShare.getType()) {
            case 3://京东单独配置
                // A toggle is added only when its token appears in des, so a template without
                // #邀请码# gets no invite-code button. The numbers 0 to 3 passed to the entity are
                // the same numbers used in setSelected, isSelected and the click switch.
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#邀请码#")))
                    list.add(new ShareBtnSelectEntity(0, "邀请码    ", true));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#自购佣金#")))
                    list.add(new ShareBtnSelectEntity(1, "自购佣金", true));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#个人店铺#")))
                    list.add(new ShareBtnSelectEntity(2, "个人店铺", true));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#下载地址#")))
                    list.add(new ShareBtnSelectEntity(3, "下载地址", true));
                // Selections are set after setNewData, by those button numbers, and
                // notifyDataSetChanged then redraws the grid with them.
                shareBtnAdapter.setNewData(list);
                tvShareCopywritingCopy.setVisibility(View.VISIBLE);
                tvShareCopywritingCopy.setText("仅复制下单地址");
                // A null stored config means nothing was saved yet for this type, so every toggle
                // starts selected. Otherwise each toggle restores its saved value.
                CommodityJDConfigEntity jdConfigEntity = CommodityShareConfigUtil.getJdConfig();
                if (jdConfigEntity == null) {
                    shareBtnAdapter.setSelected(0, true);
                    shareBtnAdapter.setSelected(1, true);
                    shareBtnAdapter.setSelected(2, true);
                    shareBtnAdapter.setSelected(3, true);
                } else {
                    shareBtnAdapter.setSelected(0, jdConfigEntity.isSelectInvite());
                    shareBtnAdapter.setSelected(1, jdConfigEntity.isSelectCommission());
                    shareBtnAdapter.setSelected(2, jdConfigEntity.isSelectCustomShop());
                    shareBtnAdapter.setSelected(3, jdConfigEntity.isSelectAppUrl());
                }
                shareBtnAdapter.notifyDataSetChanged();
                refreshOtherPlatformText();
                // Type 3 maps to mini program type 1, which shareMiniProgram handles with a fixed
                // page path built from the entity's original id.
                loadMiniProgram(1);
                break;
            case 4://拼多多单独配置
                // The two group buttons are added unconditionally for type 4 and act as a radio
                // pair. The four token buttons follow the same presence rule as the other types.
                list.add(new ShareBtnSelectEntity(6, "单人拼团", false));
                list.add(new ShareBtnSelectEntity(7, "双人拼团", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#邀请码#")))
                    list.add(new ShareBtnSelectEntity(0, "邀请码    ", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#自购佣金#")))
                    list.add(new ShareBtnSelectEntity(1, "自购佣金", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#个人店铺#")))
                    list.add(new ShareBtnSelectEntity(2, "个人店铺", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#下载地址#")))
                    list.add(new ShareBtnSelectEntity(3, "下载地址", false));
                shareBtnAdapter.setNewData(list);
                tvShareCopywritingCopy.setVisibility(View.VISIBLE);
                tvShareCopywritingCopy.setText("仅复制下单地址");
                CommodityPddConfigEntity pddConfigEntity = CommodityShareConfigUtil.getPddConfig();
                // With no saved config, button 6 (single group) is selected, matching the field
                // default of true, and the four token buttons are selected. Button 7 is not set
                // here.
                if (pddConfigEntity == null) {
                    shareBtnAdapter.setSelected(6, true);
                    shareBtnAdapter.setSelected(0, true);
                    shareBtnAdapter.setSelected(1, true);
                    shareBtnAdapter.setSelected(2, true);
                    shareBtnAdapter.setSelected(3, true);
                } else {
                    // Exactly one of the two group buttons ends up selected, according to the
                    // saved single-group flag.
                    if (pddConfigEntity.isSelectSingle()) {
                        shareBtnAdapter.setSelected(6, true);
                        shareBtnAdapter.setSelected(7, false);
                    } else {
                        shareBtnAdapter.setSelected(6, false);
                        shareBtnAdapter.setSelected(7, true);
                    }
                    shareBtnAdapter.setSelected(0, pddConfigEntity.isSelectInvite());
                    // Restores the field from the saved config so the click handler's early-return
                    // checks and later saves agree with the buttons on screen.
                    singleGroupSelected = pddConfigEntity.isSelectSingle();
                    shareBtnAdapter.setSelected(1, pddConfigEntity.isSelectCommission());
                    shareBtnAdapter.setSelected(2, pddConfigEntity.isSelectCustomShop());
                    shareBtnAdapter.setSelected(3, pddConfigEntity.isSelectAppUrl());
                }
                shareBtnAdapter.notifyDataSetChanged();
                refreshOtherPlatformText();
                // Type 4 maps to mini program type 2, which uses a different fixed page path.
                loadMiniProgram(2);
                break;
            case 9://唯品会单独配置
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#邀请码#")))
                    list.add(new ShareBtnSelectEntity(0, "邀请码    ", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#自购佣金#")))
                    list.add(new ShareBtnSelectEntity(1, "自购佣金", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#个人店铺#")))
                    list.add(new ShareBtnSelectEntity(2, "个人店铺", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#下载地址#")))
                    list.add(new ShareBtnSelectEntity(3, "下载地址", false));
                shareBtnAdapter.setNewData(list);
                tvShareCopywritingCopy.setVisibility(View.VISIBLE);
                tvShareCopywritingCopy.setText("仅复制下单地址");
                CommodityVipConfigEntity vipConfigEntity = CommodityShareConfigUtil.getVipConfig();
                if (vipConfigEntity == null) {
                    shareBtnAdapter.setSelected(0, true);
                    shareBtnAdapter.setSelected(1, true);
                    shareBtnAdapter.setSelected(2, true);
                    shareBtnAdapter.setSelected(3, true);
                } else {
                    shareBtnAdapter.setSelected(0, vipConfigEntity.isSelectInvite());
                    shareBtnAdapter.setSelected(1, vipConfigEntity.isSelectCommission());
                    shareBtnAdapter.setSelected(2, vipConfigEntity.isSelectCustomShop());
                    shareBtnAdapter.setSelected(3, vipConfigEntity.isSelectAppUrl());
                }
                shareBtnAdapter.notifyDataSetChanged();
                refreshOtherPlatformText();
                // Type 9 passes 9 through unchanged; shareMiniProgram treats any type other than 1
                // or 2 as this case, using the commodity's own mini program id and path.
                loadMiniProgram(9);
                break;
            case 11://考拉单独配置
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#邀请码#")))
                    list.add(new ShareBtnSelectEntity(0, "邀请码    ", true));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#自购佣金#")))
                    list.add(new ShareBtnSelectEntity(1, "自购佣金", true));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#个人店铺#")))
                    list.add(new ShareBtnSelectEntity(2, "个人店铺", true));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#下载地址#")))
                    list.add(new ShareBtnSelectEntity(3, "下载地址", true));
                shareBtnAdapter.setNewData(list);
                tvShareCopywritingCopy.setVisibility(View.VISIBLE);
                tvShareCopywritingCopy.setText("仅复制下单地址");
                // Type 11 loads its own stored config, though the entity class is the same one
                // type 3 uses. This type has no mini program request.
                CommodityJDConfigEntity klConfigEntity = CommodityShareConfigUtil.getKaolaConfig();
                if (klConfigEntity == null) {
                    shareBtnAdapter.setSelected(0, true);
                    shareBtnAdapter.setSelected(1, true);
                    shareBtnAdapter.setSelected(2, true);
                    shareBtnAdapter.setSelected(3, true);
                } else {
                    shareBtnAdapter.setSelected(0, klConfigEntity.isSelectInvite());
                    shareBtnAdapter.setSelected(1, klConfigEntity.isSelectCommission());
                    shareBtnAdapter.setSelected(2, klConfigEntity.isSelectCustomShop());
                    shareBtnAdapter.setSelected(3, klConfigEntity.isSelectAppUrl());
                }
                shareBtnAdapter.notifyDataSetChanged();
                refreshOtherPlatformText();
                break;
            case 12://苏宁单独配置
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#邀请码#")))
                    list.add(new ShareBtnSelectEntity(0, "邀请码    ", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#自购佣金#")))
                    list.add(new ShareBtnSelectEntity(1, "自购佣金", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#个人店铺#")))
                    list.add(new ShareBtnSelectEntity(2, "个人店铺", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#下载地址#")))
                    list.add(new ShareBtnSelectEntity(3, "下载地址", false));
                shareBtnAdapter.setNewData(list);
                tvShareCopywritingCopy.setVisibility(View.VISIBLE);
                tvShareCopywritingCopy.setText("仅复制下单地址");
                // Type 12 follows the same pattern as type 11, with its own stored config and no
                // mini program request.
                CommodityJDConfigEntity zkConfigEntity = CommodityShareConfigUtil.getSnConfig();
                if (zkConfigEntity == null) {
                    shareBtnAdapter.setSelected(0, true);
                    shareBtnAdapter.setSelected(1, true);
                    shareBtnAdapter.setSelected(2, true);
                    shareBtnAdapter.setSelected(3, true);
                } else {
                    shareBtnAdapter.setSelected(0, zkConfigEntity.isSelectInvite());
                    shareBtnAdapter.setSelected(1, zkConfigEntity.isSelectCommission());
                    shareBtnAdapter.setSelected(2, zkConfigEntity.isSelectCustomShop());
                    shareBtnAdapter.setSelected(3, zkConfigEntity.isSelectAppUrl());
                }
                shareBtnAdapter.notifyDataSetChanged();
                refreshOtherPlatformText();
                break;
            default://淘宝单独配置
                // Button 4 exists only when a tbPwd is present. Without one, the copy-only button
                // is made INVISIBLE, which hides it but keeps its layout space so the row does not
                // shift.
                if (TextUtils.isEmpty(commodityShare.getTbPwd())) {
                    tvShareCopywritingCopy.setVisibility(View.INVISIBLE);
                } else {
                    tvShareCopywritingCopy.setVisibility(View.VISIBLE);
                    tvShareCopywritingCopy.setText("仅复制淘口令");
                    list.add(new ShareBtnSelectEntity(4, "淘口令    ", false));
                }
                // Button 5 is added only in this branch, and only if des contains #短链接#.
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#短链接#")))
                    list.add(new ShareBtnSelectEntity(5, "短链接    ", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#邀请码#")))
                    list.add(new ShareBtnSelectEntity(0, "邀请码    ", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#自购佣金#")))
                    list.add(new ShareBtnSelectEntity(1, "自购佣金", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#个人店铺#")))
                    list.add(new ShareBtnSelectEntity(2, "个人店铺", false));
                if ((commodityShare != null) && (commodityShare.getDes() != null) && (commodityShare.getDes().contains("#下载地址#")))
                    list.add(new ShareBtnSelectEntity(3, "下载地址", false));
                shareBtnAdapter.setNewData(list);
                CommodityTBConfigEntity tbConfigEntity = CommodityShareConfigUtil.getTbConfig();
                // With no saved config, a present tbPwd selects button 4 and deselects button 5;
                // an absent one selects button 5 instead, so one of the two link sources starts
                // on. All four token buttons start selected.
                if (tbConfigEntity == null) {
                    if (TextUtils.isEmpty(commodityShare.getTbPwd())) {
                        shareBtnAdapter.setSelected(4, false);
                        shareBtnAdapter.setSelected(5, true);
                    } else {
                        shareBtnAdapter.setSelected(4, true);
                        shareBtnAdapter.setSelected(5, false);
                    }
                    shareBtnAdapter.setSelected(0, true);
                    shareBtnAdapter.setSelected(1, true);
                    shareBtnAdapter.setSelected(2, true);
                    shareBtnAdapter.setSelected(3, true);
                } else {
                    // When there is no tbPwd, button 4 is forced off whatever was saved. This
                    // keeps refreshTaobaoText from filling #淘口令# with an empty value.
                    if (TextUtils.isEmpty(commodityShare.getTbPwd())) {
                        shareBtnAdapter.setSelected(4, false);
                        shareBtnAdapter.setSelected(5, tbConfigEntity.isSelectShort());
                    } else {
                        shareBtnAdapter.setSelected(4, tbConfigEntity.isSelectTbPwd());
                        shareBtnAdapter.setSelected(5, tbConfigEntity.isSelectShort());
                    }
                    shareBtnAdapter.setSelected(0, tbConfigEntity.isSelectInvite());
                    shareBtnAdapter.setSelected(1, tbConfigEntity.isSelectCommission());
                    shareBtnAdapter.setSelected(2, tbConfigEntity.isSelectCustomShop());
                    shareBtnAdapter.setSelected(3, tbConfigEntity.isSelectAppUrl());
                }
                shareBtnAdapter.notifyDataSetChanged();
                refreshTaobaoText();
                break;
        }
        // Each toggle tap flips one selection, saves the full set for the current commodity type,
        // and re-renders the share text, so the saved config and the text always match what is on
        // screen.
        shareBtnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShareBtnSelectEntity shareBtnSelectEntity = (ShareBtnSelectEntity) adapter.getItem(position);
                if (shareBtnSelectEntity == null) {
                    return;
                }
                switch (shareBtnSelectEntity.getType()) {
                    case 0://邀请码
                        // The new value is written to the adapter before the save, because the
                        // save call reads every selection back from the adapter.
                        boolean selectCode = !shareBtnAdapter.isSelected(0);
                        shareBtnAdapter.setSelected(0, selectCode);
                        shareBtnAdapter.notifyDataSetChanged();
                        // Types 3, 9, 11 and 12 save four flags; type 4 adds the group flag; the
                        // default type saves six flags. This nested switch is repeated for buttons
                        // 1, 2 and 3, so a new commodity type needs a case in all four copies.
                        switch (commodityShare.getType()) {
                            case 3://京东
                                CommodityShareConfigUtil.saveJdConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 4://拼多多
                                // singleGroupSelected is saved alongside the toggles so the group
                                // choice is not lost when a token button changes.
                                CommodityShareConfigUtil.savePddConfig(singleGroupSelected, shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 9://唯品会
                                CommodityShareConfigUtil.saveVipConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 11://考拉
                                CommodityShareConfigUtil.saveKaolaConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 12://苏宁
                                CommodityShareConfigUtil.saveSnConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            default://淘宝
                                // Argument order is tbPwd flag, short link flag, then buttons 0 to
                                // 3, matching the getters read back in initView.
                                CommodityShareConfigUtil.saveTbConfig(shareBtnAdapter.isSelected(4), shareBtnAdapter.isSelected(5), shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshTaobaoText();
                                break;
                        }
                        break;
                    case 1://自购佣金
                        boolean selectCommission = !shareBtnAdapter.isSelected(1);
                        shareBtnAdapter.setSelected(1, selectCommission);
                        shareBtnAdapter.notifyDataSetChanged();
                        switch (commodityShare.getType()) {
                            case 3://京东
                                CommodityShareConfigUtil.saveJdConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 4://拼多多
                                CommodityShareConfigUtil.savePddConfig(singleGroupSelected, shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 9://唯品会
                                CommodityShareConfigUtil.saveVipConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 11://考拉
                                CommodityShareConfigUtil.saveKaolaConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 12://苏宁
                                CommodityShareConfigUtil.saveSnConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            default://淘宝
                                CommodityShareConfigUtil.saveTbConfig(shareBtnAdapter.isSelected(4), shareBtnAdapter.isSelected(5), shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshTaobaoText();
                                break;
                        }
                        break;
                    case 2://个人店铺
                        boolean selectCustomShop = !shareBtnAdapter.isSelected(2);
                        shareBtnAdapter.setSelected(2, selectCustomShop);
                        shareBtnAdapter.notifyDataSetChanged();
                        switch (commodityShare.getType()) {
                            case 3://京东
                                CommodityShareConfigUtil.saveJdConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 4://拼多多
                                CommodityShareConfigUtil.savePddConfig(singleGroupSelected, shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 9://唯品会
                                CommodityShareConfigUtil.saveVipConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 11://考拉
                                CommodityShareConfigUtil.saveKaolaConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 12://苏宁
                                CommodityShareConfigUtil.saveSnConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            default://淘宝
                                CommodityShareConfigUtil.saveTbConfig(shareBtnAdapter.isSelected(4), shareBtnAdapter.isSelected(5), shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshTaobaoText();
                                break;
                        }
                        break;
                    case 3://下载地址
                        boolean selectAppUrl = !shareBtnAdapter.isSelected(3);
                        shareBtnAdapter.setSelected(3, selectAppUrl);
                        shareBtnAdapter.notifyDataSetChanged();
                        switch (commodityShare.getType()) {
                            case 3://京东
                                CommodityShareConfigUtil.saveJdConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 4://拼多多
                                CommodityShareConfigUtil.savePddConfig(singleGroupSelected, shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 9://唯品会
                                CommodityShareConfigUtil.saveVipConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 11://考拉
                                CommodityShareConfigUtil.saveKaolaConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            case 12://苏宁
                                CommodityShareConfigUtil.saveSnConfig(shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshOtherPlatformText();
                                break;
                            default://淘宝
                                CommodityShareConfigUtil.saveTbConfig(shareBtnAdapter.isSelected(4), shareBtnAdapter.isSelected(5), shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshTaobaoText();
                                break;
                        }
                        break;
                    case 4://淘口令
                        boolean selectTbPwd = !shareBtnAdapter.isSelected(4);
                        // Unlike the other cases, this one saves the new value directly before
                        // updating the adapter, so the save passes selectTbPwd instead of reading
                        // it back. Button 4 exists only in the default branch, which is why only
                        // the taobao config is saved.
                        CommodityShareConfigUtil.saveTbConfig(selectTbPwd, shareBtnAdapter.isSelected(5), shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                        shareBtnAdapter.setSelected(4, selectTbPwd);
                        shareBtnAdapter.notifyDataSetChanged();
                        refreshTaobaoText();
                        break;
                    case 5://短链接
                        boolean selectShort = !shareBtnAdapter.isSelected(5);
                        shareBtnAdapter.setSelected(5, selectShort);
                        shareBtnAdapter.notifyDataSetChanged();
                        // Since button 5 is only created in the default branch of initView, in
                        // practice the default arm here is the one that runs; it saves the new
                        // short link flag and re-renders.
                        switch (commodityShare.getType()) {
                            case 3://京东
                            case 4://拼多多
                            case 11://考拉
                            case 12://苏宁
                                refreshOtherPlatformText();
                                break;
                            default://淘宝
                                CommodityShareConfigUtil.saveTbConfig(shareBtnAdapter.isSelected(4), selectShort, shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                                refreshTaobaoText();
                                break;
                        }
                        break;
                    case 6://单人拼团
                        // Tapping the already selected group button does nothing, which avoids a
                        // needless URL request. Otherwise the choice is saved and a new short URL
                        // is requested with group type 0.
                        if (singleGroupSelected) {
                            return;
                        }
                        singleGroupSelected = true;
                        CommodityShareConfigUtil.savePddConfig(singleGroupSelected, shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                        // The request is asynchronous: the buttons update right away, while the
                        // share text changes only when the new short URL arrives in
                        // requestPinduoduoUrl's callback.
                        requestPinduoduoUrl(0);
                        shareBtnAdapter.setSelected(6, true);
                        shareBtnAdapter.setSelected(7, false);
                        shareBtnAdapter.notifyDataSetChanged();
                        break;
                    case 7://双人拼团
                        if (!singleGroupSelected) {
                            return;
                        }
                        singleGroupSelected = false;
                        CommodityShareConfigUtil.savePddConfig(singleGroupSelected, shareBtnAdapter.isSelected(0), shareBtnAdapter.isSelected(1), shareBtnAdapter.isSelected(2), shareBtnAdapter.isSelected(3));
                        // Mirror of case 6: group type 1 is requested and button 7 becomes the
                        // selected one.
                        requestPinduoduoUrl(1);
                        shareBtnAdapter.setSelected(6, false);
                        shareBtnAdapter.setSelected(7, true);
                        shareBtnAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        // The title bar action exists only when the app-wide showCloudMoments flag is set. It
        // shares the current shareText and copyText through CloudBillManager.
        if (AppConstants.showCloudMoments) {
            titleBar.setActionText("一键发圈", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToCircleWithCloudBill();
                }
            });
        }

        // Starts the asynchronous picture request. Until it succeeds picAdapter is null and the
        // picture list is empty.
        loadSharePics(commodityShare.getId(), commodityShare.getSnShopId(),commodityShare.getType(),commodityShare.getActivityId());
        WQPluginUtil.a();
    }

    private void setTextIcon(TextView textView, int textViewId) {
        // Tints the icon with a fixed red and places it at the left of the text.
        Drawable drawable = getResources().getDrawable(textViewId);
        drawable = CommonUtils.tintDrawable(drawable, ColorUtils.parseColor("#f73734"));
        // setCompoundDrawables uses the drawable's existing bounds, unlike the WithIntrinsicBounds
        // variant, so without setBounds the icon would have zero size and not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        WQPluginUtil.a();
    }

    private void refreshTaobaoText() {
        // Renders the default-type text from des. Each toggle either fills every occurrence of its
        // token or removes the line holding it; the tokens are processed in a fixed order (tbPwd,
        // short link, invite code, commission, shop, download address). An empty des leaves
        // shareText and the field unchanged.
        String result = commodityShare.getDes();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Filling uses String.replace, which replaces every occurrence, while removal goes through
        // removeLineContaining, which drops the first line holding the token per call.
        if (shareBtnAdapter.isSelected(4)) {//淘口令
            result = result.replace("#淘口令#", StringUtils.getNonNullString(commodityShare.getTbPwd()));
        } else {
            if (result.contains("#淘口令#")) {
                result = removeLineContaining(result, "#淘口令#");
            }
        }
        if (shareBtnAdapter.isSelected(5)) {//短链接
            result = result.replace("#短链接#", StringUtils.getNonNullString(commodityShare.getShorUrl()));
        } else {
            if (result.contains("#短链接#")) {
                result = removeLineContaining(result, "#短链接#");
            }
        }
        if (shareBtnAdapter.isSelected(0)) {//邀请码
            result = result.replace("#邀请码#", StringUtils.getNonNullString(commodityShare.getInviteCode()));
        } else {
            if (result.contains("#邀请码#")) {
                result = removeLineContaining(result, "#邀请码#");
            }
        }
        if (shareBtnAdapter.isSelected(1)) {//自购佣金
            result = result.replace("#自购佣金#", StringUtils.getNonNullString(commodityShare.getCommission()));
        } else {
            if (result.contains("#自购佣金#")) {
                result = removeLineContaining(result, "#自购佣金#");
            }
        }
        if (shareBtnAdapter.isSelected(2)) {//个人店铺
            result = result.replace("#个人店铺#", StringUtils.getNonNullString(commodityShare.getShopWebUrl()));
        } else {
            if (result.contains("#个人店铺#")) {
                result = removeLineContaining(result, "#个人店铺#");
            }
        }
        if (shareBtnAdapter.isSelected(3)) {//下载地址
            // The download address comes from the app config, not from commodityShare, so it is
            // the same for every commodity.
            result = result.replace("#下载地址#", StringUtils.getNonNullString(AppConfigManager.getInstance().getAppConfig().getApp_tencenturl()));
        } else {
            if (result.contains("#下载地址#")) {
                result = removeLineContaining(result, "#下载地址#");
            }
        }
        // shareText and the field are set together so the cloud bill share and the clipboard copy
        // use the same text.
        shareText = result;
        tv_share_copywriting.setText(result);
        WQPluginUtil.a();
    }

    private void refreshOtherPlatformText() {
        // Same pipeline as refreshTaobaoText for types 3, 4, 9, 11 and 12, except there are no
        // tbPwd or short link toggles.
        String result = commodityShare.getDes();
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // All five platform short URL tokens are filled with the same shorUrl unconditionally,
        // whatever the toggles say. After requestPinduoduoUrl changes shorUrl, re-running this
        // method is what puts the new link into the text.
        result = result.replace("#京东短网址#", StringUtils.getNonNullString(commodityShare.getShorUrl()))
                .replace("#拼多多短网址#", StringUtils.getNonNullString(commodityShare.getShorUrl()))
                .replace("#唯品会短网址#", StringUtils.getNonNullString(commodityShare.getShorUrl()))
                .replace("#苏宁短网址#", StringUtils.getNonNullString(commodityShare.getShorUrl()))
                .replace("#考拉短网址#", StringUtils.getNonNullString(commodityShare.getShorUrl()));
        if (shareBtnAdapter.isSelected(0)) {//邀请码
            result = result.replace("#邀请码#", StringUtils.getNonNullString(commodityShare.getInviteCode()));
        } else {
            if (result.contains("#邀请码#")) {
                result = removeLineContaining(result, "#邀请码#");
            }
        }
        if (shareBtnAdapter.isSelected(1)) {//自购佣金
            result = result.replace("#自购佣金#", StringUtils.getNonNullString(commodityShare.getCommission()));
        } else {
            if (result.contains("#自购佣金#")) {
                result = removeLineContaining(result, "#自购佣金#");
            }
        }
        if (shareBtnAdapter.isSelected(2)) {//个人店铺
            result = result.replace("#个人店铺#", StringUtils.getNonNullString(commodityShare.getShopWebUrl()));
        } else {
            if (result.contains("#个人店铺#")) {
                result = removeLineContaining(result, "#个人店铺#");
            }
        }
        if (shareBtnAdapter.isSelected(3)) {//下载地址
            result = result.replace("#下载地址#", StringUtils.getNonNullString(AppConfigManager.getInstance().getAppConfig().getApp_tencenturl()));
        } else {
            if (result.contains("#下载地址#")) {
                result = removeLineContaining(result, "#下载地址#");
            }
        }
        shareText = result;
        tv_share_copywriting.setText(result);
        WQPluginUtil.a();
    }

    //删除包含指定关键字的行
    private String removeLineContaining(String originalText, String keyword) {
        // Returns the text unchanged when the keyword is absent. Otherwise it removes the first
        // line containing the keyword together with the newline before it; on the first line the
        // following newline is kept instead.
        if (!originalText.contains(keyword)) {
            return originalText;
        }
        int keywordIndex = originalText.indexOf(keyword);
        // lastIndexOf searches backwards from the keyword for the newline that ends the previous
        // line; indexOf searches forward for the newline that ends this line. A value of -1 means
        // the keyword's line is the first or the last line.
        int lineStartIndex = originalText.lastIndexOf("\n", keywordIndex);
        int lineEndIndex = originalText.indexOf("\n", keywordIndex);
        if (lineStartIndex == -1) {
            lineStartIndex = 0;
        }
        if (lineEndIndex == -1) {
            lineEndIndex = originalText.length();
        }
        // Example: in "A\nB #邀请码#\nC" the start is 1 and the end is 10, so part1 is "A" and part2
        // is "\nC", giving "A\nC". For "#邀请码#\nC" the start becomes 0, leaving "\nC" with a
        // leading newline. For "A\n#邀请码#" the end becomes the length, leaving "A".
        String part1 = originalText.substring(0, lineStartIndex);
        String part2 = originalText.substring(lineEndIndex);
        return part1 + part2;
    }

    @Override
    protected void initData() {
        // Both calls read commodityShare, so they need initView to have set it first. The task
        // query runs asynchronously, while copyText is built right away.
        requestDailyShareTask();
        buildCopyText();
    }

    private void buildCopyText() {
        // Chooses the per-type share template from the app config. If the template is non-empty,
        // #换行# becomes a newline and the type's link token and #个人店铺# are filled; if it is empty,
        // copyText falls back to the bare short URL, or to the tbPwd for the default type.
        AppConfigEntity.Appcfg appcfg = AppConfigManager.getInstance().getAppConfig();
        String goodsShareDiy = "";
        switch (commodityShare.getType()) {
            case 3://京东
                goodsShareDiy = appcfg.getJd_goods_share_diy();
                // Example: a template "Buy now#换行##京东短网址#" with shorUrl "u1" gives "Buy now\nu1".
                // An empty template with a null shorUrl gives the empty string through
                // getNonNullString.
                goodsShareDiy = !TextUtils.isEmpty(goodsShareDiy) ? goodsShareDiy.replace("#换行#", "\n").replace("#京东短网址#", StringUtils.getNonNullString(commodityShare.getShorUrl())).replace("#个人店铺#", StringUtils.getNonNullString(commodityShare.getShopWebUrl())) : StringUtils.getNonNullString(commodityShare.getShorUrl());
                break;
            case 4://拼多多
                goodsShareDiy = appcfg.getPdd_goods_share_diy();
                goodsShareDiy = !TextUtils.isEmpty(goodsShareDiy) ? goodsShareDiy.replace("#换行#", "\n").replace("#拼多多短网址#", StringUtils.getNonNullString(commodityShare.getShorUrl())).replace("#个人店铺#", StringUtils.getNonNullString(commodityShare.getShopWebUrl())) : StringUtils.getNonNullString(commodityShare.getShorUrl());
                break;
            case 9://唯品会
                goodsShareDiy = appcfg.getVip_goods_share_diy();
                goodsShareDiy = !TextUtils.isEmpty(goodsShareDiy) ? goodsShareDiy.replace("#换行#", "\n").replace("#唯品会短网址#", StringUtils.getNonNullString(commodityShare.getShorUrl())).replace("#个人店铺#", StringUtils.getNonNullString(commodityShare.getShopWebUrl())) : StringUtils.getNonNullString(commodityShare.getShorUrl());
                break;
            case 11://考拉
                goodsShareDiy = appcfg.getKaola_goods_share_diy();
                goodsShareDiy = !TextUtils.isEmpty(goodsShareDiy) ? goodsShareDiy.replace("#换行#", "\n").replace("#考拉短网址#", StringUtils.getNonNullString(commodityShare.getShorUrl())).replace("#个人店铺#", StringUtils.getNonNullString(commodityShare.getShopWebUrl())) : StringUtils.getNonNullString(commodityShare.getShorUrl());
                break;
            case 12://苏宁
                goodsShareDiy = appcfg.getSn_goods_share_diy();
                goodsShareDiy = !TextUtils.isEmpty(goodsShareDiy) ? goodsShareDiy.replace("#换行#", "\n").replace("#苏宁短网址#", StringUtils.getNonNullString(commodityShare.getShorUrl())).replace("#个人店铺#", StringUtils.getNonNullString(commodityShare.getShopWebUrl())) : StringUtils.getNonNullString(commodityShare.getShorUrl());
                break;
            default://淘宝
                goodsShareDiy = appcfg.getTaobao_goods_share_diy();
                goodsShareDiy = !TextUtils.isEmpty(goodsShareDiy) ? goodsShareDiy.replace("#换行#", "\n").replace("#淘口令#", StringUtils.getNonNullString(commodityShare.getTbPwd())).replace("#个人店铺#", StringUtils.getNonNullString(commodityShare.getShopWebUrl())) : StringUtils.getNonNullString(commodityShare.getTbPwd());
                break;
        }
        // The final getNonNullString means the copy button never passes null to the clipboard,
        // even if a template lookup returned null.
        copyText = StringUtils.getNonNullString(goodsShareDiy);
        WQPluginUtil.a();
    }

    @OnClick({R.id.pop_share_weixin_circle, R.id.pop_share_weixin, R.id.pop_share_QQ, R.id.pop_share_QQZone,
            R.id.tv_share_copywriting_copy, R.id.pop_share_save, R.id.pop_share_copy_text,R.id.pop_all_select})
    public void onViewClicked(View view) {
        // Each picture share first goes through hasSelectedPics, which copies the text and checks
        // for a selection, then asks for storage permission, and only starts the share inside the
        // onGranted callback.
        switch (view.getId()) {
            case R.id.pop_share_save:
                if (!canShare()) return;
                // hasSelectedPics copies the share text to the clipboard even when it then returns
                // false because no picture is selected.
                if (hasSelectedPics()) {
                    getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                        @Override
                        public void onGranted() {
                            savePicsToLocal(picAdapter.getSelectedUrls());
                        }
                    });
                }
                break;
            // Copies the field's current text, including manual edits, then offers to open the
            // WeChat app through PageManager. Choosing cancel does nothing more.
            case R.id.pop_share_copy_text:
                if (!canShare()) return;
                copyToClipboard(tv_share_copywriting.getText().toString());
                Toast.makeText(mContext, "文案已复制到剪贴板", Toast.LENGTH_SHORT).show();
                DialogManager.getInstance(mContext).showConfirmDialog("", "复制成功,是否打开微信？", "取消", "确认",
                        new DialogManager.OnClickListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                PageManager.openWechat(mContext);
                            }
                        });
                break;
            case R.id.tv_share_copywriting_copy:
                // Copies copyText, the short template from buildCopyText, not the field's text.
                // This path skips the canShare check.
                copyToClipboard(copyText);
                ToastUtils.showToast(mContext, "复制成功");
                break;
            case R.id.pop_share_weixin_circle:
                if (!canShare()) return;
                if (hasSelectedPics()) {
                    getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                        @Override
                        public void onGranted() {
                            if (picAdapter == null) {
                                return;
                            }
                            // A single picture goes straight to WEIXIN_MOMENTS. Several pictures
                            // first show a tip dialog and then share with OPEN_WX.
                            if (picAdapter.getSelectedUrls().size() == 1) {
                                sharePicsToWechatMedia(picAdapter.getSelectedUrls(), ShareMedia.WEIXIN_MOMENTS);
                            } else {
                                DialogManager.getInstance(mContext).showShareWechatTipDialog(new DialogManager.OnShareDialogListener() {
                                            @Override
                                            public void onShareClick(ShareMedia shareMedia) {
                                                // The ShareMedia chosen in the dialog is not used
                                                // here; OPEN_WX is passed instead. Both OPEN_WX and
                                                // WEIXIN_MOMENTS qualify for the reward in
                                                // sharePicsToWechatMedia.
                                                sharePicsToWechatMedia(picAdapter.getSelectedUrls(), ShareMedia.OPEN_WX);
                                            }
                                        }
                                );
                            }
                        }
                    });
                }
                break;
            case R.id.pop_share_weixin:
                if (!canShare()) return;
                if (hasSelectedPics()) {
                    getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                        @Override
                        public void onGranted() {
                            // Uses sharePicsToMedia, which grants the share reward on finish for
                            // any target.
                            sharePicsToMedia(picAdapter.getSelectedUrls(), ShareMedia.WEIXIN_FRIENDS);
                        }
                    });
                }
                break;
            case R.id.pop_share_QQ:
                if (!canShare()) return;
                if (hasSelectedPics()) {
                    getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                        @Override
                        public void onGranted() {
                            // Goes through sharePicsToWechatMedia with QQ, which is not OPEN_WX or
                            // WEIXIN_MOMENTS, so finishing this share grants no reward.
                            sharePicsToWechatMedia(picAdapter.getSelectedUrls(), ShareMedia.QQ);
                        }
                    });
                }
                break;
            case R.id.pop_share_QQZone:
                if (!canShare()) return;
                if (hasSelectedPics()) {
                    getPermissionManager().checkStoragePermission(new PermissionManager.PermissionResultListener() {
                        @Override
                        public void onGranted() {
                            // This button shares through ShareMedia.SYSTEM_OS via
                            // sharePicsToWechatMedia, which also grants no reward.
                            sharePicsToWechatMedia(picAdapter.getSelectedUrls(), ShareMedia.SYSTEM_OS);
                        }
                    });
                }
                break;
            case R.id.pop_all_select:
                // Nothing happens before the pictures load. Otherwise every picture gets
                // allPicsSelected, the list redraws, and the count label is refreshed from the
                // adapter.
                if (picAdapter == null) {
                    return;
                }
                List<CommoditySharePicAdapter.SharePicInfo> picInfos = picAdapter.getPics();
                if (picInfos != null) {
                    for (int i = 0; i < picInfos.size(); i++) {
                        CommoditySharePicAdapter.SharePicInfo info = picInfos.get(i);
                        info.setSelected(allPicsSelected);
                        picInfos.set(i, info);
                    }
                    picAdapter.notifyDataSetChanged();
                    int num = picAdapter.getSelectedCount();
                    tv_pic_select_num.setText("已选择" + num + "张图片");
                }
                // Flips the flag so the next tap does the opposite. Example: the flag starts true,
                // so the first tap selects all and shows the cancel-all label; the second tap
                // clears all and restores the select-all label.
                if(allPicsSelected){
                    allPicsSelected = false;
                    popAllSelect.setText("取消全选");
                }else{
                    allPicsSelected = true;
                    popAllSelect.setText(" 全选 ");
                }
                break;
        }
    }

    private boolean hasSelectedPics() {
        // Returns false without a message while pictures have not loaded. Once they have, it
        // copies the current text and shows a toast first, then returns false with a prompt when
        // the selection is empty.
        if (picAdapter == null) {
            return false;
        } else {
            copyToClipboard(tv_share_copywriting.getText().toString());
            Toast.makeText(mContext, "文案已复制到剪贴板", Toast.LENGTH_SHORT).show();
            if (picAdapter.getSelectedUrls().size() == 0) {
                ToastUtils.showToast(mContext, "请选择图片");
                return false;
            }
        }
        return true;
    }

    private boolean canShare() {
        return true;
    }

    private void copyToClipboard(String text) {
        ClipBoardUtil.copyText(mContext, text);
        WQPluginUtil.a();
    }

    private void savePicsToLocal(List<String> picPath) {
        // A null or empty list shows a no-pictures toast instead of saving. The loading dialog
        // opened here is dismissed in the success listener.
        if (picPath != null && picPath.size() != 0) {
            showLoadingDialogWithTitle("文案已复制...", "正在跳转中...");
            // The same list name is reused for the callback's parameter, which shadows the outer
            // argument inside onSuccess.
            SharePicUtils.getInstance(mContext).savePictures(picPath, true, new SharePicUtils.PicDownSuccessListener() {
                @Override
                public void onSuccess(List<String> picPath) {
                    dismissProgressDialog();
                    ToastUtils.showToast(mContext, "保存本地成功");
                }
            });
            WQPluginUtil.a();
        } else {
            ToastUtils.showToast(mContext, "没有图片");
        }
    }

    private void sharePicsToMedia(List<String> picPath, ShareMedia shareMedia) {
        // Passes true as the extra flag to ShareManager.shareImages and claims the share reward
        // once the share finishes, whatever the target was.
        showLoadingDialogWithTitle("文案已复制...", "正在跳转中...");
        ShareManager.shareImages(mContext, true, shareMedia, "分享", "分享", picPath, new BaseShareManager.ShareActionListener() {
            @Override
            public void onShareFinish() {
                dismissProgressDialog();
                grantShareTaskReward();
            }
        });
        WQPluginUtil.a();
    }

    private void sharePicsToWechatMedia(List<String> picPath, final ShareMedia shareMedia) {
        showLoadingDialogWithTitle("文案已复制...", "正在跳转中...");
        // Uses the overload without the boolean flag. shareMedia is declared final so the
        // anonymous listener can read it when deciding about the reward.
        ShareManager.shareImages(mContext, shareMedia, "分享", "分享", picPath, new BaseShareManager.ShareActionListener() {
            @Override
            public void onShareFinish() {
                dismissProgressDialog();
                // Only the OPEN_WX and WEIXIN_MOMENTS targets claim the daily share reward; QQ and
                // SYSTEM_OS shares just close the dialog.
                if (shareMedia == ShareMedia.OPEN_WX || shareMedia == ShareMedia.WEIXIN_MOMENTS) {
                    grantShareTaskReward();
                }
            }
        });
        WQPluginUtil.a();
    }

    private void requestPinduoduoUrl(int type) {
        // Requests a new short URL for the chosen group type, 0 for single and 1 for two-person,
        // using the commodity's search id and id.
        showProgressDialog();
        showLoadingDialogWithNoTitle();
        RequestManager.getPinduoduoUrl(commodityShare.getSearch_id(), commodityShare.getId(), type, 0, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity e) {
                super.success(e);
                dismissProgressDialog();
                CommodityPinduoduoUrlEntity timerEntity = (CommodityPinduoduoUrlEntity) e;
                // The new short URL is stored in commodityShare so that both buildCopyText and
                // refreshOtherPlatformText pick it up; calling them in this order updates both
                // texts.
                commodityShare.setShorUrl(timerEntity.getShort_url());
                buildCopyText();
                refreshOtherPlatformText();
            }

            @Override
            public void error(int type, String info) {
                super.error(type, info);
                dismissProgressDialog();
                // On failure the text is rendered again with the unchanged short URL, while the
                // group buttons keep the new selection already saved in the click handler.
                refreshOtherPlatformText();
            }
        });
        WQPluginUtil.a();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.onActivityResume(mContext, "CommodityShareActivity");
        // Closes any progress dialog still showing when the screen returns to the foreground, such
        // as one opened by a share call before switching to the target app, whose finish callback
        // may not have dismissed it.
        dismissProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.onActivityPause(mContext, "CommodityShareActivity");
    }

    private void loadMiniProgram(final int type) {
        // Fetches the global mini program settings. The type passed in (1, 2 or 9) and the
        // response are stored for the later tap, and the floating view is shown and made draggable
        // only when the switch equals 1.
        RequestManager.wxSmallSetting(new SimpleHttpCallback(mContext) {

            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                MiniProgramEntity entity = (MiniProgramEntity) baseEntity;
                miniProgramType = type;
                miniProgramEntity = entity;
                // Any other switch value hides the view, so no touch listener is attached and the
                // mini program cannot be shared on this screen.
                if (entity.getSmall_program_switch() == 1) {
                    share_mini_program.setVisibility(View.VISIBLE);
                    enableMiniProgramDrag();
                } else {
                    share_mini_program.setVisibility(View.GONE);
                }
            }


            @Override
            public void error(int type, String error) {
                super.error(type, error);
            }
        });
        WQPluginUtil.a();
    }

    private void enableMiniProgramDrag() {
        // post defers the setup until after layout, so getY returns the view's laid-out position;
        // read earlier, the first drag would start from 0.
        share_mini_program.post(new Runnable() {
            @Override
            public void run() {
                dragStartY = share_mini_program.getY();
                dragCurrentY = share_mini_program.getY();
                share_mini_program.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Every touch event is handed to the gesture detector, and its return
                        // value tells the view whether the event was consumed.
                        return gestureDetector.onTouchEvent(event);
                    }
                });
            }
        });
        WQPluginUtil.a();
    }

    private void shareMiniProgram(int type, MiniProgramEntity miniProgramEntity) {
        String path;
        String originalId;
        String platform;
        // Types 1 and 2 take the original id from the server settings and a fixed page path, to
        // which the encoded commodity data is appended. Any other type uses the original id and
        // path stored on the commodity itself, with empty strings when they are missing.
        if (type == 1) {//京东
            originalId = miniProgramEntity.getSmall_original_id();
            path = "pages/detail/main?id=";
            platform = "京东";
        } else if (type == 2) {
            originalId = miniProgramEntity.getSmall_original_id();
            path = "pages/pdddetail/main?id=";
            platform = "拼多多";
        } else {
            originalId = StringUtils.getNonNullString(commodityShare.getSmall_original_id());
            path = StringUtils.getNonNullString(commodityShare.getSmall_path());
            platform = "唯品会";
        }
        CommodityInfoBean commodityInfo = commodityShare.getCommodityInfo();
        ShareMiniProgramBean shareMiniProgramBean = new ShareMiniProgramBean();
        shareMiniProgramBean.setGoodsId(commodityShare.getId());
        shareMiniProgramBean.setFan_price(commodityInfo.getBrokerage());
        shareMiniProgramBean.setGoodsName(commodityInfo.getName());
        shareMiniProgramBean.setGoodsImg(commodityInfo.getPicUrl());
        shareMiniProgramBean.setGoodsOldprice(commodityInfo.getOriginalPrice());
        shareMiniProgramBean.setGoodsNowPrice(commodityInfo.getRealPrice());
        shareMiniProgramBean.setGoodsQuan(commodityInfo.getCoupon());
        shareMiniProgramBean.setFromType(true);
        shareMiniProgramBean.setInviteCode(commodityShare.getInviteCode());
        // The bean carries the id, prices, coupon, brokerage, name, image and invite code, and is
        // serialized as JSON so it can travel as the page's id query value.
        String gson = new Gson().toJson(shareMiniProgramBean);
        String encode;
        // For type 9 the path is used as stored, without the JSON data. For types 1 and 2 the JSON
        // is URL-encoded so its quotes and braces survive as part of the query string.
        if (type != 9) {//唯品会不拼接商品参数
            encode = URLEncoder.encode(gson);
            path += encode;
        }
        // Example: type 1 with real price "9.9", original price "19.9" and coupon "10" gives
        // "【platform】 券后￥9.9 原价￥19.9 限量  10元优惠券", where platform is the branch's label. Type 9
        // puts the discount and the 折 suffix in place of the coupon.
        String title = String.format("【%s】 券后￥%s 原价￥%s 限量  %s" + (type == 9 ? "折" : "元优惠券"), platform, commodityInfo.getRealPrice(), commodityInfo.getOriginalPrice(),
                type == 9 ? commodityInfo.getDiscount() : commodityInfo.getCoupon());
        // path and originalId are assigned on several branches, so they are not effectively final;
        // these copies let the anonymous callback below capture them.
        String finalPath = path;
        String finalOriginalId = originalId;
        showProgressDialog();
        // The cover image is requested first and the share starts only when it arrives. The
        // progress dialog is closed when the share finishes or the request fails.
        RequestManager.getWechatSharePic(commodityShare.getId(), type, 0, new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity baseEntity) {
                super.success(baseEntity);
                WechatSharePicEntity entity = (WechatSharePicEntity) baseEntity;
                String image = StringUtils.getNonNullString(entity.getImage());
                ShareManager.shareWxMiniProgram(mContext, "", title, "", "1", finalPath, finalOriginalId, image, new BaseShareManager.ShareActionListener() {
                    @Override
                    public void onShareFinish() {
                        dismissProgressDialog();
                    }
                });
            }


            @Override
            public void error(int type, String error) {
                super.error(type, error);
                dismissProgressDialog();
            }
        });
        WQPluginUtil.a();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the UMeng share SDK can complete share flows that return through
        // an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void requestDailyShareTask() {
        // Skips the query when the integral feature is off. Otherwise the task status decides
        // whether the reward hints are shown and whether awardPending is set.
        if (!IntegralTaskUtils.isIntegralOpen()) {
            return;
        }
        // AppConstants.shareRewardGiven is set after a successful reward, which skips the task query for the rest
        // of the process.
        if (AppConstants.shareRewardGiven) {
            return;
        }
        RequestManager.integralScoreTaskGet("daily_share", new SimpleHttpCallback(mContext) {
            @Override
            public void success(BaseEntity e) {
                super.success(e);
                IntegralTaskEntity entity = (IntegralTaskEntity) e;
                // An is_complete of 1 means today's reward was already received, so the hints stay
                // hidden and awardPending stays false.
                if (entity.getIs_complete() == 1) {
                    //已完成领取过
                    share_goods_award_hint_1.setVisibility(View.GONE);
                    share_goods_award_hint_2.setVisibility(View.GONE);
                } else {
                    // awardPending is set even when the score is empty; only the two hint labels
                    // depend on the score being present.
                    awardPending = true;
                    String score = StringUtils.getNonNullString(entity.getScore());
                    if (TextUtils.isEmpty(score)) {
                        share_goods_award_hint_1.setVisibility(View.GONE);
                        share_goods_award_hint_2.setVisibility(View.GONE);
                    } else {
                        share_goods_award_hint_1.setVisibility(View.VISIBLE);
                        share_goods_award_hint_1.setText("+" + score);
                        share_goods_award_hint_2.setVisibility(View.VISIBLE);
                        share_goods_award_hint_2.setText("+" + score);
                    }
                }
            }

            @Override
            public void error(int type, String info) {
                super.error(type, info);
            }
        });
        WQPluginUtil.a();
    }

    private void grantShareTaskReward() {
        // Runs only while a reward is pending. On failure awardPending stays true, so a later
        // finished share on this screen tries again.
        if (!awardPending) {
            return;
        }
        IntegralTaskUtils.doTask(mContext, IntegralTaskUtils.TaskEvent.shareGoods, new IntegralTaskUtils.OnTaskResultListener() {
            @Override
            public void onSuccess() {
                // Clearing awardPending stops repeat claims from this screen, and the static flag
                // stops later openings from querying the task at all.
                awardPending = false;
                share_goods_award_hint_1.setVisibility(View.GONE);
                share_goods_award_hint_2.setVisibility(View.GONE);
                AppConstants.shareRewardGiven = true;
            }

            @Override
            public void onFailure() {

            }
        });
        WQPluginUtil.a();
    }

    private void shareToCircleWithCloudBill() {
        // The listener maps the manager's loading callbacks onto this screen's progress dialog and
        // shows its outcome as a toast, turning a null failure message into an empty string.
        CloudBillManager manager = new CloudBillManager(new CloudBillManager.OnCBStateListener() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(mContext, "发圈成功");
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(mContext, StringUtils.getNonNullString(msg));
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
            public void a(int num, CloudBillManager.OnBAListener listener) {

            }
        });
        // Passes both texts: shareText with the toggles applied, and copyText from the config
        // template, along with the commodity.
        manager.shareToCircle(mContext, shareText, copyText, commodityShare);
        WQPluginUtil.a();
    }

    public void loadSharePics(String goods_id, String snShopId, int type, String activityId) {
        // Requests the share pictures for the commodity, passing an empty string for a missing
        // shop id and "Android" as the client label.
        RequestManager.commoditySharePics(goods_id, StringUtils.getNonNullString(snShopId),type, "Android",
                0,0, activityId, "1",new SimpleHttpCallback(mContext) {
                    @Override
                    public void success(BaseEntity e) {
                        super.success(e);
                        CommodityShareEntity timerEntity = (CommodityShareEntity) e;
                        // Only the picture URL list is taken from the response; every other field
                        // of commodityShare keeps the value from the intent.
                        commodityShare.setUrl(timerEntity.getUrl());
                        refreshPicList();
                    }

                    @Override
                    public void error(int type, String info) {
                        super.error(type, info);
                    }
                });
        WQPluginUtil.a();
    }

    private void refreshPicList() {
        // Builds a fresh adapter each time it runs. A missing URL list becomes an empty list, so
        // the adapter is still created and hasSelectedPics can report an empty selection.
        ArrayList<String> picList = (ArrayList<String>) commodityShare.getUrl();
        if (picList == null) {
            picList = new ArrayList<String>();
        }
        List<CommoditySharePicAdapter.SharePicInfo> infoList = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            // Only the first picture starts selected. Example: three URLs give selection states
            // true, false, false, so sharing right away sends one picture.
            if (i == 0) {
                infoList.add(new CommoditySharePicAdapter.SharePicInfo(picList.get(i), true));
            } else {
                infoList.add(new CommoditySharePicAdapter.SharePicInfo(picList.get(i), false));
            }
        }
        // Assigning the field here lets the click listener and the share handlers use the new
        // adapter; the listener updates the count label on each picture tap.
        picAdapter = new CommoditySharePicAdapter(mContext, infoList, picList);
        picAdapter.setOnPicClickListener(new CommoditySharePicAdapter.OnPicClickLisrener() {
            @Override
            public void onPicClick() {
                int num = picAdapter.getSelectedCount();
                tv_pic_select_num.setText("已选择" + num + "张图片");
            }
        });
        pic_recyclerView.setAdapter(picAdapter);
        WQPluginUtil.a();
    }

}
