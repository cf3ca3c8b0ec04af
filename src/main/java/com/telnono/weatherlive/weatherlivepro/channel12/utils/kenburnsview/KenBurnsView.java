/*
 * Animates an ImageView by moving a crop rectangle over its drawable. On each frame the current
 * Transition gives the crop for the elapsed time, and applyRect turns that crop into the image
 * matrix. When a transition runs out, the generator supplies the next one. A new drawable or a new
 * view size drops the current transition, so the next frame starts afresh.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils.kenburnsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that slowly pans and zooms across its picture, one transition after another.
 */
public class KenBurnsView extends ImageView {

    private final TransitionGenerator transitionGenerator = new RandomTransitionGenerator();
    private final Matrix matrix = new Matrix();
    /**
     * Content area: the view size minus padding, with its origin at 0,0.
     */
    private final RectF viewportRect = new RectF();
    private final RectF drawableRect = new RectF();

    private Drawable lastDrawable;
    private Transition currentTransition;
    /**
     * Time spent in the current transition, counted only across frames that were drawn.
     */
    private long elapsedTime;
    private long lastFrameTime;

    public KenBurnsView(Context context) {
        this(context, null);
    }

    public KenBurnsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KenBurnsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after the XML attributes, so the matrix always drives the drawing.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewportRect.set(0, 0,
                w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom());
        currentTransition = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        // With no drawable, an unsized drawable or an empty view, nothing animates and no further
        // frame is requested.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && viewportRect.width() > 0 && viewportRect.height() > 0) {
            if (d != lastDrawable) {
                // New picture: restart from a fresh transition over its bounds.
                lastDrawable = d;
                drawableRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                currentTransition = null;
            }

            long now = SystemClock.uptimeMillis();
            if (currentTransition == null) {
                startNewTransition();
            } else {
                // A long gap between frames, such as while the view was not drawn, is added in
                // full at once and may end the transition.
                elapsedTime += now - lastFrameTime;
            }
            lastFrameTime = now;

            // A new transition restarts the count at 0, however far past the duration the time
            // ran.
            if (elapsedTime >= currentTransition.getDuration()) {
                startNewTransition();
            }

            applyRect(currentTransition.getInterpolatedRect(elapsedTime));
            postInvalidateOnAnimation();
        }
        super.onDraw(canvas);
    }

    private void startNewTransition() {
        currentTransition = transitionGenerator.generateNextTransition(drawableRect, viewportRect);
        elapsedTime = 0;
    }

    // Maps the given crop of the drawable onto the whole viewport.
    private void applyRect(RectF rect) {
        // The larger ratio makes the crop fill the viewport on both axes: a 540x960 crop on a
        // 1080x1920 viewport gives scale 2.
        float scale = Math.max(viewportRect.width() / rect.width(),
                viewportRect.height() / rect.height());
        // Translating first puts the crop's top-left corner at the origin before the scale is
        // applied.
        matrix.setTranslate(-rect.left, -rect.top);
        matrix.postScale(scale, scale);
        setImageMatrix(matrix);
    }
}
