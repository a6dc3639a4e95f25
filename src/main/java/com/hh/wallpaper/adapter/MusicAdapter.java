/*
 * Fills a music list row with the item's name and, when a modify date is present, that date
 * formatted as a time; unlike the video and image rows it loads no cover.
 */
package com.hh.wallpaper.adapter;

import android.text.TextUtils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.adapter.BaseItemAdapter;
import com.hh.wallpaper.base.adapter.BaseViewHolder;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.util.MiscUtils;

import java.util.List;

public class MusicAdapter extends BaseItemAdapter<MediaDetailsInfo, BaseViewHolder> {

    public MusicAdapter(List<MediaDetailsInfo> data) {
        super(R.layout.lisitem_music, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        helper.setText(R.id.tv_name, item.getName() + "");
        // A non-empty date must be a numeric string, since it is parsed as a long.
        if (!TextUtils.isEmpty(item.getModifyDate()))
            helper.setText(R.id.tv_time, MiscUtils.formatTime(Long.parseLong(item.getModifyDate())) + "");
    }
}
