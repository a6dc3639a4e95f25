/*
 * Declares the Retrofit endpoints, each path resolved against the base URL of whichever client
 * builds the interface; BizhiRetrofit, BizhiRetrofitAlt and PlatformRetrofit all build it. The
 * first five methods return LiveData of Resource of ApiResponse, a type Retrofit can only produce
 * through a registered call adapter, so callers observe a typed result rather than parse text. The
 * last three return a raw Call of ResponseBody, which RequestHelper enqueues and decodes by hand
 * against its own code-100 envelope.
 */
package com.hh.wallpaper.net;

import android.arch.lifecycle.LiveData;

import com.base.lib.data.Resource;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.OrderAliBean;
import com.hh.wallpaper.bean.OrderInofBean;
import com.hh.wallpaper.bean.PackageBean;
import com.hh.wallpaper.bean.PayRulsetBean;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two form-encoded methods name every field on the method itself, while the three FormBody
 * methods send a body prebuilt by RequestFactory, so their field names are whatever that builder
 * added.
 */
public interface ApiService {

    /**
     * 登录接口
     *
     * @param verName     版本名
     * @param verCode     版本号
     * @param b           品牌
     * @param m           机型
     * @param sv          系统版本号
     * @param imei        用户标识
     * @param code        登录码
     */
    @FormUrlEncoded
    @POST("member/login")
    LiveData<Resource<ApiResponse<LoginBean>>> login(@Field("verName") String verName,
                                              @Field("verCode") int verCode,
                                              @Field("b") String b,
                                              @Field("m") String m,
                                              @Field("sv") String sv,
                                              @Field("imei") String imei,
                                              @Field("code") String code);

    /**
     * 获取套餐的接口
     *
     * @param verName  版本名
     * @param verCode  版本号
     * @param b      品牌
     * @param m      机型
     * @param sv     系统版本号
     * @param imei   用户标识
     */
    @FormUrlEncoded
    @POST("member/packages")
    LiveData<Resource<ApiResponse<PackageBean>>> getPackageList(
            @Field("verName") String verName,
            @Field("verCode") int verCode,
            @Field("b") String b,
            @Field("m") String m,
            @Field("sv") String sv,
            @Field("imei") String imei,
            @Field("memberId") String memberId,
            @Field("od") String od,
            @Field("u_t") int u_t);

    /**
     * 创建订单
     */
    @POST("order/wx")
    LiveData<Resource<ApiResponse<OrderInofBean>>> createOrderInfo(@Body FormBody requestBody);

    /**
     * 创建支付宝订单
     */
    @POST("order/ali")
    LiveData<Resource<ApiResponse<OrderAliBean>>> createAliOrder(@Body FormBody requestBody);

    /**
     * 查询支付结果
     */
    @POST("order/result")
    LiveData<Resource<ApiResponse<PayRulsetBean>>> getPayRules(@Body FormBody requestBody);

    /**
     * 按 type 获取对应的图片
     */
    @GET("photo/getRandomList")
    Call<ResponseBody> getRandomPhotos(@Query("type") int type);

    /**
     * The application id travels as an HTTP header, and this POST carries no request body.
     */
    @POST("system/basicinfo")
    Call<ResponseBody> getBasicInfo(@Header("applicationId") String applicationId);

    /**
     * 设备登录
     */
    @POST("user/login")
    Call<ResponseBody> userLogin(@Body RequestBody requestBody);
}
