/*
 * Sells VIP packages and takes payment through Alipay or WeChat. Prices load from getPackageList
 * into a PriceAdapter grid; tapping a cell selects it, and clickPay either switches the payment
 * method or submits. An Alipay order is paid on a worker thread through PayTask, and the result
 * comes back to the main thread through the handler. A WeChat order goes out as a PayReq, and its
 * outcome arrives as an EB_PayResult event. Both success paths end in queryPayResult, which uses
 * the saved orderNo to fetch v_t, stores it in the global LoginBean and closes the screen.
 */
package com.hh.wallpaper.activity;

import android.arch.lifecycle.Observer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alipay.sdk.app.PayTask;
import com.base.lib.data.Resource;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.R;
import com.hh.wallpaper.adapter.PriceAdapter;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.bean.EB_PayResult;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.OrderAliBean;
import com.hh.wallpaper.bean.OrderInofBean;
import com.hh.wallpaper.bean.PackageBean;
import com.hh.wallpaper.bean.PayResult;
import com.hh.wallpaper.bean.PayRulsetBean;
import com.hh.wallpaper.net.ApiResponse;
import com.hh.wallpaper.net.request.RequestFactory;
import com.hh.wallpaper.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {
    GridView gv_product;
    ImageView img_chooseAli;
    ImageView img_chooseWx;

    PriceAdapter priceAdapter;
    /**
     * Starts empty, so submitOrder refuses to pay until the server supplies a price list.
     */
    ArrayList<PackageBean.ConfigBean.PriceBean> priceList=new ArrayList<>();

    /**
     * Payment method: 0 is Alipay and 1 is WeChat, as clickPay sets it; submitOrder also has a
     * case for -1.
     */
    int payType=0;
    /**
     * Order number of the last created order; queryPayResult returns at once while this is empty.
     */
    String orderNo;


    @Override
    protected void setupViews() {
        // Registered here and removed in onDestroy, so WeChat results reach onEventMainThread only
        // while this screen exists.
        EventBus.getDefault().register(this);
        setTitleText("开通VIP");
        gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the adapter keeps the selection; submitOrder reads it back through
                // getSelectedIndex.
                priceAdapter.setSelectedIndex(position);
            }
        });
        // Alipay starts as the marked choice, matching the starting payType of 0.
        img_chooseAli.setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_PayResult event) {
        // Code 0 counts as paid and triggers the server check; any other code only shows a failure
        // toast.
        if (event.code==0){
            queryPayResult();
        }else {
            ToastUtil.showToast(this,"支付失败");
        }
    }

    protected void initData( ){
        loadPriceList();
    }

    public void loadPriceList() {
        // Member and open ids come from the stored LoginBean, so a login must exist before prices
        // can be loaded.
        RequestFactory.getPackageList(this,MyApplication.getLoginBean().getMemberId(),MyApplication.getLoginBean().getOpenId()).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((Resource) o);
            }
            public void handleResult(Resource<ApiResponse<PackageBean>> resource){
                // Nothing is built unless the resource, its ApiResponse and the package data are
                // all present.
                if(resource!=null&&resource.getValue()!=null&&resource.getValue().getData()!=null) {
                    PackageBean packageBean = resource.getValue().getData();
                    if (packageBean.getConfig()!=null&&packageBean.getConfig().getPrice()!=null){
                        // Without a config or price list, the earlier list is kept and the grid is
                        // built from it.
                        priceList = (ArrayList)packageBean.getConfig().getPrice();
                    }
                    priceAdapter=new PriceAdapter(PayActivity.this,priceList);
                    gv_product.setAdapter(priceAdapter);
                }
            }
        });
    }

    public void clickPay(View view) {
        switch (view.getId()) {
            case R.id.rl_aliPay:
                payType=0;
                // Alipay is marked and WeChat cleared, since payType is now 0.
                img_chooseAli.setSelected(!false);
                img_chooseWx.setSelected(payType==1);
                break;
            case R.id.rl_wxPay:
                payType=1;
                // The reverse of the Alipay case: Alipay cleared and WeChat marked, with payType
                // 1.
                img_chooseAli.setSelected(!true);
                img_chooseWx.setSelected(payType==1);
                break;
            case R.id.tv_pay:
                submitOrder();
                break;
        }

    }

    private void submitOrder(){
        // Stops a payment when no prices have loaded, whether the list is null or empty.
        if (priceList==null||priceList.size()==0){
            ToastUtil.showToast(this,"还未选择购买产品");
            return;
        }
        switch (payType){
            case -1:
                ToastUtil.showToast(this,"请选择支付方式");
                break;
            case 0:
                // The selected price's id is sent as text, so id 3 becomes "3".
                requestAliOrder(""+priceList.get(priceAdapter.getSelectedIndex()).getId());
                break;
            case 1:
                requestWxOrder(""+priceList.get(priceAdapter.getSelectedIndex()).getId());
                break;
        }
    }

    private void requestWxOrder( String priceId){
        RequestFactory.createOrderInfo(this,MyApplication.getLoginBean().getMemberId(),priceId).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((Resource) o);
            }
            public void handleResult(Resource<ApiResponse<OrderInofBean>> resource){
                // The PayReq is built only when the resource, response, data and order_info are
                // all present; otherwise the user sees a failure toast.
                if(resource!=null&&resource.getValue()!=null&&resource.getValue().getData()!=null&&resource.getValue().getData().getOrder_info()!=null) {
                    OrderInofBean.OrderInfoBean payInfo = resource.getValue().getData().getOrder_info();
                    PayReq request = new PayReq();
                    request.appId = payInfo.getAppid();
                    request.partnerId = payInfo.getPartnerid();
                    request.prepayId= payInfo.getPrepayid();
                    request.nonceStr= payInfo.getNoncestr();
                    request.timeStamp= payInfo.getTimestamp();
                    request.packageValue= payInfo.getPackageX();
                    request.sign= payInfo.getSign();
                    request.extData= "app data";
                    // Hands the request to WeChat; the outcome comes back later as an EB_PayResult
                    // event, not here.
                    MyApplication.wxApi.sendReq(request);
                    // Saved so that queryPayResult can look up this order once WeChat reports
                    // success.
                    orderNo=resource.getValue().getData().getOrder_no();
                }else {
                    ToastUtil.showToast(PayActivity.this,"获取订单信息失败");
                }
            }
        });

    }

    private void requestAliOrder( String priceId){
        RequestFactory.createAliOrder(this,MyApplication.getLoginBean().getMemberId(),priceId).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((Resource) o);
            }
            public void handleResult(Resource<ApiResponse<OrderAliBean>> resource){
                if(resource!=null&&resource.getValue()!=null&&resource.getValue().getData()!=null&&resource.getValue().getData().getOrder_info()!=null) {
                    final OrderAliBean orderAli=resource.getValue().getData();
                    // Set before the payment thread starts, so it is ready when the handler calls
                    // queryPayResult.
                    orderNo=resource.getValue().getData().getOrder_no();
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 runs on this separate thread; its result map is sent back to
                            // the main thread through handler with what set to 1.
                            PayTask alipay = new PayTask(PayActivity.this);
                            Map<String, String> result = alipay.payV2(orderAli.getOrder_info(), true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            handler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }else {
                    ToastUtil.showToast(PayActivity.this,"获取订单信息失败");
                }
            }
        });

    }

    private void queryPayResult(){
        // With no order number there is nothing to look up, so a success event is ignored.
        if (TextUtils.isEmpty(orderNo)){
            return;
        }
        RequestFactory.getPayRules(this,MyApplication.getLoginBean().getMemberId(),orderNo).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResult((Resource) o);
            }
            public void handleResult(Resource<ApiResponse<PayRulsetBean>> resource){
                // Only the presence of data is checked; a present result is treated as a completed
                // payment.
                if (resource.getValue()!=null&&resource.getValue().getData()!=null) {
                    LoginBean loginBean = MyApplication.getLoginBean();
                    // v_t arrives as text and is parsed to a long, then written back through
                    // setLoginBean so the global login carries the new value.
                    loginBean.setV_t(Long.parseLong(resource.getValue().getData().getV_t()));
                    MyApplication.setLoginBean(loginBean);
                    ToastUtil.showToast(PayActivity.this, "支付成功！");
                    finish();
                }else {
                    ToastUtil.showToast(PayActivity.this,"支付出错");
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * The handler is created as a field of the activity, on the main thread, so handleMessage runs
     * there and can show toasts and call queryPayResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 1 marks an Alipay result posted by the payment thread; the handler ignores
                // other values.
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        queryPayResult();
                    } else {
                        ToastUtil.showToast(PayActivity.this,"支付失败");
                    }
                    break;
                }
            }
        }
    };

}
