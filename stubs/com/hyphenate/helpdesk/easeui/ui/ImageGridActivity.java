// Stand-in for the Easemob customer-service UI kit's ImageGridActivity, its local video picker
// (the SDK is not served). Own code written from the app's calls, not the SDK's source.
package com.hyphenate.helpdesk.easeui.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the videos on the device, newest first. Picking one finishes with RESULT_OK, the
 * video's content Uri as the result data and its duration in milliseconds in EXTRA_DURATION.
 * Reading the list needs the storage (or, from Android 13, video) read permission.
 */
public class ImageGridActivity extends Activity {

    /** Result extra: the picked video's duration in milliseconds (int). */
    public static final String EXTRA_DURATION = "dur";

    private static final class Video {
        final Uri uri;
        final int duration;

        Video(Uri uri, int duration) {
            this.uri = uri;
            this.duration = duration;
        }
    }

    private final List<Video> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        int spacing = dp(2);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setBackgroundColor(Color.BLACK);
        setContentView(grid);

        loadVideos();
        if (videos.isEmpty()) {
            Toast.makeText(this, "没有找到视频", Toast.LENGTH_SHORT).show();
        }
        grid.setAdapter(new VideoAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Video video = videos.get(position);
                Intent result = new Intent();
                result.setData(video.uri);
                result.putExtra(EXTRA_DURATION, video.duration);
                result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    private void loadVideos() {
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION};
        try (Cursor cursor = getContentResolver().query(collection, projection, null, null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            if (cursor == null) {
                return;
            }
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            while (cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(collection, cursor.getLong(idColumn));
                videos.add(new Video(uri, cursor.getInt(durationColumn)));
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // Without the read permission the list stays empty.
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class VideoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return videos.size();
        }

        @Override
        public Video getItem(int position) {
            return videos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Video video = getItem(position);
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : dp(120);
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            ImageView thumb = new ImageView(parent.getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(ImageGridActivity.this).load(video.uri).into(thumb);
            cell.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView duration = new TextView(parent.getContext());
            duration.setTextColor(Color.WHITE);
            duration.setShadowLayer(2, 1, 1, Color.BLACK);
            int seconds = video.duration / 1000;
            duration.setText(String.format(java.util.Locale.US, "%d:%02d", seconds / 60, seconds % 60));
            int padding = dp(4);
            duration.setPadding(padding, padding, padding, padding);
            cell.addView(duration, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
            return cell;
        }
    }
}
