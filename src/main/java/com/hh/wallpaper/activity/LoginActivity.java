/*
 * Logs the user in through WeChat. A tap on tv_login sends a SendAuth request through
 * MyApplication.wxApi. The authorization code comes back as an EB_WxLoginCode event on the main
 * thread, and loginWithCode exchanges it with the server for a LoginBean. The activity is on the
 * default EventBus from setupViews until onDestroy, and receives codes only in that window. On
 * success the LoginBean is stored globally; if the screen was opened with goBuy, PayActivity
 * starts before this screen closes.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.bean.EB_WxLoginCode;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.net.ApiResponse;
import com.hh.wallpaper.net.ResponseCallback;
import com.hh.wallpaper.net.request.RequestFactory;
import com.hh.wallpaper.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    TextView tv_login;

    /**
     * Taken from the goBuy extra; when it is true, a successful login goes straight on to
     * PayActivity.
     */
    boolean buyAfterLogin=false;
    @Override
    protected void setupViews() {
        setTitleText("登录");
        EventBus.getDefault().register(this);
        // The extra is read only when the intent has extras; with none, the flag stays false.
        if (getIntent().getExtras()!=null){
            buyAfterLogin=getIntent().getBooleanExtra("goBuy",false);
        }
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendWxAuth();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void sendWxAuth(){
        final long timeStamp = System.currentTimeMillis();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state value is the request time in milliseconds, turned into text.
        req.state = "" + timeStamp;
        MyApplication.wxApi.sendReq(req);
    }

    public void loginWithCode(String code){
        // A failed login leaves this screen open and tells the user why.
        RequestFactory.login(this, code).observe(this, new ResponseCallback<LoginBean>() {
            @Override
            public void onSuccess(ApiResponse<LoginBean> response) {
                // Stored before PayActivity starts, because PayActivity reads member and open ids
                // from MyApplication.getLoginBean().
                MyApplication.setLoginBean(response.getData());
                ToastUtil.showToast(LoginActivity.this, "登录成功！");
                if (buyAfterLogin){
                    startActivity(new Intent(LoginActivity.this,PayActivity.class));
                }
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.showToast(LoginActivity.this, "登录失败：" + msg);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast(LoginActivity.this, "登录失败，请检查网络");
            }
        });
    }

    /**
     * Runs on the main thread, because loginWithCode observes with this activity as the lifecycle
     * owner and shows toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_WxLoginCode event) {
        System.out.println("得到微信授权code"+event.code);
        loginWithCode(event.code);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}
