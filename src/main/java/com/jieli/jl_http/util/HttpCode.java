/*
 * Defines the numeric result codes used by the HTTP layer, and maps the library's own error codes,
 * 1000 to 1009, to short English messages.
 */
package com.jieli.jl_http.util;

public class HttpCode {

    /**
     * DEFAULT and OK are plain HTTP-level values. HttpUtil.parseJsonData stamps OK on replies that
     * are not in the code/msg/type envelope.
     */
    public static final int HTTP_RESPONSE_CODE_DEFAULT = 0;
    public static final int HTTP_RESPONSE_CODE_OK = 200;

    /**
     * 客户端初始化失败
     */
    public static final int ERR_CLIENT_INIT = 1000;
    /**
     * 参数错误
     */
    public static final int ERR_PARAMS = 1001;

    /**
     * 网络异常
     */
    public static final int ERROR_NETWORK_EXCEPTION = 1002;
    /**
     * 网络响应异常
     */
    public static final int ERROR_NETWORK_RESPONSE = 1003;

    /**
     * 服务器响应异常
     */
    public static final int ERROR_SERVER_RESPONSE = 1004;

    /**
     * jl_lic_token 为空
     */
    public static final int ERROR_LICENSE_TOKEN_EMPTY = 1005;
    /**
     *  license is not match.
     */
    public static final int ERROR_LICENSE_NOT_MATCH = 1006;
    /**
     *  server response data is error.
     */
    public static final int ERROR_RESPONSE_DATA = 1007;
    /**
     *  file not found.
     */
    public static final int ERROR_FILE_NOT_FOUND = 1008;
    /**
     *  write file failed.
     */
    public static final int ERROR_WRITE_FILE = 1009;

    /**
     * Looks the code up in a switch and keeps "unknown error" when no case matches, so 0, 200 and
     * any code outside 1000 to 1009 all return that text. Each case ends with break, so there is
     * no fall-through. For example, 1006 returns "license is not match." and 1003 returns "Network
     * recovery exception".
     */
    public static String translateErrorMsg(int code) {
        String msg = "unknown error";
        switch (code) {
            case ERR_CLIENT_INIT:
                msg = "Client initialization failure";
                break;
            case ERR_PARAMS:
                msg = "Parameter error";
                break;
            case ERROR_NETWORK_EXCEPTION:
                msg = "Network exception";
                break;
            case ERROR_NETWORK_RESPONSE:
                msg = "Network recovery exception";
                break;
            case ERROR_SERVER_RESPONSE:
                msg = "Server reply exception";
                break;
            case ERROR_LICENSE_TOKEN_EMPTY:
                msg = "jl_license token is empty";
                break;
            case ERROR_LICENSE_NOT_MATCH:
                msg = "license is not match.";
                break;
            case ERROR_RESPONSE_DATA:
                msg = "server response data is error.";
                break;
            case ERROR_FILE_NOT_FOUND:
                msg = "file not found.";
                break;
            case ERROR_WRITE_FILE:
                msg = "write file failed.";
                break;
        }
        // Never returns null, since msg starts with a default.
        return msg;
    }
}
