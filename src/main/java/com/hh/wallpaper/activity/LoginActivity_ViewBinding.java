/*
 * Builds on the base binding by also looking up the required tv_login TextView for LoginActivity
 * and setting it back to null in unbind.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
    public LoginActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.tv_login = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before super.unbind, so the field can still be cleared after the base
        // class has run.
        T target = this.target;

        super.unbind();

        target.tv_login = null;
    }
}
