/*
 * Query-parameter names used in the JL_HttpApi @Query annotations.
 */
package com.jieli.jl_http.util;

public class HttpKey {

    public static final String KEY_AUTH_KEY = "auth_key"; // 认证key
    public static final String KEY_PROJECT_CODE = "proj_code"; // 项目代号
    public static final String KEY_TYPE = "type"; // 类型
    public static final String KEY_HASH = "hash"; // 哈希
    public static final String KEY_VID = "vid";
    /**
     * KET_PID is the key for the pid query parameter.
     */
    public static final String KET_PID = "pid";
    
    public static final String KEY_ID = "id";
    /**
     * Same values as Constant.KEY_USER_NAME and Constant.KEY_PASS_WORD.
     */
    public static final String KEY_USER_NAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_JWT_TOKEN = "jwt-token";

}
