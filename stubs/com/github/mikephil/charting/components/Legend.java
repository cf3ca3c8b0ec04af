// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components): the chart's
// legend. The stand-in chart never draws it; only the switch is kept.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
