/*
 * Lists the device's audio files and treats a tap as casting one. setupViews loads them through
 * MediaLoader into a MusicAdapter on a vertical list. Each click shows a success toast, broadcasts
 * OPEN_FLOAT_CONTROL_ACTION and saves the tapped item with PrefsStorage.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hh.wallpaper.R;
import com.hh.wallpaper.adapter.MusicAdapter;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.base.adapter.BaseItemAdapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.util.MediaLoader;
import com.hh.wallpaper.util.PrefsStorage;
import com.hh.wallpaper.util.ToastUtil;

import java.util.ArrayList;

public class LocalMusicListActivity extends BaseActivity {
    RecyclerView recyclerView;
    MusicAdapter adapter;
    ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();


    @Override
    protected void setupViews() {
        showBackButton(true);
        setTitleText("音乐投屏");
        // Replaces the empty starting list, and the adapter shares this list, so the position in
        // onItemClick picks the item the user saw.
        mediaList = MediaLoader.getAudioList(this);
        adapter = new MusicAdapter(mediaList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                ToastUtil.showToast(context, "投屏成功！");
                Intent intent = new Intent();
                intent.setAction("OPEN_FLOAT_CONTROL_ACTION");
                sendBroadcast(intent);
                // This music screen saves records with type 2; the image screen uses 1 and the
                // video screen uses 0.
                PrefsStorage.addRecord(context, 2, mediaList.get(position));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Uses the video list layout, so that layout must contain the recyclerView id that the
        // binding looks up.
        return R.layout.activity_local_videos;
    }


}
