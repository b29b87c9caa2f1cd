/*
 * Builds a banner from a ViewPager of images, with a PagerDots row laid over its bottom edge.
 * setImageResources makes one centre-cropped image per entry, loads it (rounded when the radius is
 * positive), and wires each tap to the listener with its page index. It then installs a fresh
 * adapter, rebuilds the dots and restarts the timer. A single Runnable advances one page every
 * CYCLE_MILLIS and reposts itself, but only while attached and with more than one page. The
 * page-change listener keeps the dots in step with both swipes and timed turns.
 */
package com.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.commonlib.R;
import com.commonlib.entity.common.ImageEntity;
import com.commonlib.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: pictures that turn over by themselves every few seconds, a dot per picture at the bottom
 * (the shown one in the app's colour), and a tap on a picture told to the page.
 */
public class ShipImageViewPager extends FrameLayout {

    private static final long CYCLE_MILLIS = 4000;

    private final ViewPager viewPager;
    private final PagerDots dots;
    /**
     * The page count of the current adapter; the cycle and scheduleCycle read it, so it must be
     * set before scheduling.
     */
    private int count;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (count > 1) {
                // Modulo wraps after the last page. With 3 pages, page 2 goes to page 0, sliding
                // back across the pages.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            // Reposting from run keeps the cycle going; a count of one or less, or detaching,
            // stops it here.
            scheduleCycle();
        }
    };

    public ShipImageViewPager(Context context) {
        this(context, null);
    }

    public ShipImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new PagerDots(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        dotsParams.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(dots, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots.select(position);
            }
        });
    }

    /** Shows the pictures with corners rounded by the radius in dp. */
    public void setImageResources(int radiusDp, List<ImageEntity> images, final ImageCycleViewListener listener) {
        List<ImageView> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = images.get(i).getUrl();
            if (radiusDp > 0) {
                ImageLoader.loadRoundImage(getContext(), imageView, url, radiusDp, R.drawable.ic_pic_default);
            } else {
                ImageLoader.loadImage(getContext(), imageView, url, R.drawable.ic_pic_default);
            }
            // Each listener keeps its own copy of the index, so a tap reports that image's
            // position.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(position, v);
                    }
                }
            });
            pages.add(imageView);
        }
        // Set before scheduleCycle, which checks it; replacing the images also resets the dots to
        // the first.
        count = pages.size();
        viewPager.setAdapter(new ViewsPagerAdapter(pages));
        dots.setCount(count);
        scheduleCycle();
    }

    public void setImageResources(List<ImageEntity> images, ImageCycleViewListener listener) {
        setImageResources(0, images, listener);
    }

    public void setImages(List<ImageEntity> images, ImageCycleViewListener listener) {
        setImageResources(0, images, listener);
    }

    /** The dots' distance from the bottom edge, in pixels. */
    public void setPointMarginBottom(int pixels) {
        // The cast holds because the dots were added with FrameLayout parameters in the
        // constructor.
        LayoutParams params = (LayoutParams) dots.getLayoutParams();
        params.bottomMargin = pixels;
        dots.setLayoutParams(params);
    }

    private void scheduleCycle() {
        // Removing any pending copy first means repeated calls (new images, reattaching) never
        // stack timers; each call restarts the full wait.
        removeCallbacks(cycle);
        // Not posting while detached keeps the timer from running off screen; onAttachedToWindow
        // restarts it.
        if (count > 1 && isAttachedToWindow()) {
            postDelayed(cycle, CYCLE_MILLIS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the self-reposting Runnable from keeping the view busy after
        // it leaves the screen.
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    /** Told when a picture is tapped. */
    public interface ImageCycleViewListener {
        /**
         * The position is the image's index in the list passed to setImageResources.
         */
        void onImageClick(int position, View imageView);
    }
}
