/*
 * Binds the webView field of a WebViewActivity to R.id.webView, on top of
 * BaseActivity_ViewBinding, and nulls it on unbind.
 */
package com.hh.wallpaper.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding<T extends WebViewActivity> extends BaseActivity_ViewBinding<T> {
  public WebViewActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Base bindings are released first; the local target keeps the field reachable so it can be
    // cleared.
    super.unbind();

    target.webView = null;
  }
}
