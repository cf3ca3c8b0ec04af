package com.telnono.weatherlive.weatherlivepro.channel12.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.Day7Adapter;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.DayDesc7Adapter;

/**
 * The days of the next-7-days strip that was tapped last, with that page's current conditions.
 */
public class Day7DescActivity extends DescActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        setToolbarData("Daily");
        RecyclerView rvDesc = (RecyclerView) findViewById(R.id.rvDesc);
        rvDesc.setLayoutManager(new LinearLayoutManager(this));
        rvDesc.setAdapter(new DayDesc7Adapter(this, Day7Adapter.selectedDailyData, Day7Adapter.currentConditionModel));
    }
}
