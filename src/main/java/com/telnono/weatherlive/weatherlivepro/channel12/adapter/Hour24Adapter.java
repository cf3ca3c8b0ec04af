/*
 * Shows up to 24 hourly forecast cells: a temperature with a degree sign, a time label, a weather
 * icon and a precipitation percentage. getItemCount is fixed at 24, while setAllHourDegreeData
 * swaps in the list and a position and calls notifyDataSetChanged, so rows with no matching entry
 * stay unbound. Each row's main layout gets the caller's click listener and a tag holding that
 * shared position.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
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
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.Hour24Model;

import java.util.ArrayList;

public class Hour24Adapter extends RecyclerView.Adapter<Hour24Adapter.ViewHolder> {

    private Activity ctx;
    private ArrayList<Hour24Model> hour24Data;
    /**
     * Supplied by the caller and attached to every row's main layout, together with the pos tag.
     */
    private View.OnClickListener onClick;
    private int weatherIcon;
    private int pos;

    public Hour24Adapter(Activity ctx, ArrayList<Hour24Model> hour24Data, View.OnClickListener onClick) {
        this.ctx = ctx;
        this.hour24Data = hour24Data;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_next_24_hour, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // A row beyond the list, or any row of a null or empty list, binds nothing, since
        // getItemCount always returns 24.
        if (hour24Data == null || hour24Data.size()<=position) {
            return;
        } else {
            Log.e("TAG","-----------------------------------Hour24Adapter position : "+position+" -------------------------------");
            // Appends the degree sign resource to the hour's value exactly as the model supplies
            // it.
            String hourDegree = hour24Data.get(position).getHourDegree() + ctx.getResources().getString(R.string.degree2);

            if(AppGlobals.getBooleanPreferences(ctx,"isFerenhit")){
                holder.tvHourDegree.setText(hourDegree);
            }else {
                holder.tvHourDegree.setText(hourDegree);
            }


            holder.tvHour.setText(hour24Data.get(position).getTime());

            // Each bind builds fresh wrap-content params, so the cell's width follows its content.
            LinearLayout.LayoutParams paramsItemMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Margins are the same for every row. Only rows after the first get the transparent
            // black card background; the first gets the layout's grey back when rebound.
            if (position == 0) {
                holder.cv24.setCardBackgroundColor(ctx.getResources().getColor(R.color.colorGrey700));
                paramsItemMain.setMargins(5, 0, 0, 0);
            } else {
                holder.cv24.setCardBackgroundColor(ctx.getResources().getColor(R.color.colorBlackTransparent));
                paramsItemMain.setMargins(5, 0, 0, 0);
            }

            holder.ll24ItemMain.setLayoutParams(paramsItemMain);

            holder.llMain24hour.setOnClickListener(onClick);

            // The hour's icon number goes through AppGlobals.setWeatherIconByNo, and Glide loads
            // the result into the image.
            weatherIcon = hour24Data.get(position).getWeatherIcon();
            Glide.with(ctx).load(AppGlobals.setWeatherIconByNo(ctx, weatherIcon)).into(holder.ivDayType);

            // Precipitation chance is shown only from 50 percent up
            if (hour24Data.get(position).getPrecipitation() >= 50) {
                holder.tv24Precipitation.setVisibility(View.VISIBLE);
                holder.tv24Precipitation.setText(hour24Data.get(position).getPrecipitation() + ctx.getResources().getString(R.string.percent));
            } else {
                // INVISIBLE rather than GONE keeps the text's space in the layout when the chance
                // is below 50.
                holder.tv24Precipitation.setVisibility(View.INVISIBLE);
            }

            // Every row gets the same tag: the pos most recently given to setAllHourDegreeData, or
            // 0 before any call.
            holder.llMain24hour.setTag(pos);

        }
    }

    /**
     * Converts Celsius to whole-degree Fahrenheit, e.g. 21 gives 69.8, rounded to 70.
     */
    private float convertCelsiusToFahrenheit(float celsius) {
        return Math.round(9 * celsius / 5 + 32);
    }

    /**
     * Replaces the backing list and the tag position, then rebinds all 24 rows; the list is kept
     * by reference, not copied.
     */
    public void setAllHourDegreeData(ArrayList<Hour24Model> hour24Data, int pos) {
        this.hour24Data = hour24Data;
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always 24 rows whatever the list size; onBindViewHolder skips rows the list cannot fill.
        return 24;
    }

    /**
     * Looks up the cell's views once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llMain24hour, ll24ItemMain;
        ImageView ivDayType;
        TextView tvHourDegree, tvHour, tv24Precipitation;
        CardView cv24;

        ViewHolder(View itemView) {
            super(itemView);

            tvHourDegree = (TextView) itemView.findViewById(R.id.tvHourDegree);
            tvHour = (TextView) itemView.findViewById(R.id.tvHour);
            tv24Precipitation = (TextView) itemView.findViewById(R.id.tv24Precipitation);
            ivDayType = (ImageView) itemView.findViewById(R.id.ivDayType);
            llMain24hour = (LinearLayout) itemView.findViewById(R.id.llMain24Hour);
            ll24ItemMain = (LinearLayout) itemView.findViewById(R.id.ll24ItemMain);
            cv24 = (CardView) itemView.findViewById(R.id.cv24);

        }
    }
}
