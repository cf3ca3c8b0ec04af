/*
 * Lists city names in a RecyclerView, one TextView per name, with the name also stored as the
 * view's tag. A tap paints that row black with white text and hands the TextView to the CLick
 * callback, which can read the city from the tag or the text. filterNewData swaps in another list
 * and rebinds every row, so a search can narrow what is shown without building a new adapter.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnono.weatherlive.weatherlivepro.channel12.R;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    Activity ctx;
    ArrayList<String> cityData;
    public CLick cLick;

    /**
     * cLick may be null, and a tap then only recolours the row. The list is kept by reference, so
     * later changes to it show after a rebind.
     */
    public CityAdapter(Activity activity, ArrayList<String> cityData, CLick cLick1) {
        ctx = activity;
        this.cityData = cityData;
        cLick = cLick1;
    }

    @NonNull
    @Override
    public CityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_city, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // getItemCount already returns 0 for an empty list, so with an empty list no bind reaches
        // this point.
        if (cityData.size() > 0) {
            viewHolder.tvCityName.setText(cityData.get(i));
            // The tag carries the city name to whoever handles the click, because the callback
            // receives only the view.
            viewHolder.tvCityName.setTag(cityData.get(i));
            // A recycled row loses the tapped colours of the city it showed before.
            viewHolder.tvCityName.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.tvCityName.setTextColor(ctx.getResources().getColor(R.color.text_dark));
            viewHolder.tvCityName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The highlight stays until this row is rebound, and tapping another row does
                   // not clear this one.
                   viewHolder.tvCityName.setBackgroundColor(Color.BLACK);
                   viewHolder.tvCityName.setTextColor(Color.WHITE);
                    if (cLick != null){
                        cLick.onclick(viewHolder.tvCityName);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cityData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCityName;

        public ViewHolder(View view) {
            super(view);
            tvCityName = (TextView) view.findViewById(R.id.tvCityName);
        }
    }

    public void filterNewData(ArrayList<String> cityData1) {
        // The new list replaces the old one outright and is not copied. notifyDataSetChanged
        // rebinds all rows, which also clears any tap highlight.
        cityData = cityData1;
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped TextView, whose tag and text both hold the city name.
     */
    public interface CLick {
        void onclick(View view);
    }

}
