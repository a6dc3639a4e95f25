/*
 * Fills an image list row from a MediaDetailsInfo: its name, its modify date formatted as a time
 * when one is present, and a cover image loaded from its image URL.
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

public class ImageAdapter extends BaseItemAdapter<MediaDetailsInfo, BaseViewHolder> {

    public ImageAdapter(List<MediaDetailsInfo> data) {
        super(R.layout.lisitem_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        helper.setText(R.id.tv_name, item.getName() + "");
        // The date is held as a numeric string and is parsed to a long only when non-empty; a
        // non-numeric value would throw NumberFormatException.
        if (!TextUtils.isEmpty(item.getModifyDate()))
            helper.setText(R.id.tv_time, MiscUtils.formatTime(Long.parseLong(item.getModifyDate())) + "");
        ImageLoader.loadImage(mContext, 5, item.getImgUrl(), (ImageView) helper.getView(R.id.img_cover));
    }
}
