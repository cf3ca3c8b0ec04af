/*
 * Binds up to seven forecast rows, each showing a short weekday name parsed from the forecast date
 * and the day's maximum temperature. The temperature is shown as stored with " F" when the
 * "isFerenhit" preference is set, and otherwise converted to Celsius with " C". Tapping a day
 * label copies this adapter's daily and current models into the public static fields and starts
 * Day7DescActivity, so those fields hold the data of whichever strip was tapped last.
 * setAllHourDegreeData replaces both models and rebinds every row.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.Day7DescActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.CurrentConditionModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.WeatherDailymodel;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows seven daily maximum temperatures with short weekday labels from this page's
 * WeatherDailymodel.
 */
public class Day7Adapter extends RecyclerView.Adapter<Day7Adapter.ViewHolder> {

    /**
     * What Day7DescActivity shows: set from the strip whose day was tapped, just before it opens.
     */
    public static WeatherDailymodel selectedDailyData;
    /**
     * Set together with selectedDailyData on a tap. It holds currentData, which stays null until
     * setAllHourDegreeData has been called.
     */
    public static CurrentConditionModel currentConditionModel;
    private WeatherDailymodel dailyData;
    /**
     * The constructor does not set this field, so only setAllHourDegreeData gives it a value.
     */
    private CurrentConditionModel currentData;
    private Activity ctx;
    private int pos, weatherIcon;
    private String inputFormat, dayStatus;
    private View.OnClickListener onClick;
    private int currentAPIVersion;


    public Day7Adapter(Activity activity, WeatherDailymodel dailyData, View.OnClickListener onClick) {
        ctx = activity;
        this.dailyData = dailyData;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Day7Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_next_7_day, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Day7Adapter.ViewHolder holder, final int positions) {
        // Rows index getDailyForecasts() directly; getItemCount stays within the list.
        String date = dailyData.getDailyForecasts().get(positions).getDate();
        holder.tvHour.setText(convertDate(date));
        StringBuilder sb = new StringBuilder();
        // The preference is read on every bind, so a unit change takes effect at the next rebind
        // without rebuilding the adapter.
        if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
            // In Fahrenheit mode the stored value is printed through its toString form, without
            // rounding.
            sb.append(dailyData.getDailyForecasts().get(positions).getTemperature().getMaximum().getValue().toString());
            sb.append("" + ctx.getResources().getString(R.string.degree2) + " F");
        } else {
            // intValue drops the fraction before conversion. For example, 75.9 becomes 75, then
            // (75 - 32) * 5 / 9 = 23.9, which rounds to "24".
            sb.append(convertFtoC(dailyData.getDailyForecasts().get(positions).getTemperature().getMaximum().getValue().intValue()));
            sb.append("" + ctx.getResources().getString(R.string.degree2) + " C");
        }
        holder.tvHourDegree.setText(sb.toString());

        // get Detailed descriptions
        holder.tvHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The models are copied at tap time because the activity that is started reads
                // them from these static fields.
                selectedDailyData = dailyData;
                currentConditionModel = currentData;
                Intent intent = new Intent(ctx, Day7DescActivity.class);
                ctx.startActivity(intent);
            }
        });

    }

    /**
     * The arithmetic is in float and Math.round gives the nearest whole degree. For example, 50
     * gives (50 - 32) * 5 / 9 = 10, returned as "10".
     */
    private String convertFtoC(float intFer) {
        String result;
        try {
            result = String.valueOf(Math.round(((intFer - 32) * 5 / 9)));
        } catch (NumberFormatException nfe) {
            result = String.valueOf(Math.round(intFer));
        }
        return result;
    }

    public void setAllHourDegreeData(WeatherDailymodel dailyData, CurrentConditionModel currentData) {
        this.dailyData = dailyData;
        this.currentData = currentData;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvHourDegree, tvHour, tv24Precipitation;
        ImageView ivDayType;
        LinearLayout llMain24hour, ll24ItemMain;
        CardView cv24;


        ViewHolder(View view) {
            super(view);
            tvHourDegree = (TextView) view.findViewById(R.id.tvHourDegree);
            tvHour = (TextView) view.findViewById(R.id.tvHour);
            tv24Precipitation = (TextView) view.findViewById(R.id.tv24Precipitation);
            ivDayType = (ImageView) view.findViewById(R.id.ivDayType);
            llMain24hour = (LinearLayout) view.findViewById(R.id.llMain24Hour);
            ll24ItemMain = (LinearLayout) view.findViewById(R.id.ll24ItemMain);
            cv24 = (CardView) view.findViewById(R.id.cv24);
        }
    }


    /**
     * Returns the abbreviated weekday name of the parsed instant, such as "Mon", in the device's
     * default locale and time zone. When parsing fails the stack trace is printed and null is
     * returned, which leaves the row's day label empty.
     */
    public String convertDate(String oldDate) {
        String newDate = null;
        try {
            currentAPIVersion = Build.VERSION.SDK_INT;
            // From API level N onward the XXX pattern accepts offsets written with a colon, such
            // as "+05:30". Older levels use Z, which accepts the RFC 822 form without the colon,
            // such as "+0530".
            if (currentAPIVersion >= Build.VERSION_CODES.N) {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
            } else {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            }

            SimpleDateFormat input = new SimpleDateFormat(inputFormat);
            // The output formatter uses the device time zone, so near midnight the weekday can
            // differ from the day in the forecast's own offset.
            SimpleDateFormat output = new SimpleDateFormat("EEE");
            Date inputDate = input.parse(oldDate);
            newDate = output.format(inputDate);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return newDate;
    }

    @Override
    public int getItemCount() {
        // Seven rows, or fewer when the forecast list holds fewer days.
        return Math.min(7, dailyData.getDailyForecasts().size());
    }

}
