package com.telnono.weatherlive.weatherlivepro.channel12.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.DayDesc15Adapter;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.MainPagerAdapter;

/**
 * The daily forecast of the page at the "position" extra; "count" is its number of days.
 */
public class Day15DescActivity extends DescActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        setToolbarData(getIntent().getIntExtra("count", 15) + " Days");
        RecyclerView rvDesc = (RecyclerView) findViewById(R.id.rvDesc);
        rvDesc.setLayoutManager(new LinearLayoutManager(this));
        rvDesc.setAdapter(new DayDesc15Adapter(this, MainPagerAdapter.mainDay15DescArray.get(getIntent().getIntExtra("position", 0))));
    }
}
