/*
 * Uses ButterKnife to attach the tv_content field of a TextShowActivity to the R.id.tv_content
 * view, and clears it on unbind, on top of what BaseActivity_ViewBinding binds.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class TextShowActivity_ViewBinding<T extends TextShowActivity> extends BaseActivity_ViewBinding<T> {
  public TextShowActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Reading target into a local first keeps it usable after the base unbind runs.
    super.unbind();

    target.tv_content = null;
  }
}
