/*
 * Builds and shows the app's dialogs and reports the user's choice back through small listener
 * interfaces. Most public methods gather texts, extra views and button actions and pass them to
 * common. common inflates the shared layout, adds the views below the text and wires the two
 * buttons. show then closes this manager's previous dialog, sizes the window, shows the new one
 * and remembers it in dialog. Choice groups made by group keep the picked index in a one-element
 * array that the confirm action reads later. The parent's tag lists every group, so a reset can
 * clear them all.
 */
package com.commonlib.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.commonlib.R;
import com.commonlib.entity.ActivityEntity;
import com.commonlib.entity.AgentFansTimeFilterEntity;
import com.commonlib.entity.AgentLevelEntity;
import com.commonlib.entity.AgentUpEntity;
import com.commonlib.entity.AllianceAccountConfigEntity;
import com.commonlib.entity.AllianceAccountEntity;
import com.commonlib.entity.SelectMonthEntity;
import com.commonlib.entity.ZDDataFilterBean;
import com.commonlib.entity.common.ReasonBean;
import com.commonlib.entity.common.RouteInfoBean;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.ClipBoardUtil;
import com.commonlib.util.CommonUtils;
import com.commonlib.util.String2SpannableStringUtil;
import com.commonlib.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The app's dialogs, shown over the page whose context made the manager. Most are one layout,
 * dialog_common (an image, a title and a text, each hidden when empty, then the dialog's own views
 * and up to two buttons, a button hidden when its text is empty); the share panels are
 * dialog_share. A listener's callbacks run after the dialog closed, unless they are handed the
 * dialog to close it themselves. Where pages override a callback under different names, the names
 * call each other in a chain, so whichever one a page overrides is reached.
 */
public class DialogManager {

    /** Pay ways the pay dialogs hand to {@link PayDialogListener}. */
    public static final int PAY_ALIPAY = 1;
    public static final int PAY_WECHAT = 2;

    /**
     * Used both to build and show the dialogs and to start activities. When it is a finishing
     * activity, show builds a dialog but does not display it.
     */
    private final Context context;
    /**
     * The dialog this manager showed last: show replaces it and dismissDialog clears it.
     */
    private Dialog dialog;

    /** The two buttons of a two-button dialog: onLeftClick() the left one, onRightClick() the right one. */
    public interface OnClickListener {
        /**
         * The chains are onLeftClick, then onCancel, then onNegative; and onRightClick, then
         * onConfirm, then onPositive. Overriding an earlier name without calling its default cuts
         * off the later names.
         */
        default void onLeftClick() {
            onCancel();
        }

        default void onRightClick() {
            onConfirm();
        }

        default void onCancel() {
            onNegative();
        }

        default void onConfirm() {
            onPositive();
        }

        default void onNegative() {
        }

        default void onPositive() {
        }
    }

    /** The one button of a one-button dialog. */
    public interface OnSingleClickListener {
        default void onClick() {
        }
    }

    /** Told the text typed into an edit dialog. */
    public interface OnEditInfoClickListener {
        void onConfirm(String text);
    }

    /** Told the share target picked. */
    public interface OnShareDialogListener {
        void onShareClick(ShareMedia shareMedia);
    }

    /** Told the share target picked for a video. */
    public interface OnShareDouQuanClickListener {
        void onShareClick(ShareMedia type);
    }

    /** Told the pay way picked: {@link #PAY_ALIPAY} or {@link #PAY_WECHAT}. */
    public interface PayDialogListener {
        default void onPayTypeSelected(int payType) {
            onSelect(payType);
        }

        default void onSelect(int payType) {
        }
    }

    /** Told the reason picked in a reason list. */
    public interface OnCancelOrderDialogListener {
        default void onConfirm(ReasonBean bean) {
            onReasonSelected(bean);
        }

        default void onReasonSelected(ReasonBean bean) {
        }
    }

    /** Told the year and month picked (0 when none) and them as text ("2024-05", "2024" or ""). */
    public interface OnOrderFilterDialogListener {
        default void onFilterSelected(int year, int month, String filter) {
            onResult(year, month, filter);
        }

        default void onResult(int year, int month, String filter) {
        }
    }

    /** Told the choice of each of the two agent filter groups (index -1 and null when none). */
    public interface OnFilterAgent2Listener {
        void onFilterSelected(int firstIndex, ZDDataFilterBean firstBean, int secondIndex, ZDDataFilterBean secondBean);
    }

    /** Told the index picked in each of the three fans filter groups, -1 for none. */
    public interface OnFilterAgentFansListener {
        void onFilter(int first, int second, int third);
    }

    /** Told the level and the span picked for a fan. */
    public interface OnEditLevelListener {
        void onConfirm(AgentLevelEntity.LevelListBean level, SelectMonthEntity duration);
    }

    /** Told the edited account; closes the dialog itself. */
    public interface OnEditAllianceAccountListener {
        void onConfirm(AllianceAccountEntity.ListBean bean, Dialog dialog);
    }

