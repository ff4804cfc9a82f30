/*
 * Shows one team's or one category's wallpapers in a two-column grid. A "team" extra wins;
 * otherwise the "category" extra is used. That name becomes the title and picks the database
 * query. An empty result shows a status text naming the title, and the grid is still set up, with
 * no rows.
 */
package com.dm.wallpaper.board.teamdetailsscreen.controller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dm.wallpaper.board.R;
import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.global.model.WallpaperModel;
import com.dm.wallpaper.board.global.view.WallpaperGridAdapter;

import java.util.ArrayList;

/**
 * The wallpapers of the team or the category that the intent names ("team" or "category").
 */
public class ImageListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_team_fragment);
        WallpareDataBase dataBase = new WallpareDataBase(this);
        String team = getIntent().getStringExtra("team");
        ArrayList<WallpaperModel> wallpaperList;
        // Team is checked first, so an intent carrying both extras lists the team's wallpapers.
        if (team != null) {
            setTitle(team);
            wallpaperList = dataBase.getImageTeamWise(team);
        } else {
            String category = getIntent().getStringExtra("category");
            setTitle(category);
            wallpaperList = dataBase.getImageCategoryWise(category);
        }
        if (wallpaperList.isEmpty()) {
            TextView status = findViewById(R.id.status_text_view);
            status.setVisibility(View.VISIBLE);
            // getTitle returns the team or category name set just above.
            status.setText("No wallpapers in " + getTitle());
        }
        RecyclerView imageRecyclerView = findViewById(R.id.team_list_recycler_view);
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The list is read once here, so later database changes show only when the activity is
        // started again.
        imageRecyclerView.setAdapter(new WallpaperGridAdapter(this, wallpaperList));
    }
}
