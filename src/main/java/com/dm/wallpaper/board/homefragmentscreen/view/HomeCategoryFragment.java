/*
 * Lists wallpaper categories read from WallpareDataBase and opens a category's image list when its
 * cell is tapped. onCreateView loads the categories, shows a status message when there are none,
 * and attaches CategoryAdapter to the RecyclerView. The adapter reads the fragment's categoryList
 * field directly, so that field is filled before the adapter is attached. Each cell shows a
 * loading image until Glide delivers the category thumbnail.
 */
package com.dm.wallpaper.board.homefragmentscreen.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dm.wallpaper.board.teamdetailsscreen.controller.ImageListActivity;

import java.util.ArrayList;
import java.util.Objects;

public class HomeCategoryFragment extends Fragment {
    private WallpareDataBase dataBase;
    private ArrayList<WallpaperModel> categoryList;
    private CategoryAdapter adapter;
    private String title = "";

    /**
     * Builds a fresh fragment with the title stored in its arguments under "title"; the instance
     * it is called on stays unchanged.
     */
    public HomeCategoryFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        HomeCategoryFragment homeCategoryFragment = new HomeCategoryFragment();
        homeCategoryFragment.setArguments(args);
        return homeCategoryFragment;
    }

    /**
     * Copies "title" out of the bundle when one is given; a null bundle keeps the empty default.
     */
    private void readData(Bundle bundle) {
        if (bundle != null) {
            title = bundle.getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Reuses the team screen's layout, which supplies the status text view and the list view.
        View view = layoutInflater.inflate(R.layout.home_team_fragment, viewGroup, false);
        categoryList = new ArrayList<>();
        dataBase = new WallpareDataBase(getActivity());
        adapter = new CategoryAdapter();
        TextView status = view.findViewById(R.id.status_text_view);
        // Replaces the empty list with the database result. Only an empty result makes the status
        // text visible with its message.
        categoryList = dataBase.getCategoryWiseData();
        if (categoryList.size() == 0) {
            status.setVisibility(View.VISIBLE);
            status.setText("No category wise data available");
        }
        RecyclerView categoryRecyclerView = view.findViewById(R.id.team_list_recycler_view);
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setAdapter(adapter);
        // Arguments are read last, so title is set only after the view is built.
        readData(getArguments());
        return view;
    }

    /**
     * Binds one category per cell: its name, the count from getTeamCount, a thumbnail and a tap
     * handler.
     */
    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_team_list, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            // An empty categoryList gives a getItemCount of 0, so this guard only matters if the
            // list shrinks after cells are laid out.
            if (categoryList.size() > 0) {
                holder.teamNameTextView.setText(categoryList.get(position).getPlayerCategory());
                holder.picCountTextView.setText(String.valueOf(categoryList.get(position).getTeamCount()));
                // The loading image goes into the separate progress view first, so something shows
                // while the thumbnail loads.
                Glide.with(Objects.requireNonNull(getActivity())).load(R.drawable.page_loading).into(holder.progressImageView);
                Glide.with(Objects.requireNonNull(getActivity())).load(categoryList.get(position).getThumbnailUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its normal failure handling, and the
                        // loading image stays visible.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Hides the loading image once the thumbnail is ready. Returning false
                        // still lets Glide put the image into imageView.
                        holder.progressImageView.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.imageView);

                holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the tapped cell's category name in the "category" extra, using the
                        // position captured when the cell was bound.
                        Intent intent = new Intent(getActivity(), ImageListActivity.class);
                        intent.putExtra("category", categoryList.get(position).getPlayerCategory());
                        getActivity().startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return categoryList.size();
        }

        /**
         * Caches the cell's views, looked up once by id.
         */
        class CategoryViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView teamNameTextView, picCountTextView;
            FrameLayout frameLayout;
            ImageView progressImageView;

            CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                this.progressImageView = itemView.findViewById(R.id.progress_image);
                this.frameLayout = itemView.findViewById(R.id.team_frame);
                this.imageView = itemView.findViewById(R.id.team_image_view);
                this.teamNameTextView = itemView.findViewById(R.id.team_name_text_view);
                this.picCountTextView = itemView.findViewById(R.id.team_pic_count_text_view);

            }
        }
    }
}
