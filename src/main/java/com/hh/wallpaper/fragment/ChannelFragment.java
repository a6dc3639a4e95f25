/*
 * Shows a fixed menu of three channel buttons and opens a web page for the one tapped. Views are
 * bound with ButterKnife when the view is made, and the binding is released in onDestroy.
 */
package com.hh.wallpaper.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hh.wallpaper.R;
import com.hh.wallpaper.activity.WebViewActivity;

public class ChannelFragment extends Fragment {
    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root=inflater.inflate(R.layout.fragment_channel,null);
        // The Unbinder kept here is released in onDestroy, which unbinds once per bind.
        unbinder= ButterKnife.bind(this,root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * All three ids are routed to this one method, and the view id decides which page opens.
     */
    @OnClick({R.id.tv_study, R.id.tv_news1, R.id.tv_business1})
    public void clickChannel(View view) {
        switch (view.getId()) {
            case R.id.tv_study:
                // This entry hands the address to whatever app handles ACTION_VIEW instead of the
                // in-app WebViewActivity; startActivity throws if no app can handle it.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://www.bilibili.com/v/knowledge/?spm_id_from=333.1007.0.0");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.tv_news1:
                // The other two entries stay in the app and pass 2 and the page address to
                // WebViewActivity.startPage.
                WebViewActivity.startPage(getActivity(),2,"http://tv.cctv.com/lm/xwlb/");
                break;
            case R.id.tv_business1:
                WebViewActivity.startPage(getActivity(),2,"https://money.163.com/");
                break;
            default:
                break;
        }
    }

}
