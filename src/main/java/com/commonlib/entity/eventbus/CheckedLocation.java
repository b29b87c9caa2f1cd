package com.commonlib.entity.eventbus;

/**
 * Posted when the user picked a location.
 */
public class CheckedLocation {

    private boolean hasChecked;

    /**
     * Carries only whether a location was picked, not the location itself.
     */
    public CheckedLocation(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }
}
