/*
 * Holds one wallpaper or team entry as plain fields, and is Serializable, so every field,
 * including the UI checked flag, goes along when an instance is serialized. Each constructor fills
 * a different subset and leaves the rest null, 0 or false. The home activity builds the
 * id-and-popularity form from server JSON and hands a list of them to the database. Only the id,
 * the favourite value and the checked flag can change after construction.
 */
package com.dm.wallpaper.board.global.model;

import java.io.Serializable;

public class WallpaperModel implements Serializable
{
    private String Id;
    private String playerName;
    private String thumbnailUrl;
    private String hdUrl;
    private String playerPopular;
    private String playerCategory;
    private String playerTeam;
    /**
     * Favourite state is kept as an int, not a boolean; it stays 0 unless the full constructor or
     * setIsfavourite sets it.
     */
    private int Isfavourite;
    private int teamCount;
    private boolean isChecked;

    public WallpaperModel()
    {

    }

    /**
     * Fills only Id and playerPopular, the two values read from each record of the popularity
     * response.
     */
    public  WallpaperModel(String wallpaper_id,String popular_count)
    {
        this.Id=wallpaper_id;
        this.playerPopular=popular_count;
    }


    public WallpaperModel(String customTeam_imageUrl ,String customTeam_name, int teamCount)
    {
        this.thumbnailUrl=customTeam_imageUrl;
        this.playerTeam=customTeam_name;
        this.teamCount=teamCount;

    }
    /**
     * Stores the name argument in playerCategory, not playerTeam, so getPlayerTeam returns null
     * for objects built here.
     */
    public WallpaperModel(String wallpaper_id, String customTeam_imageUrl, String customTeam_name, int teamCount)
    {
        Id=wallpaper_id;
        this.thumbnailUrl=customTeam_imageUrl;
        this.playerCategory=customTeam_name;
        this.teamCount=teamCount;

    }

    public boolean isChecked()
    {
        return isChecked;
    }

    public void setChecked(boolean checked)
    {
        isChecked = checked;
    }

    public int getIsfavourite() {
        return Isfavourite;
    }

    public int getTeamCount() {
        return teamCount;
    }

    public String getId() {
        return Id;
    }

    public void setIsfavourite(int isfavourite) {
        Isfavourite = isfavourite;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getHdUrl() {
        return hdUrl;
    }

    public String getPlayerPopular() {
        return playerPopular;
    }

    public String getPlayerCategory() {
        return playerCategory;
    }

    public String getPlayerTeam()
    {
        return playerTeam;
    }

    public void setId(String id) {
        Id = id;
    }

    public WallpaperModel(String id, String name, String thumbnailUrl, String hdUrl,
                          String playerPopular, String playerCategory, String playerTeam, int isfavourite) {
        Id = id;
        this.playerName = name;
        this.thumbnailUrl = thumbnailUrl;
        this.hdUrl = hdUrl;
        this.playerPopular = playerPopular;
        this.playerCategory = playerCategory;
        this.playerTeam = playerTeam;
        Isfavourite = isfavourite;
    }
}
