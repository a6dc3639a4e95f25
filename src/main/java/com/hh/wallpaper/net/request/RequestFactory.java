/*
 * Builds the LiveData requests that go through BizhiRetrofitAlt, filling device details from
 * DeviceInfoUtil so callers pass only their own ids. The first two methods rely on form-encoded
 * fields declared in ApiService, while the three order methods assemble a FormBody themselves and
 * post it whole.
 */
package com.hh.wallpaper.net.request;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.base.lib.data.Resource;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.OrderAliBean;
import com.hh.wallpaper.bean.OrderInofBean;
import com.hh.wallpaper.bean.PackageBean;
import com.hh.wallpaper.bean.PayRulsetBean;
import com.hh.wallpaper.net.ApiResponse;
import com.hh.wallpaper.net.BizhiRetrofitAlt;
import com.hh.wallpaper.net.utils.DeviceInfoUtil;

import okhttp3.FormBody;

public class RequestFactory {

    /**
     * Sends version, brand, model, system version and device id with the caller's memberId and od,
     * and always sends 0 for u_t.
     */
    public static LiveData<Resource<ApiResponse<PackageBean>>> getPackageList(Context context, String memberId, String od){
        return BizhiRetrofitAlt.getApi().
                getPackageList(DeviceInfoUtil.getVersionName(context), DeviceInfoUtil.getVersionCode(context),
                        DeviceInfoUtil.getBrand(), DeviceInfoUtil.getModel(),
                        DeviceInfoUtil.getSystemVersion(), DeviceInfoUtil.getImei(context),
                        memberId, od, 0);
    }

    /**
     * Sends the same device details as getPackageList plus the caller's code.
     */
    public static LiveData<Resource<ApiResponse<LoginBean>>> login(Context context, String code){
        return BizhiRetrofitAlt.getApi().
                login(DeviceInfoUtil.getVersionName(context), DeviceInfoUtil.getVersionCode(context),
                        DeviceInfoUtil.getBrand(), DeviceInfoUtil.getModel(),
                        DeviceInfoUtil.getSystemVersion(), DeviceInfoUtil.getImei(context),
                        code);
    }

    /**
     * 创建订单
     */
    public static LiveData<Resource<ApiResponse<OrderInofBean>>> createOrderInfo(Context context, String memberId, String priceId){
        // OkHttp's FormBody.Builder throws on a null name or value, so memberId, priceId and every
        // DeviceInfoUtil result must be non-null before this runs.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("", DeviceInfoUtil.getVersionName(context));
        // Form values are strings, so the integer version code is appended to text first.
        builder.add("", DeviceInfoUtil.getVersionCode(context)+"");
        builder.add("", DeviceInfoUtil.getBrand());
        builder.add("", DeviceInfoUtil.getModel());
        builder.add("", DeviceInfoUtil.getSystemVersion());
        builder.add("imei", DeviceInfoUtil.getImei(context));
        builder.add("memberId", memberId);
        builder.add("priceId", priceId);
        // The built body is fixed from here; createOrderInfo posts it to order/wx and maps the
        // reply to OrderInofBean.
        FormBody requestBody = builder.build();
         return BizhiRetrofitAlt.getApi().
                 createOrderInfo(requestBody);
    }

    /**
     * 创建支付宝订单
     */
    public static LiveData<Resource<ApiResponse<OrderAliBean>>> createAliOrder(Context context, String memberId, String priceId){
        // Builds the same fields as createOrderInfo, but posts to order/ali and maps the reply to
        // OrderAliBean.
        FormBody.Builder builder = new FormBody.Builder();
        //版本名
        builder.add("", DeviceInfoUtil.getVersionName(context));
        //版本号
        builder.add("", DeviceInfoUtil.getVersionCode(context)+"");
        //品牌
        builder.add("", DeviceInfoUtil.getBrand());
        //机型
        builder.add("", DeviceInfoUtil.getModel());
        //系统版本号
        builder.add("", DeviceInfoUtil.getSystemVersion());
        //用户标识
        builder.add("imei", DeviceInfoUtil.getImei(context));
        // memberId must be non-null, since the builder throws on a null value.
        builder.add("memberId", memberId);
        //购买的套餐id
        builder.add("priceId", priceId);
        FormBody requestBody = builder.build();
        return BizhiRetrofitAlt.getApi().
                createAliOrder(requestBody);
    }

    /**
     * 查询支付结果的接口
     */
    public static LiveData<Resource<ApiResponse<PayRulsetBean>>> getPayRules(Context context, String memberId, String orderNo){
        // Same device fields as the order methods, but carries the caller's orderNo instead of a
        // priceId and posts to order/result, mapping the reply to PayRulsetBean.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("", DeviceInfoUtil.getVersionName(context));
        builder.add("", DeviceInfoUtil.getVersionCode(context)+"");
        builder.add("", DeviceInfoUtil.getBrand());
        builder.add("", DeviceInfoUtil.getModel());
        builder.add("", DeviceInfoUtil.getSystemVersion());
        builder.add("imei", DeviceInfoUtil.getImei(context));
        builder.add("memberId", memberId);
        builder.add("orderNo", orderNo);
        FormBody requestBody = builder.build();
        return BizhiRetrofitAlt.getApi().
                getPayRules(requestBody);
    }
}
