/*
 * Shows either the privacy-policy text (type 0) or the user-agreement text (type 1), read from an
 * asset file chosen by the integer "type" extra; tv_content is filled by
 * TextShowActivity_ViewBinding.
 */
package com.hh.wallpaper.activity;

import android.widget.TextView;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.util.MiscUtils;

public class TextShowActivity extends BaseActivity {

    TextView tv_content;

    int contentType = 0;//0 隐私政策 1 用户协议

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_show;
    }

    @Override
    protected void initData() {
        initTitleBar(false);
        // Without extras, contentType stays 0, so the privacy policy is shown.
        if (getIntent().getExtras() != null) {
            contentType = getIntent().getExtras().getInt("type");
        }
        setTitleText( contentType == 0?"隐私政策":"用户协议");
        tv_content.setText(MiscUtils.readAssetText(TextShowActivity.this, contentType==0?"secret_text":"user_service"));
    }
}
