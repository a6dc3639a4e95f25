/*
 * Binds the contact screen's clickable row. The constructor finds ll_number after the base binding
 * runs, and unbind clears it after the base unbind.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class ContactUsActivity_ViewBinding<T extends ContactUsActivity> extends BaseActivity_ViewBinding<T> {



    public ContactUsActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.ll_number = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'll_number'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Captured before super.unbind so the local copy can still be used to clear ll_number
        // afterwards.
        T target = (T) this.target;
        super.unbind();
        target.ll_number = null;
    }
}
