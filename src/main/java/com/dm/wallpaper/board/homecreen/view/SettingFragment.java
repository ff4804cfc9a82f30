/*
 * Shows a settings list from SettingItemProvider in a RecyclerView with a banner ad below it, and
 * turns each row tap into an action. onCreateView initializes the Mobile Ads SDK, fills
 * settingItemModels from the provider and only then calls loadViews, which attaches the adapter
 * and requests the ad. The adapter and its view holders read the fragment's settingItemModels
 * field directly, so that list must be set before the adapter is attached. A row's menuType picks
 * the action: sharing the app, rating it, opening the About Us or Feedback screen, or closing the
 * app.
 */
package com.dm.wallpaper.board.homecreen.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.wallpaper.board.R;
import com.dm.wallpaper.board.aboutusscreen.controller.AboutUsActivity;
import com.dm.wallpaper.board.feedbackscreen.controller.FeedbackActivity;
import com.dm.wallpaper.board.homecreen.model.SettingItemModel;
import com.dm.wallpaper.board.homecreen.model.SettingItemProvider;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Objects;

public class SettingFragment extends Fragment {
    private String title = "";
    private SettingItemProvider provider;
    private ArrayList<SettingItemModel> settingItemModels;
    private RecyclerView settingList;
    private SettingAdapter settingAdapter;
    private AdView adView;
    private static final String TAG = "SettingFragment";

    /**
     * Builds a new fragment with the title stored in its arguments under the "title" key. It is
     * called on an existing instance, which stays unchanged; the returned object is a different
     * fragment.
     */
    public SettingFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        SettingFragment settingFragment = new SettingFragment();
        settingFragment.setArguments(args);
        return settingFragment;
    }

    /**
     * Copies the "title" argument into title when a bundle is given; a null bundle keeps the empty
     * default.
     */
    private void readData(Bundle bundle) {
        if (bundle != null) {
            title = bundle.getString("title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.setting_fragment_layout, viewGroup, false);
        // The SDK is initialized with the app id string resource before loadViews sends the ad
        // request.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.app_id));
        settingItemModels = new ArrayList<>();
        provider = new SettingItemProvider();
        settingAdapter = new SettingAdapter();
        // Replaces the empty list created above with the provider's items; loadViews and the
        // adapter both depend on this field being set.
        settingItemModels = provider.getSettingItem();
        loadViews(view);
        return view;
    }

    private void loadViews(View view) {
        adView = view.findViewById(R.id.adView);
        settingList = view.findViewById(R.id.setting_list);
        settingList.setHasFixedSize(true);
        settingList.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter is attached only when the provider returned at least one item, so a null or
        // empty list leaves the RecyclerView with no adapter and getItemCount is never asked to
        // size a null list.
        if (settingItemModels != null && settingItemModels.size() > 0) {
            settingList.setAdapter(settingAdapter);
        }

        // A default AdRequest is sent to the banner view found in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Binds each SettingItemModel to a row cell; the item count follows the size of
     * settingItemModels.
     */
    private class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {

        @NonNull
        @Override
        public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_setting_fragment, parent, false);
            return new SettingViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
            if (settingItemModels.size() > 0) {
                SettingItemModel model = settingItemModels.get(position);
                holder.titleTextView.setText(model.title);
                // model.icon holds a string resource id, and its text is put into a TextView, so
                // the icon is shown as text.
                holder.iconTextView.setText(getResources().getString(model.icon));
            }

        }

        @Override
        public int getItemCount() {
            return settingItemModels.size();
        }

        /**
         * Holds a row's views and handles taps on the row container.
         */
        class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            TextView iconTextView;
            TextView titleTextView;
            RelativeLayout container;

            SettingViewHolder(@NonNull View itemView) {
                super(itemView);
                this.iconTextView = itemView.findViewById(R.id.share_image);
                this.titleTextView = itemView.findViewById(R.id.text_view_setting_title);
                this.container = itemView.findViewById(R.id.share_container);
                this.container.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Only taps on the container are handled. getAdapterPosition gives the row's
                // current position: a row whose menuType is 3 opens AboutUsActivity, 4 does
                // nothing, and a value outside 1 to 6 is ignored.
                if (view.getId() == R.id.share_container) {
                    SettingItemModel model = settingItemModels.get(getAdapterPosition());
                    if (model.menuType == 1) {
                        shareApp();
                    } else if (model.menuType == 2) {
                        rateAs();
                    } else if (model.menuType == 3) {
                        Objects.requireNonNull(getActivity()).startActivity(new Intent(getContext(), AboutUsActivity.class));
                    } else if (model.menuType == 4) {
                        // no action for this menu type
                    } else if (model.menuType == 5) {
                        Objects.requireNonNull(getActivity()).startActivity(new Intent(getContext(), FeedbackActivity.class));
                    } else if (model.menuType == 6) {
                        // Finishes the hosting activity and then ends the process with
                        // System.exit(0).
                        Objects.requireNonNull(getActivity()).finish();
                        System.exit(0);
                    }
                }
            }
        }
    }

    /**
     * Opens the app's Play Store details page, built from the package name, with an ACTION_VIEW
     * intent. If startActivity throws, for example because no installed app can handle the link,
     * the error is logged and a short toast is shown.
     */
    private void rateAs() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        } catch (Exception e) {
            Log.e(TAG, "rateAs: " + e);
            Toast.makeText(getContext(), "Play Store in not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a plain-text invitation with a subject and a Play Store link built from the package
     * name through the system chooser. It also shows a short toast with the same prompt.
     */
    private void shareApp() {
        String body = "Download 4K Wallpaper App from : \n" + "https://play.google" +
                ".com/store/apps/details?id=" + getActivity().getPackageName() + "&hl=en";
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                "4K Wallpaper App Invitation");
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(sendIntent,
                "Choose App to send Invitation"));
        Toast.makeText(getActivity(), "Choose App to send Invitation.", Toast.LENGTH_SHORT).show();
    }
}
