// Stand-in for ChartProgressBar (com.hadiidbouk.charts.ChartProgressBar): a small View that, once
// build() is called, draws one vertical bar per BarData in equal columns, filled in proportion to
// its value over the max value (clamped to the bar), with the bar's title under it.
package com.hadiidbouk.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ChartProgressBar extends View {
    private static final float DEFAULT_HEIGHT_DP = 200f;
    private static final float BAR_WIDTH_DP = 8f;
    private static final float TEXT_SIZE_DP = 12f;
    private static final float GAP_DP = 6f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private List<BarData> dataList = new ArrayList<>();
    private float maxValue;
    private List<BarData> shown = new ArrayList<>();
    private float shownMax;

    public ChartProgressBar(Context context) {
        this(context, null);
    }

    public ChartProgressBar(Context context, AttributeSet attrs) {
        // attrs only reaches View: colours, bar width and text size are fixed here, unlike
        // ChartProgressBar, which reads them from its XML attributes.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(Color.argb(60, 128, 128, 128));
        fillPaint.setColor(Color.rgb(255, 165, 0));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TEXT_SIZE_DP * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(ArrayList<BarData> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<BarData>();
    }

    /** The value that fills a bar completely. */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /** Shows the data list and max value set so far. */
    public void build() {
        shown = new ArrayList<>(dataList);
        shownMax = maxValue;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(DEFAULT_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = shown.size();
        if (count == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float lineHeight = textPaint.getFontSpacing();
        int maxLines = 1;
        for (BarData bar : shown) {
            maxLines = Math.max(maxLines, lines(bar).length);
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float columnWidth = (getWidth() - left - getPaddingRight()) / count;
        float labelTop = getHeight() - getPaddingBottom() - maxLines * lineHeight;
        float barBottom = labelTop - GAP_DP * density;
        float barHeight = barBottom - top;
        if (columnWidth <= 0f || barHeight <= 0f) {
            return;
        }
        float halfBar = Math.min(BAR_WIDTH_DP * density, columnWidth * 0.8f) / 2f;
        float corner = halfBar;

        for (int i = 0; i < count; i++) {
            BarData bar = shown.get(i);
            float cx = left + columnWidth * (i + 0.5f);
            rect.set(cx - halfBar, top, cx + halfBar, barBottom);
            canvas.drawRoundRect(rect, corner, corner, trackPaint);

            float fraction = shownMax > 0f ? bar.getBarValue() / shownMax : 0f;
            fraction = Math.max(0f, Math.min(1f, fraction));
            if (fraction > 0f) {
                rect.set(cx - halfBar, barBottom - barHeight * fraction, cx + halfBar, barBottom);
                canvas.drawRoundRect(rect, corner, corner, fillPaint);
            }

            String[] lines = lines(bar);
            for (int line = 0; line < lines.length; line++) {
                float baseline = labelTop + line * lineHeight - textPaint.ascent();
                canvas.drawText(lines[line], cx, baseline, textPaint);
            }
        }
    }

    private static String[] lines(BarData bar) {
        String title = bar.getBarTitle();
        return title == null ? new String[0] : title.split("\n");
    }
}
