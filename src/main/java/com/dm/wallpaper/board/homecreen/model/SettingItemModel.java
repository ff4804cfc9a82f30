/*
 * A settings menu entry made of an icon resource id, a title and a menu type code, which can
 * travel in a Parcel. Its fields are public and are set directly by the provider.
 */
package com.dm.wallpaper.board.homecreen.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingItemModel implements Parcelable {


    public int icon;
    public String title;
    public int menuType;

    public SettingItemModel()
    {

    }
    /**
     * The read order here (icon, title, menuType) must match the write order in writeToParcel, or
     * the fields come back shifted.
     */
    protected SettingItemModel(Parcel in)
    {
        icon = in.readInt();
        title = in.readString();
        menuType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        dest.writeString(title);
        dest.writeInt(menuType);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Android uses this to rebuild entries and arrays of entries from a Parcel.
     */
    public static final Creator<SettingItemModel> CREATOR = new Creator<SettingItemModel>()
    {
        @Override
        public SettingItemModel createFromParcel(Parcel in) {
            return new SettingItemModel(in);
        }

        @Override
        public SettingItemModel[] newArray(int size)
        {
            return new SettingItemModel[size];
        }
    };
}
