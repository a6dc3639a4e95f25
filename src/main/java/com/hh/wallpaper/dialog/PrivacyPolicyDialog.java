package com.hh.wallpaper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.hh.wallpaper.R;
import com.hh.wallpaper.activity.TextShowActivity;
import com.hh.wallpaper.core.callback.ActionCallback;
import com.hh.wallpaper.util.PrefsStorage;

/**
 * Asks for consent to the privacy policy and user agreement; shows itself when built and cannot be
 * dismissed without an answer. Agree stores the consent and calls onStart; refuse calls onFinish and
 * closes the activity.
 */
public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(final Activity activity, final ActionCallback callback) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy_policy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // TextShowActivity: type 0 is the privacy policy, 1 the user agreement.
        findViewById(R.id.tv_privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, TextShowActivity.class).putExtra("type", 0));
            }
        });
        findViewById(R.id.tv_userAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, TextShowActivity.class).putExtra("type", 1));
            }
        });
        findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsStorage.setPrivacyAgreed(activity, true);
                dismiss();
                callback.onStart();
            }
        });
        findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onFinish();
                activity.finish();
            }
        });
        show();
    }
}
