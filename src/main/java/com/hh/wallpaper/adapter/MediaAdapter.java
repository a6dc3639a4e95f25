/*
 * Lays out home grid cards three to a row, sizing each card from the screen width, then fills in
 * the item's name, view count and cover image.
 */
package com.hh.wallpaper.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hh.wallpaper.R;
import com.hh.wallpaper.helper.DensityUtils;
import com.hh.wallpaper.base.adapter.BaseItemAdapter;
import com.hh.wallpaper.base.adapter.BaseViewHolder;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.util.ImageLoader;

import java.util.List;

public class MediaAdapter extends BaseItemAdapter<MediaDetailsInfo, BaseViewHolder> {

    public MediaAdapter(List<MediaDetailsInfo> data) {
        super(R.layout.listitem_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        RelativeLayout rl_content = (RelativeLayout) helper.getView(R.id.rl_content);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rl_content.getLayoutParams(); // 取控件当前的布局参数
        // Four 10dp gaps are taken from the screen width and the rest is split three ways; e.g. a
        // 1080px screen where 10dp is 30px gives (1080 - 120) / 3 = 320px. mContext must be an
        // Activity and rl_content's parent a LinearLayout, or the casts throw.
        linearParams.width = (DensityUtils.getScreenWidth((Activity) mContext) - DensityUtils.dp2px(mContext, 10) * 4) / 3;
        // Height is 1.5 times the width, so a card 320px wide is 480px tall.
        linearParams.height = (linearParams.width * 3) / 2;
        rl_content.setLayoutParams(linearParams);
        System.out.println("重新绘制宽高：" + linearParams.width + "\t" + linearParams.height);
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_count, item.getViews() + "");
        ImageLoader.loadImage(mContext, 5, item.getCoverImagePath(), (ImageView) helper.getView(R.id.img_cover));
    }
}
