package com.dm.wallpaper.board.global.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens and the background job.
 */
public class AppConstant {

    /*
     * Preference key of the server's address, and the address used while it is not set
     */
    public static final String SERVER_URL_KEY = "server_url";
    private static final String DEFAULT_SERVER_URL = "https://wallpaper-board.example/";

    /**
     * @return true if the phone has a connected network
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, which counts as offline
        // here.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * @return today's date as text, e.g. 2026-12-12
     */
    public static String getCurrentDate() {
        // Locale.US keeps the digits ASCII whatever the phone's language is. A new formatter is
        // made on each call because SimpleDateFormat must not be shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * @return the app server's address, ending with a slash
     */
    public static String getServerUrl(Context context) {
        // A stored value is returned as it is, so it has to be saved with its trailing slash;
        // callers append a file name such as "wallpapers.php" straight after it.
        return InfenaPreference.getString(context, SERVER_URL_KEY, DEFAULT_SERVER_URL);
    }
}
