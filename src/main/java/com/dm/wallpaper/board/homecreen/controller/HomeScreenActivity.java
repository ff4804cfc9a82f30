/*
 * Hosts the bottom-navigation screen. onCreate sets up crash reporting, the layout, the framework
 * toolbar and the navigation listener, then loads team-wise rows from the local database, arms the
 * rating prompt, shows the home fragment and refreshes popularity counts. Each navigation item
 * swaps one fragment into nav_view_container and retitles the toolbar. Popularity counts come from
 * a Volley POST to popular.php and are written back to the database, and the request queue is kept
 * in a field so onDestroy can stop it. At most once per calendar day, and only with network, the
 * date is saved under "current_day" and a background job is scheduled.
 */
package com.dm.wallpaper.board.homecreen.controller;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;
import com.dm.wallpaper.board.R;
import com.dm.wallpaper.board.global.controller.AppConstant;
import com.dm.wallpaper.board.global.controller.InfenaPreference;
import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.global.model.WallpaperModel;
import com.dm.wallpaper.board.homecreen.view.FavouriteFragment;
import com.dm.wallpaper.board.homecreen.view.SearchFragment;
import com.dm.wallpaper.board.homecreen.view.SettingFragment;
import com.dm.wallpaper.board.homefragmentscreen.controller.HomeFragment;
import com.dm.wallpaper.board.homefragmentscreen.view.HomePopularFragment;
import com.dm.wallpaper.board.service.BackgroundUpdaterService;
import com.vorlonsoft.android.rate.AppRate;
import com.vorlonsoft.android.rate.OnClickButtonListener;
import com.vorlonsoft.android.rate.StoreType;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeScreenActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener
{

    private static final String TAG = HomeScreenActivity.class.getSimpleName();
    private BottomNavigationView navView;
    /**
     * Holds the fragment shown most recently; each load method overwrites it before committing a
     * replace transaction.
     */
    private Fragment fragment = null;
    private Toolbar actionBar;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private WallpareDataBase dataBase;
    /**
     * Team-wise rows are read once in onCreate and handed to a new HomeFragment each time Home is
     * selected, so re-selecting Home does not re-read the database.
     */
    private ArrayList<WallpaperModel> arrayList;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_home_screen);
        // Hides the support action bar, because the framework Toolbar from the layout is installed
        // with setActionBar instead.
        getSupportActionBar().hide();
        navView = findViewById(R.id.nav_view);
        actionBar = findViewById(R.id.toolbar);
        navView.setOnNavigationItemSelectedListener(this);
        dataBase= new WallpareDataBase(this);
        arrayList=new ArrayList<>();
        // This must run before loadHomeFragment, since that fragment is built with this list.
        arrayList=dataBase.getTeamWiseData();
        setActionBar(actionBar);
        actionBar.setTitle("Home");
        loadRateAsPopup();
        loadHomeFragment();
        // Runs on every onCreate that has network, not only once per day; the date gate below
        // covers only the background job.
        updatePopularCountDaily();
        // The stored date defaults to "na", so on a first launch it never equals today and the job
        // is scheduled. The date is saved before scheduling, so later launches on the same day
        // skip this block.
        if(AppConstant.isNetworkAvailable(HomeScreenActivity.this)&&
                !InfenaPreference.getString(HomeScreenActivity.this,
                        "current_day","na").equals(AppConstant.getCurrentDate()))
        {
            InfenaPreference.saveString(HomeScreenActivity.this,"current_day",AppConstant.getCurrentDate());
            startBackgroundService();
        }
    }
    private void startBackgroundService() {
        JobScheduler scheduler = (JobScheduler) getApplicationContext()
                .getSystemService(JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(this, BackgroundUpdaterService.class);
        // Job id 1 is fixed, so scheduling again replaces any pending job with that id. The
        // deadline is 12 * 60 * 60 * 1000 = 43,200,000 ms, which is 12 hours, and no other
        // constraints are set.
        JobInfo info = new JobInfo.Builder(1, componentName)
                .setOverrideDeadline(12 * 60 * 60 * 1000) .build();
        scheduler.schedule(info);
    }
    private void updatePopularCountDaily()
    {
        if(AppConstant.isNetworkAvailable(HomeScreenActivity.this))
        {
            getLatesCount();
        }
    }

    private void loadRateAsPopup() {
        // The prompt becomes eligible 2 days after install and after 1 launch. After "later" it
        // waits 2 days and 2 more launches. monitor() must run before the show call so this launch
        // is counted.
        AppRate.with(this)
                .setStoreType(StoreType.GOOGLEPLAY)
                .setInstallDays((byte) 2) 
                .setLaunchTimes((byte) 1) 
                .setRemindInterval((byte) 2)
                .setRemindLaunchTimes((byte) 2)
                .setShowLaterButton(true) 
                .setDebug(false) 
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(byte which) {
                        
                    }
                })
                .monitor();
        // Both branches make the same call, so the store type does not change what happens here.
        if (AppRate.with(this).getStoreType() == StoreType.GOOGLEPLAY)
        {
            AppRate.showRateDialogIfMeetsConditions(this);

        }
        else
            {
            AppRate.showRateDialogIfMeetsConditions(this);
        }
    }

    private void setTitleForActionBar(String title)
    {
        // Re-installs the toolbar as the action bar before each retitle, then applies the title
        // colour and background colour from resources.
        setActionBar(actionBar);
        actionBar.setTitle(title);
        actionBar.setTitleTextColor(getResources().getColor(R.color.text_color));
        actionBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
    }

    private void loadHomeFragment()
    {
        setTitleForActionBar("Home");
        fragment=null;
        fragment=new HomeFragment(arrayList);
        fragmentManager=getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.nav_view_container,fragment);
        // commitAllowingStateLoss lets the swap go ahead even after the activity state is saved;
        // the swap is then not kept if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void loadFavouriteFragment()
    {
        setTitleForActionBar("Favourite");
        fragment=null;
        fragment=new FavouriteFragment().newInstance("Favourite");
        fragmentManager=getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.nav_view_container,fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void loadPopularFragment()
    {

        setTitleForActionBar("Popular");
        fragment=null;
        fragment= new HomePopularFragment().newInstance("Popular");
        fragmentManager=getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.nav_view_container,fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void loadSettingFragment()
    {
        setTitleForActionBar("Settings");
        fragment=null;
        fragment= new SettingFragment().newInstance("Settings");
        fragmentManager=getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.nav_view_container,fragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void loadSearchFragment()
    {
        setTitleForActionBar("Search");
        fragment=null;
        fragment= new SearchFragment();
        fragmentManager=getSupportFragmentManager();
        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.nav_view_container,fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Fetches the latest popular counts and stores them in the database
     * */
    private void getLatesCount()
    {
        // The URL is the configured server base plus "popular.php", sent as a POST with no body
        // parameters.
        String endPoint = AppConstant.getServerUrl(this) + "popular.php";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, endPoint, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The body must be JSON with status 200. Any missing "id" or "popular" key throws,
                // and the catch drops the whole batch, because the database write happens only
                // after the loop finishes.
                if(response!=null)
                {
                    // This local list shadows the field, so the home fragment's team data is left
                    // untouched.
                    ArrayList<WallpaperModel> arrayList=new ArrayList<>();
                    try
                    {
                        JSONObject jsonObject=new JSONObject(response);
                        int status=jsonObject.getInt("status");
                        if(status==200)
                        {
                            JSONArray jsonArray=jsonObject.getJSONArray("data");
                            for(int i=0;i<jsonArray.length();i++)
                            {
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                String id=jsonObject1.getString("id");
                                String popular=jsonObject1.getString("popular");
                                arrayList.add(new WallpaperModel(id,popular));
                            }
                            // An empty "data" array skips the database write entirely.
                            if (arrayList.size()>0)
                            {
                                dataBase.updatePopularCount(arrayList);
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse: "+error );
            }
        });

        // The queue is stopped in onDestroy, so its dispatcher threads end with the activity.
        requestQueue= Volley.newRequestQueue(this);
        // Each call makes a new queue and overwrites the field; it runs at most once per onCreate.
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy()
    {
        // The field is null when onCreate found no network, because getLatesCount never ran.
        if (requestQueue != null)
        {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Returning true lets the view mark the tapped item as selected, while unknown ids return
     * false and leave the selection as it was. The isFinishing checks skip fragment transactions
     * once the activity is closing.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.navigation_star:

                if (!isFinishing())
                {
                    loadPopularFragment();

                }

                return true;

            case R.id.navigation_home:
                if (!isFinishing())
                {
                    loadHomeFragment();

                }
                return true;
            case R.id.navigation_search:
                if (!isFinishing())
                {
                    loadSearchFragment();
                }
                return true;

            case R.id.navigation_setting:
                if (!isFinishing())
                {
                    loadSettingFragment();
                }
                return true;
            case R.id.navigation_favourite:

                if (!isFinishing())
                {
                    loadFavouriteFragment();
                }
                return true;
        }
        return false;
    }

}
