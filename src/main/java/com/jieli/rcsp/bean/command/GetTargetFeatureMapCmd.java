/*
 * Command with no parameter whose typed reply is a TargetFeatureMapResponse.
 */
package com.jieli.rcsp.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.rcsp.bean.response.TargetFeatureMapResponse;

/**
 * 获取设备功能表命令
 */
public class GetTargetFeatureMapCmd extends CommandWithResponse<TargetFeatureMapResponse> {
    /**
     * Passes the fixed value 0x0002 and the simple class name to the base class.
     */
    public GetTargetFeatureMapCmd() {
        super(0x0002, GetTargetFeatureMapCmd.class.getSimpleName());
    }
}
