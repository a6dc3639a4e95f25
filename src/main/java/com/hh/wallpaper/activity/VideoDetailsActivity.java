/*
 * Shows a vertical, page-by-page feed of the videos passed in the intent, playing only the page
 * that is snapped into view. Each page has buttons that apply its video as a transparent, desktop
 * or lock-screen wallpaper. onCreate sets up a full-screen window, binds rvPage2 through
 * ButterKnife, then builds the RecyclerView with a PagerSnapHelper and jumps to the passed
 * position. currentPosition is shared: the adapter auto-starts the item bound at that position,
 * and the scroll listener updates it and restarts playback when a new page settles. applyWallpaper
 * checks storage permission first, then overlay permission, before handing off to WallpaperSetter.
 */
package com.hh.wallpaper.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hh.wallpaper.R;
import com.hh.wallpaper.adapter.base.BaseRecyclerAdapter;
import com.hh.wallpaper.adapter.base.BaseViewHolder;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.helper.WallpaperSetter;
import com.hh.wallpaper.util.OverlayPermissionUtil;
import com.hh.wallpaper.widget.MyVideoPlayer;
import com.hh.wallpaper.window.DeviceChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsActivity extends AppCompatActivity {

    /**
     * Set by VideoDetailsActivity_ViewBinding when ButterKnife.bind runs in onCreate; it must not
     * be used before that call.
     */
    RecyclerView rvPage2;

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Adapter position of the page meant to be playing; it starts at the "position" extra and
     * changes when scrolling settles on another page.
     */
    private int currentPosition;

    private VideoPageAdapter adapter;
    private List<MediaDetailsInfo> videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop on, content is laid out behind a transparent status bar so each video page
        // fills the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        // setContentView must come before ButterKnife.bind, and bind must come before both setup
        // calls, because they use rvPage2.
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);
        setupRecyclerView();
        setupScrollListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void setupRecyclerView() {
        videoList = new ArrayList<>();

        if (getIntent().getExtras() != null) {
            // Unchecked cast: "videos" must hold a List of MediaDetailsInfo, and the cast to
            // Integer needs the "position" extra to be present.
            videoList = (List<MediaDetailsInfo>) getIntent().getExtras().get("videos");
            currentPosition = (Integer) getIntent().getExtras().get("position");
        }

        // PagerSnapHelper makes each fling stop on a single full item, giving page-like scrolling.
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPage2);

        // Without extras the adapter gets the empty list, and no page is shown.
        adapter = new VideoPageAdapter(videoList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(adapter);
    }

    private void setupScrollListener() {
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Once scrolling stops, the snapped child is the page now on screen. Example:
                    // a swipe from page 2 to page 3 gives position 3, which differs from
                    // currentPosition 2, so every player is released and page 3's player is
                    // started.
                    View snapView = snapHelper.findSnapView(layoutManager);
                    int position = recyclerView.getChildAdapterPosition(snapView);
                    if (currentPosition != position) {
                        MyVideoPlayer.releaseAllVideos();
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(snapView);
                        // instanceof already rules out null; only video holders own a player.
                        if (holder != null && holder instanceof VideoViewHolder) {
                            ((VideoViewHolder)holder).player.startVideo();
                        }
                    }
                    // Also assigned when the position is unchanged, so settling back on the same
                    // page does not restart playback.
                    currentPosition = position;
                }
            }
        });
        // Jumps straight to the starting page; that page's video is started by bindItem, which
        // compares the position with currentPosition, not by this listener.
        rvPage2.scrollToPosition(currentPosition);
    }

    @Override
    public void onPause() {
        super.onPause();
        MyVideoPlayer.goOnPlayOnPause();
        MobclickAgent.onPause(this);
    }


    /**
     * The untyped overrides cast and forward to the typed methods below, so every holder must be a
     * VideoViewHolder and every model a MediaDetailsInfo.
     */
    class VideoPageAdapter extends BaseRecyclerAdapter {
        @Override public BaseViewHolder newViewHolder() { return createVideoHolder(); }
        @Override
        public void bindItem(BaseViewHolder holder, Object model, int position) {
            bindItem((VideoViewHolder) holder, (MediaDetailsInfo) model, position);
        }

        public VideoPageAdapter(List<MediaDetailsInfo> videoList) {
            super(videoList);
        }

        public void bindItem(VideoViewHolder holder, MediaDetailsInfo videoInfo, int position) {
            // Forces each item to fill the RecyclerView's height, so one video equals one page.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The video address comes from getImgUrl; setUp runs again each time a recycled holder
            // is bound to another item.
            holder.player.setUp(videoInfo.getImgUrl() ,videoInfo.getName(), MyVideoPlayer.SCREEN_NORMAL);
            // Only the item at currentPosition starts on bind; other pages show their Glide-loaded
            // cover in thumbImageView until they are snapped in.
            if (position == currentPosition) {
                holder.player.startVideo();
            }

            Glide.with(context).load(videoInfo.getCoverImagePath()).into(holder.player.thumbImageView);

            holder.titleView.setText(videoInfo.getName());
            // Listeners are reset on every bind so they capture this item's videoInfo; the types
            // are 0 for transparent, 1 for desktop and 2 for lock screen.
            holder.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            holder.transparentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyWallpaper(videoInfo, 0);
                }
            });
            holder.desktopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyWallpaper(videoInfo, 1);
                }
            });
            holder.lockScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    applyWallpaper(videoInfo, 2);
                }
            });
        }

        public VideoViewHolder createVideoHolder() {
            return new VideoViewHolder(inflate(R.layout.item_video_page));
        }
    }

    /**
     * Holds view references that are looked up once by id from item_video_page.
     */
    public class VideoViewHolder extends BaseViewHolder {
        public MyVideoPlayer player;
        public View rootView;
        public TextView titleView;
        public RelativeLayout backButton;
        public LinearLayout transparentButton, desktopButton, lockScreenButton;

        public VideoViewHolder(View view) {
            super(view);
            rootView = view;
            player = view.findViewById(R.id.mp_video);
            titleView = view.findViewById(R.id.tv_title);
            backButton = view.findViewById(R.id.ll_back);
            transparentButton = view.findViewById(R.id.ll_transparent);
            desktopButton = view.findViewById(R.id.ll_desktop);
            lockScreenButton = view.findViewById(R.id.ll_lockScreen);
        }
    }

    /**
     * 设置壁纸
     */
    private void applyWallpaper(MediaDetailsInfo info, int type) {
        // The order of checks matters. On Android M and later, a missing read or write storage
        // permission requests both under code 0 and stops there. Otherwise the wallpaper is
        // applied only when the overlay permission is granted and DeviceChecker.isVivo() is false.
        // Every other case prompts for the overlay permission with request code 1001.
        boolean overlayGranted = OverlayPermissionUtil.isOverlayPermissionGranted(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
               (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
               || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

            // Request code 0 matches the branch in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    0);

        } else if (overlayGranted && !DeviceChecker.isVivo()) {
            //设置壁纸
            WallpaperSetter setter = new WallpaperSetter(VideoDetailsActivity.this);
            setter.apply(info, type);

        } else {
            Toast.makeText(this, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
            OverlayPermissionUtil.requestOverlayPermission(this, 1001);
        }
    }

    private void openAppSettings() {
        // Opens this app's system details page so the user can grant storage there after a denial.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is inspected; an empty permissions array skips the denial branch
        // and falls through to the overlay check.
        if (requestCode == 0) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                //跳转到(系统)应用设置界面
                openAppSettings();
            } else if (!OverlayPermissionUtil.isOverlayPermissionGranted(getApplicationContext()) || DeviceChecker.isVivo()) {
                Toast.makeText(this, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
                OverlayPermissionUtil.requestOverlayPermission(getApplicationContext(), 1001);
            }
        }
    }
}
