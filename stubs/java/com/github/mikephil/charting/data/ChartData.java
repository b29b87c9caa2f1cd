package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** Replacement of MPAndroidChart (not served here): the data sets one chart draws. */
public class ChartData<S extends DataSet<?>> {

    private final List<S> dataSets;

    @SafeVarargs
    public ChartData(S... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<S> getDataSets() {
        return dataSets;
    }

    /** Whether there is no entry to draw. */
    public boolean isEmpty() {
        for (S set : dataSets) {
            if (!set.getEntries().isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
