/*
 * Binds the details screen's exit icon. The constructor finds img_exit after the base binding
 * runs, and unbind clears it after the base unbind.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class ControlDetailsActivity_ViewBinding<T extends ControlDetailsActivity> extends BaseActivity_ViewBinding<T> {



    public ControlDetailsActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.img_exit = Utils.findRequiredViewAsType(source, R.id.img_exit, "field 'img_exit'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so the local copy can still be used to clear img_exit
        // afterwards.
        T target = (T) this.target;
        super.unbind();
        target.img_exit = null;
    }
}
