package com.hh.wallpaper.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hh.wallpaper.R;

/**
 * Screen with the app's own title bar (back button, title, right text button) above the layout of
 * getLayoutId. After the views are bound the hooks run in the order initView, setupViews, initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;

    /**
     * Title bar views, filled by BaseActivity_ViewBinding.
     */
    ImageView img_back;
    TextView tv_title;
    TextView tv_right;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_base);
        FrameLayout content = findViewById(R.id.fl_content);
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        unbinder = ButterKnife.bind(this);
        initTitleBar(false);
        initView();
        setupViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    /**
     * Back button shown, no title text, right button shown only when showRightButton is true.
     */
    protected void initTitleBar(boolean showRightButton) {
        showBackButton(true);
        setTitleText("");
        showRightButton(showRightButton);
    }

    protected void setTitleText(String title) {
        tv_title.setText(title);
    }

    protected void showBackButton(boolean show) {
        img_back.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    protected void showRightButton(boolean show) {
        tv_right.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the right button with this text.
     */
    protected void setRightText(String text) {
        tv_right.setText(text);
        showRightButton(true);
    }

    /**
     * Called when the right button is tapped.
     */
    protected void onRightClick() {
    }
}
