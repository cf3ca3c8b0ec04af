/*
 * Callback contract with one method that receives a String value.
 */
package com.telnono.weatherlive.weatherlivepro.channel12.activity;

public interface OnEventListener {

    void onEvent(String mValue);

}
