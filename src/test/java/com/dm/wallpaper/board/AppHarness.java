package com.dm.wallpaper.board;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dm.wallpaper.board.global.controller.AppConstant;
import com.dm.wallpaper.board.global.controller.InfenaPreference;
import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.global.model.WallpaperModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import appserver.WallpaperServer;

/** What the phone does around the app in the tests and the launcher: start, wait, run jobs. */
public class AppHarness {

    /** Starts the stand-in server on a free port and points the app's server setting at it. */
    public static WallpaperServer startServer(Context context) throws Exception {
        // Port 0 lets the system pick any free port; url() gives the address actually bound.
        WallpaperServer server = new WallpaperServer(0);
        // Saved before the app starts, and the app reads this setting on each request, so every
        // request goes to this server.
        InfenaPreference.saveString(context, AppConstant.SERVER_URL_KEY, server.url());
        return server;
    }

    /** Starts the manifest's launcher activity as the phone does. */
    public static ActivityController<? extends Activity> launch(Context context) throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is read from the manifest's launcher entry, so the harness starts whatever the
        // manifest names.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Runs the main looper until the condition holds, as replies from other threads arrive. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls every 20 ms for up to 20 seconds. Each pass runs the tasks posted to the main
        // looper, which is where Volley delivers replies.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out waiting");
    }

    /** Runs the job that the app scheduled with the given id, as the phone would, to its end. */
    public static void runScheduledJob(Context context, int jobId) throws Exception {
        // getPendingJob gives null when the app scheduled no job with this id, and the next line
        // then throws.
        JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(jobId);
        Class<? extends JobService> service = Class.forName(job.getService().getClassName()).asSubclass(JobService.class);
        final JobService jobService = Robolectric.buildService(service).create().get();
        // The job gets null parameters, and it passes them back unchanged to jobFinished.
        jobService.onStartJob(null);
        // Waits for jobFinished from either the reply or the error listener, so the stored data is
        // in place on return.
        waitFor(() -> shadowOf(jobService).getIsJobFinished());
    }

    public static WallpaperModel wallpaper(String id, String name, String team, String category, String popular) {
        // Thumbnail and HD addresses are derived from the id, for example "thumb_3" and "hd_3",
        // and no wallpaper starts as a favourite.
        return new WallpaperModel(id, name, "thumb_" + id, "hd_" + id, popular, category, team, 0);
    }

    /** Stores six wallpapers, each with its own popular count, over two teams and two categories. */
    public static void storeWallpapers(Context context) {
        ArrayList<WallpaperModel> wallpapers = new ArrayList<>();
        wallpapers.add(wallpaper("1", "Arlo Finch", "Red Hawks", "Batting", "11"));
        wallpapers.add(wallpaper("2", "Ben Carver", "Red Hawks", "Bowling", "12"));
        wallpapers.add(wallpaper("3", "Cal Dorsey", "Red Hawks", "Batting", "13"));
        wallpapers.add(wallpaper("4", "Dev Ashby", "Blue Sharks", "Batting", "14"));
        wallpapers.add(wallpaper("5", "Eli Brandt", "Blue Sharks", "Bowling", "15"));
        wallpapers.add(wallpaper("6", "Finn Osler", "Blue Sharks", "Bowling", "16"));
        new WallpareDataBase(context).insertAllWallpaper(wallpapers);
    }

    /** The texts of the views with the given id in each row of a list, in order. */
    public static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row must hold a TextView with this id, otherwise this throws.
            View view = list.getChildAt(i).findViewById(id);
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }
}
