package com.github.mikephil.charting.data;

/** Replacement of MPAndroidChart (not served here): one slice of a pie, its value and its label. */
public class PieEntry extends Entry {

    private final String label;

    public PieEntry(float value, String label) {
        super(0, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
