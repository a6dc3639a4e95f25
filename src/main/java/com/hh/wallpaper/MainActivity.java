/*
 * Builds the start screen in onCreate and routes taps on six text entries through one onClick
 * switch to the about, contact, suggestion, VIP purchase and policy screens. The action bar is
 * hidden before the layout is set, and each of the three pagers gets its own adapter built on the
 * support fragment manager. The VIP entry checks the in-memory login held by MyApplication to
 * choose between LoginActivity and PayActivity.
 */
package com.hh.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.hh.wallpaper.activity.AboutUsActivity;
import com.hh.wallpaper.activity.ContactUsActivity;
import com.hh.wallpaper.activity.LoginActivity;
import com.hh.wallpaper.activity.PayActivity;
import com.hh.wallpaper.activity.SuggestionActivity;
import com.hh.wallpaper.activity.TextShowActivity;
import com.hh.wallpaper.adapter.HomePageAdapter;
import com.hh.wallpaper.adapter.RecordPageAdapter;
import com.hh.wallpaper.fragment.ChannelFragment;
import com.hh.wallpaper.fragment.HomeFragment;
import com.hh.wallpaper.net.utils.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Start screen: a row of entries over three pagers, casting home and channels (vp_home), the
 * wallpaper categories 1 video and 2 image (vp_category), and the cast records of types 0 video,
 * 1 image and 2 music (vp_record).
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen draws its own header, so the support action bar is hidden whenever one
        // exists; getSupportActionBar returns null when the theme has no action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_main);

        // HomeFragment is page 0 and ChannelFragment page 1, listed in the same order as the two
        // titles passed with them below.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ChannelFragment());
        ViewPager vp_home = findViewById(R.id.vp_home);
        vp_home.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList("投屏", "频道")), fragments));

        ViewPager vp_category = findViewById(R.id.vp_category);
        vp_category.setAdapter(new HomePageAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList(1, 2))));

        ViewPager vp_record = findViewById(R.id.vp_record);
        vp_record.setAdapter(new RecordPageAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList(0, 1, 2))));

        // Every id here must exist in activity_main, since a null from findViewById would throw on
        // setOnClickListener; each tap then lands in onClick below.
        int[] entryIds = {R.id.tv_aboutUs, R.id.tv_contactUs, R.id.tv_suggestion, R.id.tv_vip, R.id.tv_privacyPolicy, R.id.tv_userAgreement};
        for (int id : entryIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; an id not handled here falls to default and does nothing.
        switch (view.getId()) {
            case R.id.tv_aboutUs:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.tv_contactUs:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.tv_suggestion:
                startActivity(new Intent(this, SuggestionActivity.class));
                break;
            case R.id.tv_vip:
                // Buying needs a member; LoginActivity goes on to PayActivity after the login.
                if (MyApplication.getLoginBean() == null) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra("goBuy", true));
                } else {
                    startActivity(new Intent(this, PayActivity.class));
                }
                break;
            // TextShowActivity: type 0 is the privacy policy, 1 the user agreement.
            case R.id.tv_privacyPolicy:
                startActivity(new Intent(this, TextShowActivity.class).putExtra("type", 0));
                break;
            case R.id.tv_userAgreement:
                startActivity(new Intent(this, TextShowActivity.class).putExtra("type", 1));
                break;
            default:
                break;
        }
    }
}
