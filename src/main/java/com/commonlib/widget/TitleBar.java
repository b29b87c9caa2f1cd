package com.commonlib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.commonlib.R;

/**
 * The bar at the top of a page: a back button on the left, the title in the middle, and on the right an
 * action word or an action picture that a page sets. Dark text on white unless a page picks the white
 * text style (white text and back arrow on the app's colour) or its own background.
 */
public class TitleBar extends FrameLayout {

    private final ImageView backView;
    private final TextView titleView;
    private final TextView actionText;
    private final ImageView imgAction;
    /**
     * This is true only while the bar wears the white it gave itself. Only then may the white text
     * style swap the background for the app's colour.
     */
    private boolean defaultBackground;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this);
        backView = findViewById(R.id.widget_title_back);
        titleView = findViewById(R.id.widget_title_text);
        actionText = findViewById(R.id.widget_title_action_text);
        imgAction = findViewById(R.id.widget_title_action_img);
        // A background from the layout counts as the page's own and is never replaced by the
        // style.
        if (getBackground() == null) {
            // This goes through super so the override below does not clear the flag it is about to
            // set.
            super.setBackgroundColor(Color.WHITE);
            defaultBackground = true;
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Any colour a page sets, directly or through setTitleStyle, stops setTitleWhiteTextStyle
        // from touching the background.
        super.setBackgroundColor(color);
        defaultBackground = false;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The back button closes this screen. */
    public void setFinishActivity(final Activity activity) {
        backView.setVisibility(VISIBLE);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null activity leaves the button shown but doing nothing.
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        backView.setVisibility(VISIBLE);
        backView.setOnClickListener(listener);
    }

    public void setLeftImgRes(int resId) {
        backView.setImageResource(resId);
    }

    public void setBackVisibility(boolean visible) {
        backView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** White title, back arrow and action word (on the app's colour while the bar keeps its own white), or the dark default. */
    public void setTitleWhiteTextStyle(boolean white) {
        int textColor = white ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.text_black);
        titleView.setTextColor(textColor);
        actionText.setTextColor(textColor);
        backView.setImageResource(white ? R.drawable.ic_back_white : R.drawable.widget_title_bar_back);
        // A page's own background colour is left as it is; only the text and arrow change.
        if (defaultBackground) {
            super.setBackgroundColor(white ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : Color.WHITE);
        }
    }

    /** The text style (see {@link #setTitleWhiteTextStyle}) and the bar's background colour. */
    public void setTitleStyle(boolean white, int backgroundColor) {
        // The style goes first so the given colour is applied last and the flag ends false.
        setTitleWhiteTextStyle(white);
        setBackgroundColor(backgroundColor);
    }

    /** Back to dark text on white with the back button shown. */
    public void initDefaultStyle() {
        setTitleWhiteTextStyle(false);
        // This uses super and resets the flag, so a later white style may recolour the bar again.
        super.setBackgroundColor(Color.WHITE);
        defaultBackground = true;
        backView.setVisibility(VISIBLE);
    }

    /** Shows the action word on the right, calling the listener when tapped. */
    public void setAction(String text, OnClickListener listener) {
        actionText.setText(text);
        actionText.setVisibility(VISIBLE);
        actionText.setOnClickListener(listener);
    }

    /**
     * Same as setAction.
     */
    public void setActionText(String text, OnClickListener listener) {
        setAction(text, listener);
    }

    /** Shows the action picture on the right. */
    public void setActionImgRes(int resId) {
        imgAction.setImageResource(resId);
        // The picture shows as soon as it is set. Its tap listener is set separately, through
        // setOnActionImgListener.
        imgAction.setVisibility(VISIBLE);
    }

    public void setOnActionImgListener(OnClickListener listener) {
        imgAction.setOnClickListener(listener);
    }

    public ImageView getBackView() {
        return backView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getActionText() {
        return actionText;
    }

    public ImageView getImgAction() {
        return imgAction;
    }
}
