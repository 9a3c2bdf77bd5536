/*
 * CommonResponse subtype that carries one MD5 string, fixed at construction and printed unquoted
 * by toString.
 */
package com.jieli.rcsp.bean.response;

import com.jieli.bluetooth.bean.base.CommonResponse;

/**
 * 设备MD5的回复
 */
public class GetDevMD5Response extends CommonResponse {
    private final String md5;

    public GetDevMD5Response(String md5) {
        this.md5 = md5;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return "GetDevMD5Response{md5=" + md5 + '}';
    }
}
