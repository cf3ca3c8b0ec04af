// Stand-in for ChartProgressBar's BarData (com.hadiidbouk.charts): one bar's value, its title
// (drawn under the bar; may hold several lines split by '\n') and its pin text.
package com.hadiidbouk.charts;

public class BarData {
    private String barTitle;
    private float barValue;
    private String pinText;

    public BarData() {
    }

    public void setBarTitle(String barTitle) {
        this.barTitle = barTitle;
    }

    public void setBarValue(float barValue) {
        this.barValue = barValue;
    }

    /** Stored only: the stand-in bar chart shows no pins. */
    public void setPinText(String pinText) {
        this.pinText = pinText;
    }

    String getBarTitle() {
        return barTitle;
    }

    float getBarValue() {
        return barValue;
    }
}
