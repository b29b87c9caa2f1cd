package com.drasavio.ui.mine;

import android.view.View;

/**
 * The invite gallery's look: the poster in the middle at full size, its neighbours shrunk and faded.
 */
public class InviteTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        // At fraction 0 scale and alpha are 1; at ±1 scale is 0.85 and alpha 0.6.
        float scale = 1f - 0.15f * Math.abs(fraction);
        item.setScaleX(scale);
        item.setScaleY(scale);
        item.setAlpha(1f - 0.4f * Math.abs(fraction));
    }
}
