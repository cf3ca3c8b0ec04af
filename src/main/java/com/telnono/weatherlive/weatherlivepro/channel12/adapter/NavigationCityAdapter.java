/*
 * Binds saved cities to a navigation list, showing each city's name, temperature text, a
 * background image loaded from a URL and a weather icon. The options icon and the whole card share
 * one click listener supplied by the caller. Each view is tagged with its position so the listener
 * can find the row. filterNavigationData replaces the list and rebinds every row.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.globals.AppGlobals;
import com.telnono.weatherlive.weatherlivepro.channel12.model.NavigationDataModel;

import java.util.ArrayList;

public class NavigationCityAdapter extends RecyclerView.Adapter<NavigationCityAdapter.ViewHolder> {

    Activity ctx;
    ArrayList<NavigationDataModel> cityData;
    int weatherIcon;
    /**
     * One listener serves both clickable views in every row; it can tell them apart by the view
     * passed in and read the row from its tag.
     */
    View.OnClickListener onClick;

    public NavigationCityAdapter(Activity ctx, ArrayList<NavigationDataModel> cityData, View.OnClickListener onClick) {
        this.ctx = ctx;
        this.cityData = cityData;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return new ViewHolder(layoutInflater.inflate(R.layout.layout_nav_city, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (cityData.size() > 0) {
            holder.tvCityName.setText(cityData.get(position).getCityName());
            holder.tvCityTemp.setText(cityData.get(position).getTemprature());
            // Glide resizes the image to 500x500, shows ic_placeholder while loading and ic_error
            // if the load fails.
            Glide.with(ctx).load(cityData.get(position).getImageUrl()).apply(new RequestOptions().override(500, 500).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_error)).into(holder.ivNavCityBG);

            weatherIcon = cityData.get(position).getWeatherIcon();
            Glide.with(ctx).load(AppGlobals.setWeatherIconByNo(ctx, weatherIcon)).into(holder.ivWeatherIcon);

            // The tag is the boxed position at bind time; because filterNavigationData rebinds all
            // rows, tags stay in step with the current list.
            holder.ivNavOptions.setTag(position);
            holder.ivNavOptions.setOnClickListener(onClick);

            holder.cvNavCity.setTag(position);
            holder.cvNavCity.setOnClickListener(onClick);

        }
    }

    /**
     * Rounds to a whole degree and returns it as a float, e.g. 20 gives 68.0.
     */
    private float convertCelsiusToFahrenheit(float celsToFaren) {
        return Math.round((celsToFaren * 9 / 5) + 32);
    }

    @Override
    public int getItemCount() {
        return cityData.size();
    }

    /**
     * Adopts the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up at the next rebind.
     */
    public void filterNavigationData(ArrayList<NavigationDataModel> navDatalList) {
        this.cityData = navDatalList;
        notifyDataSetChanged();
    }


    /**
     * Returns whole-degree Celsius as a string, e.g. 50 gives (50 - 32) * 5 / 9 = 10.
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
     * Looks up the views of layout_nav_city once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCityName, tvCityTemp;
        ImageView ivNavOptions, ivNavCityBG, ivWeatherIcon;
        CardView cvNavCity;

        public ViewHolder(View itemView) {
            super(itemView);

            tvCityName = itemView.findViewById(R.id.tvCityName);
            tvCityTemp = itemView.findViewById(R.id.tvCityTemp);
            ivNavOptions = itemView.findViewById(R.id.ivNavOptions);
            ivNavCityBG = itemView.findViewById(R.id.ivNavCityBG);
            ivWeatherIcon = itemView.findViewById(R.id.ivWeatherIcon);
            cvNavCity = itemView.findViewById(R.id.cvNavCity);
        }
    }

}
