/*
 * Lists the wallpapers stored as favourites in a two-column grid, reading them from the database
 * once when the view is created. The grid adapter is subclassed so that an untick, which the
 * adapter has already written to the database, also removes the row from the shared list and from
 * the grid. A status text appears once no favourites are left.
 */
package com.dm.wallpaper.board.homecreen.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dm.wallpaper.board.R;
import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.global.model.WallpaperModel;
import com.dm.wallpaper.board.global.view.WallpaperGridAdapter;

import java.util.ArrayList;

/**
 * Favourite screen: the wallpapers marked as favourite; unticking one takes it off the screen.
 */
public class FavouriteFragment extends Fragment {
    private ArrayList<WallpaperModel> favouriteList;
    private TextView status;

    public FavouriteFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        FavouriteFragment favouriteFragment = new FavouriteFragment();
        favouriteFragment.setArguments(args);
        return favouriteFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.home_team_fragment, viewGroup, false);
        status = view.findViewById(R.id.status_text_view);
        // The list is read only here, so a favourite ticked on another screen shows up only once
        // this view is created again.
        favouriteList = new WallpareDataBase(getActivity()).getFavouriteData(1);
        RecyclerView favouriteRecyclerView = view.findViewById(R.id.team_list_recycler_view);
        favouriteRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        favouriteRecyclerView.setAdapter(new WallpaperGridAdapter(getActivity(), favouriteList) {
            @Override
            protected void onFavouriteRemoved(int position) {
                // The adapter holds this same list, so the row must leave it before
                // notifyItemRemoved, or the grid's count would not match its rows.
                favouriteList.remove(position);
                notifyItemRemoved(position);
                showStatusIfEmpty();
            }
        });
        showStatusIfEmpty();
        return view;
    }

    private void showStatusIfEmpty() {
        // The status is only ever shown, never hidden, because nothing here adds to the list once
        // the view exists.
        if (favouriteList.isEmpty()) {
            status.setVisibility(View.VISIBLE);
            status.setText("No favourite wallpapers yet");
        }
    }
}
