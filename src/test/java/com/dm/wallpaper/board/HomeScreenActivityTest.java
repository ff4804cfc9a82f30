/*
 * Robolectric tests of the main activity: the Home screen's toolbar, tabs and team list, the swap
 * of screens from the bottom navigation, Home keeping its teams when recreated, and the job that
 * fills the database from an HTTP server. A WallpaperServer is started through AppHarness before
 * every test and stopped after it, so that the launch and the scheduled job have a server to
 * reach. The last test instead saves the URL of its own server, which answers with a failing
 * status. popularOf reads one wallpaper's popular count back from the database by its id.
 */
package com.dm.wallpaper.board;

import static com.dm.wallpaper.board.AppHarness.texts;
import static com.dm.wallpaper.board.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.dm.wallpaper.board.global.controller.AppConstant;
import com.dm.wallpaper.board.global.controller.InfenaPreference;
import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.global.model.WallpaperModel;
import com.dm.wallpaper.board.homecreen.view.FavouriteFragment;
import com.dm.wallpaper.board.homecreen.view.SearchFragment;
import com.dm.wallpaper.board.homecreen.view.SettingFragment;
import com.dm.wallpaper.board.homefragmentscreen.controller.HomeFragment;
import com.dm.wallpaper.board.homefragmentscreen.view.HomePopularFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import appserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private WallpaperServer server;

    @Before
    public void startServer() throws Exception {
        // A new server is started for every test, and the @After method stops it again.
        server = AppHarness.startServer(context);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launchShowsHomeWithItsTabsAndTeams() throws Exception {
        // Rows are stored before launch so that Home has teams to list; the navigation test skips
        // this because it checks only titles and fragment classes.
        AppHarness.storeWallpapers(context);
        Activity activity = AppHarness.launch(context).get();

        assertEquals("Home", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(Arrays.asList("Team", "Popular", "Category"),
                Arrays.asList(tabs.getTabAt(0).getText(), tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText()));
        // The test takes the ViewPager's first child to be the Team tab's page, which the team
        // names asserted below require.
        RecyclerView teams = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.viewpager)).getChildAt(0)
                .findViewById(R.id.team_list_recycler_view);
        assertEquals(Arrays.asList("Blue Sharks", "Red Hawks"), texts(teams, R.id.team_name_text_view));
        // Each team row shows how many wallpapers belong to it: three for each of the two teams.
        assertEquals(Arrays.asList("3", "3"), texts(teams, R.id.team_pic_count_text_view));
    }

    @Test
    public void bottomNavigationSwapsEachScreenAndTitle() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppHarness.launch(context).get();
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        // Each entry gives a navigation item, the toolbar title it must set and the fragment class
        // that must then fill nav_view_container. Home comes last, so the loop also checks a
        // return to Home from another screen.
        Object[][] screens = {
                {R.id.navigation_star, "Popular", HomePopularFragment.class},
                {R.id.navigation_search, "Search", SearchFragment.class},
                {R.id.navigation_setting, "Settings", SettingFragment.class},
                {R.id.navigation_favourite, "Favourite", FavouriteFragment.class},
                {R.id.navigation_home, "Home", HomeFragment.class}};
        for (Object[] screen : screens) {
            navView.setSelectedItemId((Integer) screen[0]);
            waitFor(() -> true);
            assertEquals(screen[1], ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
            assertEquals(screen[2], activity.getSupportFragmentManager().findFragmentById(R.id.nav_view_container).getClass());
            // Home's tab pages are its own children, not left behind in the activity.
            for (Fragment held : activity.getSupportFragmentManager().getFragments()) {
                // A fragment's id is the id of the container it was added to, so a match here
                // would mean a tab page registered with the activity's manager instead of with
                // Home's.
                assertNotEquals(R.id.viewpager, held.getId());
            }
        }
    }

    @Test
    public void homeKeepsItsTeamsWhenRecreated() throws Exception {
        AppHarness.storeWallpapers(context);
        // A bare FragmentActivity hosts HomeFragment on its own, so the recreation below tests the
        // fragment without the main activity setting it up again.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The teams are passed to the constructor, but on recreation the fragment manager rebuilds
        // the fragment without this argument. The assertion below therefore checks that the teams
        // return by some other route.
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeFragment(new WallpareDataBase(context).getTeamWiseData())).commitNow();
        waitFor(() -> true);
        host.recreate();
        waitFor(() -> true);
        RecyclerView teams = host.get().findViewById(R.id.team_list_recycler_view);
        assertEquals(Arrays.asList("Blue Sharks", "Red Hawks"), texts(teams, R.id.team_name_text_view));
    }

    @Test
    public void launchStoresTheServersPopularCounts() throws Exception {
        AppHarness.storeWallpapers(context);
        AppHarness.launch(context);
        WallpareDataBase dataBase = new WallpareDataBase(context);
        // The stand-in's data gives wallpaper 1 a count of 40 and wallpaper 6 one of 7.
        waitFor(() -> "40".equals(popularOf(dataBase, "1")));
        assertEquals("7", popularOf(dataBase, "6"));
    }

    @Test
    public void scheduledJobFillsTheDatabaseAndKeepsFavourites() throws Exception {
        AppHarness.launch(context);
        // No rows are stored first, so the six rows counted below come from the job alone.
        AppHarness.runScheduledJob(context, 1);
        WallpareDataBase dataBase = new WallpareDataBase(context);
        assertEquals(6, dataBase.getCountWallpaperTable());
        assertEquals("Arlo Finch", dataBase.getImageTeamWise("Red Hawks").get(0).getPlayerName());

        // Wallpaper 2 is marked as a favourite between the two runs. The second run must neither
        // duplicate the rows (the count stays 6) nor clear the mark.
        dataBase.updateForFavourite(2, 1);
        AppHarness.runScheduledJob(context, 1);
        assertEquals(6, dataBase.getCountWallpaperTable());
        assertEquals("2", dataBase.getFavouriteData(1).get(0).getId());
    }

    @Test
    public void jobStoresNothingFromAReplyThatIsNotStatus200() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built.
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            // The HTTP reply itself is 200 and carries one complete row, but the status field in
            // the body says 500, so only that field can stop the job from storing the row.
            byte[] body = ("{\"status\":500,\"data\":[{\"id\":\"1\",\"name\":\"A\",\"thumbnail_url\":\"t\",\"hd_url\":\"h\","
                    + "\"popular\":\"1\",\"category\":\"C\",\"team\":\"T\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        failing.start();
        AppHarness.launch(context);
        // The job is sent to this failing server instead of the one started in @Before.
        InfenaPreference.saveString(context, AppConstant.SERVER_URL_KEY, "http://127.0.0.1:" + failing.getAddress().getPort() + "/");
        AppHarness.runScheduledJob(context, 1);
        // The server is stopped right after the job call, so the test counts on that call
        // finishing its request before it returns.
        failing.stop(0);
        assertEquals(0, new WallpareDataBase(context).getCountWallpaperTable());
    }

    /**
     * Scans every stored wallpaper for the given id and returns its popular count as text, or null
     * when no row has that id. The null keeps the waitFor above false until the count has been
     * stored.
     */
    private static String popularOf(WallpareDataBase dataBase, String id) {
        ArrayList<WallpaperModel> all = dataBase.getAllWallpaper();
        for (WallpaperModel model : all) {
            if (model.getId().equals(id)) {
                return model.getPlayerPopular();
            }
        }
        return null;
    }
}
