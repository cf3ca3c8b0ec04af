/*
 * Holds copies of the two end rects of one pan-and-zoom step and returns the crop for any elapsed
 * time by easing between them with the interpolator.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils.kenburnsview;

import android.graphics.RectF;
import android.view.animation.Interpolator;

/**
 * One pan-and-zoom step: moves a crop rect of the drawable from a source rect to a
 * destination rect over a fixed duration.
 */
public class Transition {

    private final RectF srcRect;
    private final RectF dstRect;
    private final long duration;
    private final Interpolator interpolator;

    // Reused for every frame to avoid allocations while drawing.
    private final RectF currentRect = new RectF();

    public Transition(RectF srcRect, RectF dstRect, long duration, Interpolator interpolator) {
        // Copied, so later changes to the caller's rects do not alter this transition.
        this.srcRect = new RectF(srcRect);
        this.dstRect = new RectF(dstRect);
        this.duration = duration;
        this.interpolator = interpolator;
    }

    /**
     * Returns the crop rect after the given elapsed time in milliseconds. Times past the
     * duration give the destination rect.
     */
    public RectF getInterpolatedRect(long elapsedTime) {
        // A zero or negative duration jumps straight to the destination, and a negative elapsed
        // time is held at the source.
        float t = duration <= 0 ? 1f : Math.min((float) elapsedTime / duration, 1f);
        if (t < 0f) {
            t = 0f;
        }
        float p = interpolator != null ? interpolator.getInterpolation(t) : t;

        // Interpolate the size and the centre, so the aspect ratio stays constant.
        float width = srcRect.width() + p * (dstRect.width() - srcRect.width());
        // Width over height stays fixed only when both end rects share a ratio. With p at 0.5, a
        // 400x800 rect centred at 200,400 and a 500x1000 rect centred at 600,500 give 450x900
        // centred at 400,450.
        float height = srcRect.height() + p * (dstRect.height() - srcRect.height());
        float centerX = srcRect.centerX() + p * (dstRect.centerX() - srcRect.centerX());
        float centerY = srcRect.centerY() + p * (dstRect.centerY() - srcRect.centerY());

        currentRect.set(centerX - width / 2f, centerY - height / 2f,
                centerX + width / 2f, centerY + height / 2f);
        // The same object is returned on every call, so a caller must finish with it before
        // calling again.
        return currentRect;
    }

    public long getDuration() {
        return duration;
    }

    public RectF getDestinyRect() {
        // Returns the internal rect, not a copy.
        return dstRect;
    }
}
