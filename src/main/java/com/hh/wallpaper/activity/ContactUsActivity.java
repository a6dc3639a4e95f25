/*
 * Shows the contact screen. Tapping ll_number copies the contact_number string resource to the
 * system clipboard and confirms with a toast; initView also hides the right title button and sets
 * the title.
 */
package com.hh.wallpaper.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.util.ToastUtil;

public class ContactUsActivity extends BaseActivity {

    LinearLayout ll_number;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView() {
        showRightButton(false);
        setTitleText("联系我们");
        ll_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb= (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is only a description; the copied text comes from the resource,
                // so changing the number needs no code change here.
                cmb.setPrimaryClip(ClipData.newPlainText("Label",getResources().getString(R.string.contact_number)));
                ToastUtil.showToast(ContactUsActivity.this,"已将QQ群号复制到粘贴板");
            }
        });
    }

}
