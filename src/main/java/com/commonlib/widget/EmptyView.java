package com.commonlib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.commonlib.R;

/**
 * Stands in for a page's content: a spinner while it loads ({@link #showLoading}), or a picture and a
 * message ({@link #setErrorCode}). Codes from 5000 to 5999 name an empty list of some kind (5006 no fans,
 * 5007 no goods, 5008 no orders, ...) and show the message on the grey picture; any other code is a
 * failed request (a server code, -1 for no connection) and shows the red picture with a reload button
 * that calls the {@link BaseEmptyView.OnReloadListener}.
 */
public class EmptyView extends BaseEmptyView {

    private final ProgressBar progressBar;
    private final ImageView pictureView;
    private final TextView textView;
    private final TextView reloadButton;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_empty_view, this);
        progressBar = findViewById(R.id.widget_empty_progress);
        pictureView = findViewById(R.id.widget_empty_picture);
        textView = findViewById(R.id.widget_empty_text);
        reloadButton = findViewById(R.id.widget_empty_reload);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                reload();
            }
        });
        // Taps on the view stop here instead of reaching the page below it.
        setClickable(true);
        showLoading();
    }

    /** Shows the view with its spinner. */
    public void showLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        pictureView.setVisibility(GONE);
        reloadButton.setVisibility(GONE);
        textView.setText(R.string.widget_empty_loading);
    }

    public void onLoading() {
        showLoading();
    }

    /** Shows the view with the picture and message of the code (see the class comment). */
    public void setErrorCode(int code, String msg) {
        boolean empty = isEmptyCode(code);
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        pictureView.setVisibility(VISIBLE);
        pictureView.setImageResource(empty ? R.drawable.widget_empty_picture : R.drawable.widget_error_picture);
        reloadButton.setVisibility(empty ? GONE : VISIBLE);
        if (TextUtils.isEmpty(msg)) {
            textView.setText(empty ? R.string.widget_empty_default : R.string.widget_empty_error);
        } else {
            textView.setText(msg);
        }
    }

    public void showError(int code, String msg) {
        setErrorCode(code, msg);
    }

    /** The colour of the message, for pages on a dark background. */
    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /** Whether the code names an empty list rather than a failed request. */
    private static boolean isEmptyCode(int code) {
        return code >= 5000 && code < 6000;
    }
}
