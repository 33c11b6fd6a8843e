/* Stand-in for MPAndroidChart's BarDataSet: a labelled list of bars. */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet {
    final List<BarEntry> entries;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
    }
}
