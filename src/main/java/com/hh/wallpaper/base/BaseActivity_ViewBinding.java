/*
 * Fills the title bar fields of BaseActivity from the given source view and wires two debounced
 * click listeners, keeping the clicked views so unbind can detach them. unbind clears listeners,
 * fields and then the target, so a second unbind throws.
 */
package com.hh.wallpaper.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.R;

/**
 * Binds the title bar of activity_base: back finishes through onBackPressed, the right button
 * calls onRightClick.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
    protected T target;

    private View backView;

    private View rightView;

    public BaseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or has another type, so
        // activity_base must hold all three views.
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        backView = target.img_back;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
        rightView = target.tv_right;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null last, which makes this check fail on any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        target.img_back = null;
        target.tv_title = null;
        target.tv_right = null;

        this.target = null;
    }
}
