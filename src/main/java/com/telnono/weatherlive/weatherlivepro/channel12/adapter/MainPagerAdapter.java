/*
 * Builds one swipeable page per entry of allMainData, showing a city's current conditions, daily
 * and hourly forecasts, sun and moon panels, three charts and an embedded wind map.
 * instantiateItem inflates a page, stores its views in instance fields, then runs setData and
 * after it setPieChart, which reads newResultFormat, sunRiseMilis and sunSetMilis left by setData.
 * The date helpers return nothing but write shared fields such as convertedFormat, newFormatData,
 * strdate, strHour and year1, so each caller must read them before the next helper call overwrites
 * them. Each page's 15-day and 72-hour lists go into static lists at the page's index, and the
 * click handler passes that index to the detail activities.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.hadiidbouk.charts.BarData;
import com.hadiidbouk.charts.ChartProgressBar;
import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.Day15DescActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.Hours72DescActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.MapActivity;
import com.telnono.weatherlive.weatherlivepro.channel12.activity.PrefManager;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppConstants;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.CurrentConditionModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.Daily.RangeBarModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.Days15DescModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.Hour24Model;
import com.telnono.weatherlive.weatherlivepro.channel12.model.HourDesc72Model;
import com.telnono.weatherlive.weatherlivepro.channel12.model.LocationLatLong;
import com.telnono.weatherlive.weatherlivepro.channel12.model.MainHourlyDailyCurrModel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.WeatherDailymodel;
import com.telnono.weatherlive.weatherlivepro.channel12.model.WeatherHourlyModel;
import com.telnono.weatherlive.weatherlivepro.channel12.utils.kenburnsview.KenBurnsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.eazegraph.lib.charts.ValueLineChart;
import org.eazegraph.lib.models.ValueLinePoint;
import org.eazegraph.lib.models.ValueLineSeries;

import paradva.nikunj.nikads.view.handling.Native;

public class MainPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private String cityName;
    private PieChart mChart;
    /**
     * Holds mChart's measured height once MoveOffScreenRunnable has run after layout; it is 0
     * before that, and moveOffScreen then falls back to a fixed margin.
     */
    private int mChartwidth = 0;
    /**
     * The hosting Activity, used for inflation, resources, preferences, Glide, starting activities
     * and, in moveOffScreen, its window manager.
     */
    private Activity ctx;
    /**
     * One entry per page: getCount returns its size and each page reads its data at its own index.
     * setAllData swaps in a new list.
     */
    private ArrayList<MainHourlyDailyCurrModel> allMainData;
    /**
     * Scratch value for pressure converted from the metric reading; rewritten for each matching
     * condition entry.
     */
    private Double pressureVal;
    /**
     * setData stores each page's lists at that page's position, whatever order pages are built in.
     */
    public static ArrayList<ArrayList<Days15DescModel>> mainDay15DescArray = new ArrayList<ArrayList<Days15DescModel>>();
    /**
     * Slots for positions that setData has not run for yet are filled with null by the padding
     * loop, so readers can meet null entries.
     */
    public static ArrayList<ArrayList<HourDesc72Model>> mainHour72Array = new ArrayList<ArrayList<HourDesc72Model>>();
    /**
     * These, like the view fields below, refer to the page setData ran for last, because one
     * adapter instance serves every page and each instantiateItem call overwrites them.
     */
    private ArrayList<CurrentConditionModel> currConditionData;
    private ArrayList<WeatherHourlyModel> hourlyData;
    private WeatherDailymodel dailyData;
    private ArrayList<Days15DescModel> day15DescArray;
    private ArrayList<Hour24Model> hour24Array;
    private ArrayList<HourDesc72Model> hour72Array;
    private ArrayList<LocationLatLong> arrLatlong;
    /**
     * Number of daily forecast entries of the last page set up, counting every entry and not only
     * the matched day; it is sent as the "count" extra.
     */
    private int daysCount;
    /**
     * Each instantiateItem call points these at the new page's widgets; pages built earlier keep
     * their views on screen, but these fields no longer reach them.
     */
    private RecyclerView rv24Hour;
    private RecyclerView rv7Day;
    private LinearLayoutManager manager;
    private LinearLayoutManager manager1;
    private Hour24Adapter hour24Adapter;
    private HourDesc72Adapter hourDesc72Adapter;
    Day7Adapter day7Adapter;
    private ImageView ivLargeImage;
    private ImageView ivSeekthumb;
    private TextView tvCityName, tvDayType, tvTemp, tvDayDesc, tvTime, tvMinTemp, tvMaxTemp, tvFeelTemp, tvHumidityVal, tvVisibilityVal, tvUVIndexVal, tvDewPointVal, tvPressureVal, tvWindSpeed, tvWindDirection, tvPollenLevel1, tvPollenLevel2, tvPollenLevel3, tvPollenType1, tvPollenType2, tvPollenType3;
    /**
     * direction keeps the last value assigned when a wind code is not one of the eight handled, so
     * it can carry over from an earlier entry or page.
     */
    private String temp, realFeelTemp, direction, dayStatus,tomorrowAsString, strNewdate, dailyDate;
    private ImageView iv15DayDescArrow, ivNext7Arrow, ivWindGif, ivWindGif1;
    private LinearLayout ll15DayDesc, llTitle24Hour, llTitleNext7Days;
    private RangeBarModel rangeBarModelData;
    /**
     * Written by startWebView when a page is built and again when a page's map is touched, so it
     * holds whichever URL was written last.
     */
    public static String windMapUrl;
    /**
     * Formatter slots shared by formatDate, formatDate1 and the hourly loop in setData; each use
     * replaces them.
     */
    private SimpleDateFormat input, output;
    private Date inputDate;
    /**
     * newFormatData is the result slot of formatDate and formatDate1, and setData also writes the
     * formatted current time into it before converting that time.
     */
    private String newFormatData,strCurrentDate, newDate,receivedDate,futureDateAsString;
    private WebView myWebView;
    private int hour,day,month,year,minute;
    /**
     * epocTime is set in seconds by getEpocTimeFromDate; setPieChart subtracts it from
     * sunSetMilis, so the sun values must be in the same unit.
     */
    private long value1,diffMillis,miliSeconds,currentMillis,sunRiseMilis,sunSetMilis,epocTime;
    /**
     * Row counter for the later-day grouping of hourly rows in setData, reset to 0 at the start of
     * each call.
     */
    private int count;
    private KenBurnsView ivKBV;
    /**
     * strHour, strMinute, strSecond and strdate1 are written by getTime; strtime and strdate are
     * written by formatDate.
     */
    private String inputFormat,inputFormat1,strHour,strMinute,strSecond,strtime,strdate,day1,month1,year1,strdate1;
    /**
     * Flags for the current page's hourly list that record whether today, tomorrow or the current
     * later day has already received its header row.
     */
    private Boolean isTodayFlag,isTomorrowFlag,isOtherFlag;
    TextClock digitalClock1;
    PrefManager prefManager;
    /**
     * strSunHour, strSunMinute and strSunSecond come from formatDate; strDateYear, strDateMonth
     * and strDateDay come from both formatDate and formatDate1; convertedFormat comes from
     * ConvertCurrentTimeZoneFormat.
     */
    private String strSunHour, strSunMinute, strSunSecond, strSunRiseDate, strSunSetDate,convertedFormat, strDateYear, strDateMonth, strDateDay, todayAsString;
    public List<ValueLinePoint> pointList,pointList1;
    private TextView tv_sunrise, tv_sunset,tv_currenttime, tvMoonDate, tvMoonDate1, tvMoonPhase, tvMoonPhase1, tvMoonPhase2,tvMoonPhaseDate;
    private ImageView ivFullNewMoon, ivFullNewMoon1;
    /**
     * series is created anew for each page in setData and gets one point per hour for the first 24
     * hourly entries.
     */
    public ValueLineSeries series,series1;
    public ValueLineChart mCubicValueLineChart;
    private ArrayList<BarData> rangeList;
    private ChartProgressBar mChartRange;
    private Calendar cal,calendar1;
    private View view1;
    /**
     * strCurrHour and strCurrMinute hold the city's current hour and minute for the whole of
     * setData; timeZoneName is the current page's zone ID, read by the conversion helpers.
     */
    private String curDate,curTime,newday,newmonth,strCurrHour,strCurrMinute,timeZoneName, newResultFormat,newResultFormat1;
    private int currentAPIVersion;
    private Calendar calendar;
    FrameLayout llPagerMain;
    /**
     * Container into which each page requests its own native ad.
     */
    RelativeLayout amNative;
    public TextView tvPrecipitationNoData;

    /**
     * The size log dereferences allMainData at once, so a null list throws here. The PrefManager
     * is created once and reused by every page for the background choice.
     */
    public MainPagerAdapter(Activity ctx, ArrayList<MainHourlyDailyCurrModel> allMainData) {
        this.ctx = ctx;
        this.allMainData = allMainData;
        Log.e("rrr", "MainPagerAdapter: " + this.allMainData.size());
        prefManager=new PrefManager(ctx);

    }

    /**
     * ViewPager builds this many pages; after setAllData the new size shows here at once, before
     * the delayed notify.
     */
    @Override
    public int getCount() {
        return allMainData.size();
    }

    /**
     * Builds the page at position. It inflates the layout, binds the fields, fills data and
     * charts, wires the headers and adds the view; setData and setPieChart must come after the
     * bindings because they write through the fields bound above them.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Object instantiateItem(ViewGroup container, int position) {


        // attachToRoot is false because the view is added to the container at the end, and the
        // same view is returned as the page key that isViewFromObject compares.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.layout_viewpager, container, false);
        ivKBV = (KenBurnsView) itemView.findViewById(R.id.ivKBV);
        llPagerMain= (FrameLayout) itemView.findViewById(R.id.llPagerMain);
        // getTimeFromAndroid returning 0 selects ic_bg; any other value selects ic_night11.
        if (prefManager.getTimeFromAndroid()==0){
            ivKBV.setImageResource(R.drawable.ic_bg);
        }
        else {

            ivKBV.setImageResource(R.drawable.ic_night11);
        }

        amNative = (RelativeLayout) itemView.findViewById(R.id.ad_container);
        // Each page requests its own native ad into its ad_container.
        Native.Admob(ctx,amNative,true);

        // From here each findViewById result lands in an instance field, so the fields now point
        // at this page, and setData and setPieChart write through them.
        tvTemp = (TextView) itemView.findViewById(R.id.tvTemp);
        tvMaxTemp = (TextView) itemView.findViewById(R.id.tvMaxTemp);
        tvMinTemp = (TextView) itemView.findViewById(R.id.tvMinTemp);
        tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        tvCityName = (TextView) itemView.findViewById(R.id.tvCityName);
        tvDayType = (TextView) itemView.findViewById(R.id.tvDayType);
        tvDayDesc = (TextView) itemView.findViewById(R.id.tvDayDesc);
        iv15DayDescArrow = (ImageView) itemView.findViewById(R.id.iv15DayDescArrow);
        ivNext7Arrow = (ImageView) itemView.findViewById(R.id.ivNext7Arrow);
        ivWindGif = (ImageView) itemView.findViewById(R.id.ivWindGif);
        ivWindGif1 = (ImageView) itemView.findViewById(R.id.ivWindGif1);

        ivLargeImage = (ImageView) itemView.findViewById(R.id.ivLargeImage);
        tvFeelTemp = (TextView) itemView.findViewById(R.id.tvFeelTemp);
        tvHumidityVal = (TextView) itemView.findViewById(R.id.tvHumidityVal);
        tvVisibilityVal = (TextView) itemView.findViewById(R.id.tvVisibilityVal);
        tvUVIndexVal = (TextView) itemView.findViewById(R.id.tvUVIndexVal);
        tvDewPointVal = (TextView) itemView.findViewById(R.id.tvDewPointVal);
        tvPressureVal = (TextView) itemView.findViewById(R.id.tvPressureVal);
        tvWindSpeed = (TextView) itemView.findViewById(R.id.tvWindSpeed);
        tvWindDirection = (TextView) itemView.findViewById(R.id.tvWindDirection);
        tvPollenType1 = (TextView) itemView.findViewById(R.id.tvPollenType1);
        tvPollenType2 = (TextView) itemView.findViewById(R.id.tvPollenType2);
        tvPollenType3 = (TextView) itemView.findViewById(R.id.tvPollenType3);
        tvPollenLevel1 = (TextView) itemView.findViewById(R.id.tvPollenLevel1);
        tvPollenLevel2 = (TextView) itemView.findViewById(R.id.tvPollenLevel2);
        tvPollenLevel3 = (TextView) itemView.findViewById(R.id.tvPollenLevel3);
        ll15DayDesc = (LinearLayout) itemView.findViewById(R.id.ll15DayDesc);
        llTitle24Hour = (LinearLayout) itemView.findViewById(R.id.llTitle24Hour);
        llTitleNext7Days = (LinearLayout) itemView.findViewById(R.id.llTitleNext7Days);
        mChart = (PieChart) itemView.findViewById(R.id.chart1);
        mChartRange = (ChartProgressBar) itemView.findViewById(R.id.ChartProgressBar);
        view1 = itemView.findViewById(R.id.view2);
        tv_currenttime = (TextView) itemView.findViewById(R.id.tv_currenttime);
        tv_sunrise = (TextView) itemView.findViewById(R.id.tv_sunrise);
        tv_sunset = (TextView) itemView.findViewById(R.id.tv_sunset);
        mCubicValueLineChart = (ValueLineChart) itemView.findViewById(R.id.cubiclinechart);
        tvPrecipitationNoData = (TextView) itemView.findViewById(R.id.tvPrecipitationNoData);
        tvMoonPhaseDate = (TextView) itemView.findViewById(R.id.tvMoonPhaseDate);
        tvMoonDate = (TextView) itemView.findViewById(R.id.tvMoonDate);
        tvMoonDate1 = (TextView) itemView.findViewById(R.id.tvMoonDate1);
        tvMoonPhase = (TextView) itemView.findViewById(R.id.tvMoonPhase);
        tvMoonPhase1 = (TextView) itemView.findViewById(R.id.tvMoonPhase1);
        tvMoonPhase2 = (TextView) itemView.findViewById(R.id.tvMoonPhase2);
        ivFullNewMoon = (ImageView) itemView.findViewById(R.id.ivFullNewMoon);
        ivFullNewMoon1 = (ImageView) itemView.findViewById(R.id.ivFullNewMoon1);

        myWebView = (WebView) itemView.findViewById(R.id.webview) ;
        // Any exception from startWebView, for example a lat/long list with no entry at this
        // position, is swallowed, so the rest of the page still builds with an empty map.
        try{
        startWebView(position);
        } catch (Exception e){}
        rv24Hour = (RecyclerView) itemView.findViewById(R.id.rv24Hour);
        rv7Day = (RecyclerView) itemView.findViewById(R.id.rv7Day);

        // Both strips scroll horizontally, and each has its own layout manager because a manager
        // can serve only one RecyclerView.
        manager1 = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
        rv7Day.setLayoutManager(manager1);

        manager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
        rv24Hour.setLayoutManager(manager);
        // A fresh list per page; setData appends the first 24 hourly rows and hands the list back
        // to hour24Adapter.
        hour24Array = new ArrayList<>();
        hour24Adapter = new Hour24Adapter(ctx, hour24Array,this);
        rv24Hour.setAdapter(hour24Adapter);

        // dailyData still holds the previously built page's model here, or null for the first
        // page; setData later gives the adapter this page's daily data through
        // setAllHourDegreeData.
        day7Adapter = new Day7Adapter(ctx, dailyData,this);
        rv7Day.setAdapter(day7Adapter);


        // Must run before setPieChart, because it sets timeZoneName, inputFormat, newResultFormat
        // and the sunrise and sunset epochs that the pie chart reads.
        setData(position);


        setPieChart(position);
        // Posted so the runnable runs after the chart has been laid out and has a measured height.
        mChart.post(new MoveOffScreenRunnable());

        // One listener, this adapter, serves all pages, so each clickable header carries its page
        // index as an Integer tag for onClick.
        ll15DayDesc.setTag(position);
        ll15DayDesc.setOnClickListener(this);

        llTitle24Hour.setTag(position);
        llTitle24Hour.setOnClickListener(this);

        llTitleNext7Days.setTag(position);
        llTitleNext7Days.setOnClickListener(this);

        container.addView(itemView);
        return itemView;
    }

    /**
     * Works through the page's model in four passes: current conditions, daily forecasts, a 7-day
     * range chart and hourly forecasts. Each pass relies on the city's current date and time
     * worked out at the start, and each step writes into the view fields of the page being built.
     */
    public void setData(int position) {
        // Reset so the previous page's sun epochs do not carry over; they stay 0 unless the
        // sunrise and sunset checks below set them.
        miliSeconds = 0;
        sunRiseMilis = 0;
        sunSetMilis = 0;
        // City name and main city are shown together, separated by two spaces.
        tvCityName.setText(allMainData.get(position).getCityName() + "  " + allMainData.get(position).getMainCity());
        // Glide scales the image to 500 by 500, shows placeholder1 while loading and shows error1
        // if the load fails.
        Glide.with(ctx).load(allMainData.get(position).getImage()).apply(new RequestOptions().override(500, 500).placeholder(R.drawable.placeholder1).error(R.drawable.error1)).into(ivLargeImage);

        // Must be set before the first ConvertCurrentTimeZoneFormat call, which reads it; an
        // unknown zone ID gives GMT, as TimeZone.getTimeZone does.
        timeZoneName = allMainData.get(position).getTimeZoneName();

        Date date = new Date();

        // From API 24 the pattern uses XXX, which writes an offset such as +05:30 (or Z for zero);
        // older devices use Z, which writes +0530. The conversion helpers parse with the same
        // pattern, so the round trip works on both.
        currentAPIVersion = android.os.Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.N) {
            inputFormat = "yyyy-MM-dd'T'HH:mm:ssXXX";
        } else {
            inputFormat = "yyyy-MM-dd'T'HH:mm:ssZ";
        }



        // The device's current instant, formatted with its offset and then rewritten in the city's
        // zone. getTime splits that result into year1, month1, day1, strHour and strMinute.
        // strCurrHour and strCurrMinute keep the city's hour and minute because every later
        // getTime call overwrites strHour and strMinute.
        newResultFormat = new SimpleDateFormat(inputFormat).format(date);
        Log.e("TAG", "newResultFormat => " + newResultFormat);
        ConvertCurrentTimeZoneFormat(position, newResultFormat);
        getTime(convertedFormat);
        strCurrHour = strHour;
        strCurrMinute   =strMinute;



        // Pads the day to two digits so curDate matches the yyyy-MM-dd part that formatDate stores
        // in strdate; for example 7 becomes 07, while 07 and 15 pass unchanged.
        if (Integer.parseInt(day1)>=10){
            newday=""+day1;      }
        else if (day1.length()>1){
            newday=""+day1;
        }else{
            newday="0"+day1;
        }

        // Same padding for the month: 3 becomes 03, and 11 stays 11.
        if (Integer.parseInt(month1)>=10){
            newmonth=""+month1;      }
        else if (month1.length()>1){
            newmonth=""+month1;

        }else{
            newmonth="0"+month1;
        }






        // Only entries whose observation date, seen in the city's zone, equals the city's current
        // date fill the views. When several match, the last one wins because each overwrites the
        // same views, and when none match the freshly inflated views keep their layout values.
        currConditionData = allMainData.get(position).getCurrentConditionModels();
        for (int i = 0; i < currConditionData.size(); i++) {

            strCurrentDate = currConditionData.get(i).getLocalObservationDateTime();


            // Rewrites the observation time in the city's zone. formatDate then puts its date part
            // into strdate and sets newFormatData to a short weekday, month and day label,
            // formatted in the device's default zone because the output formatter has no zone set.
            ConvertCurrentTimeZoneFormat(position, strCurrentDate);
            formatDate(convertedFormat, inputFormat,"EEE, MMM d");
            // curDate is the city's current date built from the getTime fields above; nothing in
            // this loop touches year1, newmonth or newday, so curDate is the same on every pass.
            curDate=   year1 + "-"+newmonth+"-"+newday;
            curTime=   strHour+":";

            if(strdate.equals(curDate))
            {
                // isFerenhit selects the imperial readings, otherwise the metric ones; values are
                // rounded to whole numbers, and the API's unit text follows the degree sign.
                if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                    tvTemp.setText(Math.round(currConditionData.get(i).getTemperature().getImperial().getValue()) + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getTemperature().getImperial().getUnit());
                    tvFeelTemp.setText(Math.round(currConditionData.get(i).getRealFeelTemperature().getImperial().getValue()) + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getRealFeelTemperature().getImperial().getUnit());
                    tvDewPointVal.setText(Math.round(currConditionData.get(i).getDewPoint().getImperial().getValue()) + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getDewPoint().getImperial().getUnit());
                }
                else {
                    tvTemp.setText(Math.round(currConditionData.get(i).getTemperature().getMetric().getValue()) + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getTemperature().getMetric().getUnit());
                    tvFeelTemp.setText(Math.round(currConditionData.get(i).getRealFeelTemperature().getMetric().getValue()) + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getRealFeelTemperature().getMetric().getUnit());
                    tvDewPointVal.setText(Math.round(currConditionData.get(i).getDewPoint().getMetric().getValue()) + ctx.getResources().getString(R.string.degree2) + currConditionData.get(i).getDewPoint().getMetric().getUnit());
                }
                Log.e("-------------------", tvTemp.getText().toString());
                tvTime.setText("" + newFormatData);
                tvDayType.setText(currConditionData.get(i).getWeatherText());
                // Humidity is shown as given, followed by the percent string resource.
                tvHumidityVal.setText(currConditionData.get(i).getRelativeHumidity() + " " + ctx.getResources().getString(R.string.percent));
                tvUVIndexVal.setText("" + currConditionData.get(i).getUVIndex());

                // isMi selects the imperial visibility reading; otherwise the metric one is shown.
                if (AppGlobals.getBooleanPreferences(ctx, "isMi")) {
                    tvVisibilityVal.setText(Math.round(currConditionData.get(i).getVisibility().getImperial().getValue()) + " " + currConditionData.get(i).getVisibility().getImperial().getUnit());

                } else {
                    tvVisibilityVal.setText(Math.round(currConditionData.get(i).getVisibility().getMetric().getValue()) + " " + currConditionData.get(i).getVisibility().getMetric().getUnit());
                }

                // mBar and inHg use the API's own metric and imperial readings; psi, bar and mmHg
                // are converted from the metric reading with millibar factors. When the stored
                // unit matches none of the five, the view keeps its previous text.
                if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("mBar")) {
                    tvPressureVal.setText(String.valueOf(Math.round(currConditionData.get(i).getPressure().getMetric().getValue())) + " " + currConditionData.get(i).getPressure().getMetric().getUnit());

                }

                else if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("inHg")) {
                    tvPressureVal.setText(String.valueOf(Math.round(currConditionData.get(i).getPressure().getImperial().getValue())) + " " + currConditionData.get(i).getPressure().getImperial().getUnit());
                }

                else if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("psi")) {
                    // Example: 1013 mb times 0.0145037738 is 14.69, shown as 15 psi.
                    pressureVal = currConditionData.get(i).getPressure().getMetric().getValue() * 0.0145037738;
                    tvPressureVal.setText(String.valueOf(Math.round(pressureVal)) + " " + "psi");
                }

                else if (AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("bar")) {
                    // Rounding to whole bars shows 1013 mb as 1 bar.
                    pressureVal = currConditionData.get(i).getPressure().getMetric().getValue() * 0.001;
                    tvPressureVal.setText(String.valueOf(Math.round(pressureVal)) + " " + "bar");

                }

                else if ( AppGlobals.getStringPreferences(ctx, AppConstants.PRESSURE_MEASURE_KEY).equals("mmHg")) {
                    // Example: 1013 mb times 0.750061576 is 759.8, shown as 760 mmHg.
                    pressureVal = currConditionData.get(i).getPressure().getMetric().getValue() * 0.750061576;
                    tvPressureVal.setText(String.valueOf(Math.round(pressureVal)) + " " + "mmHg");
                }


                // Turns the eight compass codes into words; any other code leaves direction as
                // last set, or null before any match.
                if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("E")) {
                    direction = "East";
                }
                else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("W")) {
                    direction = "West";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("N")) {
                    direction = "North";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("S")) {
                    direction = "South";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("SE")) {
                    direction = "SouthEast";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("SW")) {
                    direction = "SouthWest";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("NE")) {
                    direction = "NorthEast";
                } else if (currConditionData.get(i).getWind().getDirection().getEnglish().equals("NW")) {
                    direction = "NorthWest";
                }

                // kph and kmph both read the metric speed and differ only in the label. mps
                // divides the speed by 3.6, so 36 km/h shows as 10 m/s. An unmatched unit leaves
                // the text unchanged.
                if (AppGlobals.getStringPreferences(ctx, AppConstants.SPEED_MEASURE_KEY).equals("kph")) {
                    tvWindSpeed.setText(Math.round(currConditionData.get(i).getWind().getSpeed().getMetric().getValue()) + " kph");

                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.SPEED_MEASURE_KEY).equals("mph")) {
                    tvWindSpeed.setText(Math.round(currConditionData.get(i).getWind().getSpeed().getImperial().getValue()) + " mph");

                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.SPEED_MEASURE_KEY).equals("kmph")) {
                    tvWindSpeed.setText(Math.round(currConditionData.get(i).getWind().getSpeed().getMetric().getValue()) + " km/h");
                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.SPEED_MEASURE_KEY).equals("mps")) {
                    Double wind_speed_Val = currConditionData.get(i).getWind().getSpeed().getMetric().getValue() * 0.277778;
                    tvWindSpeed.setText(String.valueOf(Math.round(wind_speed_Val)) + " m/s");
                } else if (AppGlobals.getStringPreferences(ctx, AppConstants.SPEED_MEASURE_KEY).equals("beaufort")) {
                    // km/h converted to m/s, then mapped to the Beaufort scale
                    Double wind_speed_Val = currConditionData.get(i).getWind().getSpeed().getMetric().getValue() * 0.277778;
                    // The limits follow the Beaufort table in m/s: 1.5 is still force 1, 5.5 is
                    // already force 4. Example: 20 km/h is 5.56 m/s, which is force 4.
                    if (wind_speed_Val < 0.3)
                        tvWindSpeed.setText("0" + " Beaufort");
                    else if (wind_speed_Val >= 0.3 && wind_speed_Val <= 1.5)
                        tvWindSpeed.setText("1" + " Beaufort");
                    else if (wind_speed_Val >= 1.5 && wind_speed_Val <= 3.3)
                        tvWindSpeed.setText("2" + " Beaufort");
                    else if (wind_speed_Val >= 3.3 && wind_speed_Val < 5.5)
                        tvWindSpeed.setText("3" + " Beaufort");
                    else if (wind_speed_Val >= 5.5 && wind_speed_Val < 8.0)
                        tvWindSpeed.setText("4" + " Beaufort");
                    else if (wind_speed_Val >= 8.0 && wind_speed_Val < 10.8)
                        tvWindSpeed.setText("5" + " Beaufort");
                    else if (wind_speed_Val >= 10.8 && wind_speed_Val < 13.9)
                        tvWindSpeed.setText("6" + " Beaufort");
                    else if (wind_speed_Val >= 13.9 && wind_speed_Val < 17.2)
                        tvWindSpeed.setText("7" + " Beaufort");
                    else if (wind_speed_Val >= 17.2 && wind_speed_Val <= 20.7)
                        tvWindSpeed.setText("8" + " Beaufort");
                    else if (wind_speed_Val >= 20.7 && wind_speed_Val < 24.5)
                        tvWindSpeed.setText("9" + " Beaufort");
                    else if (wind_speed_Val >= 24.5 && wind_speed_Val <= 28.4)
                        tvWindSpeed.setText("10" + " Beaufort");
                    else if (wind_speed_Val >= 28.4 && wind_speed_Val <= 32.6)
                        tvWindSpeed.setText("11" + " Beaufort");
                    else if (wind_speed_Val > 32.6)
                        tvWindSpeed.setText("12" + " Beaufort");

                }

                // direction here can come from an earlier entry when this entry's code is not one
                // of the eight handled.
                tvWindDirection.setText(direction);


                // Both wind images load the same drawable, once per matching condition entry.
                Glide.with(ctx).load(R.drawable.wind3).into(ivWindGif);
                Glide.with(ctx).load(R.drawable.wind3).into(ivWindGif1);


            }

        }



        // The page's daily forecasts drive the matched-day panels, the 15-day list and the 7-day
        // range chart.
        dailyData = allMainData.get(position).getWeatherDailymodel();

        // Counts each forecast entry of this page, so it ends equal to the size of the daily list.
        daysCount = 0;

        // A fresh list per page, so the static slot for this position gets its own list rather
        // than a shared one.
        day15DescArray = new ArrayList<>();
        for (int i = 0; i < dailyData.getDailyForecasts().size(); i++) {

         // Sunrise and sunset strings are read for each entry, because both the matched-day block
         // and the 15-day icon choice below use them.
         strSunRiseDate = dailyData.getDailyForecasts().get(i).getSun().getRise();
         strSunSetDate = dailyData.getDailyForecasts().get(i).getSun().getSet();


            // getTime puts the forecast's date part into strdate1. strdate is whatever the last
            // formatDate call stored: first the city-zone date of the last current-condition
            // entry, then, once a day has matched, the date part of that day's sunset string. The
            // block below runs for the day whose date equals it.
            getTime(dailyData.getDailyForecasts().get(i).getDate());
            if (strdate.equals(strdate1)) {


                // Takes entries 1, 3 and 4 of the air-and-pollen list, so that list needs at least
                // five entries.
                tvPollenType1.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(1).getName());
                tvPollenType2.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(3).getName());
                tvPollenType3.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(4).getName());


                tvPollenLevel1.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(1).getCategory());
                tvPollenLevel2.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(3).getCategory());
                tvPollenLevel3.setText(dailyData.getDailyForecasts().get(i).getAirAndPollen().get(4).getCategory());

                currentAPIVersion = android.os.Build.VERSION.SDK_INT;
                if (currentAPIVersion >= android.os.Build.VERSION_CODES.N) {
                    inputFormat1 = "yyyy-MM-dd'T'HH:mm:ss";
                } else {
                    inputFormat1 = "yyyy-MM-dd'T'HH:mm:ss";
                }
                // The pattern stops before any offset, and parse(String) ignores trailing text, so
                // the clock time in the string is read and printed back unchanged; sunrise and
                // sunset therefore show the time as written in the API string.
                formatDate(strSunRiseDate, inputFormat1,"HH:mm aa");
                String sunRiseDate = newFormatData;
                formatDate(strSunSetDate, inputFormat1,"hh:mm aa");
                String sunSetDate = newFormatData;


                // Each label is the word, a line break, then the time.
                tv_sunrise.setText("Sunrise" + "\n" + ""+sunRiseDate);
                tv_sunset.setText("Sunset" + "\n" + ""+sunSetDate);

                // sunrise is only taken once it has passed, sunset only while it is still ahead
                getTime(strSunRiseDate);
                // Example: with city time 07:05 and sunrise at 06:40, 7 > 6 stores sunRiseMilis;
                // at 06:30 it stays 0.
                if (Integer.parseInt(strCurrHour) > Integer.parseInt(strHour)){
                    sunRiseMilis = dailyData.getDailyForecasts().get(i).getSun().getEpochRise();
                }
                else if (Integer.parseInt(strCurrHour) == Integer.parseInt(strHour)){
                    if (Integer.parseInt(strCurrMinute)>Integer.parseInt(strMinute)){
                        sunRiseMilis = dailyData.getDailyForecasts().get(i).getSun().getEpochRise();
                    }
                }
                // strHour and strMinute now hold the sunset time. Example: city time 17:10 and
                // sunset 18:20 store sunSetMilis because 17 < 18; at 18:30 it stays 0.
                getTime(strSunSetDate);
                if (Integer.parseInt(strCurrHour) < Integer.parseInt(strHour)){
                    sunSetMilis = dailyData.getDailyForecasts().get(i).getSun().getEpochSet();
                }
                else if (Integer.parseInt(strCurrHour) == Integer.parseInt(strHour)){
                    if (Integer.parseInt(strCurrMinute)<Integer.parseInt(strMinute)){
                        sunSetMilis = dailyData.getDailyForecasts().get(i).getSun().getEpochSet();
                    }
                }

                // Rebuilds the current moment as city wall-clock time: now is formatted with its
                // offset, rewritten in the city zone and split by getTime, which overwrites year1,
                // day1, strHour and strMinute that the sunset check above had set. This local cal
                // hides the cal field.
                Calendar cal = Calendar.getInstance();
                try {

                    output = new SimpleDateFormat(inputFormat);

                    Log.e("DATE => ", cal.getTime().toString());


                    newFormatData = output.format(cal.getTime());
                    Log.e("TAG - newFormatData => ", newFormatData);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("TAG - Moon phase => ", e.getMessage());
                }

                ConvertCurrentTimeZoneFormat(position, newFormatData);
                getTime(convertedFormat);
                cal.setTime(new Date(Integer.parseInt(year1), Integer.parseInt(month1) - 1, Integer.parseInt(day1), Integer.parseInt(strHour), Integer.parseInt(strMinute)));
                Log.e("TAG", "TODAY => " + cal.getTime().toString());


            cal.add(Calendar.DATE, 1);
            Date date1 = cal.getTime();
            // The moon panel's first label is set to Today whenever a day matches; the moon data
            // below comes from that matched day.
            tvMoonPhaseDate.setText("Today");


            // Full and New are shown through string resources; any other phase text from the API
            // is shown as is.
            if(dailyData.getDailyForecasts().get(i).getMoon().getPhase().equals("Full")){
                tvMoonPhase.setText(ctx.getResources().getString(R.string.full_moon));
            }
          else if(dailyData.getDailyForecasts().get(i).getMoon().getPhase().equals("New")){
                tvMoonPhase.setText(ctx.getResources().getString(R.string.new_moon));
            }
            else {
                tvMoonPhase.setText(dailyData.getDailyForecasts().get(i).getMoon().getPhase());

            }
            // When the matched day is a full moon, the next new moon is shown 15 days after its
            // moonrise date and the next full moon 15 days after that, so day D gives D+15 and
            // D+30. formatDate1 supplies the year, month and day fields from the converted
            // moonrise.
            if(dailyData.getDailyForecasts().get(i).getMoon().getPhase().equals("Full")){

                    ConvertCurrentTimeZoneFormat(position, dailyData.getDailyForecasts().get(i).getMoon().getRise());
                    formatDate1(convertedFormat, inputFormat,"MM/dd");
                    String fullMoon = newFormatData ;

                    try {

                        // The split month is one-based text, so 1 is subtracted for the zero-based
                        // month argument.
                        cal.setTime(new Date(Integer.parseInt(strDateYear), Integer.parseInt(strDateMonth) - 1, Integer.parseInt(strDateDay) ));

                        cal.add(Calendar.DATE, 15);
                        Date date2 = cal.getTime();

                        SimpleDateFormat df = new SimpleDateFormat("MM/dd");
                        futureDateAsString = df.format(date2);
                        tvMoonDate.setText(futureDateAsString);
                        tvMoonPhase1.setText(ctx.getResources().getString(R.string.new_moon));
                        ivFullNewMoon.setImageResource(R.drawable.new_moon);
                        cal.setTime(new Date(date2.getYear(), date2.getMonth(),date2.getDate()));
                        cal.add(Calendar.DATE, 15);
                         futureDateAsString = df.format(cal.getTime());
                        tvMoonDate1.setText(futureDateAsString);
                        tvMoonPhase2.setText(ctx.getResources().getString(R.string.full_moon));
                        ivFullNewMoon1.setImageResource(R.drawable.moon_new1);

                    } catch (Exception E){
                        E.printStackTrace();
                    }
                }
                   else if(dailyData.getDailyForecasts().get(i).getMoon().getPhase().equals("New")) {
                        // Same steps with the phases swapped: a new moon on day D gives a full
                        // moon at D+15 and a new moon at D+30.
                        ConvertCurrentTimeZoneFormat(position, dailyData.getDailyForecasts().get(i).getMoon().getRise());
                        formatDate1(dailyData.getDailyForecasts().get(i).getMoon().getRise(), inputFormat,"MM/dd");
                        String fullMoon = newFormatData ;
                        try {

                            cal.setTime(new Date(Integer.parseInt(strDateYear), Integer.parseInt(strDateMonth) - 1, Integer.parseInt(strDateDay) ));
                            cal.add(Calendar.DATE, 15);
                            Date date2 = cal.getTime();
                            SimpleDateFormat df = new SimpleDateFormat("MM/dd");
                          futureDateAsString = df.format(date2);
                            tvMoonDate.setText(futureDateAsString);
                            tvMoonPhase1.setText(ctx.getResources().getString(R.string.full_moon));
                            ivFullNewMoon.setImageResource(R.drawable.moon_new1);

                            cal.setTime(new Date(date2.getYear(), date2.getMonth(),date2.getDate()));
                            cal.add(Calendar.DATE, 15);
                             futureDateAsString = df.format(cal.getTime());
                            tvMoonDate1.setText(futureDateAsString);
                            tvMoonPhase2.setText(ctx.getResources().getString(R.string.new_moon));
                            ivFullNewMoon1.setImageResource(R.drawable.new_moon);
                        }
                        catch (Exception E){
                            E.printStackTrace();
                        }
                    }else {
                            // For any other phase, each day in the list with a Full or New phase
                            // overwrites tvMoonDate with its moonrise date and tvMoonDate1 with
                            // that date plus 15 days, so the last such day decides. If no day has
                            // either phase, the moon dates keep their layout values.
                            for (int j = 0; j < dailyData.getDailyForecasts().size(); j++) {
                                if (dailyData.getDailyForecasts().get(j).getMoon().getPhase().equals("Full")) {
                                    ConvertCurrentTimeZoneFormat(position, dailyData.getDailyForecasts().get(j).getMoon().getRise());
                                    formatDate1(convertedFormat, inputFormat,"MM/dd");
                                    String fullMoon = newFormatData ;
                                    tvMoonDate.setText(fullMoon);
                                    tvMoonPhase1.setText(ctx.getResources().getString(R.string.full_moon));
                                    ivFullNewMoon.setImageResource(R.drawable.moon_new1);

                                    try {
                                        Date date2 = new Date(Integer.parseInt(strDateYear), Integer.parseInt(strDateMonth) - 1, Integer.parseInt(strDateDay));
                                        Calendar c = Calendar.getInstance();
                                        c.setTime(date2);
                                        c.add(Calendar.DATE, 15);
                                         futureDateAsString = new SimpleDateFormat("MM/dd").format(c.getTime());
                                        tvMoonDate1.setText(futureDateAsString);
                                        tvMoonPhase2.setText(ctx.getResources().getString(R.string.new_moon));
                                        ivFullNewMoon1.setImageResource(R.drawable.new_moon);
                                    } catch (Exception E) {
                                         E.printStackTrace();
                                    }
                                } else if (dailyData.getDailyForecasts().get(j).getMoon().getPhase().equals("New")) {
                                    ConvertCurrentTimeZoneFormat(position, dailyData.getDailyForecasts().get(j).getMoon().getRise());
                                    formatDate1(convertedFormat, inputFormat,"MM/dd");
                                    String fullMoon = newFormatData ;
                                    tvMoonDate.setText(fullMoon);
                                    tvMoonPhase1.setText(ctx.getResources().getString(R.string.new_moon));
                                    ivFullNewMoon.setImageResource(R.drawable.new_moon);
                                    try {
                                        Date date2 = new Date(Integer.parseInt(strDateYear), Integer.parseInt(strDateMonth) - 1, Integer.parseInt(strDateDay));
                                        Calendar c = Calendar.getInstance();
                                        c.setTime(date2);
                                        c.add(Calendar.DATE, 15);
                                         futureDateAsString = new SimpleDateFormat("MM/dd").format(c.getTime());
                                        tvMoonDate1.setText(futureDateAsString);
                                        tvMoonPhase2.setText(ctx.getResources().getString(R.string.full_moon));
                                        ivFullNewMoon1.setImageResource(R.drawable.moon_new1);
                                    }
                                    catch (Exception E){
                                        E.printStackTrace();
                                    }
                                }
                            }
                        }
                    

                // Daily temperatures are treated as Fahrenheit. With isFerenhit they are shown as
                // given; otherwise they are cut to an int and passed to convertFtoC, so 71.6
                // becomes 71 and then 22.
                if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {

                    tvMinTemp.setText(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue() + ctx.getResources().getString(R.string.degree2));
                    tvMaxTemp.setText(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue() + ctx.getResources().getString(R.string.degree2));
                } else {

                    tvMinTemp.setText(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue().intValue()) + ctx.getResources().getString(R.string.degree2));
                    tvMaxTemp.setText(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue().intValue()) + ctx.getResources().getString(R.string.degree2));
                }

                // Only hours are compared. With sunrise at 06 and sunset at 18, hour 14 gives the
                // Today day phrase, hour 20 passes both checks and ends on Tonight, and hour 04
                // fails the first check but shows Tonight, so every hour ends on one of the two.
                getTime(strSunRiseDate);
                String sunRiseHour = strHour;
                if (Integer.parseInt(strCurrHour) >= Integer.parseInt(sunRiseHour)){
                    tvDayDesc.setText("Today" + " - " + dailyData.getDailyForecasts().get(i).getDay().getLongPhrase());
                }

                // strHour now holds the sunset hour, while sunRiseHour keeps the sunrise hour
                // captured above.
                getTime(strSunSetDate);
                if (Integer.parseInt(strCurrHour)>=Integer.parseInt(strHour) || Integer.parseInt(strCurrHour)<Integer.parseInt(sunRiseHour)){
                    tvDayDesc.setText("Tonight" + " - " + dailyData.getDailyForecasts().get(i).getNight().getLongPhrase());
                }

            }

            // One row per forecast day for the 15-day list, built for every entry and not only the
            // matched one.
            Days15DescModel day15DescModel = new Days15DescModel();

            // The icon follows the city's current hour against this entry's sunrise and sunset
            // hours. At or after sunrise the day icon is set, and at or after sunset the night
            // icon replaces it; before sunrise neither is set, so the model keeps its defaults.
            // With sunrise 06 and sunset 18, hour 20 gives the night icon.
            getTime(strSunRiseDate);
            if (Integer.parseInt(strCurrHour) >= Integer.parseInt(strHour)){
                day15DescModel.setIsDay(true);
                day15DescModel.setWeatherIcon(dailyData.getDailyForecasts().get(i).getDay().getIcon());
            }

            getTime(strSunSetDate);
            if (Integer.parseInt(strCurrHour)>=Integer.parseInt(strHour)){
                day15DescModel.setIsDay(false);
                day15DescModel.setWeatherIcon(dailyData.getDailyForecasts().get(i).getNight().getIcon());
            }

            // Stores the raw forecast date string for the row.
            day15DescModel.setDate(dailyData.getDailyForecasts().get(i).getDate());
            day15DescModel.setDayDesc(dailyData.getDailyForecasts().get(i).getDay().getLongPhrase());
            day15DescModel.setNightDesc(dailyData.getDailyForecasts().get(i).getNight().getLongPhrase());

            // Fahrenheit values are stored as given with an F label; otherwise convertFtoC turns
            // them into whole Celsius degrees first.
            if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                Log.e("rrrrr", "rrrrrrr  f");
                day15DescModel.setMinDegree(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue().toString() + " F");
                day15DescModel.setMaxDegree(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue().toString() + " F");
            } else {
                Log.e("rrrrr", "rrrrrrr  c");
                day15DescModel.setMinDegree(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMinimum().getValue().intValue()) + "C");
                day15DescModel.setMaxDegree(convertFtoC(dailyData.getDailyForecasts().get(i).getTemperature().getMaximum().getValue().intValue()) + " C");
            }
            day15DescArray.add(day15DescModel);
            daysCount++;
        }
        while (mainDay15DescArray.size() <= position) mainDay15DescArray.add(null);
        // Example: building page 2 first on an empty list pads three nulls, then index 2 gets this
        // page's list.
        mainDay15DescArray.set(position, day15DescArray);


        // Reads index 0 of the current-condition list, so the page needs at least one condition
        // entry; the 7-day strip gets this page's daily data here.
        day7Adapter.setAllHourDegreeData(dailyData,currConditionData.get(0));

        rangeList= new ArrayList<>();
        // Reads the first 7 forecast days, or fewer when the daily list holds fewer. The
        // bar value is max minus min in the display unit, and setMaxValue(20) makes a spread of 20
        // fill the bar. Example: 75/60 °F gives 15 in Fahrenheit, or 24-16 = 8 in Celsius.
        for (int j=0;j<Math.min(7, dailyData.getDailyForecasts().size());j++){


                // formatDate yields the short weekday, such as Mon, and also overwrites strdate
                // and the strDate fields.
                formatDate(dailyData.getDailyForecasts().get(j).getDate(), inputFormat,"EEE");
                String dayWeek = newFormatData;
                // The bar title is max/min with degree signs and the weekday on a second line; the
                // pin shows the max.
                BarData barData1 = new BarData();
                Float progressvalue;

                if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                barData1.setBarTitle(String.valueOf(dailyData.getDailyForecasts().get(j).getTemperature().getMaximum().getValue() + ctx.getResources().getString(R.string.degree2) + "/" + dailyData.getDailyForecasts().get(j).getTemperature().getMinimum().getValue() + ctx.getResources().getString(R.string.degree2) + "\n" + dayWeek));
                barData1.setPinText(String.valueOf(dailyData.getDailyForecasts().get(j).getTemperature().getMaximum().getValue() + ctx.getResources().getString(R.string.degree2)));
                // The Double values go through their text to become floats, and their difference
                // is the day's spread.
                progressvalue = Float.parseFloat(String.valueOf(dailyData.getDailyForecasts().get(j).getTemperature().getMaximum().getValue())) - Float.parseFloat(String.valueOf(dailyData.getDailyForecasts().get(j).getTemperature().getMinimum().getValue()));
            } else {
                barData1.setBarTitle(String.valueOf(convertFtoC(dailyData.getDailyForecasts().get(j).getTemperature().getMaximum().getValue().intValue())) + ctx.getResources().getString(R.string.degree2) + "/" + String.valueOf(convertFtoC(dailyData.getDailyForecasts().get(j).getTemperature().getMinimum().getValue().intValue())) +ctx.getResources().getString(R.string.degree2) + "\n" + dayWeek);
                barData1.setPinText(String.valueOf(convertFtoC(dailyData.getDailyForecasts().get(j).getTemperature().getMaximum().getValue().intValue())) + ctx.getResources().getString(R.string.degree2));
                progressvalue = Float.parseFloat(String.valueOf(convertFtoC(dailyData.getDailyForecasts().get(j).getTemperature().getMaximum().getValue().intValue()))) - Float.parseFloat(String.valueOf(convertFtoC(dailyData.getDailyForecasts().get(j).getTemperature().getMinimum().getValue().intValue())));

            }

            barData1.setBarValue( progressvalue);
            rangeList.add(barData1);
        }

        mChartRange.setDataList(rangeList);
        mChartRange.setMaxValue(20);
        mChartRange.build();


        // Fresh per page; one row per hourly entry goes in, then the list is published in the
        // static list.
        hour72Array = new ArrayList<>();


        pointList = new ArrayList<>();
        pointList1 = new ArrayList<>();
       // A new series per page, filled with at most 24 points below.
       series = new ValueLineSeries();
         // Reset per page so each page's hourly list starts its own today, tomorrow and later-day
         // headers.
         isTodayFlag=false;
         isTomorrowFlag=false;
         isOtherFlag=false;
         count = 0;



        // Each hourly entry becomes a 72-hour row; the first 24 also feed the 24-hour strip and
        // the precipitation chart.
        hourlyData = allMainData.get(position).getWeatherHourlyModels();
        for (int i = 0; i < hourlyData.size(); i++) {

                // strHour becomes the 12-hour label: 00 gives 12 am, 07 gives 7 am, 12 gives 12 pm
                // and 15 gives 3 pm.
                getTime(hourlyData.get(i).getDateTime());
                if (Integer.parseInt(strHour) > 12 && Integer.parseInt(strHour) < 24) {
                    dayStatus = "pm";
                } else if (Integer.parseInt(strHour) == 12) {
                    dayStatus = "pm";
                } else {
                    dayStatus = "am";
                }


                // Drops the leading zero from 01 to 09; 00 is kept so the check below can turn it
                // into 12.
                if (Integer.parseInt(strHour) < 10 && !strHour.equals("00")) {
                    strHour = strHour.substring(1);

                }

                // Hours 13 to 23 become 1 to 11.
                if (Integer.parseInt(strHour) >= 13)
                    strHour = String.valueOf(Integer.parseInt(strHour) - 12);



                if (strHour.equals("00")) {
                    strHour = "12";
                }

                HourDesc72Model hourDesc72Model = new HourDesc72Model();


                // Works out the city's today and tomorrow. date, the device's now captured at the
                // start of setData, is formatted with its offset, rewritten in the city zone and
                // parsed back, which gives the same instant.
                Calendar calendar = Calendar.getInstance();
                Date date1 = null;
                try {

                    newResultFormat1 = new SimpleDateFormat(inputFormat).format(date);
                    Log.e("TAG", "newResultFormat => " + newResultFormat1);
                    ConvertCurrentTimeZoneFormat(position, newResultFormat1);

                    SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
                date1 = sdf.parse(convertedFormat);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String currYear,currMonth, currDay,currHour, currMinute;

                 currYear = new SimpleDateFormat("yyyy").format(date1);
                 currMonth = new SimpleDateFormat("MM").format(date1);
                 currDay = new SimpleDateFormat("dd").format(date1);
                 currHour = new SimpleDateFormat("HH").format(date1);
                 currMinute = new SimpleDateFormat("mm").format(date1);


                calendar.setTime(date1);
                Date today = calendar.getTime();

                // Tomorrow
                calendar.add(Calendar.DATE, 1);
                Date tomorrow = calendar.getTime();


                // Both strings use the city's zone and the same yyyy/MM/dd pattern as
                // formatEpochToDate, so they compare directly with each row's epoch date.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
                dateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneName));


                todayAsString = dateFormat.format(today);

                Log.e("TAG-----TODAY", todayAsString);

             tomorrowAsString = dateFormat.format(tomorrow);
                Log.e("TAG-----TOMORROW", tomorrowAsString);

                // Type 1 marks the first row of a day group and 0 the rest. The first row on
                // today's date becomes a header whether it is am or pm, and tomorrow's first am
                // row becomes one.
                String epochDate = formatEpochToDate(hourlyData.get(i).getEpochDateTime(), "yyyy/MM/dd");
                if (epochDate.equals(todayAsString)) {
                    if (!isTodayFlag && (dayStatus.equalsIgnoreCase("am") || dayStatus.equalsIgnoreCase("pm")  )){
                        isTodayFlag=true;
                        hourDesc72Model.setType(1);
                    }
                    else {
                        hourDesc72Model.setType(0);
                    }
                } else if (epochDate.equals(tomorrowAsString)) {
                    if (!isTomorrowFlag && dayStatus.equalsIgnoreCase("am")){
                        isTomorrowFlag=true;
                        hourDesc72Model.setType(1);

                    }
                    else {
                        hourDesc72Model.setType(0);
                    }
                } else {
                    try {
                        input = new SimpleDateFormat("yyyy/MM/dd");
                        output = new SimpleDateFormat("EEEE, MMM dd");
                        inputDate = input.parse(epochDate);
                        newDate = output.format(inputDate);

                        // For later days the first am row after the flag clears becomes a header
                        // and adds 1 inside this check. Then each row, header included, either
                        // finds count at 23, which clears the flag and resets count to 0, or adds
                        // 1. Example: a 12 am header takes count from 0 to 2, and the row 22
                        // places later finds 23.
                        if (!isOtherFlag){
                            if (dayStatus.equalsIgnoreCase("am")){
                                isOtherFlag=true;
                                hourDesc72Model.setType(1);
                                count++;
                            }
                        }
                        if (count==23){
                            isOtherFlag = false;
                            count=0;
                        }
                        else count++;
                        Log.e("Count", ""+count);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("Error DayAfterTomorrow", e.getMessage());
                    }
                }

                // The row's epoch time is kept for the day headers.
                hourDesc72Model.setDayHeaderEpochTime(hourlyData.get(i).getEpochDateTime());
                hourDesc72Model.setHour(strHour + " " + dayStatus);

                // Fahrenheit strings keep the API value with an F label; otherwise convertFtoC
                // gives whole Celsius degrees with a C label.
                if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                    temp = String.valueOf(hourlyData.get(i).getTemperature().getValue()) + ctx.getResources().getString(R.string.degree2) + " F";
                    realFeelTemp = String.valueOf(hourlyData.get(i).getRealFeelTemperature().getValue()) + ctx.getResources().getString(R.string.degree2);
                } else {
                    temp = convertFtoC(hourlyData.get(i).getTemperature().getValue().intValue()) + ctx.getResources().getString(R.string.degree2) + " C";
                    realFeelTemp = convertFtoC(hourlyData.get(i).getRealFeelTemperature().getValue().intValue()) + ctx.getResources().getString(R.string.degree2);
                }
                hourDesc72Model.setTemp(temp);
                hourDesc72Model.setRealTemp(realFeelTemp);
                hourDesc72Model.setHourDesc(hourlyData.get(i).getIconPhrase());
                // mph to m/s
                hourDesc72Model.setWindSpeedValue(String.valueOf(Math.round(hourlyData.get(i).getWind().getSpeed().getValue() * 0.44704)));




                // Same eight-code mapping as for current conditions; other codes keep direction
                // from the previous row.
                if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("E")) {
                    direction = "East";
                } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("W")) {
                    direction = "West";
                } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("N")) {
                    direction = "North";
                } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("S")) {
                    direction = "South";
                } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("SE")) {
                    direction = "SouthEast";
                } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("SW")) {
                    direction = "SouthWest";
                } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("NE")) {
                    direction = "NorthEast";
                } else if (hourlyData.get(i).getWind().getDirection().getEnglish().equals("NW")) {
                    direction = "NorthWest";
                }
                hourDesc72Model.setWindDirection(direction);
                hourDesc72Model.setWeatherIcon(hourlyData.get(i).getWeatherIcon());
                hourDesc72Model.setPrecipitationProbability(hourlyData.get(i).getPrecipitationProbability());

                hour72Array.add(hourDesc72Model);
                // Example: 72 hourly entries give 72 rows here, 24 strip items and 24 chart
                // points.
                if (i < 24) {

                    Hour24Model hour24Model = new Hour24Model();

                    if (AppGlobals.getBooleanPreferences(ctx, "isFerenhit")) {
                        hour24Model.setHourDegree(hourlyData.get(i).getTemperature().getValue() + " F");
                    }
                    else {
                        // In Celsius the converted text is parsed back to an int before the C
                        // label is added.
                        hour24Model.setHourDegree(Integer.parseInt(convertFtoC(hourlyData.get(i).getTemperature().getValue().intValue()))+ " C");
                    }

                    hour24Model.setTime(strHour + " " + dayStatus);
                    hour24Model.setWeatherIcon(hourlyData.get(i).getWeatherIcon());
                    hour24Model.setPrecipitation(hourlyData.get(i).getPrecipitationProbability());

                    hour24Array.add(hour24Model);
                    // The adapter is handed the growing list after each addition, so it holds all
                    // 24 items once the loop passes index 23.
                    hour24Adapter.setAllHourDegreeData(hour24Array,position);
                }


                if (i<24){
                    // The probability goes through its text to become the float point value; each
                    // point is labelled with the 12-hour time, such as 3 pm.
                    Float precipitationProbability = Float.parseFloat(String.valueOf(hourlyData.get(i).getPrecipitationProbability()));
                    Log.e("TAG", ""+precipitationProbability);
                    series.addPoint(new ValueLinePoint(strHour + " " + dayStatus, precipitationProbability));
                }

            }
            while (mainHour72Array.size() <= position) mainHour72Array.add(null);
            mainHour72Array.set(position, hour72Array);
            series.setColor(0xff56B7F1);


            // The page's chart is newly inflated, so this is its only series.
            mCubicValueLineChart.addSeries(series);
            mCubicValueLineChart.startAnimation();


            // An empty hourly list leaves the series empty, so the chart is hidden and the no-data
            // text is shown instead.
            if (series.getSeries().size() >0){
                mCubicValueLineChart.setVisibility(View.VISIBLE);
                tvPrecipitationNoData.setVisibility(View.GONE);
            }
            else {
                mCubicValueLineChart.setVisibility(View.GONE);
                tvPrecipitationNoData.setVisibility(View.VISIBLE);
            }

    }

    /**
     * Parses a string that carries its own offset with inputFormat, then writes the same instant
     * in the city's zone into convertedFormat. Example with XXX: …T10:00:00+00:00 in a +05:30 zone
     * becomes …T15:30:00+05:30. On any failure only a log is written and convertedFormat keeps its
     * previous value; position is not read.
     */
    public void ConvertCurrentTimeZoneFormat(int position, String comingDate) {
        try {
            Log.e("TAG - comingDate => ", comingDate);
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            Date currentLocalTime = sdf.parse(comingDate);
            // The zone is set only after parsing, so parsing honours the string's own offset and
            // only the output uses the city's zone.
            sdf.setTimeZone(TimeZone.getTimeZone(timeZoneName));
            convertedFormat = sdf.format(currentLocalTime);
            System.out.println(sdf.format(currentLocalTime));
        } catch (Exception e) {
            Log.e("TAG", "Time Zone Conversion problem => " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Turns a date string with an offset into epoch seconds in epocTime. Formatting and re-parsing
     * in the city zone gives back the same instant, so the zone does not change the result. It
     * calls getTime first, which overwrites year1, strHour and the other split fields with the
     * input's values.
     */
    public void getEpocTimeFromDate(int position, String comingDate) {
        try {

            getTime(comingDate);

            Date date = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
                date = sdf.parse(comingDate);
                SimpleDateFormat sdf1 = new SimpleDateFormat(inputFormat);
                sdf1.setTimeZone(TimeZone.getTimeZone(allMainData.get(position).getTimeZoneName()));
                date = sdf1.parse(sdf1.format(date));
            } catch (Exception e) {
                e.printStackTrace();
                date = null;
            }
            Log.e("TAG", "11111111 => " + date.toString());

            // Example: …T15:30:00+05:30 is the same instant as 10:00 UTC, and dividing its
            // milliseconds by 1000 drops any fraction. When parsing fails, the outer catch logs
            // the error and epocTime keeps its previous value.
            epocTime = date.getTime()/1000;
            Log.e("TAG", "3333 => " + epocTime);
            } catch (Exception e) {
                Log.e("TAG", "get Epoc Time Error => " + e.getMessage());
            }
        }


    /**
     * epoch is in seconds. The UTC zone set first is replaced by the page's zone before
     * formatting, so the result is the date in the city.
     */
    private String formatEpochToDate(long epoch, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(epoch * 1000);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZoneName));
        receivedDate = sdf.format(cal.getTime());
        return receivedDate;
    }

    /**
     * Handles only the date: newFormatData gets the parsed date in outputFormat, strNewdate the
     * part before T, and strDateYear, strDateMonth and strDateDay its three dash-separated parts,
     * while strdate is left alone. If parsing fails, none of these are updated and the error is
     * logged.
     */
    private void formatDate1(String date, String inputfile,String outputFormat) {
        try {

            input = new SimpleDateFormat(inputfile);
            output = new SimpleDateFormat(outputFormat);
            // The output formatter has no zone set, so newFormatData follows the device's zone,
            // while the split fields keep the string's own digits.
            inputDate = input.parse(date);
            newFormatData = output.format(inputDate);
             strNewdate = date.split("T")[0];
             String[] strArrayDate = strNewdate.split("-");
            strDateYear = strArrayDate[0];
            strDateMonth = strArrayDate[1];
            strDateDay = strArrayDate[2];

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "ERROR on formateDate()" + e.getMessage());
        }
    }


    /**
     * Parses date with inputfile and writes it in outputFormat to newFormatData, in the device's
     * default zone. It then splits the raw string: the part before T goes to strdate and the three
     * strDate fields, and the time before any plus sign goes to strSunHour, strSunMinute and
     * strSunSecond. A parse failure updates none of these; a string without a T time part still
     * sets newFormatData and the date fields before the split throws and is logged.
     */
    private void formatDate(String date, String inputfile, String outputFormat) {
        try {

            input = new SimpleDateFormat(inputfile);
            output = new SimpleDateFormat(outputFormat);
            inputDate = input.parse(date);
            newFormatData = output.format(inputDate);
            strdate = date.split("T")[0];
            String[] strArrayDate = strdate.split("-");
            strDateYear = strArrayDate[0];
            strDateMonth = strArrayDate[1];
            strDateDay = strArrayDate[2];
            strtime = date.split("T")[1].split("\\+")[0];

            String[] strArrayTime = strtime.split(":");
            strSunHour = strArrayTime[0];
            strSunMinute = strArrayTime[1];
            strSunSecond = strArrayTime[2];

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "ERROR on formateDate()" + e.getMessage());
        }
    }


    /**
     * Replaces the list at once but calls notifyDataSetChanged only 3000 ms later on the calling
     * thread's Looper, so getCount reports the new size before pages are rebuilt. Because
     * getItemPosition returns POSITION_NONE, that notify rebuilds every page; any exception from
     * it is swallowed.
     */
    public void setAllData(ArrayList<MainHourlyDailyCurrModel> allMainData) {
        this.allMainData = allMainData;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("setAllData**: ", "" + MainPagerAdapter.this.allMainData.size());
                try {
                    notifyDataSetChanged();
                }catch (Exception e){}
            }
        }, 3000);
        Log.e("setAllData: ", "" + this.allMainData.size());
    }


    /**
     * Converts Fahrenheit to whole Celsius degrees: 50 gives 10, 71 gives 21.67 and so 22, and -40
     * stays -40. Callers pass intValue, so 71.9 is cut to 71 before converting.
     */
    private String convertFtoC(float temp) {
        String temp1;
        try {
            temp1 = String.valueOf((Math.round((temp - 32) * 5F / 9F)));
            return temp1;
        } catch (NumberFormatException nfe) {
            return String.valueOf(Math.round(temp));
        }

    }

    /**
     * Returns Date.toString of the device's now plus the given number of days, in the device's
     * zone; 1 gives tomorrow at the current clock time.
     */
    private String getFutureDate(int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, date);
        return String.valueOf(calendar.getTime());
    }

    /**
     * Also stores the new Calendar in the calendar field before returning now.
     */
    private Date getTodayDate() {

        calendar = Calendar.getInstance();

        return calendar.getTime();


    }


    /**
     * Splits a string shaped like yyyy-MM-ddTHH:mm:ss, with an optional plus offset, into year1,
     * month1, day1, strHour, strMinute and strSecond, with no parsing or zone change, so the
     * values are the string's own digits. For example, …T06:40:00+05:30 gives strHour 06 and
     * strMinute 40. A string without T or with fewer than three time parts throws to the caller.
     */
    private void getTime(String format) {

        strdate1 = format.split("T")[0];
        String[] strArray1 = strdate1.split("-");
        year1 = strArray1[0];
        month1 = strArray1[1];
        day1 = strArray1[2];
        // Only a plus offset is cut off; after a minus offset or Z the extra characters end up in
        // strSecond, while the hour and minute are unaffected.
        String time = format.split("T")[1].split("\\+")[0];
        String[] strArray = time.split(":");
        strHour = strArray[0];
        strMinute = strArray[1];
        strSecond = strArray[2];
    }

    /**
     * Draws a half-circle chart of how much of the span between sunrise and sunset has passed,
     * from the sun epochs of setData and the current instant. It must run after setData, which
     * sets newResultFormat, the zone and the sun values.
     */
    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setPieChart(int position) {
        // Entries are already percentages; with the percent formatter and a zero text size, no
        // slice labels are drawn.
        mChart.setUsePercentValues(true);
        Description description = mChart.getDescription();
        description.setEnabled(false);
        mChart.setDrawHoleEnabled(false);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);


        mChart.setHoleRadius(0f);

        mChart.setDrawCenterText(false);

        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(false);
        // A 180-degree maximum with a 180-degree start angle draws a half circle that begins at
        // the left side.
        mChart.setMaxAngle(180f);

        mChart.setRotationAngle(180f);
        // Slices grow in over 1400 ms with an ease-in-out curve.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        Legend l = mChart.getLegend();
        l.setEnabled(false);

        mChart.setEntryLabelTextSize(12f);


        // Converts the now string from setData into the city zone and gets it in epoch seconds;
        // getEpocTimeFromDate also resets the getTime fields to now.
        ConvertCurrentTimeZoneFormat(position, newResultFormat);
        getEpocTimeFromDate(position, convertedFormat);


        Log.e("TAG", "Current Ms => " + epocTime + "\n" + "Sun Rise => " + sunRiseMilis + "\n" + "Sun Set => " + sunSetMilis);

        // share of the day (in percent, integer division) still left until sunset
        long totalTimeForOneday = sunSetMilis - sunRiseMilis;
        long sunSetPassedTime = sunSetMilis - epocTime;
        // The long division runs before the result is stored as a double, so the percent is
        // truncated. Example: sunrise at R, sunset at R+43200 and now at R+32400 leave 10800
        // seconds, so 10800*100/43200 = 25 remains and leftOverTIme is 75; 10799 seconds left
        // would give 24. If both sun times are still 0, the divisor is 0 and the share is 0.
        double totalTimeForOneday1 = totalTimeForOneday == 0 ? 0 : Math.abs(sunSetPassedTime) * 100 / totalTimeForOneday;
        double leftOverTIme = 100 - Math.abs(totalTimeForOneday1);
        Log.e("TAG", "setData: " + totalTimeForOneday + " >> " + sunSetPassedTime + " >> " + totalTimeForOneday1 + " >>" + leftOverTIme + " >> " + epocTime);


        ArrayList<PieEntry> entries = new ArrayList<>();


        int[] mColors = new int[2];
        // Slices are added only when both shares are above 0; otherwise the data set stays empty
        // and no slices are drawn. The first slice, coloured map1, is the elapsed share, and the
        // second, coloured map2, is the remaining share; the 75 and 25 of the example above land
        // here.
        if (leftOverTIme > 0 && totalTimeForOneday1 > 0) {
            entries.add(new PieEntry((float) leftOverTIme));
            entries.add(new PieEntry((float) totalTimeForOneday1));
            mColors[0] = ctx.getResources().getColor(R.color.map1);
        }
        mColors[1] = ctx.getResources().getColor(R.color.map2);


    PieDataSet dataSet = new PieDataSet(entries, "");
            dataSet.setColors(mColors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(0f);

        mChart.setData(data);


        // Redraws the chart with the new data.
        mChart.invalidate();

    }


    /**
     * Sets view1's top margin to half of mChartwidth, the chart's measured height, or to 341 px
     * while that is still 0; for example, a 600 px chart gives 300. The chart's own margins are
     * cleared first. Both views must sit in RelativeLayout parents because their layout params are
     * cast to RelativeLayout.LayoutParams, and the screen-height values are only logged.
     */
    private void moveOffScreen() {
        Display d = ctx.getWindowManager().getDefaultDisplay();
        int screenHeight = d.getHeight();
        int devideheight = screenHeight / 4;
        Log.e("TAG", "moveOffScreen: " + (int) (screenHeight * .65));
        RelativeLayout.LayoutParams checkmoveMarginsone = (RelativeLayout.LayoutParams) mChart.getLayoutParams();

        checkmoveMarginsone.setMargins(0, 0, 0, 0);

        RelativeLayout.LayoutParams checkmoveMargins = (RelativeLayout.LayoutParams) mChart.getLayoutParams();
        int check = (mChartwidth) / 2;
        RelativeLayout.LayoutParams checkmoveMargins1 = (RelativeLayout.LayoutParams) view1.getLayoutParams();
        Log.e("TAG", "devideheight: " + mChartwidth + " >> " + check);
        if (check != 0) {
            checkmoveMargins1.setMargins(0, check, 0, 0);
        } else
            checkmoveMargins1.setMargins(0, 341, 0, 0);
    }

    /**
     * Runs from mChart.post after layout and reads mChart when it runs, so it acts on whichever
     * page last assigned the chart field.
     */
    class MoveOffScreenRunnable implements Runnable {

        @Override
        public void run() {
            // Read after layout, so a shown chart reports a height above 0 here.
            mChartwidth = mChart.getMeasuredHeight();
            moveOffScreen();
        }

    }



    /**
     * Needs the "locationlatlong" preference list to have an entry at this page's position,
     * aligned with allMainData. The built URL is stored in the static field windMapUrl, and again
     * when this page's map is touched, so MapActivity shows the touched page's map.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void startWebView(int position) {
        arrLatlong = new ArrayList<LocationLatLong>();
        arrLatlong = (ArrayList<LocationLatLong>) AppGlobals.getObjectPreferences(ctx, "locationlatlong");
        Log.e(":arrLatlong", "startWebView: "+arrLatlong.size() );


        // The embed URL centres the map and its detail point on the page's latitude and longitude,
        // at zoom 5, with the surface wind overlay and default units.
        String url = "https://embed.windy.com/embed2.html?" +
                "lat=" +arrLatlong.get(position).getLatitude()+ "&lon=" + arrLatlong.get(position).getLongitude()+ "&zoom=5&level=surface&overlay=wind&menu=&message=&marker=&calendar=&pressure=&type=map&location=coordinates&detail=&detailLat=" + arrLatlong.get(position).getLatitude()+ "&detailLon=" + arrLatlong.get(position).getLongitude()+ "&metricWind=" +
                "default&metricTemp=default";

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        myWebView.setNestedScrollingEnabled(true);

        // One dialog per page, reused by each error callback of this WebView; each error replaces
        // its title, message and button.
        final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
        windMapUrl = url;

        // Returning false for every event leaves scrolling and gestures to the WebView. Any
        // gesture that ends with ACTION_UP, a drag included, stores this page's URL and opens
        // MapActivity.
        myWebView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                Log.e("startWebView", "onTouch: " );
                if(event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    return false;
                }
                if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    windMapUrl = url;
                    Intent intent = new Intent(ctx,MapActivity.class);
                    ctx.startActivity(intent);
                }
                return  false;
            }
        });

        myWebView.setWebViewClient(new WebViewClient()
        {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Log.e("startWebView", "Processing webview url click...");
                // Each navigation is loaded in this same WebView, and returning true stops the
                // system from handling it elsewhere.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                Log.e("startWebView", "Finished loading URL: " +url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // Each load error is shown twice: as a short toast and in the page's shared
                // dialog.
                Log.e("startWebView", "Error on Radar: " + description);
                Toast.makeText(ctx, "Oh no! " + description,Toast.LENGTH_SHORT).show();


                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                // The button listener only logs; the dialog's own button handling dismisses it.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Log.e("startWebView", "onClick: " );
                        return;
                    }
                });
                alertDialog.show();
            }
        });
        Log.e("startWebView: ", url );
            // Loads last, after the client and touch listener are set, so the first page load
            // already goes through them.
            myWebView.loadUrl(url);



    }


    /**
     * Removes only the view; this page's entries in the static lists stay in place.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages. Each
        // rebuild runs setData again, which replaces that page's lists in both static arrays.
        return POSITION_NONE;
    }

    /**
     * Clicks from the page headers land here; the page index comes from the view's Integer tag set
     * in instantiateItem, and a view without a tag would throw when the tag is unboxed.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // llMain24Hour and llTitle24Hour both open Hours72DescActivity with the page index and the
        // page's time zone name.
        if (id == R.id.llMain24Hour) {

            int position = (int) view.getTag();
            Intent intent = new Intent(ctx, Hours72DescActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("timeZoneName", allMainData.get(position).getTimeZoneName());
            ctx.startActivity(intent);

        } else if (id == R.id.ll15DayDesc) {

            int position = (int) view.getTag();

            Intent intent = new Intent(ctx, Day15DescActivity.class);
            // daysCount is a field last written by whichever page was instantiated most
            // recently. Only position comes from the clicked view's tag.
            intent.putExtra("count", daysCount);
            intent.putExtra("position", position);
            ctx.startActivity(intent);


        } else if (id == R.id.llTitle24Hour) {
            int position = (int) view.getTag();

            Intent intent = new Intent(ctx, Hours72DescActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("timeZoneName", allMainData.get(position).getTimeZoneName());

            ctx.startActivity(intent);


        } else if (id == R.id.llTitleNext7Days) {
            // Opens the same activity with the same extras as the 15-day header.
            int position = (int) view.getTag();

            Intent intent = new Intent(ctx, Day15DescActivity.class);
            intent.putExtra("count", daysCount);
            intent.putExtra("position", position);
            ctx.startActivity(intent);

        }
    }
}
