/*
 * Wires DeviceListActivity's views in ButterKnife's binding style. The constructor finds each
 * required view in source, stores it in the activity's fields, and sends clicks on the two tab
 * labels and the back icon to clickView through debouncing listeners. The three clickable views
 * are also kept here so unbind can detach their listeners. unbind nulls every field and may run
 * only once.
 */
package com.hh.wallpaper.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.R;

public class DeviceListActivity_ViewBinding<T extends DeviceListActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View nearbyDeviceView;

  private View recentlyDeviceView;

  private View backView;

  public DeviceListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. A missing view makes
    // findRequiredView throw, with a message naming both.
    view = Utils.findRequiredView(source, R.id.tv_nearbyDevice, "field 'tv_nearbyDevice' and method 'clickView'");
    target.tv_nearbyDevice = Utils.castView(view, R.id.tv_nearbyDevice, "field 'tv_nearbyDevice'", TextView.class);
    nearbyDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.img_nearbyLine = Utils.findRequiredViewAsType(source, R.id.img_nearbyLine, "field 'img_nearbyLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_recentlyDevice, "field 'tv_recentlyDevice' and method 'clickView'");
    target.tv_recentlyDevice = Utils.castView(view, R.id.tv_recentlyDevice, "field 'tv_recentlyDevice'", TextView.class);
    recentlyDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.img_recentlyLine = Utils.findRequiredViewAsType(source, R.id.img_recentlyLine, "field 'img_recentlyLine'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The back icon has no field in the activity; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'clickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_nearbyDevice = null;
    target.img_nearbyLine = null;
    target.tv_recentlyDevice = null;
    target.img_recentlyLine = null;
    target.recyclerView = null;

    // Removing the listeners stops the views holding anonymous classes that reference the
    // activity.
    nearbyDeviceView.setOnClickListener(null);
    nearbyDeviceView = null;
    recentlyDeviceView.setOnClickListener(null);
    recentlyDeviceView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
