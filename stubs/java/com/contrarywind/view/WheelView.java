/*
 * Keeps a fractional scroll position in items and draws the rows around it, colouring the row
 * within half an item of the centre differently. Drags move that position, and non-cyclic wheels
 * clamp it to the item range. On release, a short movement counts as a tap on the row under the
 * finger, while a longer one projects the fling velocity. settle() then animates over 200 ms to
 * the whole item reached. Only an animation that ends without being cancelled sets the current
 * item and tells the listener, so a new touch that cancels it leaves the previous item selected.
 */
package com.contrarywind.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Replacement of the contrarywind wheel view (not served here): draws its adapter's items in a
 * vertical column around a centre row between two divider lines; dragging or flinging scrolls it,
 * a tap on a row scrolls to that row, and on release it settles on the nearest item and tells the
 * listener its index.
 */
public class WheelView extends View {

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    /** The scroll position in items: currentItem when at rest, between items while moving. */
    private float position;
    private boolean cyclic = true;
    private boolean alphaGradient;
    private int itemsVisible = 7;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
        dividerPaint.setColor(Color.LTGRAY);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(currentItem);
        requestLayout();
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        position = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    /** Whether rows fade out towards the top and bottom. */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        itemsVisible = count;
        requestLayout();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        return (textPaint.descent() - textPaint.ascent()) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * itemsVisible) + getPaddingTop() + getPaddingBottom();
        int width = (int) textPaint.measureText("0000000") + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int half = itemsVisible / 2 + 1;
        int first = (int) Math.floor(position) - half;
        for (int i = first; i <= first + 2 * half + 1; i++) {
            if (!cyclic && (i < 0 || i >= count)) {
                continue;
            }
            float distance = i - position;
            float rowCenter = centerY + distance * itemHeight;
            textPaint.setColor(Math.abs(distance) < 0.5f ? textColorCenter : textColorOut);
            if (alphaGradient) {
                float fade = Math.min(1f, Math.abs(rowCenter - centerY) / centerY);
                textPaint.setAlpha((int) (255 * (1 - fade)));
            }
            float baseline = rowCenter - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(wrap(i))), centerX, baseline, textPaint);
        }
    }

    private int wrap(int index) {
        int count = count();
        return ((index % count) + count) % count;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                lastY = downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                position += (lastY - event.getY()) / itemHeight();
                if (!cyclic) {
                    position = Math.max(0, Math.min(count() - 1, position));
                }
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (Math.abs(event.getY() - downY) < itemHeight() / 4) {
                    target = Math.round(position + (event.getY() - getHeight() / 2f) / itemHeight());
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    target = Math.round(position - velocityTracker.getYVelocity() / itemHeight() / 8);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                settle(target);
                break;
        }
        return true;
    }

    /** Scrolls to an item position, then makes it the current item and tells the listener. */
    private void settle(float target) {
        if (!cyclic) {
            target = Math.max(0, Math.min(count() - 1, target));
        }
        final int index = wrap((int) target);
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            position = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled) {
                    setCurrentItem(index);
                    if (listener != null) {
                        listener.onItemSelected(index);
                    }
                }
            }
        });
        animator.start();
    }
}
