/*
 * Shows a scrolling list of team cards, each with a team name, a picture count and a thumbnail,
 * and opens the image list for a team when its card is tapped. The list passed to the constructor
 * is kept in the fragment arguments, and onCreateView reads it back into modelArrayList before
 * attaching TeamAdapter, which binds rows from that same field. For each row Glide first puts a
 * loading image into a separate view, then hides that view once the thumbnail is ready.
 */
package com.dm.wallpaper.board.homefragmentscreen.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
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
import com.dm.wallpaper.board.global.model.WallpaperModel;
import com.dm.wallpaper.board.teamdetailsscreen.controller.ImageListActivity;

import java.util.ArrayList;
import java.util.Objects;

public class HomeTeamFragment extends Fragment {

    private static final String TAG = "HomeTeamFragment";
    private TeamAdapter teamAdapter;
    private String title = "";
    /**
     * Starts empty, so if no arguments were set the adapter reports zero rows; onCreateView
     * replaces it with the list from the arguments.
     */
    private ArrayList<WallpaperModel> modelArrayList = new ArrayList<>();

    public HomeTeamFragment() {
    }

    /**
     * The list goes into the arguments, so it is still there when the fragment system recreates
     * the fragment with the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public HomeTeamFragment(ArrayList<WallpaperModel> modelArrayList) {
        Bundle args = new Bundle();
        args.putSerializable("team_list", modelArrayList);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_team_fragment,container,false);
        // When the fragment is built with the no-argument constructor, there are no arguments and
        // the empty list stays in place.
        if (getArguments() != null) {
            modelArrayList = (ArrayList<WallpaperModel>) getArguments().getSerializable("team_list");
        }
        RecyclerView recyclerView = view.findViewById(R.id.team_list_recycler_view);
        recyclerView.setHasFixedSize(true);
        teamAdapter = new TeamAdapter();
        recyclerView.setAdapter(teamAdapter);

        return view;
    }

    /**
     * Inner class, so it reads the fragment's current modelArrayList and getActivity at bind time
     * rather than holding its own copy.
     */
    class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamViewHolder>{

        @NonNull
        @Override
        public TeamViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View cardview = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.cell_team_list,viewGroup,false);
            return new TeamViewHolder(cardview);
        }

        @Override
        public void onBindViewHolder(@NonNull final TeamViewHolder holder, final int position) {
            // RecyclerView only binds positions below getItemCount, so with an empty list this
            // method is not reached; the check keeps get(position) from running on an empty list.
            if (modelArrayList.size() > 0){

                holder.teamNameTextView.setText(modelArrayList.get(position).getPlayerTeam());
                holder.picCountTextView.setText(String.valueOf(modelArrayList.get(position).getTeamCount()));
                // The loading image goes into its own view, so it is shown while the thumbnail
                // request for the same row is still in flight.
                Glide.with(Objects.requireNonNull(getActivity())).load(R.drawable.page_loading).into(holder.progressImageView);
                Glide.with(Objects.requireNonNull(getActivity())).load(modelArrayList.get(position).getThumbnailUrl()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, and the loading image
                        // stays visible because nothing hides it on this path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Returning false after hiding the loading view lets Glide still put the
                        // drawable into imageView itself.
                        holder.progressImageView.setVisibility(View.GONE);
                        return false;
                    }
                }).into(holder.imageView);

                // The frame, not the card or image, is the tap target for the whole cell.
                holder.frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ImageListActivity.class);
                        // Only the team name is sent under the "team" extra, taken from the
                        // position captured when the row was bound.
                        intent.putExtra("team",modelArrayList.get(position).getPlayerTeam());
                        getActivity().startActivity(intent);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One row per model, so a list of 5 teams gives positions 0 to 4.
            return modelArrayList.size();
        }

        /**
         * Looks up every child view once per inflated cell, so binding only sets content and does
         * not search the layout again.
         */
        class TeamViewHolder extends RecyclerView.ViewHolder{

            FrameLayout frameLayout;
            ImageView imageView, progressImageView;
            TextView teamNameTextView;
            TextView picCountTextView;
            CardView cardView;
            TeamViewHolder(@NonNull View itemView) {
                super(itemView);
                frameLayout = itemView.findViewById(R.id.team_frame);
                imageView = itemView.findViewById(R.id.team_image_view);
                progressImageView = itemView.findViewById(R.id.progress_image);
                teamNameTextView = itemView.findViewById(R.id.team_name_text_view);
                picCountTextView = itemView.findViewById(R.id.team_pic_count_text_view);
                cardView = itemView.findViewById(R.id.card_view_container);
            }
        }
    }
}
