// Stand-in for MPAndroidChart's Easing (com.github.mikephil.charting.animation): names the
// easing curve given to a chart animation. The stand-in chart does not animate.
package com.github.mikephil.charting.animation;

public final class Easing {
    private Easing() {
    }

    /**
     * Only one constant here, unlike MPAndroidChart's EasingOption, which lists many easing
     * curves.
     */
    public enum EasingOption {
        EaseInOutQuad
    }
}
