package com.flyco.tablayout;

/** Replacement of the FlycoTabLayout classes that the served io.github.h07000223:flycoTabLayout lacks: a tab of a {@link TwoLineSlidingTabLayout}, its title and the line below it. */
public class TwoLineEntity {

    private final String title;
    private final String subTitle;

    public TwoLineEntity(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
