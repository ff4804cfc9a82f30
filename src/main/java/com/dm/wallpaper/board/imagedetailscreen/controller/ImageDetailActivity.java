/*
 * Shows one wallpaper's HD image and acts on it; the intent extras give the image URL, the numeric
 * id and the download count. The download button saves a copy in the app's own external pictures
 * folder and raises the stored count by one. The other button offers home or lock screen in a
 * bottom sheet and sets the wallpaper. Both actions fetch the image as a file through Glide and
 * hand it to an ImageFileTarget, which turns failures into toasts.
 */
package com.dm.wallpaper.board.imagedetailscreen.controller;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.ByteBufferUtil;
import com.dm.wallpaper.board.R;
import com.dm.wallpaper.board.global.controller.WallpareDataBase;
import com.dm.wallpaper.board.homecreen.model.SettingItemProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One wallpaper in HD (extras "hd_url", "id", "downloadCount"): download it into the phone's
 * pictures, or set it as the home or lock screen wallpaper.
 */
public class ImageDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = ImageDetailActivity.class.getSimpleName();
    private String hdUrl;
    private String id;
    private int downloadCount;
    private TextView downloadCountTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_detail);
        hdUrl = getIntent().getStringExtra("hd_url");
        id = getIntent().getStringExtra("id");
        // A missing or non-numeric downloadCount extra makes parseInt throw, so the activity
        // cannot start without it.
        downloadCount = Integer.parseInt(getIntent().getStringExtra("downloadCount"));
        downloadCountTextView = findViewById(R.id.download_count_text_view);
        showDownloadCount();
        // The placeholder shows until the HD image arrives. On failure a toast is added and Glide
        // carries on as usual, since both listener methods return false.
        Glide.with(this).load(hdUrl).apply(RequestOptions.placeholderOf(R.drawable.page_loading)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                showMessage("The image could not be loaded");
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into((ImageView) findViewById(R.id.hd_image_view));
        findViewById(R.id.download_button).setOnClickListener(this);
        findViewById(R.id.set_wallpaper_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only these two buttons get this listener, so any other id here is the set-wallpaper
        // button.
        if (view.getId() == R.id.download_button) {
            downloadImage();
        } else {
            showWallpaperOptions();
        }
    }

    private void showDownloadCount() {
        downloadCountTextView.setText(getString(R.string.downloads) + " " + downloadCount);
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void downloadImage() {
        // asFile makes Glide hand over the downloaded image as a file rather than a decoded
        // drawable; onImageFile then copies that file.
        Glide.with(this).asFile().load(hdUrl).into(new ImageFileTarget() {
            @Override
            void onImageFile(File file) throws IOException {
                // The name is the URL's last path segment. For example, a URL ending in /hd/42.jpg
                // is saved as 42.jpg, and two URLs with the same last segment target one file.
                File picture = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), Uri.parse(hdUrl).getLastPathSegment());
                ByteBufferUtil.toFile(ByteBufferUtil.fromFile(file), picture);
                // The count rises only after the copy, because an IOException from toFile skips
                // the rest of this method. The new count is then stored under the numeric id and
                // shown.
                downloadCount++;
                new WallpareDataBase(ImageDetailActivity.this).updateDownloadCount(Integer.parseInt(id), downloadCount);
                showDownloadCount();
                showMessage("Saved to " + picture.getPath());
            }
        });
    }

    private void showWallpaperOptions() {
        final List<String> items = SettingItemProvider.getBottomSheetItem();
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The sheet closes on any choice, Cancel included.
                bottomSheetDialog.dismiss();
                // The provider's order: home screen, lock screen, then Cancel, which sets nothing.
                if (position == 0) {
                    setWallpaper(WallpaperManager.FLAG_SYSTEM, "Home screen wallpaper set");
                } else if (position == 1) {
                    setWallpaper(WallpaperManager.FLAG_LOCK, "Lock screen wallpaper set");
                }
            }
        });
        bottomSheetDialog.setContentView(listView);
        bottomSheetDialog.show();
    }

    private void setWallpaper(final int which, final String doneMessage) {
        Glide.with(this).asFile().load(hdUrl).into(new ImageFileTarget() {
            @Override
            void onImageFile(File file) throws IOException {
                try (InputStream inputStream = new FileInputStream(file)) {
                    // A null crop hint uses the whole image, true allows backup, and which picks
                    // the home or lock screen. The try closes the stream even if setStream throws.
                    WallpaperManager.getInstance(ImageDetailActivity.this).setStream(inputStream, null, true, which);
                }
                // Reached only when setStream returned without an IOException.
                showMessage(doneMessage);
            }
        });
    }

    /**
     * Hands on the HD image's file once Glide has it, and tells the user when it can't be had.
     */
    private abstract class ImageFileTarget extends SimpleTarget<File> {

        /**
         * Subclasses do their work here; an IOException they throw becomes a log line and a toast.
         */
        abstract void onImageFile(File file) throws IOException;

        @Override
        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
            // Only IOException is caught; any other exception from onImageFile goes on up.
            try {
                onImageFile(resource);
            } catch (IOException e) {
                Log.e(TAG, "onImageFile: " + e);
                showMessage("Failed: " + e.getMessage());
            }
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            showMessage("The image could not be loaded");
        }
    }
}
