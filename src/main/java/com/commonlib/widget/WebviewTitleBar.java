/*
 * Builds the web page's top bar from an inflated layout, sends the taps on its three buttons to
 * one listener, and restyles it from colour texts. A single shared click handler tells back,
 * refresh and share apart by comparing the tapped view, and a tap does nothing while no listener
 * is set. Both background setters finish by recolouring all four texts together, falling back to
 * the title's current colour when the colour text gives none.
 */
package com.commonlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.commonlib.R;
import com.commonlib.image.ImageLoader;
import com.commonlib.util.ColorUtils;

/**
 * The bar above a web page: back, the page's title, refresh and share, on the background the page's
 * header style asks for (a picture or a gradient, with its text colour).
 */
public class WebviewTitleBar extends FrameLayout {

    /**
     * Both background setters draw into this image view rather than into the bar's own background.
     */
    private final ImageView backgroundView;
    private final TextView backView;
    private final TextView titleView;
    private final TextView refreshView;
    private final TextView shareView;
    private OnTitleButtonListener listener;

    public WebviewTitleBar(Context context) {
        this(context, null);
    }

    public WebviewTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_webview_title_bar, this);
        backgroundView = findViewById(R.id.widget_web_title_bg);
        backView = findViewById(R.id.widget_web_title_back);
        titleView = findViewById(R.id.widget_web_title_text);
        refreshView = findViewById(R.id.widget_web_title_refresh);
        shareView = findViewById(R.id.widget_web_title_share);
        // One handler serves three views: anything that is neither back nor refresh counts as
        // share, so giving this handler to another view would report that view's taps as share.
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (v == backView) {
                    listener.onBackClick();
                } else if (v == refreshView) {
                    listener.onRefreshClick();
                } else {
                    listener.onShareClick();
                }
            }
        };
        backView.setOnClickListener(click);
        refreshView.setOnClickListener(click);
        shareView.setOnClickListener(click);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setButtonsVisible(boolean back, boolean refresh, boolean share) {
        backView.setVisibility(back ? VISIBLE : GONE);
        refreshView.setVisibility(refresh ? VISIBLE : GONE);
        shareView.setVisibility(share ? VISIBLE : GONE);
    }

    public void setOnTitleButtonClickListener(OnTitleButtonListener listener) {
        this.listener = listener;
    }

    /** A picture behind the bar, with its text colour (a colour text; none keeps the colour). */
    public void setBackgroundImage(String imageUrl, String textColor) {
        ImageLoader.loadImage(getContext(), backgroundView, imageUrl, R.color.white);
        setTextColor(textColor);
    }

    /** A left-to-right gradient behind the bar, with its text colour. */
    public void setGradientBackground(String startColor, String endColor, String textColor) {
        // The start colour falls back to white and the end colour to the start, so when only the
        // start colour is readable the gradient is one flat colour.
        int start = ColorUtils.parseColorOrDefault(startColor, Color.WHITE);
        backgroundView.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{start, ColorUtils.parseColorOrDefault(endColor, start)}));
        setTextColor(textColor);
    }

    private void setTextColor(String textColor) {
        // The fallback is the title's current colour, so all four texts end up in the title's
        // colour even when no colour is given; they stay unchanged only if they already matched
        // it.
        int color = ColorUtils.parseColorOrDefault(textColor, titleView.getCurrentTextColor());
        for (TextView view : new TextView[]{backView, titleView, refreshView, shareView}) {
            view.setTextColor(color);
        }
    }

    /** Told of taps on the bar's buttons. */
    public interface OnTitleButtonListener {
        void onRefreshClick();

        void onBackClick();

        void onShareClick();
    }
}
