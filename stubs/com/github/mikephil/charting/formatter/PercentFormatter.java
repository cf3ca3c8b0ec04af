// Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting.formatter): the
// formatter for a pie's value labels. The stand-in chart draws no value labels, so it has no
// behaviour; it is only handed to PieData.setValueFormatter.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
    public PercentFormatter() {
    }
}
