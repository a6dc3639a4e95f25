/*
 * Pages vertically through a list of wallpapers one full screen at a time and lets the user apply
 * the current one. onCreate binds rvPage2 and reads the "videos" list and the start "position"
 * from the intent. A PagerSnapHelper snaps the vertical list to single pages, and a scroll
 * listener keeps position in step with the snapped page. Each page's three buttons call saveMedia
 * with type 0, 1 or 2. The item goes to WallpaperSetter only when the needed permissions are held
 * and DeviceChecker.isVivo() is false; otherwise the missing permission is requested.
 */
package com.hh.wallpaper.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hh.wallpaper.R;
import com.hh.wallpaper.adapter.base.BaseRecyclerAdapter;
import com.hh.wallpaper.adapter.base.BaseViewHolder;
import com.hh.wallpaper.helper.WallpaperSetter;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.util.OverlayPermissionUtil;
import com.hh.wallpaper.window.DeviceChecker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailsActivity extends AppCompatActivity {

    RecyclerView rvPage2;

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private PageAdapter adapter;

    /**
     * Replaced by the intent's list when extras exist; that list is null if the "videos" key is
     * missing.
     */
    private List<MediaDetailsInfo> mediaList;

    /**
     * Adapter index of the page on screen. It is seeded from the intent and updated each time
     * scrolling stops.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View dv = getWindow().getDecorView();
            dv.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);

        initData();
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void initData() {
        mediaList = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            mediaList = (List<MediaDetailsInfo>) getIntent().getExtras().get("videos");
            // The unboxing cast throws if extras exist but lack "position", so callers must send
            // both keys.
            position = (int) getIntent().getExtras().get("position");
        }

        snapHelper = new PagerSnapHelper();
        // Makes each fling settle on exactly one item; with full-height pages this gives
        // pager-like paging.
        snapHelper.attachToRecyclerView(rvPage2);

        adapter = new PageAdapter(mediaList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(adapter);
    }

    class PageAdapter extends BaseRecyclerAdapter<MediaDetailsInfo, PageViewHolder> {

        public PageAdapter(List<MediaDetailsInfo> items) {
            super(items);
        }

        @Override
        public void bindItem(PageViewHolder holder, final MediaDetailsInfo info, final int position){
            // Forces every page to the RecyclerView's full height, so one item fills one screen
            // for the snap helper.
            holder.itemView.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            Glide.with(context).load(info.getImgUrl()).into(holder.imageView);
            holder.titleView.setText(info.getName());

            holder.backLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // The three buttons pass type 0 for transparent, 1 for desktop and 2 for lock screen,
            // matching their layout ids.
            holder.transparentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMedia(info, 0);
                }
            });
            holder.desktopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMedia(info, 1);
                }
            });

            holder.lockScreenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveMedia(info, 2);
                }
            });
        }

        @Override
        public PageViewHolder newViewHolder() {
            return inflateHolder();
        }

        public PageViewHolder inflateHolder() {
            return new PageViewHolder(inflate(R.layout.item_image_page));
        }
    }

    public class PageViewHolder extends BaseViewHolder {
        public View rootView;
        public ImageView imageView;
        public TextView titleView;
        public RelativeLayout backLayout;
        public LinearLayout transparentLayout;
        public LinearLayout desktopLayout;
        public LinearLayout lockScreenLayout;

        public PageViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            imageView = rootView.findViewById(R.id.imageView);
            titleView = rootView.findViewById(R.id.tv_title);
            backLayout = rootView.findViewById(R.id.ll_back);
            transparentLayout = rootView.findViewById(R.id.ll_transparent);
            desktopLayout = rootView.findViewById(R.id.ll_desktop);
            lockScreenLayout = rootView.findViewById(R.id.ll_lockScreen);
        }
    }

    private void initListeners() {
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // findSnapView returns the page the helper settled on, and its adapter index
                    // becomes the current position.
                    ImageDetailsActivity.this.position = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(layoutManager));
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // Jumps to the tapped page without animation. This relies on initData having set the
        // adapter first, as onCreate's call order ensures.
        rvPage2.scrollToPosition(position);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void saveMedia(final MediaDetailsInfo info, int type) {
        // Read once and used in both the Android 6.0+ branch and the older branch.
        boolean permissionGranted = OverlayPermissionUtil.isOverlayPermissionGranted(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If either storage permission is missing, one request covers both, with code 0
            // handled in onRequestPermissionsResult. The wallpaper is not applied on this tap.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 0);
            } else if (permissionGranted && !DeviceChecker.isVivo()) {
                new WallpaperSetter(this).apply(info, type);
            } else{
                Toast.makeText(ImageDetailsActivity.this, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
                OverlayPermissionUtil.requestOverlayPermission(this,1001);
            }
        } else if (permissionGranted && !DeviceChecker.isVivo()) {
            new WallpaperSetter(this).apply(info, type);
        } else{
            Toast.makeText(ImageDetailsActivity.this, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
            OverlayPermissionUtil.requestOverlayPermission(this,1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            // Only the first result is checked, which is for WRITE_EXTERNAL_STORAGE since it was
            // requested first. An empty result skips to the overlay check. On success nothing is
            // applied; the user must tap again.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(ImageDetailsActivity.this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
            } else if (!OverlayPermissionUtil.isOverlayPermissionGranted(getApplicationContext()) || DeviceChecker.isVivo()) {
                Toast.makeText(ImageDetailsActivity.this, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
                OverlayPermissionUtil.requestOverlayPermission(getApplicationContext(), 1001);
            }
        }
    }

}
