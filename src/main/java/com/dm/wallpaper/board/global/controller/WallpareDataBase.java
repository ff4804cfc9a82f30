/*
 * Keeps a local SQLite copy of wallpaper records in one table and turns rows back into
 * WallpaperModel lists for the screens that read them. Bulk writers take a list, refill one
 * ContentValues object per row and run inside a single transaction, so a failure part way rolls
 * back the whole batch and the method returns false. Readers run a query, walk the cursor from
 * first row to last and build models. The grouped readers return one summary model per team or
 * category with a row count and one sample thumbnail. Most public methods get their own database
 * handle from the helper and close it before returning, so calls share no open cursor.
 */
package com.dm.wallpaper.board.global.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dm.wallpaper.board.global.model.WallpaperModel;

import java.util.ArrayList;

/**
 * This class is used for create databases and manipulate all the operation of wallpaper
 *
 */

public class WallpareDataBase extends SQLiteOpenHelper {

    /*
       * Tag for Log
       */
    private static final String TAG = WallpareDataBase.class.getSimpleName();
    /*
          * Database Version
          */
    private static final int DATABASE_VERSION = 1;

    /*
     * Databases Name
     */
    private static final String DATABASE_NAME = "wallpaper.db";


    /*
     * Main table name
     */

    private static final String WALLPAPER_MAIN_TABLE = "wallpaper_table";

    //id of wallpaper
    private static final String KEY_ID = "id";
    //Name of wallpaper
    private static final String PLAYER_NAME = "player_name";
    //THUMBNAIL URL REFERENCE
    private static final String THUMBNAIL_URL = "thumbnail_url";
    //HD URL URL REFERENCE
    private static final String HD_URL = "hd_url";
    //CATEGORY OF WALL PAPER
    private static final String CATEGORY = "category";
    //POPULAR count
    private static final String POPULAR_COUNT = "popular_count";
    //team OF WALL PAPER
    private static final String TEAM = "team";
    //team count
    private static final String TEAM_COUNT = "team_count";
    //isFavourite OF WALL PAPER
    private static final String IsFavourite = "is_favourite";


    /*
     * Create Table
     */
    private static final String CREATE_TABLE_WALLPAPER_MAIN_TABLE = "CREATE TABLE " + WALLPAPER_MAIN_TABLE + "( "
            + KEY_ID + " INTEGER,"
            + PLAYER_NAME + " TEXT,"
            + THUMBNAIL_URL + " TEXT,"
            + HD_URL + " TEXT,"
            + POPULAR_COUNT + " INTEGER,"
            + CATEGORY + " TEXT,"
            + TEAM + " TEXT,"
            + TEAM_COUNT + " INGERE,"
            + IsFavourite + " INTEGER" + " )";

    /**
     * Constructor
     *context  passing the current context of calling activity
     */
    public WallpareDataBase(@Nullable Context context) {
        // Passes a null cursor factory so the platform default is used; no file is opened here,
        // the database is created or opened on the first getWritableDatabase or
        // getReadableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when wallpaper.db does not yet exist, so edits to
        // CREATE_TABLE_WALLPAPER_MAIN_TABLE reach existing installs only if DATABASE_VERSION
        // changes. The id column has no PRIMARY KEY or UNIQUE rule, so inserting the same
        // wallpaper twice stores two rows with one id, and later updates by that id change both.
        db.execSQL(CREATE_TABLE_WALLPAPER_MAIN_TABLE);
    }


