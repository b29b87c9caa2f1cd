package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

/**
 * Replacement of com.ethanhua.skeleton (not served here): puts a placeholder layout in a view's
 * place in its parent (same position and layout params); {@link #hide()} puts the view back.
 */
public class ViewSkeletonScreen {

    private final View view;
    private final View skeleton;

    private ViewSkeletonScreen(View view, @LayoutRes int layoutRes) {
        this.view = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        skeleton = LayoutInflater.from(view.getContext()).inflate(layoutRes, parent, false);
    }

    private void show() {
        swap(view, skeleton);
    }

    /** Hides the placeholder and shows the view again. */
    public void hide() {
        swap(skeleton, view);
    }

    /** Puts one view in the other's place in its parent, with the view's layout params. */
    private void swap(View shown, View replacement) {
        ViewGroup parent = (ViewGroup) shown.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(shown);
            parent.removeView(shown);
            parent.addView(replacement, index, view.getLayoutParams());
        }
    }

    /** Says which placeholder layout to show, then shows it. */
    public static class Builder {
        private final View view;
        private int layoutRes;

        Builder(View view) {
            this.view = view;
        }

        /** The placeholder layout. */
        public Builder load(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public ViewSkeletonScreen show() {
            ViewSkeletonScreen screen = new ViewSkeletonScreen(view, layoutRes);
            screen.show();
            return screen;
        }
    }
}
