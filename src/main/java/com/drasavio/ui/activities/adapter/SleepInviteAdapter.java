/*
 * Binds the sleep-invite rows. A filled slot shows a friend's nickname, avatar and optional
 * countdown, and an empty slot shows an invite prompt. updateList rewrites slots 1 to 4 from a new
 * list and records whether taps on empty slots skip the explaining dialog. Tapping an empty slot
 * either opens the invite page at once or shows a dialog offering an invite or a reward video.
 * When a countdown expires, the hosting SleepMakeMoneyActivity is asked to refresh. An optional
 * OnAdLoadListener is told just before the video is requested.
 */
package com.drasavio.ui.activities.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonlib.image.ImageLoader;
import com.commonlib.manager.DialogManager;
import com.commonlib.util.StringUtils;
import com.commonlib.widget.RecyclerViewBaseAdapter;
import com.commonlib.widget.TimeCountDownButton3;
import com.commonlib.widget.ViewHolder;
import com.drasavio.AppConstants;
import com.drasavio.R;
import com.drasavio.entity.activities.SleepInviteEntity;
import com.drasavio.manager.PageManager;
import com.drasavio.ui.activities.SleepMakeMoneyActivity;
import com.hjy.moduletencentad.AppUnionAdManager;
import com.hjy.moduletencentad.listener.OnAdPlayListener;

import java.util.List;

public class SleepInviteAdapter extends RecyclerViewBaseAdapter<SleepInviteEntity> {

    /**
     * True after an updateList call with refresh false. In that state, taps on empty slots go
     * straight to the invite page.
     */
    boolean skipInviteDialog;

    public SleepInviteAdapter(Context context, List<SleepInviteEntity> data) {
        super(context, R.layout.item_sleep_invite, data);
    }

    public void updateList(List<SleepInviteEntity> newList, boolean refresh) {
        this.skipInviteDialog = !refresh;

        // dataList must already hold at least five entries, or set throws
        // IndexOutOfBoundsException; slot 0 is never touched. Slots 1 to 4 are blanked first, so
        // slots left over from a longer earlier list become empty.
        dataList.set(1, new SleepInviteEntity());
        dataList.set(2, new SleepInviteEntity());
        dataList.set(3, new SleepInviteEntity());
        dataList.set(4, new SleepInviteEntity());

        // newList must fit after slot 0. With two items, slots 1 and 2 are filled and slots 3 and
        // 4 stay blank. A list longer than dataList.size() - 1 makes set throw.
        for (int i = 0; i < newList.size(); i++) {
            dataList.set(i + 1, newList.get(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final SleepInviteEntity entity) {
        ImageView ivUserIcon = holder.getView(R.id.iv_user_photo);
        TextView tvNickname = holder.getView(R.id.tv_nickname);
        TimeCountDownButton3 countDownButton3 = holder.getView(R.id.sleep_invite_time);
        entity.isMine();
        // A row counts as filled by its nickname, not its id. An empty nickname shows the invite
        // label and icon instead.
        if (!TextUtils.isEmpty(entity.getNickname())) {
            tvNickname.setText(StringUtils.nonNull(entity.getNickname()));
            // Without an avatar URL, a filled row uses the local icon rather than loading an
            // image.
            if (TextUtils.isEmpty(entity.getAvatar())) {
                ivUserIcon.setImageResource(R.mipmap.icon_sleep_caishen);
            } else {
                ImageLoader.loadCircleImage(context, ivUserIcon, entity.getAvatar(), R.drawable.icon_user_photo_default);
            }
        } else {
            holder.setText(R.id.tv_nickname, "邀请好友");
            ivUserIcon.setImageResource(R.mipmap.sleep_ic_invite);
        }
        long countdown_time = entity.getCountdown_time();
        // A zero countdown hides the timer and shows the nickname. The button still gets start(0,
        // null), with no finish listener for this row.
        if (countdown_time == 0) {
            tvNickname.setVisibility(View.VISIBLE);
            countDownButton3.setVisibility(View.GONE);
            countDownButton3.start(0, null);
        } else {
            tvNickname.setVisibility(View.GONE);
            countDownButton3.setVisibility(View.VISIBLE);
            countDownButton3.start(countdown_time, new TimeCountDownButton3.OnTimeFinishListener() {
                @Override
                public void onTimeFinish() {
                    // Only a SleepMakeMoneyActivity host is asked to reload when the time runs
                    // out; any other context gets no refresh.
                    if (context != null && context instanceof SleepMakeMoneyActivity) {
                        ((SleepMakeMoneyActivity) context).refreshData();
                    }
                }
            });
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows with an empty id respond to taps; filled rows do nothing when clicked.
                if (TextUtils.isEmpty(entity.getId())) {
                    if (skipInviteDialog) {
                        PageManager.openInviteFriendsPage(context);
                    } else {
                        // Both strings put AppConstants.rewardName into their %s placeholder.
                        DialogManager.getInstance(context).showSleepDialog(String.format("邀请好友赢%s！", AppConstants.rewardName), String.format("成功邀请好友或看视频，即可在有效时间内获得翻倍%s奖励哦~", AppConstants.rewardName), new DialogManager.OnSleepDialogListener() {
                            @Override
                            public void onInvite() {
                                PageManager.openInviteFriendsPage(context);
                            }

                            @Override
                            public void onWatchVideo() {
                                // The host is told before the reward video is requested. The
                                // listener is optional and may be null.
                                if (adLoadListener != null) {
                                    adLoadListener.onAdLoad();
                                }
                                // An empty OnAdPlayListener is passed, so playback results are not
                                // handled here.
                                AppUnionAdManager.showRewardVideo(context, true, new OnAdPlayListener() {
                                });
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Set through setOnAdLoadListener and null until then.
     */
    OnAdLoadListener adLoadListener;

    public void setOnAdLoadListener(OnAdLoadListener listener) {
        this.adLoadListener = listener;
    }

    public interface OnAdLoadListener {
        void onAdLoad();
    }
}
