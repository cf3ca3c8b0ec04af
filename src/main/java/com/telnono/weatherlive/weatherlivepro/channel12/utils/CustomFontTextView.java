/*
 * TextView that applies a typeface loaded from the asset path named by the fontName XML attribute,
 * and keeps its current typeface when loading fails.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.telnono.weatherlive.weatherlivepro.channel12.R;

public class CustomFontTextView extends AppCompatTextView {
    private static final String TAG = "TextView";

    /**
     * Views created in code skip the attribute lookup; call setCustomFont(Context, String) to give
     * them a font.
     */
    public CustomFontTextView(Context context) {
        super(context);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);

    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);

    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        // The TypedArray is recycled once the name has been read, as styled attribute arrays
        // require.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        // The font name is null when not set in XML.
        String customFont = a.getString(R.styleable.CustomFontTextView_fontName);
        setCustomFont(context, customFont);
        a.recycle();
    }

    /**
     * Returns true once the typeface is applied. Any exception, such as one for a missing asset,
     * is logged and gives false, leaving the typeface unchanged.
     */
    public boolean setCustomFont(Context ctx, String asset) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(ctx.getAssets(), asset);
            setTypeface(tf);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }
    }
}