    /**
     * Called only when DATABASE_VERSION is higher than the version stored in the file; the empty
     * body leaves the existing table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }


    /**
     * Insert all wallpapers in the databases
     *
     * @param wallpaperList list of wallpapers items
     * @return true if wallpaper is successfully inserted otherwise false
     */
    public boolean insertAllWallpaper(ArrayList<WallpaperModel> wallpaperList) {

        // Starts true and turns false only in the catch, so an empty list commits an empty
        // transaction and still reports true.
        boolean accomplished = true;

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // One transaction covers the whole list: if any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row inserted so far.
        sqLiteDatabase.beginTransaction();

        try {
            // Created once and refilled on each pass; every column is put on every pass, so no
            // value from the previous wallpaper carries over into the next row.
            ContentValues contentValues = new ContentValues();
            for (int initIndex = 0; initIndex < wallpaperList.size(); initIndex++) {

                // Ids and popular counts arrive as strings; "12" becomes 12, while "abc" or null
                // throws NumberFormatException, which ends the loop and rolls back the batch.
                contentValues.put(KEY_ID, Integer.parseInt(wallpaperList.get(initIndex).getId()));
                contentValues.put(PLAYER_NAME, wallpaperList.get(initIndex).getPlayerName());
                contentValues.put(THUMBNAIL_URL, wallpaperList.get(initIndex).getThumbnailUrl());
                contentValues.put(HD_URL, wallpaperList.get(initIndex).getHdUrl());
                contentValues.put(POPULAR_COUNT, Integer.parseInt(wallpaperList.get(initIndex).getPlayerPopular()));
                contentValues.put(CATEGORY, wallpaperList.get(initIndex).getPlayerCategory());
                contentValues.put(TEAM, wallpaperList.get(initIndex).getPlayerTeam());
                // New rows always start with a team count of 0 and not marked favourite, whatever
                // the model holds.
                contentValues.put(TEAM_COUNT, 0);
                contentValues.put(IsFavourite, 0);

                // insert signals a rejected row by returning -1 rather than throwing, and that
                // value is not read here, so the result depends only on exceptions.
                sqLiteDatabase.insert(WALLPAPER_MAIN_TABLE, null, contentValues);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, "insertAllWallpaper:" + e.getMessage());
            accomplished = false;
        } finally {
            sqLiteDatabase.endTransaction();
            // The handle is closed after the transaction ends, on success and on failure alike.
            sqLiteDatabase.close();
        }

        return accomplished;

    }

    /**
     * Update wallpaper details
     * @param wallpaperModelArrayList list of all the wallpapers which need to update
     * @return true if wallpaper successfully updated into database otherwise false
     */

    public boolean updateDataFromBackground(ArrayList<WallpaperModel> wallpaperModelArrayList) {
        // Rows are matched by id; a wallpaper whose id is not in the table is not added, because
        // update never inserts.
        boolean isSuccess = true;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        try {
            ContentValues contentValues = new ContentValues();
            for (int initIndex = 0; initIndex < wallpaperModelArrayList.size(); initIndex++) {
                // The id is written back into the id column, which leaves it unchanged. Parsing it
                // here makes a non-numeric id throw before its update runs, so the batch is rolled
                // back.
                contentValues.put(KEY_ID, Integer.parseInt(wallpaperModelArrayList.get(initIndex).getId()));
                contentValues.put(PLAYER_NAME, wallpaperModelArrayList.get(initIndex).getPlayerName());
                contentValues.put(THUMBNAIL_URL, wallpaperModelArrayList.get(initIndex).getThumbnailUrl());
                contentValues.put(HD_URL, wallpaperModelArrayList.get(initIndex).getHdUrl());
                contentValues.put(POPULAR_COUNT, Integer.parseInt(wallpaperModelArrayList.get(initIndex).getPlayerPopular()));
                contentValues.put(CATEGORY, wallpaperModelArrayList.get(initIndex).getPlayerCategory());
                contentValues.put(TEAM, wallpaperModelArrayList.get(initIndex).getPlayerTeam());
                // is_favourite is not put here, so a background refresh keeps the favourite flag
                // already stored; team_count is set to 0.
                contentValues.put(TEAM_COUNT, 0);

                // The id is joined into the WHERE text, so id "7" gives the clause id=7. Every row
                // with that id is updated, and the returned row count is not checked.
                sqLiteDatabase.update(WALLPAPER_MAIN_TABLE, contentValues, KEY_ID + "=" + wallpaperModelArrayList.get(initIndex).getId(), null);
            }
            sqLiteDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }
        return isSuccess;

    }

