/*
 * Lists device names in a RecyclerView under two tabs and lets the user select one. onCreate draws
 * under a transparent status bar, binds views, registers with EventBus and takes the first list
 * from the intent's "list" extra. Tapping a row toggles its selection and posts an
 * EB_DeviceConnect event with that name. EB_Devices events, delivered on the main thread, replace
 * the list. Both tabs show the same dataList; switching only restyles the headers and refreshes
 * the adapter or its empty view.
 */
package com.hh.wallpaper.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hh.wallpaper.R;
import com.hh.wallpaper.adapter.DeviceAdapter;
import com.hh.wallpaper.helper.DensityUtils;
import com.hh.wallpaper.bean.EB_DeviceConnect;
import com.hh.wallpaper.bean.EB_Devices;
import com.hh.wallpaper.base.adapter.BaseItemAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceListActivity extends AppCompatActivity {

    TextView tv_nearbyDevice;
    ImageView img_nearbyLine;
    TextView tv_recentlyDevice;
    ImageView img_recentlyLine;
    RecyclerView recyclerView;

    DeviceAdapter adapter;
    /**
     * The adapter gets this empty list first. Reassigning the field later does not change what the
     * adapter shows until setData is called again.
     */
    ArrayList<String> dataList = new ArrayList<>();
    View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View dv = getWindow().getDecorView();
            dv.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }

        setContentView(R.layout.activity_devices);
        // Must follow setContentView so the generated binding can find the views.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; without that call the bus would keep a reference to
        // the finished activity.
        EventBus.getDefault().register(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeviceAdapter(dataList);
        recyclerView.setAdapter(adapter);

        if (getIntent().getExtras() != null) {
            // Leaves dataList null if the "list" key is absent; switchTab then falls back to the
            // empty view.
            dataList = (ArrayList<String>) getIntent().getExtras().get("list");
        }
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_record_empty_view, null);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {
                // Tapping the selected row clears the selection to -1, and any other row becomes
                // selected. The event is posted in both cases, so a deselect also sends an
                // EB_DeviceConnect for that row.
                if (adapter.getSelectedPosition() == position) {
                    adapter.setSelectedPosition(-1);
                } else {
                    adapter.setSelectedPosition(position);
                }
                adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EB_DeviceConnect(adapter.getData().get(position)));
            }
        });
        // Starts on the nearby tab, which also pushes the intent's list into the adapter.
        switchTab(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_nearbyDevice:
                switchTab(true);
                break;
            case R.id.tv_recentlyDevice:
                switchTab(false);
                break;
        }
    }

    private void switchTab(boolean isNearby) {
        img_nearbyLine.setVisibility(isNearby ? View.VISIBLE : View.GONE);
        // The active tab gets a 3dp bottom padding, bold text and color_333333; the other gets no
        // padding and color_999999.
        tv_nearbyDevice.setPadding(0, 0, 0, isNearby ? DensityUtils.dip2px(this, 3.0F) : 0);
        tv_nearbyDevice.setTextColor(getResources().getColor(isNearby ? R.color.color_333333 : R.color.color_999999));
        tv_nearbyDevice.getPaint().setFakeBoldText(isNearby);
        img_recentlyLine.setVisibility(isNearby ? View.GONE : View.VISIBLE);
        tv_recentlyDevice.setPadding(0, 0, 0, isNearby ? 0 : DensityUtils.dip2px(this, 3.0F));
        tv_recentlyDevice.setTextColor(getResources().getColor(isNearby ? R.color.color_999999 : R.color.color_333333));
        tv_recentlyDevice.getPaint().setFakeBoldText(!isNearby);
        // A null or empty list clears the adapter and installs emptyView in its place.
        if (dataList != null && dataList.size() > 0) {
            adapter.setData(dataList);
        } else {
            adapter.setData(null);
            adapter.setEmptyView(emptyView);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_Devices eb_devices) {
        // A null payload is ignored and the current list is kept. An empty list is passed through
        // as is, without the setEmptyView call that switchTab makes.
        if (eb_devices.deviceNames != null) {
            dataList = eb_devices.deviceNames;
            adapter.setData(dataList);
        }
    }
}
