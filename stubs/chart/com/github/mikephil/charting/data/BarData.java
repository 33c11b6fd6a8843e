/* Stand-in for MPAndroidChart's BarData: the data sets a BarChart draws. */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<BarEntry> entries = new ArrayList<>();

    public BarData(BarDataSet... dataSets) {
        for (BarDataSet dataSet : dataSets) {
            // This copies the entries at construction, unlike MPAndroidChart, whose BarData counts
            // its data sets' current entries.
            entries.addAll(dataSet.entries);
        }
    }

    public int getEntryCount() {
        return entries.size();
    }

    public List<BarEntry> getEntries() {
        return entries;
    }
}
