package com.dm.wallpaper.board.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dm.wallpaper.board.global.controller.AppConstant;
import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.global.model.WallpaperModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Job scheduled by HomeScreenActivity once a day: fetches the wallpaper list from the server and
 * stores it, into an empty table as new rows, else over the stored rows.
 */
public class BackgroundUpdaterService extends JobService {

    private static final String TAG = BackgroundUpdaterService.class.getSimpleName();

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // The server address ends with a slash, so this gives its wallpapers.php file.
        String endPoint = AppConstant.getServerUrl(this) + "wallpapers.php";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, endPoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not JSON, or that lacks a field, is logged and dropped; the
                    // job still finishes below.
                    storeWallpapers(new JSONObject(response));
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: " + e);
                }
                // false means the job is not run again for this failure, and the next daily run
                // tries once more.
                jobFinished(jobParameters, false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: " + error);
                // A network or HTTP error ends the job in the same way, with nothing stored.
                jobFinished(jobParameters, false);
            }
        });
        // Every run makes a new request queue.
        Volley.newRequestQueue(this).add(stringRequest);
        // The work goes on in Volley's threads; jobFinished tells when it is done.
        return true;
    }

    private void storeWallpapers(JSONObject jsonObject) throws Exception {
        // Only a body with status 200 is stored.
        if (jsonObject.getInt("status") != 200) {
            return;
        }
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        ArrayList<WallpaperModel> wallpaperList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // All rows are parsed before anything is written, so one bad row drops the whole batch
            // and leaves the table as it was.
            JSONObject row = jsonArray.getJSONObject(i);
            wallpaperList.add(new WallpaperModel(row.getString("id"), row.getString("name"),
                    row.getString("thumbnail_url"), row.getString("hd_url"), row.getString("popular"),
                    row.getString("category"), row.getString("team"), 0));
        }
        WallpareDataBase dataBase = new WallpareDataBase(this);
        if (dataBase.getCountWallpaperTable() == 0) {
            dataBase.insertAllWallpaper(wallpaperList);
        } else {
            dataBase.updateDataFromBackground(wallpaperList);
        }
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Stopped before the reply came: run the job again later.
        return true;
    }
}
