/*
 * Delivers a command's outcome: the response CommandBase on success, or a BaseError through
 * onErrCode.
 */
package com.jieli.bluetooth.interfaces.bluetooth;

import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;

/**
 * 命令结果回调
 */
public interface CommandCallback {

    void onCommandResponse(CommandBase cmd);

    void onErrCode(BaseError error);
}
