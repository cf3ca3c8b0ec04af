package com.telnono.weatherlive.weatherlivepro.channel12.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telnono.weatherlive.weatherlivepro.channel12.R;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.HourDesc72Adapter;
import com.telnono.weatherlive.weatherlivepro.channel12.adapter.MainPagerAdapter;

/**
 * The next 72 hours of the page at the "position" extra.
 */
public class Hours72DescActivity extends DescActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc);
        setToolbarData("72 Hours");
        RecyclerView rvDesc = (RecyclerView) findViewById(R.id.rvDesc);
        rvDesc.setLayoutManager(new LinearLayoutManager(this));
        rvDesc.setAdapter(new HourDesc72Adapter(this, MainPagerAdapter.mainHour72Array.get(getIntent().getIntExtra("position", 0)),
                getIntent().getStringExtra("timeZoneName")));
    }
}
