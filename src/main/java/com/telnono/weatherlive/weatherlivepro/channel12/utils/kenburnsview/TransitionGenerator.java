/*
 * Declares one method that produces the next Transition from a drawable's bounds and the viewport
 * rectangle.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils.kenburnsview;

import android.graphics.RectF;

public interface TransitionGenerator {
    Transition generateNextTransition(RectF drawableBounds, RectF viewport);
}
