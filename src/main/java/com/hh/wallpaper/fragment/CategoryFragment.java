/*
 * Shows a three-column grid of media items for the category id passed in the fragment arguments,
 * fetched in batches from RequestHelper.fetchRandomPhotos. Pull-to-refresh and the adapter's
 * load-more callback both go through loadMedia, which parses each returned item and appends the
 * batch to the adapter. mediaList is shared by the adapter, the refresh handler and the click
 * handler, which hands the whole list and the tapped position to a details screen. Category 1 is
 * handled as video and every other id as images.
 */
package com.hh.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hh.wallpaper.R;
import com.hh.wallpaper.activity.ImageDetailsActivity;
import com.hh.wallpaper.activity.VideoDetailsActivity;
import com.hh.wallpaper.adapter.MediaAdapter;
import com.hh.wallpaper.base.adapter.BaseItemAdapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.net.http.NetCallback;
import com.hh.wallpaper.net.RequestHelper;
import com.hh.wallpaper.util.JsonUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryFragment extends Fragment {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays 0 when no arguments are set, so that id is then sent to the request unchanged.
     */
    int categoryId = 0;
    ArrayList<MediaDetailsInfo> mediaList = new ArrayList<>();
    MediaAdapter mediaAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_category,null);
        recyclerView = root.findViewById(R.id.recyclerView);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);

        if(getArguments()!=null){
            categoryId = getArguments().getInt("categoryId");

        }

        // Cleared before a new adapter is built over it, so a re-created view does not keep items
        // from an earlier view.
        mediaList.clear();
        mediaAdapter = new MediaAdapter(mediaList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mediaAdapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied first so the next batch replaces the old items instead of
                // being appended to them, and load-more is re-enabled because an earlier empty
                // response may have switched it off.
                mediaList.clear();
                mediaAdapter.setLoadMoreEnabled(true);
                loadMedia();
            }
        });

        mediaAdapter.setOnLoadMoreListener(new BaseItemAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadMedia switches load-more off when the server returns no array, so this check
                // stops further requests after that.
                if (mediaAdapter.isLoadMoreEnabled()) {
                    loadMedia();
                }
            }
        }, recyclerView);

        //预览控制
        mediaAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // The same extra key "videos" carries the list to both screens; only the target
                // activity depends on the category.
                if(categoryId==1){
                    startActivity(new Intent(getActivity(), VideoDetailsActivity.class).putExtra("videos",mediaList).putExtra("position",position));
                }else{
                    startActivity(new Intent(getActivity(), ImageDetailsActivity.class).putExtra("videos",mediaList).putExtra("position",position));

                }
            }
        });

        // First fetch; later ones come only from refresh or load-more.
        loadMedia();


        return root;
    }



    private void loadMedia(){
        RequestHelper.fetchRandomPhotos(categoryId, new NetCallback<Object>() {
            @Override
            public void onResult(Object object) {
                // The callback object is cast without a check, so any non-array result here throws
                // a ClassCastException.
                JSONArray data = (JSONArray) object;
                ArrayList<MediaDetailsInfo> mediaDetailsInfos = new ArrayList<>();
                if (data!=null){
                    for (int i = 0;i<data.length();i++){
                        try {
                            // A malformed element is logged and skipped, so a batch of 10 with one
                            // bad entry adds 9 items.
                            MediaDetailsInfo mediaDetailsInfo = JsonUtil.fromJson(data.getJSONObject(i).toString(),MediaDetailsInfo.class);
                            // Mirrors the click rule: category 1 gives media type 0, for example,
                            // and any other category gives 1.
                            mediaDetailsInfo.setMediaType(categoryId==1?0:1);
                            mediaDetailsInfos.add(mediaDetailsInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Loading is finished before the batch is added, and an empty array still adds
                    // nothing while leaving load-more on.
                    mediaAdapter.finishLoading();
                    mediaAdapter.addData(mediaDetailsInfos);
                }else{
                    // A null array is taken as the end of the data: loading is closed and
                    // load-more is turned off until the next refresh.
                    mediaAdapter.finishLoading();
                    mediaAdapter.setLoadMoreEnabled(false);
                }
                // Runs on both the null and non-null paths, so the refresh spinner always stops
                // after a result.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(String code, String message, String content) {
                // On error load-more stays enabled, so the next scroll to the end retries the same
                // request.
                swipeRefreshLayout.setRefreshing(false);
                mediaAdapter.finishLoading();
            }
        });
    }
}
