/*
 * Defines integer error codes for RCSP operations, where 0 means no error and 1 to 10 each name a
 * separate failure cause.
 */
package com.jieli.rcsp.constant;

/**
 * RCSP错误码信息
 */
public class RcspError {
    public static final int ERR_NONE = 0;                 //无错误
    public static final int ERR_PARAM = 1;                //参数错误
    public static final int ERR_DEVICE_NO_CONNECT = 2;    //设备未连接
    public static final int ERR_IO_EXCEPTION = 3;         //IO异常
    public static final int ERR_SYS_BUSY = 4;             //系统繁忙
    public static final int ERR_PARSE_DATA = 5;           //解析数据错误
    public static final int ERR_DATA_FORMAT = 6;          //数据格式错误
    /**
     * By their own comments, the timeout (7) means no reply arrived in time, while the bad status
     * (8) means a reply did arrive but reported a failure.
     */
    public static final int ERR_RESPONSE_TIMEOUT = 7;     //响应超时
    public static final int ERR_RESPONSE_BAD_STATUS = 8;  //回应错误状态
    public static final int ERR_DEVICE_NOT_MATCH = 9;     //该设备无法支持该功能
    public static final int ERR_OP_IN_PROGRESS = 10;     //正在执行相同操作
}
