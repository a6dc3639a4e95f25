/*
 * Keeps each clicked view in its own field so unbind can detach exactly the listeners it set; the
 * two labels are only looked up and stored on the fragment. tv_connection is both a field and a
 * click source, so one lookup serves both through castView. Calling unbind twice throws, since
 * target is set to null at the end.
 */
package com.hh.wallpaper.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.R;

/**
 * Binds HomeFragment's three labels and sends taps on the image, video, music and connection views
 * to HomeFragment.click; unbind removes those listeners.
 */
public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  private View connectionView;

  private View imageView;

  private View videoView;

  private View musicView;

  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the description string names the
    // field and method in that message.
    view = Utils.findRequiredView(source, R.id.tv_connection, "field 'tv_connection' and method 'click'");
    target.tv_connection = Utils.castView(view, R.id.tv_connection, "field 'tv_connection'", TextView.class);
    connectionView = view;
    // ButterKnife's DebouncingOnClickListener ignores further taps until the next frame is posted,
    // so a fast double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_wifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifiName, "field 'tv_wifiName'", TextView.class);
    target.tv_deviceName = Utils.findRequiredViewAsType(source, R.id.tv_deviceName, "field 'tv_deviceName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imageView, "method 'click'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoView, "method 'click'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.musicView, "method 'click'");
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_connection = null;
    target.tv_wifiName = null;
    target.tv_deviceName = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the fragment reachable through them.
    connectionView.setOnClickListener(null);
    connectionView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    musicView.setOnClickListener(null);
    musicView = null;

    this.target = null;
  }
}
