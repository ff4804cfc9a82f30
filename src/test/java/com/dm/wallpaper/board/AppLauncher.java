/*
 * Runs the app under Robolectric against a local WallpaperServer and prints what the home screen
 * shows. It points the app at the server and launches once so the app schedules its update job,
 * then runs that job to its end and launches again. Once the team list is ready it prints the
 * toolbar title, the tab names and each team row, then draws the window into a bitmap and writes
 * it as a PNG.
 */
package com.dm.wallpaper.board;

import static com.dm.wallpaper.board.AppHarness.waitFor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import appserver.WallpaperServer;

/**
 * Starts the app under Robolectric against the stand-in server, as the README says; asserts
 * nothing, and `mvn test` leaves it out. Run: mvn test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperServer server = AppHarness.startServer(context);
        System.out.println("App server stand-in: " + server.url());
        // This first launch is kept only for the job it schedules; its activity is not used.
        AppHarness.launch(context);
        // The phone runs the job that the first start scheduled; the next start shows its wallpapers.
        AppHarness.runScheduledJob(context, 1);
        Activity activity = AppHarness.launch(context).get();
        RecyclerView teams = activity.findViewById(R.id.team_list_recycler_view);
        // Rows existing is not enough: the first row's progress_image must also be GONE. waitFor
        // idles the main looper between checks and fails after 20 seconds.
        waitFor(() -> teams.getChildCount() > 0 && teams.getChildAt(0).findViewById(R.id.progress_image).getVisibility() == View.GONE);

        System.out.println("Title: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        System.out.println("Team rows (team, wallpapers):");
        for (int i = 0; i < teams.getChildCount(); i++) {
            View row = teams.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.team_name_text_view)).getText()
                    + ", " + ((TextView) row.findViewById(R.id.team_pic_count_text_view)).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; in native graphics mode, draw fills it
        // with real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, the project root under mvn, where target
        // already exists.
        try (OutputStream png = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen saved to target/home-screen.png");
        server.stop();
    }
}
