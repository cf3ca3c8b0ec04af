package com.telnono.weatherlive.weatherlivepro.channel12.utils.kenburnsview;

import android.graphics.RectF;

public final class MathUtils {
    /**
     * Rounds half up to i decimals rather than cutting: 1.77777 with i=3 gives 1.778.
     */
    protected static float truncate(float f, int i) {
        float pow = (float) Math.pow(10.0d, (double) i);
        return ((float) Math.round(f * pow)) / pow;
    }

    protected static boolean haveSameAspectRatio(RectF rectF, RectF rectF2) {
        // Ratios within 0.01 after rounding count as equal.
        return Math.abs(MathUtils.truncate(MathUtils.getRectRatio(rectF), 3) - MathUtils.truncate(MathUtils.getRectRatio(rectF2), 3)) <= 0.01f;
    }

    protected static float getRectRatio(RectF rect) {
        return rect.width() / rect.height();
    }
}
