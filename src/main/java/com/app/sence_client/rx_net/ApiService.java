/*
 * Declares the Retrofit endpoints. Each method sends form fields, multipart parts or query
 * parameters and emits a BaseResponse<String>, which StringResponseBodyConverter builds. Paths
 * that begin with "/" replace the base URL's path, so "/forms/FrmLogin.vcodeLogin" resolves from
 * the host root and not under BASE_URL's "/forms/". bindMac and bindUnbindEquipment post to the
 * same endpoint. getWeather's "/day15" only fits a client whose base URL is the weather host.
 */
package com.app.sence_client.rx_net;

import com.app.sence_client.base.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * 说明: 网络接口
 */
public interface ApiService {
    /**
     * Interface fields are implicitly public static final, so this is a constant string and not an
     * endpoint.
     */
    String login = "login";


    /*登录*/
    @FormUrlEncoded
    @POST("/forms/FrmLogin.vcodeLogin")
    Observable<BaseResponse<String>> login(@FieldMap Map<String, String> name);

    /*获取验证码*/
    @FormUrlEncoded
    @POST("/forms/FrmLogin.sendVCode")
    Observable<BaseResponse<String>> getCode(@FieldMap Map<String, String> name);

    /*绑定/解绑设备*/
    @FormUrlEncoded
    @POST("/forms/FrmIndex.bindUnbindEquipment")
    Observable<BaseResponse<String>> bindUnbindEquipment(@FieldMap Map<String, String> name);

    /*绑定/解绑设备*/
    @FormUrlEncoded
    @POST("/forms/FrmIndex.bindUnbindEquipment")
    Observable<BaseResponse<String>> bindMac(@FieldMap Map<String, String> name);

    /*查询设备信息*/
    @FormUrlEncoded
    @POST("/forms/FrmIndex.getEquipmentInfo")
    Observable<BaseResponse<String>> getDeviceInfo(@FieldMap Map<String, String> name);

    /**
     * 上传文件 以表单形式
     *
     * @param list 表单中的文件部分
     */
    @Multipart
    @POST("/forms/FrmInterface.testResult")
    Observable<BaseResponse<String>> upLoadFile(@Part List<MultipartBody.Part> list);

    /*获取天气*/
    @GET("/day15")
    Observable<BaseResponse<String>> getWeather(@QueryMap Map<String, String> name);

    /*信息查询*/
    @FormUrlEncoded
    @POST("/forms/FrmInformation.infoQuery")
    Observable<BaseResponse<String>> getInformation(@FieldMap Map<String, String> name);




}
