/*
 * Checks login through the SendAuth exchange. WeChatHost, installed together with the backend
 * before each test, receives the request LoginActivity sends. It also builds the answer intent
 * that starts WXEntryActivity, whose result becomes MyApplication's login bean. The login bean is
 * static state, so tearDown clears it along with the started screens and the server.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.hh.wallpaper.activity.LoginActivity;
import com.hh.wallpaper.activity.PayActivity;
import com.hh.wallpaper.server.BackendServer;
import com.hh.wallpaper.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        WeChatHost.install();
    }

    @After
    public void tearDown() {
        TestSupport.closeStartedScreens();
        server.stop();
        MyApplication.setLoginBean(null);
    }

    /**
     * Delivers a SendAuth answer with the given error code and code, and requires WXEntryActivity
     * to finish at once after handling it.
     */
    private void answerAuth(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        assertTrue("WXEntryActivity closes", TestSupport.startScreen(WXEntryActivity.class, WeChatHost.answer(WXEntryActivity.class, resp)).isFinishing());
    }

    @Test
    public void vipEntryLogsInWithTheWeChatCodeAndGoesOnToBuy() {
        // Tapping the VIP entry with no one logged in opens LoginActivity with goBuy set, so a
        // successful login continues to PayActivity.
        TestSupport.startMain(null).findViewById(R.id.tv_vip).performClick();
        Intent toLogin = TestSupport.waitForStarted(LoginActivity.class);
        assertTrue(toLogin.getBooleanExtra("goBuy", false));
        LoginActivity login = TestSupport.startScreen(LoginActivity.class, toLogin);

        login.findViewById(R.id.tv_login).performClick();
        Intent toWeChat = WeChatHost.received();
        assertNotNull("the SendAuth.Req goes to WeChat", toWeChat);
        SendAuth.Req req = new SendAuth.Req(toWeChat.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        // The request's state is a string of digits.
        assertTrue(req.state.matches("\\d+"));

        // An OK answer with a code logs in: the bean gets a numeric member id, LoginActivity
        // finishes and PayActivity starts.
        answerAuth(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        assertTrue(TestSupport.waitFor(() -> MyApplication.getLoginBean() != null));
        assertTrue(MyApplication.getLoginBean().getMemberId().matches("\\d+"));
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertNotNull(TestSupport.waitForStarted(PayActivity.class));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aRefusedAnswerOrARefusedLoginLeavesTheScreenOpen() {
        LoginActivity login = TestSupport.startScreen(LoginActivity.class, null);
        // Only ERR_OK logs in, even if a refusal carried a code.
        answerAuth(BaseResp.ErrCode.ERR_AUTH_DENIED, "wx-code-2");
        // WeChat answers OK without a code: the backend refuses the login (code 1).
        answerAuth(BaseResp.ErrCode.ERR_OK, "");
        // Waits 1.5 s of wall time, ignoring waitFor's result, so any login request either answer
        // started can finish before checking that no one is logged in; the last toast is then the
        // backend's refusal.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertNull(MyApplication.getLoginBean());
        assertEquals("登录失败：登录码为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
