/*
 * Declares the Retrofit endpoints for license checking, license exchange, license-mismatch
 * reporting and upgrade-file queries. Every method is a form-encoded POST that carries three
 * headers, the app key, a nonce and a timestamp, whose names come from Constant. The remaining
 * arguments go into single-letter form fields. JL_MD5 has helpers that build a timestamp and a
 * nonce of the shape these headers take. queryUpgradeFile differs from the others in sending the
 * token as a header rather than as field "l".
 */
package com.jieli.jl_http.interfaces;

import static com.jieli.jl_http.util.Constant.JL_HEADER_APPKEY;
import static com.jieli.jl_http.util.Constant.JL_HEADER_NONCE;
import static com.jieli.jl_http.util.Constant.JL_HEADER_TIMESTAMP;
import static com.jieli.jl_http.util.Constant.JL_HEADER_TOKEN;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Each method returns an unexecuted Call<String>. No request goes out until the Call is executed
 * or enqueued, and the reply body comes back as raw text. The paths have no leading slash, so
 * Retrofit resolves them relative to the path of the base URL.
 */
public interface HttpApi {

    /**
     * 检查Jieli Light 设备是否合法
     *
     * @param token jwt_token
     * @return {@link Call}
     */
    @FormUrlEncoded
    @POST("v1/utils/verify_license")
    Call<String> checkDeviceLicense(@Header(JL_HEADER_APPKEY) String apiKey,
                                    @Header(JL_HEADER_NONCE) String nonce,
                                    @Header(JL_HEADER_TIMESTAMP) String timestamp,
                                    @Field("l") String token);

    /**
     * 换取第三方license
     *
     * @param token jwt_token
     * @param tag   设备名
     * @return {@link Call}
     */
    @FormUrlEncoded
    @POST("v1/utils/lic/get_third_party")
    Call<String> gainRealLicense(@Header(JL_HEADER_APPKEY) String apiKey,
                                 @Header(JL_HEADER_NONCE) String nonce,
                                 @Header(JL_HEADER_TIMESTAMP) String timestamp,
                                 @Field("l") String token,
                                 @Field("t") String tag);


    /**
     * 通知服务器license不匹配
     *
     * @param token  用于认证的jwt token
     * @param tag    设备名
     * @param device 设备固意信息
     * @return {@link Call}
     */
    @FormUrlEncoded
    @POST("v1/utils/lic/info_not_match")
    Call<String> notifyServerLicenseNotMatch(@Header(JL_HEADER_APPKEY) String apiKey,
                                             @Header(JL_HEADER_NONCE) String nonce,
                                             @Header(JL_HEADER_TIMESTAMP) String timestamp,
                                             @Field("l") String token,
                                             @Field("t") String tag,
                                             @Field("d") String device,
                                             @Field("s") String s);

    /**
     * 查询升级文件
     *
     * @param project 项目
     * @return {@link Call}
     */
    @FormUrlEncoded
    @POST("v1/utils/query_update_files")
    Call<String> queryUpgradeFile(@Header(JL_HEADER_APPKEY) String apiKey,
                                  @Header(JL_HEADER_NONCE) String nonce,
                                  @Header(JL_HEADER_TIMESTAMP) String timestamp,
                                  @Header(JL_HEADER_TOKEN) String token,
                                  @Field("p") String project,
                                  @Field("v") String plat);

}
