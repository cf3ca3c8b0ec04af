// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data): the slices of a
// pie with their colours. Slice i takes colour i, wrapping round when there are fewer colours.
// The label is not drawn, so it is not kept.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private int[] colors = {Color.rgb(140, 234, 255)};

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<PieEntry>();
    }

    public void setColors(int... colors) {
        // Null or empty arrays are ignored here, whereas MPAndroidChart replaces the colours with
        // the given array unchecked.
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
        }
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
