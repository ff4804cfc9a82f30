/*
 * Shows every wallpaper from WallpareDataBase in a two-column grid with its download count and a
 * favourite checkbox, plus a banner ad that appears once it has loaded. onCreateView initializes
 * the Mobile Ads SDK, reads the arguments, loads the wallpapers, sets up the grid and adapter, and
 * then requests the ad. Ticking or clearing a favourite writes to the database and updates the
 * in-memory model, so later binds show the same state. Tapping a cell opens ImageDetailActivity
 * with the wallpaper's HD url, id and download count.
 */
package com.dm.wallpaper.board.homefragmentscreen.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dm.wallpaper.board.R;
import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.global.model.WallpaperModel;
import com.dm.wallpaper.board.imagedetailscreen.controller.ImageDetailActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class HomePopularFragment extends Fragment {
    private ArrayList<WallpaperModel> popularArrayList;
    private PopularAdapter adapter;
    private String title = "";
    private WallpareDataBase dataBase;
    private AdView adView;

    /**
     * Builds a fresh fragment with the title stored in its arguments under "title"; the instance
     * it is called on stays unchanged.
     */
    public HomePopularFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        HomePopularFragment homePopularFragment = new HomePopularFragment();
        homePopularFragment.setArguments(args);
        return homePopularFragment;
    }

    /**
     * Copies "title" out of the bundle when present; a null bundle keeps the empty default.
     */
    private void readData(Bundle bundle) {
        if (bundle != null) {
            title = bundle.getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.home_team_fragment, viewGroup, false);
        // The SDK is initialized with the app id resource before the ad request sent later in this
        // method.
        MobileAds.initialize(getActivity(),getResources().getString(R.string.app_id));
        readData(getArguments());
        dataBase = new WallpareDataBase(getActivity());
        popularArrayList = new ArrayList<>();
        // Replaces the empty list with all wallpapers from the database; the adapter reads this
        // field directly.
        popularArrayList = dataBase.getAllWallpaper();
        RecyclerView popularRecyclerView = view.findViewById(R.id.team_list_recycler_view);
         adView = view.findViewById(R.id.adView);
        // A span count of 2 puts two cells in each row.
        popularRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        popularRecyclerView.setHasFixedSize(true);

        adapter = new PopularAdapter();
        popularRecyclerView.setAdapter(adapter);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Makes the banner visible only when onAdLoaded fires; the listener is attached right
        // after loadAd is called.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        return view;
    }

    class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PopularViewHolder> {

        @NonNull
        @Override
        public PopularViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_image_with_favourite, viewGroup, false);
            return new PopularViewHolder(view);
        }

        /**
         * Binds the cell at position i: the loading image, the thumbnail, the favourite state, the
         * download count and both listeners. Both listeners keep the i captured in this bind.
         */
        @Override
        public void onBindViewHolder(@NonNull PopularViewHolder holder, int i) {
            if (popularArrayList != null && popularArrayList.size() > 0) {
                // The loading image goes into cellImageLoader so it covers the cell until the
                // thumbnail is ready.
                Glide.with(getActivity()).load(R.drawable.page_loading).into(holder.cellImageLoader);
                Glide.with(getActivity()).load(popularArrayList.get(i).getThumbnailUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure the loading image stays visible; returning false lets Glide
                        // continue its usual error handling.
                        holder.cellImageLoader.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.cellImageLoader.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.imageView);
                // A getIsfavourite value of 1 checks the box and any other value clears it. The
                // state is set before this bind's listener is attached, so the new listener does
                // not write it back to the database.
                if (popularArrayList.get(i).getIsfavourite() == 1) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
                holder.popularTextView.setVisibility(View.VISIBLE);
                holder.counterIconTextView.setVisibility(View.VISIBLE);
                // Concatenating with "" turns the count into text; an int passed to setText would
                // be read as a string resource id.
                holder.popularTextView.setText("" + popularArrayList.get(i).getPlayerPopular());

                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            dataBase.updateForFavourite(Integer.parseInt(popularArrayList.get(i).getId()), 1);
                            popularArrayList.get(i).setIsfavourite(1);
                        } else {
                            dataBase.updateForFavourite(Integer.parseInt(popularArrayList.get(i).getId()), 0);
                            popularArrayList.get(i).setIsfavourite(0);
                        }
                    }
                });
                holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the hd_url, id and downloadCount extras for the tapped wallpaper.
                        Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
                        intent.putExtra("hd_url", popularArrayList.get(i).getHdUrl());
                        intent.putExtra("id", popularArrayList.get(i).getId());
                        intent.putExtra("downloadCount", popularArrayList.get(i).getPlayerPopular());
                        startActivity(intent);
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            return popularArrayList.size();
        }

        class PopularViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            CheckBox checkBox;
            FrameLayout frameLayout;
            TextView popularTextView, counterIconTextView;
            ImageView cellImageLoader;
            public PopularViewHolder(@NonNull View itemView) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.single_image_view);
                this.checkBox = itemView.findViewById(R.id.favourite_checkbox);
                this.frameLayout = itemView.findViewById(R.id.single_image_view_frame);
                this.popularTextView = itemView.findViewById(R.id.popular_count);
                this.counterIconTextView = itemView.findViewById(R.id.download_image_counter);
                this.cellImageLoader = itemView.findViewById(R.id.cell_image_loader);
                // Keeps RecyclerView from putting this holder into its recycled pool, so it is not
                // reused for another position after it scrolls off screen.
                setIsRecyclable(false);
                
            }
        }
    }
}
