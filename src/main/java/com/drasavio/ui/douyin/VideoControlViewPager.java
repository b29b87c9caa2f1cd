package com.drasavio.ui.douyin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.commonlib.widget.ViewsPagerAdapter;
import com.drasavio.R;
import com.drasavio.entity.DouQuanBean;
import com.drasavio.widget.TimerRefreshListView;

import java.util.Arrays;

/**
 * The layer over a short video, in two pages: the controls (the goods' title, text, price and
 * coupon, share, and the barrage), and an empty page that a swipe shows to clear the video. A tap on
 * either page outside the controls is a tap on the video.
 */
public class VideoControlViewPager extends ViewPager {

    private final View controls;
    private final View clear;
    private OnControlListener listener;
    private DouQuanBean.ListBean bean;
    private int position;

    public VideoControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pager only lends its layout params here; the view is not attached to it at this
        // point.
        controls = LayoutInflater.from(context).inflate(R.layout.layout_video_control, this, false);
        clear = new View(context);
        setAdapter(new ViewsPagerAdapter(Arrays.asList(controls, clear)));
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                if (listener != null) {
                    listener.onPageSelected(page);
                }
            }
        });
        // Clicks are dropped while no listener is set; before setData the bean handed on is null.
        OnClickListener click = v -> {
            if (listener == null) {
                return;
            }
            if (v.getId() == R.id.tv_desc) {
                listener.onCopyDesc(bean);
            } else if (v.getId() == R.id.tv_share) {
                listener.onShare(bean);
            } else if (v.getId() == R.id.tv_coupon) {
                listener.onGetCoupon(bean);
            } else {
                // Anything that is not one of the three controls is one of the two page roots, so
                // it counts as a tap on the video.
                listener.onVideoClick(position);
            }
        };
        for (View view : new View[]{controls, clear, controls.findViewById(R.id.tv_desc),
                controls.findViewById(R.id.tv_share), controls.findViewById(R.id.tv_coupon)}) {
            view.setOnClickListener(click);
        }
    }

    /** Shows the video's goods at the list position, its barrage hidden until it is started. */
    public void setData(DouQuanBean.ListBean bean, int position, OnControlListener listener) {
        // A reused row takes the new bean, position and listener, so later taps report the video
        // bound last.
        this.bean = bean;
        this.position = position;
        this.listener = listener;
        ((TextView) controls.findViewById(R.id.tv_title)).setText(bean.getItemtitle());
        ((TextView) controls.findViewById(R.id.tv_desc)).setText(bean.getItemdesc());
        ((TextView) controls.findViewById(R.id.tv_price)).setText(getContext().getString(R.string.material_video_price, bean.getItemendprice(), bean.getItemprice()));
        ((TextView) controls.findViewById(R.id.tv_coupon)).setText(getContext().getString(R.string.material_video_coupon, bean.getCouponmoney()));
        // The barrage of the previous video is stopped and hidden; it stays so until the caller
        // starts it.
        getTimerRefreshListView().stop();
        getTimerRefreshListView().setVisibility(GONE);
        // Each new video opens on the controls page, without the swipe animation.
        setCurrentItem(0, false);
    }

    public TimerRefreshListView getTimerRefreshListView() {
        return controls.findViewById(R.id.barrage);
    }

    /** Told what the user does on the layer. */
    public interface OnControlListener {
        void onVideoClick(int position);

        void onLikeClick(DouQuanBean.ListBean bean);

        void onPageSelected(int position);

        void onCopyDesc(DouQuanBean.ListBean bean);

        void onShare(DouQuanBean.ListBean bean);

        void onGetCoupon(DouQuanBean.ListBean bean);
    }
}
