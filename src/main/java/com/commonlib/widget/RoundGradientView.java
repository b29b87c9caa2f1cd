package com.commonlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.commonlib.util.ColorUtils;

/**
 * A plain view filled with a left-to-right gradient (such as the band behind the status bar). Colours
 * come as values or as the server's colour texts; a text that names no colour leaves that end clear.
 */
public class RoundGradientView extends View {

    private final RoundGradient background;

    public RoundGradientView(Context context) {
        this(context, null);
    }

    public RoundGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = new RoundGradient(this, attrs);
    }

    public void setGradientColor(int startColor, int endColor) {
        background.setColors(startColor, endColor);
    }

    /**
     * Each text is parsed by itself. A text that names no colour gives transparent at that end
     * only.
     */
    public void setGradientColor(String startColor, String endColor) {
        setGradientColor(ColorUtils.parseColorOrDefault(startColor, Color.TRANSPARENT), ColorUtils.parseColorOrDefault(endColor, Color.TRANSPARENT));
    }

    /**
     * setGradientColors, setGradientColorValues and setGradientColorStrings are other names for
     * the two setGradientColor overloads.
     */
    public void setGradientColors(int startColor, int endColor) {
        setGradientColor(startColor, endColor);
    }

    public void setGradientColors(String startColor, String endColor) {
        setGradientColor(startColor, endColor);
    }

    public void setGradientColorValues(int startColor, int endColor) {
        setGradientColor(startColor, endColor);
    }

    public void setGradientColorStrings(String startColor, String endColor) {
        setGradientColor(startColor, endColor);
    }
}
