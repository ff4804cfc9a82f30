/*
 * Robolectric tests that drive the bottom navigation into the Popular, Favourite and Search
 * screens and check the wallpaper grid each of them shows. openScreen stores the wallpaper rows
 * through AppHarness, launches the app, selects one navigation item and then waits before the
 * screen is read. grid looks the list up each time it is called, so it always finds whichever
 * screen fills the container at that moment.
 */
package com.dm.wallpaper.board;

import static com.dm.wallpaper.board.AppHarness.texts;
import static com.dm.wallpaper.board.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dm.wallpaper.board.global.controller.WallpareDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavouriteAndSearchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Activity openScreen(int navigationItem) throws Exception {
        AppHarness.storeWallpapers(context);
        Activity activity = AppHarness.launch(context).get();
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(navigationItem);
        waitFor(() -> true);
        return activity;
    }

    private static RecyclerView grid(Activity activity) {
        // Searching inside nav_view_container first keeps the lookup to the screen shown there,
        // because the same list id also names the lists on the Home tabs and the image list.
        return activity.findViewById(R.id.nav_view_container).findViewById(R.id.team_list_recycler_view);
    }

    @Test
    public void aTickedWallpaperShowsOnFavouriteUntilUnticked() throws Exception {
        Activity activity = openScreen(R.id.navigation_star);
        // The Popular screen lists by popularity: wallpaper 6 (16 downloads) first.
        ((CheckBox) grid(activity).getChildAt(0).findViewById(R.id.favourite_checkbox)).performClick();
        // The banner in the same container must still be showing after the tick.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_view_container).findViewById(R.id.adView).getVisibility());

        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_favourite);
        waitFor(() -> true);
        RecyclerView favourites = grid(activity);
        // One card is listed and it shows 16, the count of the wallpaper ticked on Popular, so the
        // tick carried over to the Favourite screen.
        assertEquals(Collections.singletonList("16"), texts(favourites, R.id.popular_count));
        CheckBox favouriteBox = favourites.getChildAt(0).findViewById(R.id.favourite_checkbox);
        assertTrue(favouriteBox.isChecked());
        favouriteBox.performClick();
        // Unticking on Favourite must drop the card from the adapter at once, without the screen
        // being selected again.
        assertEquals(0, favourites.getAdapter().getItemCount());
        // The argument 1 asks for rows marked with favourite value 1, which is how
        // updateForFavourite(2, 1) marks them in HomeScreenActivityTest, so an empty result shows
        // that the untick reached the database too.
        assertEquals(0, new WallpareDataBase(context).getFavouriteData(1).size());
        // With the list empty, the status text takes the grid's place.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_text_view).getVisibility());
    }

    @Test
    public void searchShowsTheWallpapersThatHoldTheText() throws Exception {
        Activity activity = openScreen(R.id.navigation_search);
        EditText search = activity.findViewById(R.id.search_edit_text);
        TextView status = activity.findViewById(R.id.status_text_view);
        // Before anything is typed, the status line shows a prompt rather than a result.
        assertEquals("Type a player, team or category", status.getText().toString());

        // The mixed case checks that matching ignores case; the three Blue Sharks wallpapers match
        // and are listed from the highest count down.
        search.setText("blue SHARKS");
        // Results come after the text changes, so the test waits until the grid holds three rows
        // instead of reading it at once.
        waitFor(() -> grid(activity).getChildCount() == 3);
        assertEquals(Arrays.asList("16", "15", "14"), texts(grid(activity), R.id.popular_count));
        assertEquals(View.GONE, status.getVisibility());

        search.setText("zebra");
        waitFor(() -> grid(activity).getChildCount() == 0);
        // The message repeats the query exactly as it was typed, inside quotes.
        assertEquals("No wallpaper matches \"zebra\"", status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
    }
}
