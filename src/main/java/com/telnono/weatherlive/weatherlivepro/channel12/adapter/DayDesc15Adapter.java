/*
 * Binds one card per Days15DescModel. Each card shows a Glide-loaded weather icon chosen by the
 * model's icon number, a long date label, the max/min degrees, and the day and night descriptions.
 * The descriptions are prefixed "Today"/"Tonight" when the forecast's calendar date equals the
 * device's current date, and "Day"/"Night" otherwise. The date helpers write their results into
 * instance fields rather than returning them. onBindViewHolder must therefore call convertDate,
 * convertDate1 and getTime in that order and read newDate, newDate1 and year1/month1/day1 straight
 * after each call. Those fields carry over from one bound row to the next.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.Days15DescModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DayDesc15Adapter extends RecyclerView.Adapter<DayDesc15Adapter.ViewHolder> {


    Activity ctx;
    ArrayList<Days15DescModel> descData;
    /**
     * These fields hold values passed between the helper calls within one bind. They are not per
     * row, so a step that fails leaves the value from the previously bound row in place.
     */
    private String strCurrentDate, newDate, newDate1, strSecond, strMinute, strHour, newday, newmonth, strdate, strdate1, year1, day1, month1, curDate;
    /**
     * no keeps its previous value when a model's getIsDay() is null, so that row gets the icon
     * number of the last row bound before it.
     */
    private int day, month, year, no;
    private Date inputDate;
    private Calendar cal;
    private String inputFormat;
    private SimpleDateFormat input, output;
    private int currentAPIVersion;
    private Drawable weatherIcon;

    public DayDesc15Adapter(Activity activity, ArrayList<Days15DescModel> descData1) {
        ctx = activity;
        descData = descData1;
    }

    @NonNull
    @Override
    public DayDesc15Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_15day_desc, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        if (descData.size() > 0) {
            try {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Every card except the last gets a 10-pixel bottom margin, which spaces the cards
                // apart without adding a gap after the final one.
                if (i != descData.size() - 1) {
                    layoutParams.setMargins(0, 0, 0, 10);//left,top,right,bottom
                } else
                    layoutParams.setMargins(0, 0, 0, 0);
                viewHolder.ll15ItemMain.setLayoutParams(layoutParams);
                if (descData.get(i).getIsDay() != null) {
                    if (descData.get(i).getIsDay()) {
                        no = descData.get(i).getWeatherIcon();
                    } else {
                        no = descData.get(i).getWeatherIcon();
                    }
                }
                Glide.with(ctx).load(AppGlobals.setWeatherIconByNo(ctx, no)).into(viewHolder.ivDaytype);
                strCurrentDate = descData.get(i).getDate();
                // On success convertDate leaves the formatted label in newDate. On a parse failure
                // the exception is caught inside the helper and newDate keeps its earlier value.
                convertDate(strCurrentDate);

            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.tvDate.setText(newDate);

            // Keeps only the text before "T", so a value shaped like yyyy-MM-ddTHH:mm:ss+hh:mm
            // leaves yyyy-MM-dd. This line runs outside the try block above.
            strdate = strCurrentDate.split("T")[0];
            // Writes the device's current date as yyyy-MM-dd, in the default time zone, into
            // newDate1.
            convertDate1(new Date());

            getTime(newDate1);
            // Splitting on "-" and rejoining gives back the same zero-padded yyyy-MM-dd text. The
            // check below is a plain string comparison, so both sides must use that exact form.
            curDate = year1 + "-" + month1 + "-" + day1;
            Log.e("------>", "currDate => " + curDate + "\nstrDate => " + strdate);
            if (curDate.equals(strdate)) {
                viewHolder.tv15DayDesc.setText("Today - " + descData.get(i).getDayDesc());
                viewHolder.tv15NightDesc.setText("Tonight - " + descData.get(i).getNightDesc());
            } else {
                viewHolder.tv15DayDesc.setText("Day - " + descData.get(i).getDayDesc());
                viewHolder.tv15NightDesc.setText("Night - " + descData.get(i).getNightDesc());
            }

            // The degree strings are shown as stored, with no unit conversion and no unit letter,
            // in the form max + degree2 + " / " + min + degree2.
            String degree2 = ctx.getResources().getString(R.string.degree2);
            String maxDegree = descData.get(i).getMaxDegree();
            String minDegree = descData.get(i).getMinDegree();

            viewHolder.tvMaxMinDegree.setText(maxDegree + degree2 + " / " + minDegree + degree2);

        }


    }

    /**
     * Formats the parsed instant as the full weekday name, the abbreviated month and the unpadded
     * day number, in the default locale and time zone. The input pattern is chosen by API level,
     * as in the other adapters.
     */
    public void convertDate(String oldDate) {
        try {
            currentAPIVersion = Build.VERSION.SDK_INT;
            if (currentAPIVersion >= Build.VERSION_CODES.N) {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
            } else {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            }

            input = new SimpleDateFormat(inputFormat);
            output = new SimpleDateFormat("EEEE, MMM d");
            inputDate = input.parse(oldDate);
            newDate = output.format(inputDate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the output formatter is used to build the result. The current date is formatted as
     * yyyy-MM-dd in the device time zone.
     */
    public void convertDate1(Date currentDate) {
        try {
            currentAPIVersion = Build.VERSION.SDK_INT;
            if (currentAPIVersion >= Build.VERSION_CODES.N) {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
            } else {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            }

            input = new SimpleDateFormat(inputFormat);

            output = new SimpleDateFormat("yyyy-MM-dd");

            newDate1 = output.format(currentDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects at least three "-"-separated parts. A shorter string throws
     * ArrayIndexOutOfBoundsException, and a null newDate1 throws NullPointerException.
     */
    private void getTime(String strdateTime) {
        String[] parts = strdateTime.split("-");
        year1 = parts[0];
        month1 = parts[1];
        day1 = parts[2];
    }

    @Override
    public int getItemCount() {
        return descData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvMaxMinDegree, tv15DayDesc, tv15NightDesc;
        ImageView ivDaytype;
        LinearLayout ll15ItemMain;

        public ViewHolder(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            tvMaxMinDegree = (TextView) view.findViewById(R.id.tvMaxMinDegree);
            tv15DayDesc = (TextView) view.findViewById(R.id.tv15DayDesc);
            tv15NightDesc = (TextView) view.findViewById(R.id.tv15NightDesc);
            ivDaytype = (ImageView) view.findViewById(R.id.ivDaytype);
            ll15ItemMain = (LinearLayout) view.findViewById(R.id.ll15ItemMain);
        }
    }

    /**
     * Uses the standard formula, so for example 20 gives (9 * 20) / 5 + 32 = 68.
     */
    private float convertCelsiusToFahrenheit(float temperatureInCelcius) {
        float temperatureInFehrenheit = ((9 * temperatureInCelcius) / 5) + 32;

        return temperatureInFehrenheit;
    }
}
