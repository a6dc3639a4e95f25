/*
 * Drives PayActivity against a local BackendServer, with WeChatHost installed and a login bean set
 * on MyApplication. Packages load into a grid, a package and a pay method are picked, and an order
 * is made at the backend. The pay answer returns through WXPayEntryActivity or the Alipay PayTask.
 * Only an order the backend has marked paid extends the VIP time and closes the screen. tearDown
 * clears the login bean, because MyApplication holds it beyond the test.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.hh.wallpaper.activity.PayActivity;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.server.BackendServer;
import com.hh.wallpaper.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startBackend();
        WeChatHost.install();
        MyApplication.setLoginBean(new Gson().fromJson("{\"memberId\":\"100001\",\"openId\":\"o100001\"}", LoginBean.class));
    }

    @After
    public void tearDown() {
        TestSupport.closeStartedScreens();
        server.stop();
        MyApplication.setLoginBean(null);
    }

    private PayActivity openPay(int packages) {
        PayActivity pay = TestSupport.startScreen(PayActivity.class, null);
        GridView grid = pay.findViewById(R.id.gv_product);
        // Cells appear only after the package list arrives and the grid lays out, so the expected
        // count is waited for.
        assertTrue(TestSupport.waitFor(() -> grid.getChildCount() == packages));
        return pay;
    }

    /** Taps a view (the debouncing click listeners take one tap per looper turn) and waits for the next toast. */
    private static String tapForToast(View view) {
        // Idles first so the previous tap's guard has reset, and clears toasts so that only a
        // toast from this tap ends the wait; if none comes in ten seconds, the result is null.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        view.performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** WeChat's pay answer to WXPayEntryActivity, and the toast that follows. */
    private String weChatPaid(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        ShadowToast.reset();
        // The entry activity handles the answer and finishes at once, but the toast may come
        // later, hence the wait.
        assertTrue(TestSupport.startScreen(WXPayEntryActivity.class, WeChatHost.answer(WXPayEntryActivity.class, resp)).isFinishing());
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void packagesLoadAndThePickedOneIsPaidThroughWeChat() {
        PayActivity pay = openPay(3);
        GridView grid = pay.findViewById(R.id.gv_product);
        View first = grid.getChildAt(0);
        assertEquals("月度会员", text(first, R.id.tv_priceName));
        assertEquals("18.00元", text(first, R.id.tv_price));
        assertEquals("￥22.0", text(first, R.id.tv_original));
        assertTrue((((TextView) first.findViewById(R.id.tv_original)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("年度会员", text(grid.getChildAt(2), R.id.tv_priceName));
        // The first package is selected when the grid loads; tapping the third cell moves the
        // selection.
        assertTrue(first.findViewById(R.id.rl_content).isSelected());

        grid.performItemClick(grid.getChildAt(2), 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getChildAt(2).findViewById(R.id.rl_content).isSelected());
        assertFalse(grid.getChildAt(0).findViewById(R.id.rl_content).isSelected());

        // Alipay is the default method; tapping the WeChat row swaps the two marks.
        assertTrue(pay.findViewById(R.id.img_chooseAli).isSelected());
        pay.findViewById(R.id.rl_wxPay).performClick();
        assertTrue(pay.findViewById(R.id.img_chooseWx).isSelected());
        assertFalse(pay.findViewById(R.id.img_chooseAli).isSelected());

        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.tv_pay).performClick();
        PayReq req = new PayReq();
        // Rebuilds the pay request from the extras of the intent WeChatHost received.
        req.fromBundle(WeChatHost.received().getExtras());
        String orderNo = server.getLastOrderNo();
        // The prepay id starts with "wx" followed by the backend's last order number, which ties
        // the request to that order.
        assertTrue(req.prepayId.startsWith("wx" + orderNo));
        assertEquals("wx5001121a0b1c2d3e", req.appId);
        assertEquals("1500112101", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals(32, req.sign.length());

        assertEquals("支付失败", weChatPaid(BaseResp.ErrCode.ERR_USER_CANCEL));
        // A success answer alone is not enough: the backend has no payment yet, so an error toast
        // shows and the screen stays.
        assertEquals("支付出错", weChatPaid(BaseResp.ErrCode.ERR_OK));
        assertFalse(pay.isFinishing());
        // Once the backend records the payment, the same answer gives success, sets the VIP time
        // and finishes the screen.
        assertTrue(server.markPaid(orderNo));
        assertEquals("支付成功！", weChatPaid(BaseResp.ErrCode.ERR_OK));
        // The year package was ordered: VIP until a year from now.
        assertTrue(MyApplication.getLoginBean().getV_t() > System.currentTimeMillis() + 300L * 24 * 3600 * 1000);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void alipayPaymentCountsOnlyWhenTheBackendHasIt() {
        PayActivity pay = openPay(3);
        // Without markNextPaid, the default Alipay step does not count as paid, so failure is
        // toasted even though the order was made.
        assertEquals("支付失败", tapForToast(pay.findViewById(R.id.tv_pay)));
        assertNotNull("the order was made at the backend", server.getLastOrderNo());
        // Alipay's cashier says paid, but the backend has no payment for the order.
        PayTask.markNextPaid();
        assertEquals("支付出错", tapForToast(pay.findViewById(R.id.tv_pay)));
        // The VIP time stays 0 because the backend never saw the payment.
        assertEquals(0, MyApplication.getLoginBean().getV_t());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void noOrderOrNoPackagesIsTold() throws Exception {
        PayActivity pay = openPay(3);
        server.stop();
        // With the backend gone, no order can be made.
        assertEquals("获取订单信息失败", tapForToast(pay.findViewById(R.id.tv_pay)));

        // A backend on an empty folder has no packages, so the grid stays empty.
        server = new BackendServer(Files.createTempDirectory("nopackages").toFile());
        server.start();
        PayActivity empty = openPay(0);
        long end = System.currentTimeMillis() + 1500;
        // Loops until 1.5 s of wall time has passed, advancing the looper 20 ms each step, before
        // the tap.
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals("还未选择购买产品", tapForToast(empty.findViewById(R.id.tv_pay)));
    }
}
