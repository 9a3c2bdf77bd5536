package com.jieli.jl_http.interfaces;

import com.jieli.jl_http.bean.AppInfo;
import com.jieli.jl_http.bean.DeviceInfo;
import com.jieli.jl_http.bean.LogResponse;
import com.jieli.jl_http.bean.NetRadioListInfo;
import com.jieli.jl_http.bean.NetRadioLoginInfo;
import com.jieli.jl_http.bean.NetRadioLoginResponse;
import com.jieli.jl_http.bean.NetRadioRegionInfo;
import com.jieli.jl_http.bean.NetRadioResponse;
import com.jieli.jl_http.bean.OtaMessage;
import com.jieli.jl_http.bean.ProductDesignMessage;

import java.util.List;

/**
 * Every asynchronous method reports through its listener; synLoginNetRadioServer is the one
 * blocking call and returns the response directly.
 */
public abstract class JL_HttpApiBase {

    /**
     * 请求地区或国家列表
     *
     * @param listener 回调监听
     *                 成功返回: {@link NetRadioRegionInfo} 集合
     *                 失败返回: 错误码和错误信息
     */
    public abstract void requestNetRadioRegions(IActionListener<NetRadioResponse<NetRadioRegionInfo>> listener);

    /**
     * 根据地区码请求电台列表(地区码从requestNetRadioRegions获取)
     *
     * @param id       地区码
     * @param listener 回调监听, 成功返回: {@link NetRadioListInfo} 失败返回:错误码和错误信息
     */
    public abstract void requestNetRadioListByRegion(String id, IActionListener<NetRadioResponse<NetRadioListInfo>> listener);

    /**
     * 登陆网络服务器
     *
     * @param userName 用户名
     * @param password 密码
     * @param listener  回调监听, 成功返回: {@link NetRadioLoginResponse} 失败返回: 错误码和错误信息
     */
    public abstract void loginNetRadioServer(String userName, String password, IActionListener<NetRadioLoginResponse<NetRadioLoginInfo>> listener);

    /**
     * 登陆网络服务器
     *
     * @param userName 用户名
     * @param password 密码
     * @return 请求同步请求, 成功返回: {@link NetRadioLoginResponse}
     */
    public abstract NetRadioLoginResponse<NetRadioLoginInfo> synLoginNetRadioServer(String userName, String password);

    /**
     * 查询product design信息
     *
     * @param vid  vid
     * @param pid  pid
     * @param listener 回调监听
     */
    public abstract void requestProductDesign(int vid, int pid, IActionListener<List<ProductDesignMessage>> listener);

    /**
     * 查询固件列表
     *
     * @param project  项目代号
     * @param type     固件类型
     * @param listener 回调监听
     */
    public abstract void requestOTAFile(String key, String project, String type, IActionListener<OtaMessage> listener);

    /**
     * 根据hash查询某个类型的固件
     *
     * @param project  项目代号
     * @param type     固件类型
     * @param hash     需求hash
     * @param listener 回调监听
     */
    public abstract void requestOTAFileByV2(String key, String project, String type, String hash, IActionListener<OtaMessage> listener);

    /**
     * 根据url下载文件,并保存到本地指定路径
     *
     * @param url      文件下载地址
     * @param savePath 存储本地文件路径
     * @param listener 请求监听
     */
    public abstract void downloadFile(String url, String savePath, IDownloadListener listener);

    /**
     * 上传用户日志
     *
     * @param appInfo  {@link AppInfo} 用户信息
     * @param listener {@link IActionListener}
     */
    public abstract void uploadAppInfo(AppInfo appInfo, IActionListener<LogResponse> listener);

    /**
     * 上传设备日志
     *
     * @param deviceInfo {@link DeviceInfo} 设备信息
     * @param listener   {@link IActionListener}
     */
    public abstract void uploadDeviceInfo(DeviceInfo deviceInfo, IActionListener<Boolean> listener);
}
