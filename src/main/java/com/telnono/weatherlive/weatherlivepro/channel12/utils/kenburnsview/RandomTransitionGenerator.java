/*
 * Produces each next Transition for KenBurnsView. Every destination is a random crop of the
 * drawable with the viewport's shape. The source is the previous destination while the shapes are
 * unchanged, so successive pans join without a jump; otherwise both ends are fresh random crops.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils.kenburnsview;

import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

/**
 * Builds transitions between random crops of the drawable that match the viewport's aspect
 * ratio.
 */
public class RandomTransitionGenerator implements TransitionGenerator {

    public static final long DEFAULT_TRANSITION_DURATION = 10000;

    // Smallest crop, as a fraction of the largest crop that fits the drawable.
    private static final float MIN_RECT_FACTOR = 0.75f;

    private final Random random = new Random();
    /**
     * Every transition lasts 10 seconds and eases in and out, and all of them share the one
     * interpolator.
     */
    private final long transitionDuration = DEFAULT_TRANSITION_DURATION;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private Transition lastTransition;
    private RectF lastDrawableBounds;

    @Override
    public Transition generateNextTransition(RectF drawableBounds, RectF viewport) {
        // Continue from the last destination unless the drawable or viewport shape changed.
        boolean reuseLast = lastTransition != null
                && lastDrawableBounds != null
                && MathUtils.haveSameAspectRatio(lastDrawableBounds, drawableBounds)
                && MathUtils.haveSameAspectRatio(lastTransition.getDestinyRect(), viewport);

        RectF srcRect = reuseLast
                ? lastTransition.getDestinyRect()
                : generateRandomRect(drawableBounds, viewport);
        RectF dstRect = generateRandomRect(drawableBounds, viewport);

        lastTransition = new Transition(srcRect, dstRect, transitionDuration, interpolator);
        // Copied because KenBurnsView reuses and later changes the rect it passes in.
        lastDrawableBounds = new RectF(drawableBounds);
        return lastTransition;
    }

    // A rect inside the drawable with the viewport's aspect ratio, randomly scaled and placed.
    private RectF generateRandomRect(RectF drawableBounds, RectF viewport) {
        float viewportRatio = MathUtils.getRectRatio(viewport);

        float maxWidth;
        float maxHeight;
        // The crop takes the drawable's full height when the drawable is relatively wider than the
        // viewport, and its full width otherwise. A 2000x1000 drawable with a 1080x1920 viewport
        // gives a crop 1000 high and 562.5 wide.
        if (MathUtils.getRectRatio(drawableBounds) > viewportRatio) {
            maxHeight = drawableBounds.height();
            maxWidth = maxHeight * viewportRatio;
        } else {
            maxWidth = drawableBounds.width();
            maxHeight = maxWidth / viewportRatio;
        }

        // A factor between 0.75 and 1 sets the crop size relative to the largest fit. At 0.8 the
        // example crop becomes 450 by 800.
        float factor = MathUtils.truncate(
                MIN_RECT_FACTOR + random.nextFloat() * (1f - MIN_RECT_FACTOR), 2);
        float width = maxWidth * factor;
        float height = maxHeight * factor;

        // The offset is random within the slack left on each axis, so the crop stays inside the
        // drawable. In the example, left falls between 0 and 1550 and top between 0 and 200.
        float left = drawableBounds.left + random.nextFloat() * (drawableBounds.width() - width);
        float top = drawableBounds.top + random.nextFloat() * (drawableBounds.height() - height);
        return new RectF(left, top, left + width, top + height);
    }
}
