/*
 * Robolectric tests of the screens that show images: the list opened from a row on a Home tab, and
 * the download and set-wallpaper actions on the detail screen. openFirstRowOf launches the app,
 * finds the wanted tab among Home's child fragments, taps its first row and builds
 * ImageListActivity from the intent that the tap produced. openDetail starts ImageDetailActivity
 * directly with hd_url, id and downloadCount extras, and its hd_url points at the local
 * WallpaperServer. The server's image file is also the reference for the saved copy. Robolectric's
 * ShadowWallpaperManager records the bitmap set for each screen, and the sheet test reads those
 * bitmaps back.
 */
package com.dm.wallpaper.board;

import static com.dm.wallpaper.board.AppHarness.texts;
import static com.dm.wallpaper.board.AppHarness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.homecreen.model.SettingItemProvider;
import com.dm.wallpaper.board.homefragmentscreen.view.HomeCategoryFragment;
import com.dm.wallpaper.board.homefragmentscreen.view.HomeTeamFragment;
import com.dm.wallpaper.board.imagedetailscreen.controller.ImageDetailActivity;
import com.dm.wallpaper.board.teamdetailsscreen.controller.ImageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import appserver.WallpaperServer;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Taps the first row of a Home tab and opens the list that it asks for. */
    private Activity openFirstRowOf(Class<? extends Fragment> tab) throws Exception {
        AppHarness.storeWallpapers(context);
        FragmentActivity home = (FragmentActivity) AppHarness.launch(context).get();
        // Home is the fragment in nav_view_container; its tab pages live in its child fragment
        // manager, not in the activity's.
        Fragment homeFragment = home.getSupportFragmentManager().findFragmentById(R.id.nav_view_container);
        for (Fragment fragment : homeFragment.getChildFragmentManager().getFragments()) {
            // If several pages matched, each one would be tapped, and only the first intent they
            // started would be read below.
            if (tab.isInstance(fragment)) {
                RecyclerView rows = fragment.getView().findViewById(R.id.team_list_recycler_view);
                rows.getChildAt(0).findViewById(R.id.team_frame).performClick();
            }
        }
        // The tap only asks for an activity to be started. Robolectric records that intent instead
        // of launching anything, so the list activity is built here by hand from it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ImageListActivity.class, intent).setup().get();
    }

    @Test
    public void aTeamRowListsThatTeamsWallpapersOnly() throws Exception {
        Activity list = openFirstRowOf(HomeTeamFragment.class);
        // Blue Sharks is the first team row, as it is on Home. Its three wallpapers are listed
        // with counts rising, 14, 15, 16, which is the reverse of the search screen's order.
        assertEquals("Blue Sharks", list.getTitle());
        assertEquals(Arrays.asList("14", "15", "16"), texts(list.findViewById(R.id.team_list_recycler_view), R.id.popular_count));
    }

    @Test
    public void aCategoryRowListsThatCategorysWallpapersOnly() throws Exception {
        // The first category row is Batting, and its list holds that category's three wallpapers
        // in rising count order.
        Activity list = openFirstRowOf(HomeCategoryFragment.class);
        assertEquals("Batting", list.getTitle());
        assertEquals(Arrays.asList("11", "13", "14"), texts(list.findViewById(R.id.team_list_recycler_view), R.id.popular_count));
    }

    private Activity openDetail(WallpaperServer server) {
        AppHarness.storeWallpapers(context);
        // The download count given is 12, so a download must raise it to 13, both on screen and in
        // the database.
        Intent intent = new Intent(context, ImageDetailActivity.class)
                .putExtra("hd_url", server.url() + "images/hd_2.png").putExtra("id", "2").putExtra("downloadCount", "12");
        return Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
    }

    @Test
    public void downloadSavesTheImageAndStoresTheNewCount() throws Exception {
        WallpaperServer server = AppHarness.startServer(context);
        Activity detail = openDetail(server);
        // The test expects the copy to be saved in the app's external pictures folder under the
        // file name taken from the URL.
        File picture = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "hd_2.png");
        detail.findViewById(R.id.download_button).performClick();
        // The download runs off the test thread, so the test waits until the file appears before
        // it compares any bytes.
        waitFor(picture::exists);
        server.stop();
        // The saved copy must match, byte for byte, the file the server read from its data folder;
        // the path is relative to the project root.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/images/hd_2.png").toPath()), Files.readAllBytes(picture.toPath()));
        assertEquals("Downloads: 13", ((TextView) detail.findViewById(R.id.download_count_text_view)).getText().toString());
        // The test relies on wallpaper 2 being the second row of the Red Hawks list.
        assertEquals("13", new WallpareDataBase(context).getImageTeamWise("Red Hawks").get(1).getPlayerPopular());
    }

    /**
     * Opens the bottom sheet from the set-wallpaper button and checks that the row at this
     * position holds the item SettingItemProvider lists there. It then clicks that row. The
     * ListView is the first child of the design library's bottom sheet inside the latest dialog.
     */
    private void chooseSheetAction(Activity detail, int position) throws Exception {
        detail.findViewById(R.id.set_wallpaper_button).performClick();
        ListView sheet = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.support.design.R.id.design_bottom_sheet)).getChildAt(0);
        assertEquals(SettingItemProvider.getBottomSheetItem().get(position), sheet.getAdapter().getItem(position));
        sheet.performItemClick(null, position, position);
        waitFor(() -> true);
    }

    @Test
    public void eachSheetActionSetsOnlyItsScreensWallpaper() throws Exception {
        WallpaperServer server = AppHarness.startServer(context);
        Activity detail = openDetail(server);
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(context));

        // Cancel first: a wallpaper that it set would show by the time the lock screen's is set.
        chooseSheetAction(detail, 2);
        // Position 1 sets only the lock screen, so the home screen's bitmap must stay null.
        chooseSheetAction(detail, 1);
        waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(360, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK).getWidth());

        // Kept so that assertSame can prove by identity that setting the home screen leaves the
        // lock screen's bitmap untouched rather than replacing it with an equal one.
        Bitmap lockScreen = wallpapers.getBitmap(WallpaperManager.FLAG_LOCK);
        // Position 0 sets the home screen, which ShadowWallpaperManager records under FLAG_SYSTEM.
        chooseSheetAction(detail, 0);
        waitFor(() -> wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertSame(lockScreen, wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        server.stop();
    }
}
