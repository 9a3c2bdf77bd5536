package com.jieli.jl_http.interfaces;

import com.jieli.jl_http.bean.AppInfo;
import com.jieli.jl_http.bean.DeviceInfo;
import com.jieli.jl_http.util.HttpKey;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths starting with a slash resolve against the host root of the base url, dropping any path
 * part the base url has.
 */
public interface JL_HttpApi {

    /**
     * 查询指定地址的文件,并下载回来
     *
     * @param fileUrl 文件地址
     * @return Call
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFileByUrl(@Url String fileUrl);

    /**
     * 查询指定项目最新的固件
     *
     * @param projCode 项目代号
     * @param type     固件类型
     * @return {@link Call}
     */
    @GET("/license/v1/fileupdate/check")
    Call<String> requestOTAFile(@Query(HttpKey.KEY_AUTH_KEY) String authKey,
                                @Query(HttpKey.KEY_PROJECT_CODE) String projCode,
                                @Query(HttpKey.KEY_TYPE) String type);

    /**
     * 查询指定项目最新的固件
     *
     * @param projCode 项目代号
     * @param type     固件类型
     * @param hash     需求hash
     * @return {@link Call}
     */
    @GET("/license/v1/fileupdate/check2")
    Call<String> requestOTAFileByV2(@Query(HttpKey.KEY_AUTH_KEY) String authKey,
                                    @Query(HttpKey.KEY_PROJECT_CODE) String projCode,
                                    @Query(HttpKey.KEY_TYPE) String type,
                                    @Query(HttpKey.KEY_HASH) String hash);

    /**
     * 查询product design信息
     *
     * @param vid vid
     * @param pid pid
     * @return {@link Call}
     */
    @GET("/license/v1/file/productdesign/check")
    Call<String> requestProductDesign(@Query(HttpKey.KEY_VID) int vid, @Query(HttpKey.KET_PID) int pid);

    /**
     * 上传用户日志
     *
     * @param appInfo {@link AppInfo}
     * @return {@link Call}
     */
    @Headers(value = "Content-Type: application/json")
    @POST("/status/v1/log/user")
    Call<String> uploadUserLog(@Body AppInfo appInfo);

    /**
     * 上传设备运行日志
     *
     * @param deviceInfo {@link DeviceInfo}
     * @return {@link Call}
     */
    @Headers(value = "Content-Type: application/json")
    @POST("/status/v1/log/device")
    Call<String> uploadDeviceLog(@Body DeviceInfo deviceInfo);

    /**
     * 获取电台登录信息
     *
     * @param username user_name
     * @param password password
     * @param type     type:user 用户 type:service 设备
     * @return {@link Call}
     */
    @POST("/auth/v1/service/login")
    Call<String> loginNetRadioServer(@Query(HttpKey.KEY_USER_NAME) String username,
                                     @Query(HttpKey.KEY_PASSWORD) String password,
                                     @Query(HttpKey.KEY_TYPE) String type);

    /**
     * 请求根据地区码获取网络电台
     *
     * @param id 地区码
     * @return {@link Call}
     */
    @POST("/res/v1/service/radio/meta/listbyplaceid")
    Call<String> requestNetRadioListByRegion(@Query(HttpKey.KEY_ID) String id);

    /**
     * 获取地区列表,获取衡源根目录,国家和省份
     *
     * @return {@link Call}
     */
    @POST("/res/v1/service/radio/place/list")
    Call<String> requestNetRadioRegions();

}
