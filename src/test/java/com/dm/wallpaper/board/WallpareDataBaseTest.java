/*
 * Robolectric tests of WallpareDataBase on its own: an insert that fails partway through, grouping
 * by team and category with lookups that ignore case, and the results that the update and delete
 * methods return. JUnit makes a new test instance for each test, so each test gets its own
 * dataBase object.
 */
package com.dm.wallpaper.board;

import static com.dm.wallpaper.board.AppHarness.wallpaper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.global.model.WallpaperModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WallpareDataBaseTest {
    private final WallpareDataBase dataBase = new WallpareDataBase(RuntimeEnvironment.getApplication());

    @Test
    public void anIdThatIsNotANumberRollsTheWholeInsertBack() {
        // The first id is valid and the second, x2, is not a number, so a count of zero afterwards
        // shows that the first row was undone as well.
        ArrayList<WallpaperModel> wallpapers = new ArrayList<>(Arrays.asList(
                wallpaper("1", "A", "T", "C", "1"), wallpaper("x2", "B", "T", "C", "2")));
        assertFalse(dataBase.insertAllWallpaper(wallpapers));
        assertEquals(0, dataBase.getCountWallpaperTable());
    }

    @Test
    public void groupsCountTheirRowsAndLookupsMatchIgnoringCase() {
        AppHarness.storeWallpapers(RuntimeEnvironment.getApplication());
        ArrayList<WallpaperModel> teams = dataBase.getTeamWiseData();
        assertEquals("Blue Sharks", teams.get(0).getPlayerTeam());
        // Teams come back one row per team, with Blue Sharks first, and getTeamCount gives the
        // number of wallpapers in that team.
        assertEquals(3, teams.get(0).getTeamCount());
        ArrayList<WallpaperModel> categories = dataBase.getCategoryWiseData();
        assertEquals(Arrays.asList("Batting", "Bowling"),
                Arrays.asList(categories.get(0).getPlayerCategory(), categories.get(1).getPlayerCategory()));
        assertEquals(Arrays.asList(3, 3), Arrays.asList(categories.get(0).getTeamCount(), categories.get(1).getTeamCount()));
        assertEquals(3, dataBase.getImageTeamWise("red hawks").size());
        assertEquals(3, dataBase.getImageCategoryWise("BOWLING").size());
        // A partial name matches nothing, so lookups compare whole names and ignore only case.
        assertEquals(0, dataBase.getImageTeamWise("Red").size());
    }

    @Test
    public void updatesReportUnknownIdsAndDeleteEmptiesTheTable() {
        AppHarness.storeWallpapers(RuntimeEnvironment.getApplication());
        // Id 99 is not stored, so both updates report false.
        assertFalse(dataBase.updateForFavourite(99, 1));
        assertFalse(dataBase.updateDownloadCount(99, 5));
        // The second argument is the new count itself, not an amount to add: wallpaper 6 held 16
        // and now reads 99, not 115. The test relies on wallpaper 6 then being the first row.
        assertTrue(dataBase.updateDownloadCount(6, 99));
        assertEquals("99", dataBase.getAllWallpaper().get(0).getPlayerPopular());
        assertTrue(dataBase.deleteWallItem());
        assertEquals(0, dataBase.getCountWallpaperTable());
    }
}
