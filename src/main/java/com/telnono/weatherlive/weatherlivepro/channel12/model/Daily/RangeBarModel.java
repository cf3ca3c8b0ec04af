package com.telnono.weatherlive.weatherlivepro.channel12.model.Daily;

public class RangeBarModel {
}
