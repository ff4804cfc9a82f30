package com.dm.wallpaper.board.aboutusscreen.controller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dm.wallpaper.board.R;

/**
 * About Us: the app's name, its version and a short text about it, all from strings.
 */
public class AboutUsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything on this screen comes from the layout and its strings, so nothing else is set
        // here.
        setContentView(R.layout.activity_about_us);
    }
}