    /** Told the platform picked: 0 Taobao, 1 JD, 2 Pinduoduo. */
    public interface OnSelectPlatformListener {
        void onSelect(int type);
    }

    /** Told the ad was tapped. */
    public interface OnAdClickListener {
        void onAdClick(ActivityEntity.PartnerExtendsBean extendsBean);
    }

    /** Told the user goes on to the authorization. */
    public interface OnBeiAnTipDialogListener {
        void onConfirm();
    }

    /** Told the waiting dialog closed. */
    public interface CouponLinkDialogListener {
        void onDismiss();
    }

    /** The zero-commission dialog's choices; collect and buy close the dialog themselves. */
    public interface OnShowZeroCommissionListener {
        void onCollect(Dialog dialog);

        void onBuy(Dialog dialog);

        void onRule();
    }

    /** The two ways to earn the doubled reward. */
    public interface OnSleepDialogListener {
        void onInvite();

        void onWatchVideo();
    }

    /** Told the menu entry tapped. */
    public interface OnGoodsMoreBtClickListener {
        void onItemClick(RouteInfoBean bean, int position);
    }

    /** A button's action; true closes the dialog. */
    private interface Click {
        /**
         * True asks button to close the dialog after the action. False leaves the dialog open,
         * either because the action already closed it (as run does) or because the input must be
         * fixed first.
         */
        boolean on(Dialog dialog);
    }

    private DialogManager(Context context) {
        this.context = context;
    }

    /**
     * Makes a fresh manager on every call, so dialog only tracks what this instance showed and
     * managers never close each other's dialogs.
     */
    public static DialogManager getInstance(Context context) {
        return new DialogManager(context);
    }

    public static DialogManager getManager(Context context) {
        return getInstance(context);
    }

