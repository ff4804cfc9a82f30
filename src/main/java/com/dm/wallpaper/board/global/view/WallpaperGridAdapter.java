/*
 * Binds WallpaperModel rows to grid cells. Each bind loads the thumbnail with Glide over a
 * placeholder loader, shows the popular count, sets the favourite box from the model before
 * listening to it, and opens ImageDetailActivity on a tap. The list is the caller's own, not
 * copied, so a caller that changes it must notify the adapter. A tick or untick writes the flag to
 * the database and into the same model object. An untick then calls onFavouriteRemoved, which does
 * nothing here and which subclasses override.
 */
package com.dm.wallpaper.board.global.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;

/**
 * The wallpaper grid cells of the Popular tab, for the Favourite, Search and image list screens:
 * thumbnail with the page_loading placeholder, download count, favourite box written to the
 * database, and a tap that opens ImageDetailActivity.
 */
public class WallpaperGridAdapter extends RecyclerView.Adapter<WallpaperGridAdapter.WallpaperViewHolder> {
    private final Activity activity;
    private final ArrayList<WallpaperModel> wallpaperList;
    private final WallpareDataBase dataBase;

    public WallpaperGridAdapter(Activity activity, ArrayList<WallpaperModel> wallpaperList) {
        this.activity = activity;
        this.wallpaperList = wallpaperList;
        // One database helper per adapter, shared by every cell's favourite listener.
        this.dataBase = new WallpareDataBase(activity);
    }

    /**
     * Called once an unticked favourite was stored; the Favourite screen takes the row off.
     */
    protected void onFavouriteRemoved(int position) {
    }

    @NonNull
    @Override
    public WallpaperViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_image_with_favourite, viewGroup, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WallpaperViewHolder holder, int position) {
        final WallpaperModel model = wallpaperList.get(position);
        // The loader image is shown first and hidden only once the thumbnail is ready, so a failed
        // load leaves the loader in view.
        Glide.with(activity).load(R.drawable.page_loading).into(holder.cellImageLoader);
        Glide.with(activity).load(model.getThumbnailUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object glideModel, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its own failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object glideModel, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.cellImageLoader.setVisibility(View.GONE);
                // Returning false lets Glide still put the drawable into imageView; this listener
                // only hides the loader.
                return false;
            }
        }).into(holder.imageView);
        // Set before the listener is attached, so binding writes nothing to the database.
        holder.checkBox.setChecked(model.getIsfavourite() == 1);
        holder.popularTextView.setVisibility(View.VISIBLE);
        holder.counterIconTextView.setVisibility(View.VISIBLE);
        // The popular count is text, and the same text is sent as the downloadCount extra when the
        // cell is tapped.
        holder.popularTextView.setText(model.getPlayerPopular());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                int isFavourite = checked ? 1 : 0;
                // updateForFavourite takes the id as an int, so a non-numeric id throws
                // NumberFormatException before anything is written.
                dataBase.updateForFavourite(Integer.parseInt(model.getId()), isFavourite);
                // Updating the model as well keeps the list in step with the database, so a later
                // bind of this row shows the new state.
                model.setIsfavourite(isFavourite);
                if (!checked) {
                    // getAdapterPosition gives the row's current place. It stays right after
                    // earlier rows have been removed, unlike the position captured at bind time.
                    onFavouriteRemoved(holder.getAdapterPosition());
                }
            }
        });
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ImageDetailActivity.class);
                // These extra keys are the ones ImageDetailActivity reads. It parses downloadCount
                // as an int, so the popular text must be a whole number.
                intent.putExtra("hd_url", model.getHdUrl());
                intent.putExtra("id", model.getId());
                intent.putExtra("downloadCount", model.getPlayerPopular());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpaperList.size();
    }

    class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, cellImageLoader;
        CheckBox checkBox;
        FrameLayout frameLayout;
        TextView popularTextView, counterIconTextView;

        WallpaperViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.single_image_view);
            this.checkBox = itemView.findViewById(R.id.favourite_checkbox);
            this.frameLayout = itemView.findViewById(R.id.single_image_view_frame);
            this.popularTextView = itemView.findViewById(R.id.popular_count);
            this.counterIconTextView = itemView.findViewById(R.id.download_image_counter);
            this.cellImageLoader = itemView.findViewById(R.id.cell_image_loader);
            // Not recycled, as in the Popular tab, so no view keeps an earlier row's listeners.
            setIsRecyclable(false);
        }
    }
}
