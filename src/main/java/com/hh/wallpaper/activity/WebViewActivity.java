/*
 * Shows a web page in a WebView chosen by the integer "type" extra. Type 0 loads the
 * user-agreement page and type 1 the privacy-policy page, each with the app name as a query
 * parameter; type 2 loads the address from the "url" extra. The startPage methods build the
 * matching intent. Links open inside the same WebView, and the back key steps back through its
 * history before it leaves the activity.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    WebView webView;
    int contentType = 0;//0 用户协议 1 隐私政策 2 频道

    /**
     * Suits types 0 and 1; type 2 needs the overload below, which also passes the url extra.
     */
    public static void startPage(Context context, int type) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("type", type));
    }
    public static void startPage(Context context, int type, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("type", type).putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {
        // All settings are applied before any loadUrl call below, so the first page already uses
        // them.
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setJavaScriptEnabled(true);//运行javascript
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮

        webView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        //  加载网页
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps link clicks inside this WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //  点击超链接
                webView.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }
        });

        // With no extras, or a type other than 0 to 2, nothing is loaded and the title is not set.
        if (getIntent().getExtras() != null) {
            contentType = getIntent().getExtras().getInt("type");
            switch (contentType) {
                case 0:
                    setTitleText("用户协议");
                    webView.loadUrl("https://agreement.example/util/yhxy.html?appName="+ getResources().getString(R.string.app_name) + "&appTheme=示例工作室");
                    break;
                case 1:
                    setTitleText("隐私政策");
                    webView.loadUrl("https://agreement.example/util/ysxy.html?appName="+ getResources().getString(R.string.app_name) + "&appTheme=示例工作室");
                    break;
                case 2:
                    setTitleText("频道");
                    String url = (String) getIntent().getExtras().get("url");
                    webView.loadUrl(url);
                    break;
            }
        }
    }

    //设置返回键动作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first: after following two links, two presses return to
        // the first page and a third press is passed on to the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())  {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
