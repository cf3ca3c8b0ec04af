/*
 * Runs the app once under Robolectric as a user would. It launches the launcher activity, and when
 * that activity asks a location search screen for a result, it builds that screen, can pick a city
 * there and hands the result back by hand. The screen left in front has its visible texts printed
 * and is drawn into a PNG, and TestSupport.waitFor advances the main looper wherever the code
 * waits on the app.
 */
package com.telnono.weatherlive.weatherlivepro.channel12;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telnono.weatherlive.weatherlivepro.channel12.activity.SearchLocationsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

import static com.telnono.weatherlive.weatherlivepro.channel12.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the app through its launcher intent, as Android does, with
 * the weather stand-in on 127.0.0.1. A city given as -Dcity is typed into the search screen and
 * its first suggestion tapped. Prints the screen that shows and its visible texts, and writes a
 * screenshot to -Dshot (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Comes before the activity is built, because the host properties must be set and the
        // shared AppGlobals lists cleared before the app first reads them.
        TestSupport.startServer();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Looks the class up from the launcher intent's component, so whichever activity the
        // manifest marks as launcher is the one started; setup() takes it through create, start
        // and resume.
        final Activity main = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        Activity screen = main;
        // Robolectric records activity starts instead of performing them; null here means the
        // launcher activity started nothing for a result, and it is the screen reported.
        ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
        if (search != null) {
            screen = Robolectric.buildActivity(SearchLocationsActivity.class, search.intent).setup().get();
            String city = System.getProperty("city", "");
            if (!city.isEmpty()) {
                final RecyclerView rvCity = screen.findViewById(R.id.rvCity);
                ((EditText) screen.findViewById(R.id.edSearch)).setText(city);
                waitFor(() -> rvCity.getChildCount() > 0);
                TextView first = rvCity.getChildAt(0).findViewById(R.id.tvCityName);
                first.performClick();
                waitFor(screen::isFinishing);
                // Activities built separately get no results from each other, so the code and
                // intent the search screen recorded are passed to main's onActivityResult, matched
                // to the request by search.intent.
                shadowOf(main).receiveResult(search.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                final ViewPager viewPager = main.findViewById(R.id.viewPager);
                waitFor(() -> viewPager.getChildCount() > 0);
                screen = main;
            }
        }
        View decor = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(decor);
        // At the configured mdpi density one dp is one pixel, so the 400 by 720 dp screen gives a
        // bitmap of about 400 by 720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Under GraphicsMode NATIVE this renders real pixels, whereas Robolectric's legacy
        // graphics only record the drawing calls.
        decor.draw(new Canvas(bitmap));
        String shot = System.getProperty("shot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot);
    }

    private static void printTexts(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field gives its hint instead, as an empty EditText shows; a view with
            // neither is skipped by the null check below.
            CharSequence text = textView.length() > 0 ? textView.getText() : textView.getHint();
            // getGlobalVisibleRect is false for a view with no part inside its parents' bounds, so
            // only texts that would show on screen are printed.
            if (text != null && view.getGlobalVisibleRect(new Rect())) {
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
