/*
 * Lists the device's videos and casts the one the user taps. setupViews loads them through
 * MediaLoader into a VideoAdapter on a vertical list. A click shows a toast, posts the item's URL
 * on the default EventBus, broadcasts OPEN_FLOAT_CONTROL_ACTION and saves the item with
 * PrefsStorage.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hh.wallpaper.R;
import com.hh.wallpaper.adapter.VideoAdapter;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.base.adapter.BaseItemAdapter;
import com.hh.wallpaper.bean.EB_MiracastContent;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.util.MediaLoader;
import com.hh.wallpaper.util.PrefsStorage;
import com.hh.wallpaper.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LocalVideoListActivity extends BaseActivity {
    RecyclerView recyclerView;
    VideoAdapter adapter;

    ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();

    @Override
    protected void setupViews() {
        showBackButton(true);
        setTitleText("视频投屏");
        // Replaces the empty starting list; the adapter and the click listener both use this one
        // list, so positions line up.
        mediaList = MediaLoader.getVideoList(this);
        adapter = new VideoAdapter(mediaList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                ToastUtil.showToast(context, "投屏成功！");
                // Only the video screen does this: before the broadcast it posts an
                // EB_MiracastContent that carries the item's getImgUrl value.
                EventBus.getDefault().post(new EB_MiracastContent(mediaList.get(position).getImgUrl()));
                Intent intent = new Intent();
                intent.setAction("OPEN_FLOAT_CONTROL_ACTION");
                sendBroadcast(intent);
                // This video screen saves records with type 0; the image screen uses 1 and the
                // music screen uses 2.
                PrefsStorage.addRecord(context, 0, mediaList.get(position));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the recyclerView id that the binding requires; the image and
        // music screens use this layout too.
        return R.layout.activity_local_videos;
    }

}
