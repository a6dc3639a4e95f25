/*
 * Builds on the base binding by also looking up the required et_content TextView for
 * SuggestionActivity and setting it back to null in unbind.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class SuggestionActivity_ViewBinding<T extends SuggestionActivity> extends BaseActivity_ViewBinding<T> {
    public SuggestionActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before super.unbind, so the field can still be cleared after the base
        // class has run.
        T target = this.target;

        super.unbind();

        target.et_content = null;
    }
}
