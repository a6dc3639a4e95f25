/*
 * Binds the about screen's version label. The constructor finds tv_versionCode in the source view
 * after the base binding runs, and unbind clears it after the base unbind.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> extends BaseActivity_ViewBinding<T> {



    public AboutUsActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.tv_versionCode = Utils.findRequiredViewAsType(source, R.id.tv_versionCode, "field 'tv_versionCode'", TextView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so the local copy can still be used to clear tv_versionCode
        // afterwards.
        T target = (T) this.target;
        super.unbind();
        target.tv_versionCode = null;
    }
}
