// Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting.data): wraps the one data
// set of a pie. The value-label settings are stored only, as the stand-in chart draws no labels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

public class PieData {
    private final PieDataSet dataSet;
    private PercentFormatter valueFormatter;
    private float valueTextSize = 13f;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Only stored here; MPAndroidChart passes the formatter and the text size on to each data set.
     */
    public void setValueFormatter(PercentFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }
}
