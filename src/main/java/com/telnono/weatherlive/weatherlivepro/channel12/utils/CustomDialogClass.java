/*
 * Title-less loading dialog with a transparent window that plays a looping Lottie animation. The
 * animation, day or night, is chosen from PrefManager.getTimeFromAndroid when the dialog is first
 * created.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.PrefManager;

public class CustomDialogClass extends Dialog {
 
    public Activity activity;
    public Dialog dialog;
    ImageView img_close;
    TextView tvLoaderName;
    private LottieAnimationView lottieAnimationView;
    String loaderName;
    public Context ctx;
 
    /**
     * Only this constructor sets activity. onCreate reads the preferences through the dialog's
     * own context, which both constructors give.
     */
    public CustomDialogClass(Activity activity, String loaderName) {
        super(activity);
        this.dialog = this;
        this.activity=activity;
        this.loaderName=loaderName;
    }
 
    public CustomDialogClass(Context ctx, String loaderName) {
        super(ctx);
        this.dialog = this;
        this.ctx=ctx;
        this.loaderName=loaderName;
    }
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because the window rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lout_loader);
        // The transparent window background leaves only the layout's own drawing visible around
        // the animation.
        getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));

        lottieAnimationView=findViewById(R.id.lottieAnimationView);
        PrefManager prefManager = new PrefManager(getContext());

        // A value of 0 selects day.json, and any other value selects night.json.
        if (prefManager.getTimeFromAndroid() == 0) {
            lottieAnimationView.setAnimation("day.json");
            lottieAnimationView.playAnimation();
            lottieAnimationView.loop(true);
        } else {
            lottieAnimationView.setAnimation("night.json");
            lottieAnimationView.playAnimation();
            lottieAnimationView.loop(true);
        }

    }
	
}
