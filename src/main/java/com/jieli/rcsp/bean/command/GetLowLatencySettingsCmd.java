/*
 * Command with no parameter; its reply is a GetLowLatencySettingsResponse holding two latency
 * values.
 */
package com.jieli.rcsp.bean.command;

import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.rcsp.bean.response.GetLowLatencySettingsResponse;

/**
 * 获取低延时参数命令
 */
public class GetLowLatencySettingsCmd extends CommandWithResponse<GetLowLatencySettingsResponse> {
    /**
     * Passes the fixed 0x00D5 and the class's simple name to the base constructor.
     */
    public GetLowLatencySettingsCmd() {
        super(0x00D5, GetLowLatencySettingsCmd.class.getSimpleName());
    }
}