    /**
     * Update Popular count
     * @param wallpaperModelArrayList list of all the wallpapers which need to update
     * @return true if wallpaper successfully updated into database otherwise false
     */

    public boolean updatePopularCount(ArrayList<WallpaperModel> wallpaperModelArrayList) {
        // Only popular_count is written, so names, URLs and the favourite flag stay as they are.
        boolean accomplished = true;
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        try {
            ContentValues contentValues = new ContentValues();
            for (int initIndex = 0; initIndex < wallpaperModelArrayList.size(); initIndex++) {
                contentValues.put(POPULAR_COUNT, Integer.parseInt(wallpaperModelArrayList.get(initIndex).getPlayerPopular()));
                // The id goes in as a bound argument; SQLite applies the column's INTEGER affinity
                // to it during the comparison, so "7" matches a stored 7.
                sqLiteDatabase.update(WALLPAPER_MAIN_TABLE, contentValues, KEY_ID + "=?", new String[]{wallpaperModelArrayList.get(initIndex).getId()});
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            accomplished = false;
        } finally {
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();
        }

        return accomplished;

    }

    /**
     * get all the wallpapers from the databases in descending order
     * @return all wallpapers
     */
    public ArrayList<WallpaperModel> getAllWallpaper() {
        ArrayList<WallpaperModel> wallpaperList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Sorted by popular count, highest first: counts 5, 12 and 3 come back as 12, 5, 3, and
        // rows with equal counts come in no set order. The query runs before the try, so an error
        // in it reaches the caller instead of being logged.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + WALLPAPER_MAIN_TABLE + " ORDER BY " + POPULAR_COUNT + " DESC", null);
        try {
            // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {

                    // Columns are looked up by name rather than by position, so the reads do not
                    // depend on the column order of SELECT *.
                    int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                    String playerName = cursor.getString(cursor.getColumnIndex(PLAYER_NAME));
                    String thumbnail_url = cursor.getString(cursor.getColumnIndex(THUMBNAIL_URL));
                    String hd_url = cursor.getString(cursor.getColumnIndex(HD_URL));
                    String category = cursor.getString(cursor.getColumnIndex(CATEGORY));
                    int popular_counter = cursor.getInt(cursor.getColumnIndex(POPULAR_COUNT));
                    String team = cursor.getString(cursor.getColumnIndex(TEAM));
                    int isFavourite = cursor.getInt(cursor.getColumnIndex(IsFavourite));

                    // Id and popular count are turned back into strings for the model; team_count
                    // is not read for full rows.
                    wallpaperList.add(new WallpaperModel(String.valueOf(id), playerName, thumbnail_url, hd_url, String.valueOf(popular_counter), category, team, isFavourite));

                } while (cursor.moveToNext());
            }

            sqLiteDatabase.close();

        } catch (Exception e) {
            Log.e(TAG, "getAllWallpaper: " + e.getMessage());
        } finally {
            // The finally block closes the database and the cursor on every path; after an
            // exception the list holds only the rows read before it.
            sqLiteDatabase.close();
            if (cursor != null)
                cursor.close();
        }

