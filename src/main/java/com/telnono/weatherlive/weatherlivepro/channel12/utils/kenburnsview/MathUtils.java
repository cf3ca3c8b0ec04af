/*
 * Compares rectangle shapes by their width-to-height ratio, rounding each ratio to three decimals
 * and then allowing a difference of up to 0.01.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils.kenburnsview;

import android.graphics.RectF;

public final class MathUtils {
    /**
     * Rounds half up to the given decimals rather than cutting: 1.77777 with 3 decimals gives 1.778.
     */
    protected static float truncate(float value, int decimals) {
        float pow = (float) Math.pow(10, decimals);
        return Math.round(value * pow) / pow;
    }

    protected static boolean haveSameAspectRatio(RectF first, RectF second) {
        // For example, 1920x1080 and 1280x720 both round to 1.778, so they match.
        return Math.abs(truncate(getRectRatio(first), 3) - truncate(getRectRatio(second), 3)) <= 0.01f;
    }

    protected static float getRectRatio(RectF rect) {
        return rect.width() / rect.height();
    }
}
