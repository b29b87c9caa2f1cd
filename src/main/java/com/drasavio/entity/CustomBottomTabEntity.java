package com.drasavio.entity;

/**
 * The look of a home page's goods tabs (the sector module's JSON): the colour of the chosen tab.
 */
public class CustomBottomTabEntity {

    private String high_color;

    /**
     * The chosen tab's colour, held as text.
     */
    public String getHigh_color() {
        return high_color;
    }
}
