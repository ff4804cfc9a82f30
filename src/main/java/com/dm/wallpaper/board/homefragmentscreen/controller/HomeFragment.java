/*
 * Hosts three tabbed pages, Team, Popular and Category, in a ViewPager whose tabs are styled and
 * given a custom font. The wallpaper list passed to the list constructor goes only to the Team
 * page. The other two pages are created through their newInstance methods with a title.
 * setUpViewPager adds the pages in tab order, links the TabLayout, then names and restyles the
 * tabs, so the font is applied only after the tab views exist.
 */
package com.dm.wallpaper.board.homefragmentscreen.controller;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dm.wallpaper.board.R;
import com.dm.wallpaper.board.global.model.WallpaperModel;
import com.dm.wallpaper.board.homefragmentscreen.view.HomeCategoryFragment;
import com.dm.wallpaper.board.homefragmentscreen.view.HomePopularFragment;
import com.dm.wallpaper.board.homefragmentscreen.view.HomeTeamFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends Fragment {

    private String title = "";
    private TabLayout tabLayout;
    private SectionPagerAdapter adapter;
    private ArrayList<WallpaperModel> modelArrayList = new ArrayList<>();
    private static final String TAG = "HomeFragment";

    /**
     * Used when the framework recreates the fragment; modelArrayList then stays the empty list
     * from its initializer.
     */
    public HomeFragment() {
    }

    /**
     * Keeps the given wallpaper list for the Team page.
     */
    @SuppressLint("ValidFragment")
    public HomeFragment(ArrayList<WallpaperModel> modelArrayList) {
        this.modelArrayList = modelArrayList;
    }

    private View view = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        view = layoutInflater.inflate(R.layout.home_fragment, viewGroup, false);
        setUpViewPager(view);
        return view;

    }

    private void setUpViewPager(View view) {
        // The pages are this fragment's children, so they go with it when Home is replaced.
        adapter = new SectionPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new HomeTeamFragment(modelArrayList));
        adapter.addFragment(new HomePopularFragment().newInstance("Popular"));
        adapter.addFragment(new HomeCategoryFragment().newInstance("Category"));
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // A limit of 3 keeps the neighbouring pages alive, so with three pages none is destroyed
        // while swiping between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout = view.findViewById(R.id.tabs);
        // setupWithViewPager creates one tab per adapter page, so the getTabAt calls for 0 to 2
        // below find tabs; requireNonNull throws if one is missing.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The first color is the normal tab text color and the second is the selected tab's color.
        tabLayout.setTabTextColors((getResources().getColor(R.color.white)), getResources().getColor(R.color.text_color));
        Objects.requireNonNull(tabLayout.getTabAt(0)).setText("Team");
        Objects.requireNonNull(tabLayout.getTabAt(1)).setText("Popular");
        Objects.requireNonNull(tabLayout.getTabAt(2)).setText("Category");
        setCustomFont();
    }

    /**
     * Walks the TabLayout's first child, the strip that holds the tab views, and each tab's direct
     * children. Every TextView found gets a typeface loaded from the raleway_regular.ttf asset. It
     * must run after the tabs are built, or there are no tab views to walk.
     */
    public void setCustomFont() {
        ViewGroup viewGroup = (ViewGroup) tabLayout.getChildAt(0);
        int elements = viewGroup.getChildCount();
        for (int i = 0; i < elements; i++) {
            ViewGroup item = (ViewGroup) viewGroup.getChildAt(i);
            int tabElements = item.getChildCount();
            for (int j = 0; j < tabElements; j++) {
                View view = item.getChildAt(j);
                if (view instanceof TextView) {
                    ((TextView) view).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "raleway_regular.ttf"));
                }
            }
        }

    }

    /**
     * Serves a fixed list of pages in the order they were added; all pages are added before the
     * adapter is given to the ViewPager.
     */
    class SectionPagerAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragment = new ArrayList<>();

        public SectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragment.get(position);
        }

        @Override
        public int getCount() {
            return mFragment.size();
        }

        public void addFragment(Fragment fragment) {
            mFragment.add(fragment);
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as gone on
         * notifyDataSetChanged, so all pages are recreated.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

    }
}
