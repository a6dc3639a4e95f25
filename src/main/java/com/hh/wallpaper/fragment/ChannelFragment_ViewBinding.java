/*
 * Wires the three channel buttons of a ChannelFragment's view to its clickChannel method and
 * clears that wiring again on unbind. The constructor looks up each required view, keeps it in a
 * field and installs a debouncing click listener that forwards the tapped view. unbind removes the
 * listeners and drops the views and the target, and it must be called at most once.
 */
package com.hh.wallpaper.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.R;

public class ChannelFragment_ViewBinding<T extends ChannelFragment> implements Unbinder {
  protected T target;

  private View studyView;

  private View newsView;

  private View businessView;

  /**
   * findRequiredView throws when an id is absent from the source view, so the layout must contain
   * all three buttons.
   */
  public ChannelFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_study, "method 'clickChannel'");
    studyView = view;
    // DebouncingOnClickListener debounces repeated taps before the call is forwarded to
    // clickChannel.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChannel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news1, "method 'clickChannel'");
    newsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChannel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_business1, "method 'clickChannel'");
    businessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChannel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the "still bound" flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    studyView.setOnClickListener(null);
    studyView = null;
    newsView.setOnClickListener(null);
    newsView = null;
    businessView.setOnClickListener(null);
    businessView = null;

    // Cleared last, after every listener is removed, so a failure midway leaves the binding marked
    // as live.
    this.target = null;
  }
}
