/*
 * Holds the server base URLs, the numeric data-type codes that label response payloads, platform
 * names, request header names and stored-value keys. BASE_URL is the only one with a setter.
 */
package com.jieli.jl_http.util;

public class Constant {
    /**
     * Not final, so setBaseUrl changes it for any code that reads it afterwards. The three other
     * URLs have no setter.
     */
    public static String BASE_URL = "https://iotdev.jieliapp.com/";
    public static String BASE_URL_JL = "https://profile.jieliapp.com/";
    public static String BASE_URL_JL_LOG = "https://log.jieliapp.com";
    public static String BASE_URL_JL_NET_RADIO = "https://test01.jieliapp.com";

    /**
     * 设置根节点url
     *
     * @param url url
     */
    public static void setBaseUrl(String url) {
        BASE_URL = url;
    }


    /**
     * Matched against the numeric "type" field of a reply by HttpUtil.parseJsonData. PAGE and SET
     * have no case there and parse with an Object payload.
     */
    public static final int DATA_TYPE_NULL = 0;
    public static final int DATA_TYPE_INT = 1;
    public static final int DATA_TYPE_DOUBLE = 2;
    public static final int DATA_TYPE_BOOL = 3;
    public static final int DATA_TYPE_STRING = 4;
    public static final int DATA_TYPE_PAGE = 8;
    public static final int DATA_TYPE_DATA_MODE = 16;
    public static final int DATA_TYPE_LIST = 32;
    public static final int DATA_TYPE_SET = 33;
    public static final int DATA_TYPE_MAP = 34;
    public static final int DATA_TYPE_EXCEPTION = 64;


    public static final String PLATFORM_FIRMWARE = "firmware";
    public static final String PLATFORM_ANDROID = "Android";
    public static final String PLATFORM_IOS = "iOS";
    public static final String PLATFORM_ANDROID_L = "android";
    public static final String PLATFORM_IOS_L = "ios";

    /**
     * Header names referenced by the HttpApi annotations.
     */
    public static final String JL_HEADER_APPKEY = "X-JL-APIKEY";
    public static final String JL_HEADER_NONCE = "X-JL-NONCE";
    public static final String JL_HEADER_TIMESTAMP = "X-JL-TIMESTAMP";
    public static final String JL_HEADER_TOKEN = "X-JL-TOKEN";


    public static final String KEY_USER_NAME = "username";
    public static final String KEY_PASS_WORD = "password";
    public static final String KEY_NET_RADIO_TOKEN = "net_radio_token";
}
