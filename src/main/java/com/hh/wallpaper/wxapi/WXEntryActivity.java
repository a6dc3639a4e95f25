/*
 * Receives results from the wx open SDK: onCreate and onNewIntent pass their intent to
 * MyApplication.wxApi, which calls onReq or onResp on this activity. Only a successful SendAuth
 * response has an effect beyond logging, by posting its code as an EB_WxLoginCode event on the
 * default EventBus. The activity finishes after every response and after every new intent.
 */
package com.hh.wallpaper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.EB_WxLoginCode;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        System.out.println("WXEntryActivity OnCreate");
        // MyApplication.wxApi must already be initialised when this activity starts, or this call
        // throws NullPointerException.
        MyApplication.wxApi.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //发送成功
                if(resp instanceof SendAuth.Resp){
                    System.out.println("????baseResp:----------------" + resp.errCode);
                    String code = ((SendAuth.Resp) resp).code;
                    // The auth code reaches whoever subscribes to EB_WxLoginCode on the default
                    // bus, so the event type must stay in step with those subscribers.
                    EventBus.getDefault().post(new EB_WxLoginCode(code));
                }
                break;
            case BaseResp.ErrCode.ERR_COMM:
                //一般错误
                System.out.println("????baseResp:----------------" + resp.errCode);
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                System.out.println("????baseResp:----------------" + resp.errCode);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //授权被拒绝
                System.out.println("????baseResp:----------------" + resp.errCode);
                break;
            default:
                System.out.println("????baseResp:----------------" + resp.errCode);
                break;
        }
        // Runs for every errCode, so the activity never remains open after a response.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("??????baseResp:----------------" + intent.getExtras());
        // setIntent makes getIntent() return the newest delivery before the SDK handles it.
        setIntent(intent);
        MyApplication.wxApi.handleIntent(intent, this);
        finish();
    }

}
