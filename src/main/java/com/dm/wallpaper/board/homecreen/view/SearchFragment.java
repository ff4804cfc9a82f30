/*
 * Filters the stored wallpapers as the user types. All rows are read once into allWallpapers. Each
 * text change refills foundWallpapers, the list the grid adapter holds, with the rows whose player
 * name, team or category contains the query, then notifies the adapter and updates the status
 * text. An empty query shows no rows and a prompt, not every wallpaper.
 */
package com.dm.wallpaper.board.homecreen.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dm.wallpaper.board.R;
import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.global.model.WallpaperModel;
import com.dm.wallpaper.board.global.view.WallpaperGridAdapter;

import java.util.ArrayList;

/**
 * Search screen: the wallpapers whose player name, team or category holds the typed text, case
 * ignored, shown as it is typed.
 */
public class SearchFragment extends Fragment {
    private ArrayList<WallpaperModel> allWallpapers;
    /**
     * This list is final and shared with the adapter, so search must change it in place; replacing
     * it would leave the grid showing the old list.
     */
    private final ArrayList<WallpaperModel> foundWallpapers = new ArrayList<>();
    private WallpaperGridAdapter adapter;
    private TextView status;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.search_fragment, viewGroup, false);
        status = view.findViewById(R.id.status_text_view);
        allWallpapers = new WallpareDataBase(getActivity()).getAllWallpaper();
        adapter = new WallpaperGridAdapter(getActivity(), foundWallpapers);
        RecyclerView searchRecyclerView = view.findViewById(R.id.team_list_recycler_view);
        searchRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        searchRecyclerView.setAdapter(adapter);
        EditText searchEditText = view.findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so each keystroke repeats the full scan of allWallpapers.
                search(editable.toString().trim());
            }
        });
        // This first call with empty text sets the prompt before anything is typed.
        search("");
        return view;
    }

    private void search(String text) {
        foundWallpapers.clear();
        // Both the query and each field are lowercased. For example, " RED " is trimmed above to
        // "RED", lowered to "red", and matches a team named "Red Hawks".
        String query = text.toLowerCase();
        if (!query.isEmpty()) {
            for (WallpaperModel model : allWallpapers) {
                if (holds(model.getPlayerName(), query) || holds(model.getPlayerTeam(), query)
                        || holds(model.getPlayerCategory(), query)) {
                    foundWallpapers.add(model);
                }
            }
        }
        adapter.notifyDataSetChanged();
        status.setVisibility(foundWallpapers.isEmpty() ? View.VISIBLE : View.GONE);
        // The message quotes the text as typed: trimmed but not lowered.
        status.setText(query.isEmpty() ? "Type a player, team or category" : "No wallpaper matches \"" + text + "\"");
    }

    private static boolean holds(String field, String query) {
        // A null field counts as no match instead of throwing.
        return field != null && field.toLowerCase().contains(query);
    }
}
