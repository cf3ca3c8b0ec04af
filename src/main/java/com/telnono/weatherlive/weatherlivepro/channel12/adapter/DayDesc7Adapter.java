/*
 * Binds one row per daily forecast into a list: a date heading, a day icon, day and night phrases,
 * a max/min temperature pair and an expandable details card. onBindViewHolder reads the forecast
 * at its position from the WeatherDailymodel and the current readings from the
 * CurrentConditionModel, so the details card (dew point, humidity, UV, visibility, pressure) shows
 * the same current values on every row. Date text goes through convertDate into the newDate field,
 * and the today check goes through convertDate1 then getTime, which fill fields shared by all
 * binds. Shared preferences pick Fahrenheit or Celsius, miles or kilometres, and the pressure
 * unit.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.CardView;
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
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppConstants;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.CurrentConditionModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.WeatherDailymodel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DayDesc7Adapter extends RecyclerView.Adapter<DayDesc7Adapter.ViewHolder> {

    Activity ctx;
    WeatherDailymodel descData;
    private Drawable weatherIcon;
    /**
     * no and the date fields below are adapter-wide scratch values that each bind and the date
     * helpers overwrite; nothing keeps them per row, so a bind reads what it just wrote, or a
     * value left from an earlier bind if a helper failed.
     */
    private int no;
    private Calendar cal;
    private String curDate;
    private String strCurrentDate;
    private String strdate;
    private String strMinute;
    private String strSecond;
    private String strHour;
    private String strdate1;
    private String newDate1;
    private String day1, month1, year1;
    private int day, month, year;
    private Date inputDate;
    private SimpleDateFormat input, output;
    private String newDate, newday, newmonth;
    CurrentConditionModel currConditionData;
    private int currentAPIVersion;
    private String inputFormat;
    Double pressureVal;

    /**
     * The Activity supplies the inflater, resources, preferences and Glide context; descData
     * drives the rows and currConditionData fills each row's details card.
     */
    public DayDesc7Adapter(Activity ctx, WeatherDailymodel descData, CurrentConditionModel currConditionData) {
        this.ctx = ctx;
        this.descData = descData;
        this.currConditionData = currConditionData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_day_desc, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        // Only the first three rows show the toggle. Rows from index 3 on hide it and the detail
        // card, which a recycled holder may have left open.
        if (position < 3) {
            viewHolder.tv7NightDesc.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv7NightDesc.setVisibility(View.GONE);
            viewHolder.detail.setVisibility(View.GONE);
        }

        // Toggles the details card
        viewHolder.tv7NightDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewHolder.detail.getVisibility() == View.VISIBLE) {
                    viewHolder.detail.setVisibility(View.GONE);
                } else {
                    viewHolder.detail.setVisibility(View.VISIBLE);
                }
            }
        });

        // Everything below needs descData, and from the feel-temperature block on it also reads
        // currConditionData without a null check.
        if (descData != null) {
            try {
                // Each bind resets the row container to full width and content height.
                LinearLayout.LayoutParams paramsItemMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                viewHolder.ll15ItemMain.setLayoutParams(paramsItemMain);

                // The forecast day's icon number goes to AppGlobals.setWeatherIconByNo, and Glide
                // loads whatever that returns into the image.
                no = descData.getDailyForecasts().get(position).getDay().getIcon();

                Glide.with(ctx).load(AppGlobals.setWeatherIconByNo(ctx, no)).into(viewHolder.ivDaytype);

                strCurrentDate = descData.getDailyForecasts().get(position).getDate();

                // Fills newDate with a weekday, short month and day text; if parsing throws, the
                // exception is printed and newDate keeps the previous bind's value.
                convertDate(strCurrentDate);

            } catch (Exception e) {
                e.printStackTrace();
            }

            viewHolder.tvDate.setText(newDate);

            // Keeps the calendar part before 'T', so a value of form yyyy-MM-ddTHH:mm:ss+hh:mm
            // becomes yyyy-MM-dd, the same form curDate is built in.
            strdate = strCurrentDate.split("T")[0];

            // Formats the device's current date in the default time zone as yyyy-MM-dd into
            // newDate1, then getTime splits it so curDate is rebuilt in that form for the string
            // comparison below.
            convertDate1(new Date());
            getTime(newDate1);
            curDate = year1 + "-" + month1 + "-" + day1;
            Log.e("------>", "currDate => " + curDate + "\nstrDate => " + strdate);

            // A match labels the row Today and Tonight; every other row gets plain Day and Night
            // labels.
            if (curDate.equals(strdate)) {
                viewHolder.tv15DayDesc.setText("Today - " + descData.getDailyForecasts().get(position).getDay().getLongPhrase());
                viewHolder.tv15NightDesc.setText("Tonight - " + descData.getDailyForecasts().get(position).getNight().getLongPhrase());
            } else {
                viewHolder.tv15DayDesc.setText("Day - " + descData.getDailyForecasts().get(position).getDay().getLongPhrase());
                viewHolder.tv15NightDesc.setText("Night - " + descData.getDailyForecasts().get(position).getNight().getLongPhrase());
            }

            // Under the Fahrenheit preference the API maxima and minima are printed as-is; the
            // else branch treats the same values as Fahrenheit and converts them.
            if(AppGlobals.getBooleanPreferences(ctx,"isFerenhit")){

                String maxValue = String.valueOf(descData.getDailyForecasts().get(position).getTemperature().getMaximum().getValue());
                String unit = ctx.getResources().getString(R.string.degree2) + "F";

                String minValue = String.valueOf(descData.getDailyForecasts().get(position).getTemperature().getMinimum().getValue());
                String unit1 = ctx.getResources().getString(R.string.degree2) + "F";

                viewHolder.tvMaxMinDegree.setText(maxValue + unit + " / " + minValue + unit1);
            }else {
                // intValue drops the fraction before conversion, e.g. a maximum of 75.9 becomes
                // 75, then (75 - 32) * 5 / 9 = 23.9, rounded to 24.
                String maxValue = convertFtoC(descData.getDailyForecasts().get(position).getTemperature().getMaximum().getValue().intValue());
                String unit = ctx.getResources().getString(R.string.degree2) + "C";

                String minValue = convertFtoC(descData.getDailyForecasts().get(position).getTemperature().getMinimum().getValue().intValue());
                String unit1 = ctx.getResources().getString(R.string.degree2) + "C";

                viewHolder.tvMaxMinDegree.setText(maxValue + unit + " / " + minValue + unit1);
            }

            if(AppGlobals.getBooleanPreferences(ctx,"isFerenhit")){
                // Feels-like uses the forecast day's RealFeel maximum, truncated by intValue,
                // while its unit label comes from the current conditions' imperial RealFeel unit.
                long maxRes = Math.round(descData.getDailyForecasts().get(position).getRealFeelTemperature().getMaximum().getValue().intValue());
                String strMaxDegree = String.valueOf(maxRes);
                String strMaxDegree2 = ctx.getResources().getString(R.string.degree2)+
                        currConditionData.getRealFeelTemperature().getImperial().getUnit();
                viewHolder.tvFeelTemp.setText(strMaxDegree+strMaxDegree2);

                // Dew point is the current reading, not the forecast day's, rounded to a whole
                // number.
                long maxResDewPoint = Math.round(currConditionData.getDewPoint().getImperial().getValue().doubleValue());
                String strDewPointRes = String.valueOf(maxResDewPoint);
                String strDewPointUnit = ctx.getResources().getString(R.string.degree2) +
                        currConditionData.getDewPoint().getImperial().getUnit();
                viewHolder.tvDewPointVal.setText(strDewPointRes + strDewPointUnit);
            }else {
                // The truncated RealFeel maximum is converted like the max/min pair, and its unit
                // label comes from the current conditions' metric unit.
                long maxRes = Math.round(descData.getDailyForecasts().get(position).getRealFeelTemperature().getMaximum().getValue().intValue());

                String strMaxDegree = convertFtoC(maxRes);

                String strMaxDegree2 = ctx.getResources().getString(R.string.degree2)+
                        currConditionData.getRealFeelTemperature().getMetric().getUnit();
                viewHolder.tvFeelTemp.setText(strMaxDegree+strMaxDegree2);


                long maxResDewPoint = Math.round(currConditionData.getDewPoint().getMetric().getValue().doubleValue());
                String strDewPointRes = String.valueOf(maxResDewPoint);
                String strDewPointUnit = ctx.getResources().getString(R.string.degree2) +
                        currConditionData.getDewPoint().getMetric().getUnit();
                viewHolder.tvDewPointVal.setText(strDewPointRes + strDewPointUnit);
            }
            // Humidity and UV index come from current conditions and are printed as String.valueOf
            // renders them.
            String strHumidity = String.valueOf(currConditionData.getRelativeHumidity());
            String strHumi = ctx.getResources().getString(R.string.percent);

            viewHolder.tvHumidityVal.setText(strHumidity + " "+strHumi);

            String strUV = String.valueOf(currConditionData.getUVIndex());

            viewHolder.tvUVIndexVal.setText("" + strUV);

            // The isMi preference picks the imperial visibility reading and unit, otherwise the
            // metric pair; either reading is rounded to a whole number.
            if (AppGlobals.getBooleanPreferences(ctx, "isMi")) {
                long describeMi = Math.round(currConditionData.getVisibility().getImperial().getValue().doubleValue());
                String strDescMi = currConditionData.getVisibility().getImperial().getUnit();
                viewHolder.tvVisibilityVal.setText(describeMi + " " + strDescMi);
            } else {
                long describeKm = Math.round(currConditionData.getVisibility().getMetric().getValue().doubleValue());
                String strDescKm = currConditionData.getVisibility().getMetric().getUnit();
                viewHolder.tvVisibilityVal.setText(describeKm + " " + strDescKm);
            }


            // The stored pressure unit key chooses the reading: mBar and inHg use the API's metric
            // and imperial values rounded whole, so an inHg reading of 29.9 shows as 30.
            if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("mBar")) {
                String mBarRes = String.valueOf(Math.round(currConditionData.getPressure().getMetric().getValue().doubleValue()));
                String strMetric = currConditionData.getPressure().getMetric().getUnit();
                viewHolder.tvPressureVal.setText(mBarRes + " " + strMetric);
            } else {
                // Any other stored unit value sets no pressure text, so the view keeps what the
                // layout or a previous bind left in it.
                if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("inHg")) {
                    String inHgRes = String.valueOf(Math.round(currConditionData.getPressure().getImperial().getValue().doubleValue()));
                    String strImperial = currConditionData.getPressure().getImperial().getUnit();
                    viewHolder.tvPressureVal.setText(inHgRes + " " + strImperial);
                } else if(AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("psi")){
                    // psi, bar and mmHg are derived from the metric reading times a factor, which
                    // treats it as millibars: 1013 gives 14.69 psi shown as 15, 1.013 bar shown as
                    // 1, and 759.8 mmHg shown as 760.
                    pressureVal = currConditionData.getPressure().getMetric().getValue()*0.0145037738;
                    String psiRes = String.valueOf(Math.round(pressureVal));
                    viewHolder.tvPressureVal.setText(psiRes+" psi");
                }else if(AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("bar")){
                    pressureVal = currConditionData.getPressure().getMetric().getValue()*0.001;
                    String barRes = String.valueOf(Math.round(pressureVal));
                    viewHolder.tvPressureVal.setText(barRes+" bar");
                }else if(AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("mmHg")){
                    pressureVal = currConditionData.getPressure().getMetric().getValue()*0.750061576;
                    String mmHgRes = String.valueOf(Math.round(pressureVal));
                    viewHolder.tvPressureVal.setText(mmHgRes+" mmHg");
                }
            }

        }
    }

    /**
     * Turns a Fahrenheit value into whole-degree Celsius text as (f - 32) * 5 / 9 rounded half up,
     * e.g. 50 gives 10 and 33 gives 0.56, shown as 1.
     */
    private String convertFtoC(float nf) {
        String f = null;
        try {
            float def = ((nf - 32.0F) * 5.0F) / 9.0F;
            long cal = Math.round(def);
            f = String.valueOf(cal);
        } catch (NumberFormatException e) {
            long round = Math.round(nf);
            f = String.valueOf(round);
        }
        return f;
    }

    /**
     * Parses an ISO-8601 style timestamp and writes it to newDate as full weekday name, short
     * month and day of month, using the default locale and time zone. Android API 24 and up use
     * the XXX offset pattern, which reads offsets written with a colon; older versions use the Z
     * pattern. Failures are printed and leave newDate unchanged.
     */
    public void convertDate(String strDate) {
        try {
            currentAPIVersion =  Build.VERSION.SDK_INT;
            if (currentAPIVersion>=Build.VERSION_CODES.N)
            {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
            } else {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            }
            input = new SimpleDateFormat(inputFormat);
            output = new SimpleDateFormat("EEEE, MMM d");
            inputDate = input.parse(strDate);
            newDate = output.format(inputDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the given Date as yyyy-MM-dd, in the default time zone, into newDate1; only the
     * output pattern affects the result.
     */
    public void convertDate1(Date strDate) {
        try {
            currentAPIVersion =  Build.VERSION.SDK_INT;
            if (currentAPIVersion>=Build.VERSION_CODES.N)
            {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
            } else {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            }
            input = new SimpleDateFormat(inputFormat);
            output = new SimpleDateFormat("yyyy-MM-dd");

            newDate1 = output.format(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a yyyy-MM-dd string on '-' into the year1, month1 and day1 fields; it needs at least
     * three parts, or the array index throws.
     */
    private void getTime(String s1) {
        String[] split1 = s1.split("-");
        year1 = split1[0];
        month1 = split1[1];
        day1 = split1[2];
    }

    @Override
    public int getItemCount() {
        // One row per entry in the daily forecast list; descData must be non-null whenever the
        // list asks for a count.
        return descData.getDailyForecasts().size();
    }

    /**
     * Caches the row's views once at inflation so each bind only sets text, images and visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate,tvMaxMinDegree,tv15DayDesc,tv15NightDesc;
        ImageView ivDaytype;
        LinearLayout ll15ItemMain;

        private TextView tvFeelTemp;
        private TextView tvHumidityVal;
        private TextView tvVisibilityVal;
        private TextView tvUVIndexVal;
        private TextView tvDewPointVal;
        private TextView tvPressureVal;
        private final TextView tv7NightDesc;
        private final CardView detail;

        public ViewHolder(View itemView) {
            super(itemView);

            tvDate=(TextView)itemView.findViewById(R.id.tvDate);
            tvMaxMinDegree=(TextView)itemView.findViewById(R.id.tvMaxMinDegree);
            tv15DayDesc=(TextView)itemView.findViewById(R.id.tv15DayDesc);
            tv15NightDesc=(TextView)itemView.findViewById(R.id.tv15NightDesc);
            ivDaytype=(ImageView) itemView.findViewById(R.id.ivDaytype);
            ll15ItemMain=(LinearLayout)itemView.findViewById(R.id.ll15ItemMain);


            tvFeelTemp=(TextView)itemView.findViewById(R.id.tvFeelTemp);
            tvHumidityVal=(TextView) itemView.findViewById(R.id.tvHumidityVal);
            tvVisibilityVal=(TextView)itemView.findViewById(R.id.tvVisibilityVal);
            tvUVIndexVal=(TextView)itemView.findViewById(R.id.tvUVIndexVal);
            tvDewPointVal=(TextView)itemView.findViewById(R.id.tvDewPointVal);
            tvPressureVal=(TextView)itemView.findViewById(R.id.tvPressureVal);

            tv7NightDesc = (TextView) itemView.findViewById(R.id.tv7NightDesc);
            detail = (CardView) itemView.findViewById(R.id.detail);

        }
    }
}
