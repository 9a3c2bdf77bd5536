/*
 * Command with no parameter whose typed reply, GetDevMD5Response, carries the device's MD5 string.
 */
package com.jieli.rcsp.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.rcsp.bean.response.GetDevMD5Response;

/**
 * 获取设备MD5命令
 */
public class GetDevMD5Cmd extends CommandWithResponse<GetDevMD5Response> {
    public GetDevMD5Cmd() {
        super(0x00D4, GetDevMD5Cmd.class.getSimpleName());
    }
}
