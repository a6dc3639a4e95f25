/*
 * Fills a video list row from a MediaDetailsInfo with its name, its modify date formatted as a
 * time when one is present, and a cover loaded from its image URL; it matches ImageAdapter except
 * for the row layout.
 */
package com.hh.wallpaper.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.adapter.BaseItemAdapter;
import com.hh.wallpaper.base.adapter.BaseViewHolder;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.util.ImageLoader;
import com.hh.wallpaper.util.MiscUtils;

import java.util.List;

public class VideoAdapter extends BaseItemAdapter<MediaDetailsInfo, BaseViewHolder> {

    public VideoAdapter(List<MediaDetailsInfo> data) {
        super(R.layout.lisitem_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        helper.setText(R.id.tv_name, item.getName() + "");
        // A non-empty date must be a numeric string, or parsing throws NumberFormatException.
        if (!TextUtils.isEmpty(item.getModifyDate()))
            helper.setText(R.id.tv_time, MiscUtils.formatTime(Long.parseLong(item.getModifyDate())) + "");
        ImageLoader.loadImage(mContext, 5, item.getImgUrl(), (ImageView) helper.getView(R.id.img_cover));
    }
}
