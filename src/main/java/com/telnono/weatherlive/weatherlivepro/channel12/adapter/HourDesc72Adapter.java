/*
 * Binds a list of hourly forecast rows to a RecyclerView, filling in an icon, temperature with
 * RealFeel, a description, a wind band on the Beaufort scale with direction, the hour label, an
 * optional day header and an optional precipitation percentage. For the header, each bind works
 * out today's and tomorrow's dates as yyyy/MM/dd strings in the city zone timeZoneName. It formats
 * the row's day-header epoch time the same way and picks "Today", "Tomorrow" or a weekday-and-date
 * label. Many fields hold state that is recomputed on every bind. inputFormat must be set before
 * ConvertCurrentTimeZoneFormat runs, and that method's result comes back through convertedFormat.
 * addAllData swaps in a new list and rebinds every row.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.telnono.weatherlive.weatherlivepro.channel12.model.HourDesc72Model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class HourDesc72Adapter extends RecyclerView.Adapter<HourDesc72Adapter.ViewHolder> {

    Activity ctx;
    ArrayList<HourDesc72Model> hour72DescData;
    /**
     * inputFormat is chosen in each bind and read by ConvertCurrentTimeZoneFormat; convertedFormat
     * is that method's output, read back straight after the call; timeZoneName is a TimeZone ID
     * fixed at construction.
     */
    private String receivedDate, inputFormat, timeZoneName, convertedFormat;
    /**
     * Recomputed on every bind from the current time, so a list left open past midnight relabels
     * rows as they are rebound.
     */
    private String todayAsString, tomorrowAsString;
    private SimpleDateFormat input, output;
    private Date inputDate;

    private String newDate;
    private int currentAPIVersion;
    private int year;
    private int month;
    private int day;
    private String newmonth;
    private String newday;
    private Calendar cal;
    private String strdate;

    private String strCurrentDate, curDate;
    private int weatherIcon;

    //windDesc
    private String beaufortVal = null;
    /**
     * speedVal is parsed from the model's wind-speed string; beaufortVal keeps the band chosen for
     * the last row bound.
     */
    private double speedVal;
    private Boolean isOtherFlag = false, isTodayFlag = false, isTomorrowFlag = false;

    public HourDesc72Adapter(Activity ctx, ArrayList<HourDesc72Model> hour72DescData, String timeZoneName) {
        this.ctx = ctx;
        this.hour72DescData = hour72DescData;
        this.timeZoneName = timeZoneName;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ViewHolder(layoutInflater.inflate(R.layout.layout_next_72_hour_desc, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The holder is marked not recyclable, so RecyclerView does not hand it to another
        // position.
        holder.setIsRecyclable(false);

        if (hour72DescData.size() > 0) {

            /* For margin bottom   */
            Log.e("TAG", "-----------------------------------Hour72Adapter position : " + position + " -------------------------------");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every row except the last gets a 10 px bottom margin, e.g. with 5 rows, positions 0
            // to 3 get 10 and position 4 gets 0.
            if (position != hour72DescData.size() - 1) {
                params.setMargins(0, 0, 0, 10); // substitute parameters for left, top, right, bottom
            } else {
                params.setMargins(0, 0, 0, 0); // substitute parameters for left, top, right, bottom
            }
            holder.ll72ItemMain.setLayoutParams(params);
            /* For margin bottom   */

            /* for update weather icon  */
            weatherIcon = hour72DescData.get(position).getWeatherIcon();
            Glide.with(ctx).load(AppGlobals.setWeatherIconByNo(ctx, weatherIcon)).into(holder.ivHourType);
            /* for update weather icon  */

            holder.tvRealFeelTemp.setText(hour72DescData.get(position).getTemp() + " - RealFeel" + ctx.getResources().getString(R.string.register1) + ": " + hour72DescData.get(position).getRealTemp());
            holder.tvHourDesc.setText(hour72DescData.get(position).getHourDesc());

            //Start code for wind beaufort scale
            speedVal = Double.parseDouble(hour72DescData.get(position).getWindSpeedValue());
            //0
            if (speedVal < 0.3) {
                beaufortVal = "0 Beaufort";
            }
            //1
            else if (speedVal >= 0.3 && speedVal <= 1.5) {
                beaufortVal = "1 Beaufort";
            }
            //2
            else if (speedVal >= 1.5 && speedVal <= 3.3) {
                beaufortVal = "2 Beaufort";
            }
            //3
            else if (speedVal >= 3.3 && speedVal < 5.5) {
                beaufortVal = "3 Beaufort";
            }
            //4
            else if (speedVal >= 5.5 && speedVal < 8) {
                beaufortVal = "4 Beaufort";
            }
            //5
            else if (speedVal >= 8 && speedVal < 10.8) {
                beaufortVal = "5 Beaufort";
            }
            //6
            else if (speedVal >= 10.8 && speedVal < 13.9) {
                beaufortVal = "6 Beaufort";
            }
            //7
            else if (speedVal >= 13.9 && speedVal < 17.2) {
                beaufortVal = "7 Beaufort";
            }
            //8
            else if (speedVal >= 17.2 && speedVal <= 20.7) {
                beaufortVal = "8 Beaufort";
            }
            //9
            else if (speedVal >= 20.7 && speedVal < 24.5) {
                beaufortVal = "9 Beaufort";
            }
            //10
            else if (speedVal >= 24.5 && speedVal <= 28.4) {
                beaufortVal = "10 Beaufort";
            }
            //11
            else if (speedVal >= 28.4 && speedVal <= 32.6) {
                beaufortVal = "11 Beaufort";
            }
            //12
            else if (speedVal >= 32.6) {
                beaufortVal = "12 Beaufort";
            }

            // For example, a speed of 4.0 yields "Wind : 3 Beaufort - " followed by the model's
            // direction text.
            holder.tvWindDesc.setText("Wind : " + beaufortVal + " - " + hour72DescData.get(position).getWindDirection());
            //End code for wind beaufort scale


            holder.tvHour72.setText(hour72DescData.get(position).getHour());

            /* for header  */
            currentAPIVersion = Build.VERSION.SDK_INT;
            // The XXX pattern (offset written like +05:30) is accepted by SimpleDateFormat from
            // API 24; older versions use Z, which writes the offset like +0530.
            if (currentAPIVersion >= Build.VERSION_CODES.N) {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
            } else {
                inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
            }

            Calendar cal = Calendar.getInstance();
            Date dateObj;
            // The current time is formatted in the device zone, re-rendered in the city zone and
            // parsed again; the string carries its offset, so dateObj is the current instant, and
            // the city zone takes effect where dateFormat formats it below.
            try {
                SimpleDateFormat newResultFormat = new SimpleDateFormat(inputFormat);
                String newResultString = newResultFormat.format(new Date());
                Log.e("TAG", "newResultFormat => " + newResultString);

                ConvertCurrentTimeZoneFormat(newResultString);

                SimpleDateFormat date1Format = new SimpleDateFormat(inputFormat);
                dateObj = date1Format.parse(convertedFormat);
            } catch (Exception e) {
                dateObj = null;
                e.printStackTrace();
            }

            SimpleDateFormat year = new SimpleDateFormat("yyyy");
            String currYear = year.format(dateObj);
            SimpleDateFormat month = new SimpleDateFormat("MM");
            String currMonth = month.format(dateObj);
            SimpleDateFormat days = new SimpleDateFormat("dd");
            String currDay = days.format(dateObj);
            SimpleDateFormat hours = new SimpleDateFormat("HH");
            String currHour = hours.format(dateObj);
            SimpleDateFormat minutes = new SimpleDateFormat("mm");
            String currMinutes = minutes.format(dateObj);


            cal.setTime(dateObj);

            Date todayDate = cal.getTime();

            // Adds one calendar day in the device's default zone, so across a daylight-saving
            // change the step is 23 or 25 hours but still lands on the next date.
            cal.add(Calendar.DATE, 1);
            Date tomorrowDate = cal.getTime();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            // Both strings use the same pattern and zone as formatDate, so the plain string
            // comparisons below match on calendar date in the city.
            dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneName));
            todayAsString = dateFormat.format(todayDate);
            tomorrowAsString = dateFormat.format(tomorrowDate);

            // The model's day-header time is in epoch seconds and goes through formatDate.
            String headerDateTime = this.formatDate(hour72DescData.get(position).getDayHeaderEpochTime(), "yyyy/MM/dd");

            if (headerDateTime.equals(todayAsString)) {
                // Only rows whose type is 1 show the header; every other row has it set to GONE.
                if (hour72DescData.get(position).getType() == 1) {
                    holder.tvHeaderDay.setVisibility(View.VISIBLE);
                    holder.tvHeaderDay.setText("Today");
                } else {
                    holder.tvHeaderDay.setVisibility(View.GONE);
                }
            } else if (headerDateTime.equals(tomorrowAsString)) {
                if (hour72DescData.get(position).getType() == 1) {
                    holder.tvHeaderDay.setVisibility(View.VISIBLE);
                    holder.tvHeaderDay.setText("Tomorrow");
                } else {
                    holder.tvHeaderDay.setVisibility(View.GONE);
                }

            } else {

                // need to convert date
                try {
                    // The reparse and reformat both use the default zone, so the date is
                    // unchanged; the output is the full weekday name, abbreviated month and
                    // two-digit day in the default locale.
                    input = new SimpleDateFormat("yyyy/MM/dd");
                    output = new SimpleDateFormat("EEEE, MMM dd");
                    inputDate = input.parse(headerDateTime);
                    newDate = output.format(inputDate);

                    if (hour72DescData.get(position).getType() == 1) {
                        holder.tvHeaderDay.setVisibility(View.VISIBLE);
                        holder.tvHeaderDay.setText(newDate);
                    } else {
                        holder.tvHeaderDay.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // On a parse failure, the header's visibility and text are left untouched for
                    // this row.
                    e.printStackTrace();
                    Log.e("Error DayAfterTomorrow", e.getMessage());
                }

            }
            Log.e("TAG", "" + headerDateTime);

            /* for header  */

            if (hour72DescData.get(position).getPrecipitationProbability() >= 50) {
                holder.tvPrecipitation.setVisibility(View.VISIBLE);
                holder.tvPrecipitation.setText(hour72DescData.get(position).getPrecipitationProbability() + ctx.getResources().getString(R.string.percent));

            } else {
                holder.tvPrecipitation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses before setting the zone, so the input is read with its own offset and re-rendered in
     * the city zone, e.g. T10:00:00+00:00 becomes T12:00:00+02:00 in a +02:00 zone. The format
     * comes from inputFormat, which must already be set. If anything fails, convertedFormat keeps
     * its previous value, which is null before the first success.
     */
    public void ConvertCurrentTimeZoneFormat(String comingDateFormat) {
        try {
            Log.e("TAG - comingDate => ", comingDateFormat);
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            Date date = sdf.parse(comingDateFormat);//Date object
            sdf.setTimeZone(TimeZone.getTimeZone(timeZoneName));
            convertedFormat = sdf.format(date);
            System.out.println(sdf.format(date));
        } catch (Exception e) {
            Log.e("TAG", "Time Zone Conversion problem => " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, then rebinds every row.
     */
    public void addAllData(ArrayList<HourDesc72Model> hour72DescData) {
        this.hour72DescData = hour72DescData;
        notifyDataSetChanged();
    }

    /**
     * epochSeconds is in seconds since the epoch. 1,700,000,000 s becomes 1,700,000,000,000 ms, and the
     * 1000L keeps the product a long. The zone set last, the city's timeZoneName, is the one the
     * output uses.
     */
    private String formatDate(long epochSeconds, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epochSeconds * 1000L);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneName));
        // The result is also stored in receivedDate before it is returned.
        receivedDate = sdf.format(calendar.getTime());
        return receivedDate;
    }

    /**
     * Converts a whole-degree Celsius value as a string, e.g. 100 gives (100 - 32) * 5 / 9 =
     * 37.78, which rounds to "38".
     */
    private String convertFtoC(float fahrenToCels) {
        String sFireToCels;
        try {
            sFireToCels = String.valueOf(Math.round((fahrenToCels - 32) * 5 / 9));
        } catch (NumberFormatException ne) {
            sFireToCels = String.valueOf(Math.round(fahrenToCels));
        }
        return sFireToCels;
    }

    /**
     * Rounds to a whole degree but returns it as a float, e.g. 21.5 gives 70.7, which becomes
     * 71.0.
     */
    private float convertCelsiusToFahrenheit(float celsToFaren) {
        return Math.round((celsToFaren * 9 / 5) + 32);
    }

    @Override
    public int getItemCount() {
        return hour72DescData.size();
    }

    /**
     * Looks up each view of layout_next_72_hour_desc once at creation, so binding only sets
     * values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvHour72, tvHourDesc, tvRealFeelTemp, tvPrecipitation, tvWindDesc;
        TextView tvHeaderDay;
        ImageView ivHourType;
        LinearLayout ll72ItemMain;

        public ViewHolder(View itemView) {
            super(itemView);

            tvHour72 = itemView.findViewById(R.id.tvHour72);
            tvRealFeelTemp = itemView.findViewById(R.id.tvRealFeelTemp);
            tvHourDesc = itemView.findViewById(R.id.tvHourDesc);
            tvHeaderDay = itemView.findViewById(R.id.tvHeaderDay);
            tvWindDesc = itemView.findViewById(R.id.tvWindDesc);
            tvPrecipitation = itemView.findViewById(R.id.tvPrecipitation);
            ivHourType = itemView.findViewById(R.id.ivHourType);
            ll72ItemMain = itemView.findViewById(R.id.ll72ItemMain);
        }
    }

}