        return wallpaperList;
    }

    /**
     * Get the data  team wise data
     * @return all wallpapers team wise
     */
    public ArrayList<WallpaperModel> getTeamWiseData() {
        ArrayList<WallpaperModel> wallpaperList = new ArrayList<>();
        // The cursor starts null and is assigned inside the try, so a failing grouped query is
        // logged and an empty list is returned, and the null check in finally covers that case.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            // Returns one row per distinct team with its wallpaper count, aliased as team_count so
            // the TEAM_COUNT lookup below finds it. thumbnail_url is not aggregated, so SQLite
            // takes it from one row of the group. COUNT(team) skips NULLs, so wallpapers with no
            // team form one group with a count of 0.
            cursor = sqLiteDatabase.rawQuery("SELECT " + TEAM + "," + "COUNT(" + TEAM + ") as " + TEAM_COUNT + "," + THUMBNAIL_URL + " FROM " + WALLPAPER_MAIN_TABLE + " GROUP BY " + TEAM, null);
            if (cursor.moveToFirst()) {
                // Loops with isAfterLast and an explicit moveToNext, which visits the same rows as
                // the do-while form used by the other readers.
                while (!cursor.isAfterLast()) {
                    String playerTeam = cursor.getString(cursor.getColumnIndex(TEAM));
                    int team_count = cursor.getInt(cursor.getColumnIndex(TEAM_COUNT));
                    String imageUrl = cursor.getString(cursor.getColumnIndex(THUMBNAIL_URL));

                    // The summary model is built from only the image URL, the team and its count.
                    wallpaperList.add(new WallpaperModel(imageUrl, playerTeam, team_count));

                    cursor.moveToNext();
                }
            }

            sqLiteDatabase.close();

        } catch (Exception e) {
            Log.e(TAG, "getAllWallpaper: " + e.getMessage());
        } finally {
            sqLiteDatabase.close();
            if (cursor != null)
                cursor.close();
        }

        return wallpaperList;
    }


    /**
     * Get all wallpapers of the given team
     * @param teamName team to match
     * @return matching wallpapers
     */
    public ArrayList<WallpaperModel> getImageTeamWise(String teamName) {
        ArrayList<WallpaperModel> wallpaperList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // LIKE without wildcards still differs from =: it ignores ASCII case, so "india" matches
        // "India", and a % or _ inside teamName acts as a wildcard.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + WALLPAPER_MAIN_TABLE + " WHERE " + TEAM + " LIKE ?", new String[]{teamName});
        try {
            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                    String playerName = cursor.getString(cursor.getColumnIndex(PLAYER_NAME));
                    String thumbnail_url = cursor.getString(cursor.getColumnIndex(THUMBNAIL_URL));
                    String hd_url = cursor.getString(cursor.getColumnIndex(HD_URL));
                    String category = cursor.getString(cursor.getColumnIndex(CATEGORY));
                    int popular_counter = cursor.getInt(cursor.getColumnIndex(POPULAR_COUNT));
                    String team = cursor.getString(cursor.getColumnIndex(TEAM));
                    int isFavourite = cursor.getInt(cursor.getColumnIndex(IsFavourite));

                    wallpaperList.add(new WallpaperModel(String.valueOf(id), playerName, thumbnail_url, hd_url, String.valueOf(popular_counter), category, team, isFavourite));

                } while (cursor.moveToNext());
            }

            sqLiteDatabase.close();

        } catch (Exception e) {
            Log.e(TAG, "getAllWallpaper: " + e.getMessage());
        } finally {
            sqLiteDatabase.close();
            if (cursor != null)
                cursor.close();
        }

        return wallpaperList;
    }

    /**
     * Get the data category wise
     * @return one entry per category with its wallpaper count
     */
    public ArrayList<WallpaperModel> getCategoryWiseData() {
        ArrayList<WallpaperModel> wallpaperList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            // Same grouping as getTeamWiseData but on category; the count again uses the
            // team_count alias, so the TEAM_COUNT lookup below reads the category count.
            cursor = sqLiteDatabase.rawQuery("SELECT " + CATEGORY + "," + "COUNT(" + CATEGORY + ") as " + TEAM_COUNT + "," + THUMBNAIL_URL + " FROM " + WALLPAPER_MAIN_TABLE + " GROUP BY " + CATEGORY, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String category = cursor.getString(cursor.getColumnIndex(CATEGORY));
                    int categoryCount = cursor.getInt(cursor.getColumnIndex(TEAM_COUNT));
                    String imageUrl = cursor.getString(cursor.getColumnIndex(THUMBNAIL_URL));

                    // Each summary is passed "0" as its first argument together with the sample
                    // image, the category and its count.
                    wallpaperList.add(new WallpaperModel("0", imageUrl, category, categoryCount));

                    cursor.moveToNext();
                }
            }

            sqLiteDatabase.close();

        } catch (Exception e) {
            Log.e(TAG, "getAllWallpaper: " + e.getMessage());
        } finally {
            sqLiteDatabase.close();
            if (cursor != null)
                cursor.close();
        }

        return wallpaperList;
    }

    /**
     * Get all wallpapers of the given category
     * @param categoryName category to match
     * @return matching wallpapers
     */
    public ArrayList<WallpaperModel> getImageCategoryWise(String categoryName) {
        ArrayList<WallpaperModel> wallpaperList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Matches category with the same LIKE rules as getImageTeamWise, so the match ignores
        // ASCII case and treats % and _ in categoryName as wildcards.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + WALLPAPER_MAIN_TABLE + " WHERE " + CATEGORY + " LIKE ?", new String[]{categoryName});
        try {
            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                    String playerName = cursor.getString(cursor.getColumnIndex(PLAYER_NAME));
                    String thumbnail_url = cursor.getString(cursor.getColumnIndex(THUMBNAIL_URL));
                    String hd_url = cursor.getString(cursor.getColumnIndex(HD_URL));
                    String category = cursor.getString(cursor.getColumnIndex(CATEGORY));
                    int popular_counter = cursor.getInt(cursor.getColumnIndex(POPULAR_COUNT));
                    String team = cursor.getString(cursor.getColumnIndex(TEAM));
                    int isFavourite = cursor.getInt(cursor.getColumnIndex(IsFavourite));

                    wallpaperList.add(new WallpaperModel(String.valueOf(id), playerName, thumbnail_url, hd_url, String.valueOf(popular_counter), category, team, isFavourite));

                } while (cursor.moveToNext());
            }

            sqLiteDatabase.close();

        } catch (Exception e) {
            Log.e(TAG, "getAllWallpaper: " + e.getMessage());
        } finally {
            sqLiteDatabase.close();
            if (cursor != null)
                cursor.close();
        }

        return wallpaperList;
    }

    /**
     * Get all wallpapers marked as favourite
     * @param isFavouriteInt not used, favourites are always matched on 1
     * @return favourite wallpapers
     */
    public ArrayList<WallpaperModel> getFavouriteData(int isFavouriteInt) {
        ArrayList<WallpaperModel> wallpaperList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // Returns only rows whose is_favourite is exactly 1; rows added by insertAllWallpaper
        // start at 0, and within this class only updateForFavourite changes the flag.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + WALLPAPER_MAIN_TABLE + " WHERE " + IsFavourite + " = 1", null);
        try {
            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex(KEY_ID));
                    String playerName = cursor.getString(cursor.getColumnIndex(PLAYER_NAME));
                    String thumbnail_url = cursor.getString(cursor.getColumnIndex(THUMBNAIL_URL));
                    String hd_url = cursor.getString(cursor.getColumnIndex(HD_URL));
                    String category = cursor.getString(cursor.getColumnIndex(CATEGORY));
                    int popular_counter = cursor.getInt(cursor.getColumnIndex(POPULAR_COUNT));
                    String team = cursor.getString(cursor.getColumnIndex(TEAM));
                    int isFavourite = cursor.getInt(cursor.getColumnIndex(IsFavourite));

                    wallpaperList.add(new WallpaperModel(String.valueOf(id), playerName, thumbnail_url, hd_url, String.valueOf(popular_counter), category, team, isFavourite));

                } while (cursor.moveToNext());
            }

            sqLiteDatabase.close();

        } catch (Exception e) {
            Log.e(TAG, "getAllWallpaper: " + e.getMessage());
        } finally {
            sqLiteDatabase.close();
            if (cursor != null)
                cursor.close();
        }

        return wallpaperList;
    }

    /**
     * Set the favourite flag of a wallpaper
     * @param id wallpaper id
     * @param isFavourite new favourite flag
     * @return true if a row was updated otherwise false
     */
    public boolean updateForFavourite(int id, int isFavourite) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValuesMain = new ContentValues();
            // Only is_favourite is written, so passing 1 marks and 0 clears the flag that
            // getFavouriteData filters on.
            contentValuesMain.put(IsFavourite, isFavourite);

            // update returns how many rows matched the id; an id absent from the table gives 0 and
            // the method returns false.
            int updatedRows = sqLiteDatabase.update(WALLPAPER_MAIN_TABLE, contentValuesMain, KEY_ID + "=" + id, null);
            // The handle is closed as soon as the update returns; each later close is guarded by
            // isOpen, so it runs only while the handle still reports open.
            sqLiteDatabase.close();

            if (updatedRows > 0) {

                if (sqLiteDatabase.isOpen())
                    sqLiteDatabase.close();

                return true;
            }

            if (sqLiteDatabase.isOpen())
                sqLiteDatabase.close();

            return false;

        } catch (Exception e) {
            if (sqLiteDatabase.isOpen())
                sqLiteDatabase.close();
            return false;
        } finally {
            if (sqLiteDatabase.isOpen())
                sqLiteDatabase.close();
        }


    }

    /**
     * Set the popular count of a wallpaper
     * @param id wallpaper id
     * @param downCount new popular count
     * @return true if a row was updated otherwise false
     */
    public boolean updateDownloadCount(int id, int downCount) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        try {
            ContentValues contentValuesMain = new ContentValues();
            // Overwrites popular_count with the given value rather than adding to it, so the
            // caller passes the new total; this is the column getAllWallpaper sorts on.
            contentValuesMain.put(POPULAR_COUNT, downCount);

            int updatedRows = sqLiteDatabase.update(WALLPAPER_MAIN_TABLE, contentValuesMain, KEY_ID + "=" + id, null);
            sqLiteDatabase.close();

            if (updatedRows > 0) {

                if (sqLiteDatabase.isOpen())
                    sqLiteDatabase.close();

                return true;
            }

            if (sqLiteDatabase.isOpen())
                sqLiteDatabase.close();

            return false;

        } catch (Exception e) {
            // Unlike updateForFavourite, this catch only logs and leaves closing the handle to the
            // finally block.
            Log.e(TAG, "updateDownloadCount: " + e);
            return false;

        } finally {
            if (sqLiteDatabase.isOpen())
                sqLiteDatabase.close();
        }
    }

    /**
     * Delete all wallpapers
     * @return true if the table was cleared otherwise false
     */
    public boolean deleteWallItem() {

        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        try {
            // A null WHERE clause deletes every row but keeps the table, so later inserts need no
            // onCreate. Only SQLiteException is caught; any other exception reaches the caller.
            sqLiteDatabase.delete(WALLPAPER_MAIN_TABLE, null, null);
            sqLiteDatabase.close();
            return true;
        } catch (SQLiteException e) {
            sqLiteDatabase.close();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Count the rows of the wallpaper table
     * @return number of wallpapers, 0 on error
     */

    public int getCountWallpaperTable() {
        int wallpaperCount = 0;
        try {
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery(
                    "SELECT  * FROM " + WALLPAPER_MAIN_TABLE, null);
            // getCount runs the query and counts every row, so a table of 40 wallpapers gives 40;
            // an exception leaves the count at 0, which callers cannot tell apart from an empty
            // table.
            wallpaperCount = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            Log.e(TAG, "getCountWallpaperTable: " + e.getMessage());
        }
        return wallpaperCount;
    }


}
