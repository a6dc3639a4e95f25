/*
 * Collects feedback text. onRightClick, tied to the right title button labelled "提交", refuses
 * empty input with a prompt; otherwise it thanks the user and closes the screen.
 */
package com.hh.wallpaper.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.util.ToastUtil;

/**
 * 意见建议
 */
public class SuggestionActivity extends BaseActivity {
    TextView et_content;

    @Override
    protected void setupViews() {
        showBackButton(false);
        setTitleText("意见建议");
        setRightText("提交");
    }

    @Override
    protected void onRightClick() {
        // Only fully empty text is rejected; input made only of spaces passes this check.
        if (TextUtils.isEmpty(et_content.getText().toString())){
            ToastUtil.showToast(this,"请输入您的意见或建议");
            return;
        }
        ToastUtil.showToast(this,"非常感谢您的建议，我们会及时查阅！");
        finish();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }
}
