package com.jieli.jl_http.interfaces;

import com.jieli.jl_http.bean.LicenseResponse;
import com.jieli.jl_http.bean.UpgradeResponse;

/**
 * Every method here has an empty body, so a subclass that does not override one leaves its
 * listener uncalled; callers waiting on onSuccess or onError would wait forever.
 */
public abstract class ClientFunc {
    /**
     * 检查Jieli Light 设备是否合法
     *
     * @param token    用于认证的jwt token
     * @param listener 请求监听
     */
    public void checkDeviceLicense(String token, IActionListener<String> listener) {
    }

    /**
     * 换取第三方license
     *
     * @param token    用于认证的jwt token
     * @param tag      设备名
     * @param listener 请求监听
     */
    public void gainRealLicense(String token, String tag, IActionListener<LicenseResponse> listener) {

    }


    /**
     * 通知服务器license不匹配
     *
     * @param token    用于认证的jwt token
     * @param tag      设备名
     * @param device   设备固意信息
     * @param listener 请求监听
     */
    public void notifyServerLicenseNotMatch(String token, String tag, String device, String sign, IActionListener<String> listener) {

    }

    /**
     * 查询升级文件
     *
     * @param project  项目
     * @param listener 请求监听
     */
    public void queryUpgradeFile(String project, String token, IActionListener<UpgradeResponse[]> listener) {

    }
}
