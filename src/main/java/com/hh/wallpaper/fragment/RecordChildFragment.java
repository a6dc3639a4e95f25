/*
 * Builds the record list for one type when the view is created and refills it on every resume. The
 * adapter starts with an empty list, and PrefsStorage supplies the real rows, so records that
 * PrefsStorage.addRecord saves elsewhere appear once the user returns to this screen.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hh.wallpaper.R;
import com.hh.wallpaper.adapter.ImageAdapter;
import com.hh.wallpaper.adapter.MusicAdapter;
import com.hh.wallpaper.adapter.VideoAdapter;
import com.hh.wallpaper.base.adapter.BaseItemAdapter;
import com.hh.wallpaper.base.adapter.BaseViewHolder;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.util.PrefsStorage;

import java.util.ArrayList;

/**
 * Cast records of one type (argument "type": 0 video, 1 image, 2 music), newest first, read again
 * each time the fragment resumes.
 */
public class RecordChildFragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Held as the shared base type so that onResume can refill whichever of the three adapters was
     * chosen.
     */
    BaseItemAdapter<MediaDetailsInfo, BaseViewHolder> adapter;
    /**
     * Stays 0, the video type, when the fragment gets no arguments.
     */
    int type = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_record_child, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // Starts empty on purpose, because onResume loads the stored records after the view
        // exists.
        ArrayList<MediaDetailsInfo> records = new ArrayList<>();
        if (type == 0) {
            adapter = new VideoAdapter(records);
        } else if (type == 1) {
            adapter = new ImageAdapter(records);
        } else {
            // Every type other than 0 and 1 ends up here. A value such as 3 would show
            // MusicAdapter rows while PrefsStorage reads the key record_3.
            adapter = new MusicAdapter(records);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The empty layout is inflated against the RecyclerView so that its layout params resolve,
        // but it is not attached to it.
        adapter.setEmptyView(inflater.inflate(R.layout.layout_record_empty_view, recyclerView, false));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the adapter is set by now. Reading the preferences
        // again here picks up any records added while the fragment was paused.
        adapter.setData(PrefsStorage.getRecords(getContext(), type));
    }
}
