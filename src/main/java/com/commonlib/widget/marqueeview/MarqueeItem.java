package com.commonlib.widget.marqueeview;

/**
 * A line that a {@link MarqueeView} shows.
 */
public interface MarqueeItem {

    /**
     * The text of one line, shown on a single line.
     */
    String getContent();
}