    /** Closes the dialog this manager showed last. */
    public void dismissDialog() {
        // isShowing skips a dialog the user already closed; the field is cleared either way, so a
        // second call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    // ---- texts and buttons ----

    /** A title, a text and two buttons (both empty: one "确定"); the listener hears which was tapped. */
    public void showConfirmDialog(String title, String content, String left, String right, final OnClickListener listener) {
        // With both texts empty, both buttons would be hidden, so a single right button is forced.
        if (TextUtils.isEmpty(left) && TextUtils.isEmpty(right)) {
            right = "确定";
        }
        // run closes the dialog first and then calls the listener; a null listener only closes.
        common(title, content, left, run(() -> {
            if (listener != null) {
                listener.onLeftClick();
            }
        }), right, run(() -> {
            if (listener != null) {
                listener.onRightClick();
            }
        }));
    }

    public void showDialog(String title, String content, String left, String right, OnClickListener listener) {
        showConfirmDialog(title, content, left, right, listener);
    }

    public void showTipDialog(String title, String content, String left, String right, OnClickListener listener) {
        showConfirmDialog(title, content, left, right, listener);
    }

    public void showMessageDialog(String title, String content, String left, String right, OnClickListener listener) {
        showConfirmDialog(title, content, left, right, listener);
    }

    /** The app's facts (version, device) with a button that copies them. */
    public void showInfoDialog(final String info) {
        // The left button copies and the right one only closes. Both close the dialog, because run
        // dismisses before the copy.
        common("应用信息", info, "复制", run(() -> {
            ClipBoardUtil.copy(context, info);
            ToastUtils.showToast(context, "复制成功");
        }), "确定", null);
    }

    public void showSingleButtonDialog(String content, final OnSingleClickListener listener) {
        // The listener must not be null, because listener::onClick is evaluated here and a bound
        // method reference on null throws at once.
        common("", content, "", null, "确定", run(listener::onClick));
    }

    public void showRemoveBindWX(final OnSingleClickListener listener) {
        common("解除绑定", "确定要解除微信绑定吗？", "取消", null, "解除绑定", run(listener::onClick));
    }

    /** Asks the user to authorize the platform (its type, e.g. 4 Pinduoduo) before buying there. */
    public void showBeiAnTipDialog(int platformType, final OnBeiAnTipDialogListener listener) {
        common("授权提示", "需要先完成" + platformName(platformType) + "授权，才能领券购买并获得返利",
                "取消", null, "去授权", run(listener::onConfirm));
    }

    public void showSleepDialog(String title, String content, final OnSleepDialogListener listener) {
        // Left runs onWatchVideo and right runs onInvite; each closes the dialog first.
        common(title, content, "看视频", run(listener::onWatchVideo), "邀请好友", run(listener::onInvite));
    }

    /** Explains that several pictures go to WeChat by the gallery; the right button goes on. */
    public void showShareWechatTipDialog(final OnShareDialogListener listener) {
        common("分享多张图片", "朋友圈一次只能分享一张图片。图片将保存到相册，打开微信后从相册选择图片发朋友圈",
                "取消", null, "打开微信", run(() -> listener.onShareClick(ShareMedia.OPEN_WX)));
    }

    public void showGoodsInfoPopup(String icon, String title, String desc) {
        // Looks up the image view in the dialog just shown. image makes it visible only for a
        // non-empty icon, so otherwise it keeps the layout's own visibility.
        View view = common(title, desc, "", null, "我知道了", null).findViewById(R.id.dialog_image);
        image((ImageView) view, icon);
    }

    /** Waits while the coupon link opens, showing the goods' commission; the listener hears when it closed. */
    public void showCouponLinkDialog(int platformType, String commission, String couponAmount, final CouponLinkDialogListener listener) {
        // Example: commission "" and couponAmount "5" give "预估佣金 ¥0" and a second line "优惠券 ¥5". A
        // coupon of "0" or an empty one adds no line.
        String content = "预估佣金 ¥" + (TextUtils.isEmpty(commission) ? "0" : commission);
        if (!TextUtils.isEmpty(couponAmount) && !"0".equals(couponAmount)) {
            content += "\n优惠券 ¥" + couponAmount;
        }
        // Both button texts are empty, so both buttons are hidden. The dialog closes only by back,
        // an outside tap or dismissDialog.
        Dialog shown = common("正在前往" + platformName(platformType), content, "", null, "", null);
        // Fires on every close, including when show replaces this dialog with the next one from
        // the same manager.
        shown.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });
    }

    public void showZeroCommissionDialog(final OnShowZeroCommissionListener listener) {
        // Built before common so it can be passed as an extra body view. Its click is wired
        // afterwards, once the dialog it closes exists.
        TextView rule = text("查看零佣金规则 >", R.color.colorPrimary);
        // Collect and buy return false without dismissing, so the dialog stays open until the
        // listener closes the dialog it is handed.
        Dialog shown = common("零佣金商品", "该商品暂无返利，收藏后佣金恢复时可再购买", "收藏", d -> {
            listener.onCollect(d);
            return false;
        }, "继续购买", d -> {
            listener.onBuy(d);
            return false;
        }, rule);
        rule.setOnClickListener(v -> {
            shown.dismiss();
            listener.onRule();
        });
    }

    /** The activity's picture; tapping it hands the ad on (hideClose leaves out the close button). */
    public void showAdDialog(final ActivityEntity.PartnerExtendsBean model, boolean hideClose, final OnAdClickListener listener) {
        // No title or text: just the image and the close button, or no button when hideClose is
        // set.
        final Dialog shown = common("", "", "", null, hideClose ? "" : "关闭", null);
        ImageView image = shown.findViewById(R.id.dialog_image);
        image(image, model.getImage());
        // The image is tappable even when its url was empty and it kept the layout's visibility.
        image.setOnClickListener(v -> {
            shown.dismiss();
            listener.onAdClick(model);
        });
    }

    /** A fan's superior; hideContact leaves out the phone and WeChat. */
    public void showAgentUpDialog(AgentUpEntity entity, boolean hideContact) {
        // nonNull keeps StringBuilder from appending the text "null" for a missing field.
        StringBuilder content = new StringBuilder("昵称：").append(nonNull(entity.getNickname()));
        if (!hideContact) {
            content.append("\n手机号：").append(nonNull(entity.getMobile()))
                    .append("\n微信号：").append(nonNull(entity.getWechat_id()));
        }
        common("我的上级", content.toString(), "", null, "我知道了", null);
    }

    // ---- sharing ----

    public void showShareDialog(final OnShareDialogListener listener) {
        // Both share entry points adapt their listener to OnShareDialogListener through a method
        // reference, so one panel serves both.
        sharePanel(listener::onShareClick);
    }

    public void showDouQuanShareDialog(final OnShareDouQuanClickListener listener) {
        sharePanel(listener::onShareClick);
    }

    private void sharePanel(final OnShareDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
        // bottom is true, so the panel spans the full width at the foot of the screen instead of
        // the centred box.
        final Dialog shown = show(view, true);
        // ids and medias are parallel: the view at ids[i] reports medias[i]. Adding a share target
        // means adding to both arrays at the same index.
        int[] ids = {R.id.share_weixin_friends, R.id.share_weixin_moments, R.id.share_qq, R.id.share_qqzone, R.id.share_save_local};
        ShareMedia[] medias = {ShareMedia.WEIXIN_FRIENDS, ShareMedia.WEIXIN_MOMENTS, ShareMedia.QQ, ShareMedia.QQZONE, ShareMedia.SAVE_LOCAL};
        for (int i = 0; i < ids.length; i++) {
            // Copied into a local so that each lambda captures its own media rather than the loop
            // index.
            final ShareMedia media = medias[i];
            view.findViewById(ids[i]).setOnClickListener(v -> {
                shown.dismiss();
                listener.onShareClick(media);
            });
        }
        // Cancel only closes; the listener is not told.
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> shown.dismiss());
    }

    // ---- typing ----

    /** Edits the user's WeChat id. */
    public void showEditWechatDialog(String wechatId, OnEditInfoClickListener listener) {
        edit("修改微信号", "请输入微信号", wechatId, listener);
    }

    /** Edits the user's nickname. */
    public void showEditNicknameDialog(String nickname, OnEditInfoClickListener listener) {
        edit("修改昵称", "请输入昵称", nickname, listener);
    }

    private void edit(String title, final String hint, String text, final OnEditInfoClickListener listener) {
        // Created before the dialog so that the confirm action can read it later.
        final EditText field = field(hint, text);
        common(title, "", "取消", null, "确定", d -> {
            String value = field.getText().toString().trim();
            // An empty or all-space entry shows the hint as a toast and returns false, leaving the
            // dialog open for another try.
            if (value.isEmpty()) {
                ToastUtils.showToast(context, hint);
                return false;
            }
            // Closes before calling the listener; returning false keeps button from dismissing a
            // second time.
            d.dismiss();
            listener.onConfirm(value);
            return false;
        }, field);
    }

    /**
     * Edits an alliance account of the platform (0 Taobao, 1 JD, 2 Pinduoduo); the JD union id and
     * key can be changed only when editKey. The listener gets the bean with the typed values.
     */
    public void showEditAllianceAccountDialog(int type, boolean isAdd, boolean editKey, final AllianceAccountEntity.ListBean bean,
                                              final OnEditAllianceAccountListener listener) {
        // The field order is a contract with the confirm action below, which reads values back by
        // position. For example, type 1 gives union id, key, default PID, expiry and sync start in
        // v[0] to v[4].
        final List<EditText> fields = new ArrayList<>();
        if (type == 0) {
            fields.add(field("备注名", bean.getName()));
            fields.add(field("安卓推广位PID", bean.getPid_android()));
            fields.add(field("渠道推广位PID", bean.getPid_relation()));
        } else if (type == 1) {
            fields.add(field("联盟ID", bean.getUnion_id()));
            fields.add(field("授权Key", bean.getUnion_key()));
            // Only these two are locked when editKey is false. Their text is still read back and
            // written to the bean.
            fields.get(0).setEnabled(editKey);
            fields.get(1).setEnabled(editKey);
            fields.add(field("默认推广位PID", bean.getDefault_pid()));
            fields.add(field("授权到期时间", bean.getJd_ext_time()));
        } else {
            fields.add(field("默认推广位PID", bean.getDefault_pid()));
        }
        fields.add(field("订单同步开始时间", bean.getSyn_start_text()));
        String name = type == 0 ? "淘宝" : type == 1 ? "京东" : "拼多多";
        // The bean passed in is changed in place. Returning false leaves the dialog open until the
        // listener closes it.
        common((isAdd ? "添加" : "编辑") + name + "账号", "", "取消", null, "确定", d -> {
            String[] v = new String[fields.size()];
            for (int i = 0; i < v.length; i++) {
                v[i] = fields.get(i).getText().toString().trim();
            }
            if (type == 0) {
                bean.setName(v[0]);
                bean.setPid_android(v[1]);
                bean.setPid_relation(v[2]);
            } else if (type == 1) {
                bean.setUnion_id(v[0]);
                bean.setUnion_key(v[1]);
                bean.setDefault_pid(v[2]);
                bean.setJd_ext_time(v[3]);
            } else {
                bean.setDefault_pid(v[0]);
            }
            // The sync start field is always last, because it is added after the per-type fields.
            bean.setSyn_start_text(v[v.length - 1]);
            listener.onConfirm(bean, d);
            return false;
        }, fields.toArray(new View[0]));
    }

    // ---- picking one ----

    /** A list of reasons; "确定" hands on the one picked (mustChoose: not without one). */
    public void showCancelOrderDialog(final List<ReasonBean> reasons, String title, final String tip, final boolean mustChoose,
                                      final OnCancelOrderDialogListener listener) {
        // labels[i] is the value of reasons[i], so the picked index indexes reasons directly.
        List<String> labels = new ArrayList<>();
        for (ReasonBean reason : reasons) {
            labels.add(reason.getValue());
        }
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        // No title, one choice per row, no clearing by a second tap, and nothing picked at first.
        final int[] picked = group(body, "", labels, -1, 1, false);
        common(title, tip, "取消", null, "确定", d -> {
            // With nothing picked and mustChoose set, a toast keeps the dialog open. Without
            // mustChoose, true lets the button close it without telling the listener.
            if (picked[0] < 0) {
                if (mustChoose) {
                    ToastUtils.showToast(context, "请选择");
                    return false;
                }
                return true;
            }
            d.dismiss();
            listener.onConfirm(reasons.get(picked[0]));
            return false;
        }, body);
    }

    public void showReasonListDialog(List<ReasonBean> reasons, String title, String tip, boolean mustChoose, OnCancelOrderDialogListener listener) {
        showCancelOrderDialog(reasons, title, tip, mustChoose, listener);
    }

    /** The platforms whose accounts may be added (the config's switches). */
    public void showSelectPlatformDialog(AllianceAccountConfigEntity config, final OnSelectPlatformListener listener) {
        String[] names = {"淘宝", "京东", "拼多多"};
        String[] switches = {config.getTb_switch(), config.getJd_switch(), config.getPdd_switch()};
        List<View> rows = new ArrayList<>();
        final List<Integer> types = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // A switch of "0" hides that platform; any other value, null included, shows it.
            if (!"0".equals(switches[i])) {
                rows.add(text(names[i], R.color.text_black));
                // types[i] is the platform of rows[i]. For example, with the middle switch "0",
                // the rows are the first and third names and types is [0, 2].
                types.add(i);
            }
        }
        // Only a cancel button; tapping a row picks and closes.
        final Dialog shown = common("选择平台", "", "取消", null, "", null, rows.toArray(new View[0]));
        for (int i = 0; i < rows.size(); i++) {
            final int type = types.get(i);
            rows.get(i).setOnClickListener(v -> {
                shown.dismiss();
                listener.onSelect(type);
            });
        }
    }

    /** The pay ways that are on; the listener gets {@link #PAY_ALIPAY} or {@link #PAY_WECHAT}. */
    public void showPayDialog(boolean aliPay, boolean wxPay, PayDialogListener listener) {
        pay(aliPay, wxPay, true, listener);
    }

    /** The pay ways not hidden; cancelable: whether a tap beside the dialog or back closes it. */
    public void showPayTypeDialog(boolean hideAliPay, boolean hideWxPay, boolean cancelable, PayDialogListener listener) {
        pay(!hideAliPay, !hideWxPay, cancelable, listener);
    }

    /** Both pay ways. */
    public void showPayTypeDialog(PayDialogListener listener) {
        pay(true, true, true, listener);
    }

    private void pay(boolean aliPay, boolean wxPay, boolean cancelable, final PayDialogListener listener) {
        // With neither way on, no dialog is built: a toast says so and the listener is never
        // called.
        if (!aliPay && !wxPay) {
            ToastUtils.showToast(context, "暂无可用的支付方式");
            return;
        }
        TextView ali = text("支付宝支付", R.color.text_black);
        TextView wx = text("微信支付", R.color.text_black);
        // A hidden way is GONE, so it leaves no gap above or below the other.
        ali.setVisibility(aliPay ? View.VISIBLE : View.GONE);
        wx.setVisibility(wxPay ? View.VISIBLE : View.GONE);
        final Dialog shown = common("选择支付方式", "", "取消", null, "", null, ali, wx);
        // When false, back and outside taps leave the dialog open, so only a pay row or cancel
        // closes it.
        shown.setCancelable(cancelable);
        ali.setOnClickListener(v -> {
            shown.dismiss();
            listener.onPayTypeSelected(PAY_ALIPAY);
        });
        wx.setOnClickListener(v -> {
            shown.dismiss();
            listener.onPayTypeSelected(PAY_WECHAT);
        });
    }

    /** The map apps installed, each opening a route to the place. */
    public void showNavigationDialog(double latitude, double longitude, String address) {
        // The address is URL-encoded once and put into each app's route URI. Latitude and
        // longitude go in as Java prints doubles.
        String name = Uri.encode(nonNull(address));
        String[] apps = {"com.baidu.BaiduMap", "com.autonavi.minimap", "com.tencent.map"};
        String[] names = {"百度地图", "高德地图", "腾讯地图"};
        String[] uris = {
                "baidumap://map/direction?destination=latlng:" + latitude + "," + longitude + "|name:" + name + "&coord_type=gcj02&mode=driving",
                "androidamap://route?sourceApplication=app&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + name + "&dev=0&t=0",
                "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + latitude + "," + longitude + "&referer=app"};
        List<View> rows = new ArrayList<>();
        List<String> targets = new ArrayList<>();
        // Only installed apps get a row. targets stays parallel to rows, so the i-th row opens the
        // i-th URI collected.
        for (int i = 0; i < apps.length; i++) {
            if (CommonUtils.isAppInstalled(context, apps[i])) {
                rows.add(text(names[i], R.color.text_black));
                targets.add(uris[i]);
            }
        }
        // With no map app installed, a toast shows and no dialog is built.
        if (rows.isEmpty()) {
            ToastUtils.showToast(context, "未安装地图应用");
            return;
        }
        final Dialog shown = common("选择地图", "", "取消", null, "", null, rows.toArray(new View[0]));
        for (int i = 0; i < rows.size(); i++) {
            final String uri = targets.get(i);
            rows.get(i).setOnClickListener(v -> {
                shown.dismiss();
                // NEW_TASK lets the start work even when context is not an activity.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            });
        }
    }

    /** The place on the app's map page, from where the user opens a map app to navigate there. */
    public void showMapDialog(double latitude, double longitude, String address) {
        // No dialog here: the map page is started by class name within this app's package.
        context.startActivity(new Intent().setClassName(context, "com.drasavio.ui.MapNavigationActivity")
                .putExtra("lat", latitude).putExtra("lon", longitude).putExtra("address", address)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A menu of the entries (icon and name) dropped below the anchor. */
    public void showGoodsMoreDialog(View anchor, final List<RouteInfoBean> entries, final OnGoodsMoreBtClickListener listener) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // Focusable, so it takes key events and back closes it; it wraps its rows.
        final PopupWindow popup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        for (int i = 0; i < entries.size(); i++) {
            final RouteInfoBean bean = entries.get(i);
            final int position = i;
            TextView row = text(bean.getName(), R.color.text_black);
            if (bean.getIconRes() != 0) {
                Drawable icon = ContextCompat.getDrawable(context, bean.getIconRes());
                if (icon != null) {
                    // The icon size falls back to 24dp when iconSize is zero or less. Bounds must
                    // be set because setCompoundDrawables draws with the bounds given, unlike the
                    // intrinsic-bounds variant.
                    int size = CommonUtils.dp2px(context, bean.getIconSize() > 0 ? bean.getIconSize() : 24);
                    icon.setBounds(0, 0, size, size);
                    row.setCompoundDrawables(icon, null, null, null);
                    row.setCompoundDrawablePadding(CommonUtils.dp2px(context, 8));
                }
            }
            row.setOnClickListener(v -> {
                popup.dismiss();
                // position is the entry's index in entries as passed in.
                listener.onItemClick(bean, position);
            });
            menu.addView(row);
        }
        // Gravity.END lines the popup up with the anchor's end edge instead of its start.
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    // ---- filters ----

    /** Picks a year (this one or the two before) and a month; "重置" clears both. */
    public void showOrderFilterDialog(int year, int month, final OnOrderFilterDialogListener listener) {
        // Years are indexed back from this year: index 0 is this year, 1 the one before, 2 the one
        // before that.
        final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            years.add((thisYear - i) + "年");
        }
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(i + "月");
        }
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        // A year outside the three offered gives an index out of range, which group treats as
        // none. A year of 0 also gives none.
        final int[] y = group(body, "年份", years, year > 0 ? thisYear - year : -1, 3, true);
        // Months 1 to 12 map to indexes 0 to 11; month 0 gives -1, so nothing is picked.
        final int[] m = group(body, "月份", months, month - 1, 4, true);
        // Reset clears both groups and returns false, so the dialog stays open for a new choice.
        common("时间筛选", "", "重置", d -> {
            clear(body, y, m);
            return false;
        }, "确定", run(() -> {
            // Example: year index 1 gives the year before this one, and month index 4 gives 5, so
            // the text is that year followed by "-05". With no year the month is dropped and the
            // text is empty. With a year but no month the text is just the year.
            int pickedYear = y[0] < 0 ? 0 : thisYear - y[0];
            int pickedMonth = pickedYear == 0 || m[0] < 0 ? 0 : m[0] + 1;
            String filter = pickedYear == 0 ? "" : pickedMonth == 0 ? String.valueOf(pickedYear)
                    : String.format(Locale.US, "%d-%02d", pickedYear, pickedMonth);
            listener.onFilterSelected(pickedYear, pickedMonth, filter);
        }), body);
    }

    /** Two groups of agent data filters (the second may be null); each keeps one choice. */
    public void showAgentFilterDialog(final List<ZDDataFilterBean> first, final List<ZDDataFilterBean> second, int firstIndex,
                                      int secondIndex, final OnFilterAgent2Listener listener) {
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        // inRange picks the first entry when the given index is outside the list, so a non-empty
        // group starts with a choice. canClear is false, so the group keeps one.
        final int[] a = group(body, "时间", labels(first), inRange(first, firstIndex), 3, false);
        // With no second list, b stays -1 and pick returns null for it.
        final int[] b = second == null ? new int[]{-1} : group(body, "订单", labels(second), inRange(second, secondIndex), 3, false);
        // pick guards the lookup, so an empty list reports -1 with a null bean.
        common("筛选", "", "取消", null, "确定", run(() -> listener.onFilterSelected(a[0], pick(first, a[0]), b[0], pick(second, b[0]))), body);
    }

    public void showAgentDateFilterDialog(List<ZDDataFilterBean> first, List<ZDDataFilterBean> second, int firstIndex, int secondIndex,
                                          OnFilterAgent2Listener listener) {
        showAgentFilterDialog(first, second, firstIndex, secondIndex, listener);
    }

    /** Three groups of fans filters (a time list or levels first); each may be left unpicked. */
    public void showAgentFansFilterDialog(List<?> first, List<AgentLevelEntity.LevelListBean> second, List<AgentLevelEntity.LevelListBean> third,
                                          int firstIndex, int secondIndex, int thirdIndex, final OnFilterAgentFansListener listener) {
        // first must not be null. Its element type chooses the titles: time entries get the first
        // set of three titles, anything else the second.
        boolean times = !first.isEmpty() && first.get(0) instanceof AgentFansTimeFilterEntity.DataBean;
        String[] titles = times ? new String[]{"时间", "代理等级", "粉丝属性"} : new String[]{"粉丝等级", "团队等级", "状态"};
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        // The indexes go to group unchecked: an index out of range means none, and tapping the
        // picked choice again clears it.
        final int[] a = group(body, titles[0], labels(first), firstIndex, 3, true);
        final int[] b = group(body, titles[1], labels(second), secondIndex, 3, true);
        final int[] c = group(body, titles[2], labels(third), thirdIndex, 3, true);
        // Reset clears the three groups in the order they were added and keeps the dialog open.
        common("筛选", "", "重置", d -> {
            clear(body, a, b, c);
            return false;
        }, "确定", run(() -> listener.onFilter(a[0], b[0], c[0])), body);
    }

    /** Picks a fan's new level (agent or team) and for how long. */
    public void showEditLevelDialog(AgentLevelEntity entity, final OnEditLevelListener listener) {
        final List<AgentLevelEntity.LevelListBean> levels = new ArrayList<>();
        // Agent levels come first, then team levels, so an index below the agent count is an agent
        // level.
        if (entity.getAgent_level_list() != null) {
            levels.addAll(entity.getAgent_level_list());
        }
        if (entity.getTeam_level_list() != null) {
            for (AgentLevelEntity.LevelListBean team : entity.getTeam_level_list()) {
                // Sets agent_level 2 on the entity's own team beans, so the bean handed to the
                // listener shows its kind.
                team.setAgent_level(2);
                levels.add(team);
            }
        }
        final List<SelectMonthEntity> spans = new ArrayList<>();
        // Each span's first value is its month count as text; "0" is the permanent choice.
        spans.add(new SelectMonthEntity("1", "1个月"));
        spans.add(new SelectMonthEntity("3", "3个月"));
        spans.add(new SelectMonthEntity("6", "6个月"));
        spans.add(new SelectMonthEntity("12", "12个月"));
        spans.add(new SelectMonthEntity("0", "永久"));
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        final int[] level = group(body, "等级", labels(levels), -1, 3, false);
        final int[] span = group(body, "有效期", labels(spans), -1, 3, false);
        common("修改等级", "", "取消", null, "确定", d -> {
            // A level and a span are both required; missing either shows a toast and keeps the
            // dialog open.
            if (level[0] < 0 || span[0] < 0) {
                ToastUtils.showToast(context, "请选择等级和有效期");
                return false;
            }
            d.dismiss();
            listener.onConfirm(levels.get(level[0]), spans.get(span[0]));
            return false;
        }, body);
    }

    // ---- building ----

    private Click run(final Runnable action) {
        // Dismisses before the action runs and returns false, so button does not dismiss again.
        return d -> {
            d.dismiss();
            if (action != null) {
                action.run();
            }
            return false;
        };
    }

    /** A dialog_common dialog; views go below the text, a null action only closes. */
    private Dialog common(String title, CharSequence content, String left, Click onLeft, String right, Click onRight, View... views) {
        // Inflated without a parent; show sets the window's size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        TextView titleView = view.findViewById(R.id.dialog_title);
        TextView contentView = view.findViewById(R.id.dialog_content);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // content is a CharSequence so that styled text can pass through. An empty title or
        // content is hidden rather than left as blank space.
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        LinearLayout body = view.findViewById(R.id.dialog_body);
        // Extra views are added in the order given, below the text.
        for (View v : views) {
            body.addView(v);
        }
        // Shown before the buttons are wired, because each button's action needs the dialog it
        // closes.
        final Dialog shown = show(view, false);
        button(view.findViewById(R.id.dialog_left), left, onLeft, shown);
        button(view.findViewById(R.id.dialog_right), right, onRight, shown);
        return shown;
    }

    private void button(TextView button, String text, final Click action, final Dialog shown) {
        button.setText(text);
        // An empty text hides the button.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            // A null action only closes; otherwise the action's true asks for the dismiss done
            // here.
            if (action == null || action.on(shown)) {
                shown.dismiss();
            }
        });
    }

    private Dialog show(View view, boolean bottom) {
        // Closes this manager's previous dialog first, so one manager never has two dialogs open.
        dismissDialog();
        Dialog shown = new Dialog(context);
        shown.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shown.setContentView(view);
        Window window = shown.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Centred dialogs take 85% of the screen width, for example 918px on a 1080px screen;
            // bottom panels take the full width.
            params.width = bottom ? WindowManager.LayoutParams.MATCH_PARENT : width * 85 / 100;
            params.gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
            window.setAttributes(params);
        }
        dialog = shown;
        // Not shown when the activity is finishing, but still stored and returned, so callers can
        // wire it without a null check.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            shown.show();
        }
        return shown;
    }

    /** Adds a titled group of choices in rows of columns; holds the picked index (-1 none). */
    private int[] group(LinearLayout parent, String title, List<String> labels, int selected, int columns, final boolean canClear) {
        // An empty title adds no header.
        if (!TextUtils.isEmpty(title)) {
            TextView header = text(title, R.color.text_black);
            header.setBackgroundColor(Color.TRANSPARENT);
            parent.addView(header);
        }
        // A one-element array, so click lambdas can change the picked index and the caller can
        // read it later. A starting index outside the labels becomes none.
        final int[] picked = {selected >= 0 && selected < labels.size() ? selected : -1};
        final List<TextView> views = new ArrayList<>();
        LinearLayout row = null;
        for (int i = 0; i < labels.size(); i++) {
            // Starts a new row after every columns choices; for example, 5 labels in 3 columns
            // give rows of 3 and 2.
            if (i % columns == 0) {
                row = new LinearLayout(context);
                parent.addView(row);
            }
            final int index = i;
            TextView choice = text(labels.get(i), R.color.text_black);
            choice.setGravity(Gravity.CENTER);
            // Zero width with weight 1 makes every cell in a row equally wide.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            int margin = CommonUtils.dp2px(context, 4);
            params.setMargins(margin, margin, margin, margin);
            row.addView(choice, params);
            views.add(choice);
            choice.setOnClickListener(v -> {
                // Tapping the picked choice again clears it only when canClear is set; otherwise
                // it stays picked.
                picked[0] = picked[0] == index && canClear ? -1 : index;
                mark(views, picked[0]);
            });
        }
        // Pads the last row with empty weighted views so its cells match the width of full rows: 5
        // labels in 3 columns add 1 filler. No labels means no row and no filler.
        for (int i = labels.size(); row != null && i % columns != 0; i++) {
            row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
        }
        // Groups are recorded in the order they are created, and clear relies on that order.
        remember(parent, views);
        // Paints the starting choice, if any.
        mark(views, picked[0]);
        return picked;
    }

    /** Remembers each group's choices on the parent, so "重置" can clear them. */
    private void remember(LinearLayout parent, List<TextView> views) {
        @SuppressWarnings("unchecked")
        List<List<TextView>> groups = (List<List<TextView>>) parent.getTag();
        if (groups == null) {
            groups = new ArrayList<>();
            parent.setTag(groups);
        }
        groups.add(views);
    }

    @SuppressWarnings("unchecked")
    private void clear(LinearLayout parent, int[]... picks) {
        List<List<TextView>> groups = (List<List<TextView>>) parent.getTag();
        // picks[i] is paired with the i-th recorded group, so picks must come in the order the
        // groups were built, and the parent must hold at least that many groups.
        for (int i = 0; i < picks.length; i++) {
            picks[i][0] = -1;
            mark(groups.get(i), -1);
        }
    }

    private void mark(List<TextView> views, int picked) {
        for (int i = 0; i < views.size(); i++) {
            TextView view = views.get(i);
            // Selected state, text colour and background are set for every choice, so each change
            // repaints the whole group.
            view.setSelected(i == picked);
            view.setTextColor(ContextCompat.getColor(context, i == picked ? R.color.colorPrimary : R.color.text_black));
            view.setBackgroundColor(ContextCompat.getColor(context, i == picked ? R.color.live_bg_goods_select_color : R.color.background_gray));
        }
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        // 15sp text with 12dp padding on every side; callers change gravity, background or layout
        // params as they need.
        view.setTextSize(15);
        view.setTextColor(ContextCompat.getColor(context, color));
        int padding = CommonUtils.dp2px(context, 12);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private EditText field(String hint, String text) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setText(text);
        // One line of plain text, so Enter adds no line break.
        field.setSingleLine();
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        field.setTextSize(15);
        return field;
    }

    private void image(ImageView view, String url) {
        // An empty url leaves the view untouched, its visibility included.
        if (!TextUtils.isEmpty(url)) {
            view.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, view, url);
        }
    }

    private static List<String> labels(List<?> items) {
        List<String> labels = new ArrayList<>();
        // A null list gives no labels. Each known type uses its display field, and anything else
        // uses String.valueOf.
        for (Object item : items == null ? new ArrayList<>() : items) {
            if (item instanceof AgentLevelEntity.LevelListBean) {
                labels.add(((AgentLevelEntity.LevelListBean) item).getName());
            } else if (item instanceof AgentFansTimeFilterEntity.DataBean) {
                labels.add(((AgentFansTimeFilterEntity.DataBean) item).getStart_time());
            } else if (item instanceof ZDDataFilterBean) {
                labels.add(((ZDDataFilterBean) item).getContent());
            } else if (item instanceof SelectMonthEntity) {
                labels.add(((SelectMonthEntity) item).getName());
            } else {
                labels.add(String.valueOf(item));
            }
        }
        return labels;
    }

    /** The index, or the first choice when it is outside the list (these groups always hold one). */
    private static int inRange(List<?> items, int index) {
        // A null or empty list gives -1; otherwise an index outside the list becomes 0, so index 5
        // on 3 items gives 0.
        return items == null || items.isEmpty() ? -1 : index >= 0 && index < items.size() ? index : 0;
    }

    private static ZDDataFilterBean pick(List<ZDDataFilterBean> items, int index) {
        // Null for a null list or an index outside it, so a missing or unpicked group reports no
        // bean.
        return items == null || index < 0 || index >= items.size() ? null : items.get(index);
    }

    /** The goods platform's name by its type ("商城" for an unknown one). */
    private static String platformName(int platformType) {
        String name = String2SpannableStringUtil.platformName(platformType);
        // An empty name falls back to "商城".
        return name.isEmpty() ? "商城" : name;
    }

    private static String nonNull(String s) {
        // Null becomes empty text, so no "null" appears in a dialog.
        return s == null ? "" : s;
    }
}
