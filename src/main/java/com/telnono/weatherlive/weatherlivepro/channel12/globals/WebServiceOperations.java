package com.telnono.weatherlive.weatherlivepro.channel12.globals;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WebServiceOperations {

    private Context context;

    public WebServiceOperations(Context context) {
        this.context = context;
    }

    /**
     * Returns the body of a GET as text, or an empty string when the request fails or the answer
     * is not 200, which the callers' JSON parsing then rejects.
     */
    public String getGETResponse(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("TAG", "GET " + url.substring(0, url.indexOf('?') < 0 ? url.length() : url.indexOf('?')) + " answered " + connection.getResponseCode());
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("TAG", "GET failed: " + e);
            return "";
        }
    }
}
