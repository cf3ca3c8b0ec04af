// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts): a small View that
// draws the slices of its PieData as arcs in their colours, from the rotation angle over at most
// the max angle, with the hole when it is enabled. The description, legend, transparent circle,
// value and entry labels, touch handling and animation are not drawn or done; their settings are
// only stored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Extends View here, whereas MPAndroidChart's charts extend ViewGroup.
 */
public class PieChart extends View {
    private static final float DEFAULT_SIZE_DP = 250f;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float maxAngle = 360f;
    private float rotationAngle = 270f;
    private float entryLabelTextSizeDp = 13f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.FILL);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Stored only: value labels are not drawn. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Radius of the hole in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Stored only: the transparent circle is not drawn. */
    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /** Stored only: the stand-in has no centre text to draw. */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** Stored only: the stand-in does not handle touches. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** Stored only: the stand-in does not handle touches. */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** The angle, in degrees, that the whole pie spans (360 is a full circle). */
    public void setMaxAngle(float degrees) {
        maxAngle = Math.max(0f, Math.min(360f, degrees));
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from the 3 o'clock position. */
    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
        invalidate();
    }

    /** Stored only: entries have no labels to draw. */
    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSizeDp = sizeDp;
    }

    /** Not animated: the chart is simply redrawn. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet dataSet = data != null ? data.getDataSet() : null;
        // With no data this stub draws nothing, whereas MPAndroidChart's Chart draws its no-data
        // text instead.
        if (dataSet == null) {
            return;
        }
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0f;
        for (PieEntry entry : entries) {
            total += Math.abs(entry.getValue());
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float start = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * maxAngle;
            slicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, start, sweep, true, slicePaint);
            start += sweep;
        }

        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        if (holeRadius > 0f) {
            slicePaint.setColor(holeColor);
            oval.set(cx - holeRadius, cy - holeRadius, cx + holeRadius, cy + holeRadius);
            canvas.drawArc(oval, rotationAngle, maxAngle, true, slicePaint);
        }
    }
}
