/*
 * Builds the fixed settings list in display order: Share App, Rate Us, Feedback, About Us and
 * Exit. Their menuType codes are 1, 2, 5, 3 and 6, so code that reacts to a tap must match on
 * menuType, not on position. The icon field holds R.string ids, not drawable ids. A separate
 * static method gives the three labels for the wallpaper bottom sheet.
 */
package com.dm.wallpaper.board.homecreen.model;

import com.dm.wallpaper.board.R;

import java.util.ArrayList;
import java.util.List;

public class SettingItemProvider {

    public ArrayList<SettingItemModel> getSettingItem()
    {
        ArrayList<SettingItemModel> arrayList=new ArrayList<>();
        SettingItemModel itemModelShare=new SettingItemModel();
        itemModelShare.icon= R.string.share_app_icon;
        itemModelShare.title="Share App";
        // Codes 4 is unused and 5 comes before 3 in the list, so the codes can't be derived from
        // list indexes.
        itemModelShare.menuType=1;
        arrayList.add(itemModelShare);
        SettingItemModel itemModel= new SettingItemModel();
        itemModel.icon=R.string.popular_icon;
        itemModel.title="Rate Us";
        itemModel.menuType=2;
        arrayList.add(itemModel);
        SettingItemModel itemFeedback=new SettingItemModel();
        itemFeedback.icon=R.string.feedback_icon;
        itemFeedback.title="Feedback";
        // Feedback uses code 5 while sitting third in the list.
        itemFeedback.menuType=5;
        arrayList.add(itemFeedback);
        SettingItemModel itemModelAbout=new SettingItemModel();
        itemModelAbout.icon=R.string.about_us;
        itemModelAbout.title="About Us";
        itemModelAbout.menuType=3;
        arrayList.add(itemModelAbout);
        SettingItemModel itemModelExit=new SettingItemModel();
        itemModelExit.icon=R.string.exit_app;
        itemModelExit.title="Exit";
        itemModelExit.menuType=6;
        arrayList.add(itemModelExit);
        return arrayList;
    }

    /**
     * Static, unlike getSettingItem. It builds a new list on each call, so callers may change it
     * without affecting others; "Cancel" is always the last of the three entries.
     */
    public static List<String> getBottomSheetItem()
    {
        List<String> strings=new ArrayList<>();
        strings.add("Set As Home Screen");
        strings.add("Set As Lock Screen");
        strings.add("Cancel");
        return strings;
    }

}
