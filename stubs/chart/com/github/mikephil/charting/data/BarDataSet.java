/* Stand-in for MPAndroidChart's BarDataSet: a list of bars; its label is taken but not drawn. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    final List<BarEntry> entries;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }
}
