/*
 * Binds the two SeekBars and the volume row of a TransparentSettingActivity by id. It also routes
 * clicks on tv_setting to clickSetting through a DebouncingOnClickListener, which drops rapid
 * repeat clicks. unbind nulls each field and detaches the listener.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class TransparentSettingActivity_ViewBinding<T extends TransparentSettingActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the click listener from tv_setting.
   */
  private View settingView;

  public TransparentSettingActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.sb_transparent = Utils.findRequiredViewAsType(source, R.id.sb_transparent, "field 'sb_transparent'", SeekBar.class);
    target.sb_volume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", SeekBar.class);
    target.rl_volume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rl_volume'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'clickSetting'");
    settingView = view;
    // target is final so this anonymous listener can call clickSetting on it; the view keeps the
    // activity reachable until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSetting(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.sb_transparent = null;
    target.sb_volume = null;
    target.rl_volume = null;

    // Removing the listener drops the view's reference to the activity before settingView itself
    // is released.
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
