/*
 * Binds rvPage2 of a VideoDetailsActivity by id and clears it on unbind; a second unbind throws
 * IllegalStateException because target is nulled the first time.
 */
package com.hh.wallpaper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hh.wallpaper.R;

public class VideoDetailsActivity_ViewBinding<T extends VideoDetailsActivity> implements Unbinder {
  protected T target;

  public VideoDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvPage2 = Utils.findRequiredViewAsType(source, R.id.rv_page2, "field 'rvPage2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvPage2 = null;

    this.target = null;
  }
}
