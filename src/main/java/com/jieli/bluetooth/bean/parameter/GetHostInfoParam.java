/*
 * Extends the target-info parameter with a fast-mode flag. All payload encoding of the mask and
 * the flag is handed to CommandResponseBuilder.covertHostInfo.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.utils.CommandResponseBuilder;
import com.jieli.rcsp.bean.parameter.GetTargetInfoParam;

public class GetHostInfoParam extends GetTargetInfoParam {

    /**
     * 不支持快速模式
     */
    public static final int FLAG_NO_SUPPORT_FAST_MODE = 0;

    /**
     * 支持快速模式
     */
    public static final int FLAG_SUPPORT_FAST_MODE = 1;

    /**
     * Starts at FLAG_NO_SUPPORT_FAST_MODE. setFastModeFlag stores any int, not only the two
     * constants.
     */
    private int fastModeFlag = 0;

    public GetHostInfoParam(int mask) {
        super(mask);
    }

    public int getFastModeFlag() {
        return fastModeFlag;
    }

    public GetHostInfoParam setFastModeFlag(int fastModeFlag) {
        this.fastModeFlag = fastModeFlag;
        return this;
    }

    @Override
    public byte[] getParamData() {
        // Passes this object itself, so the flag must be set before the payload is built.
        return CommandResponseBuilder.covertHostInfo(this);
    }

    @Override
    public String toString() {
        return "GetHostInfoParam{" +
                "mask=" + getMask() +
                ",fastModeFlag=" + fastModeFlag +
                '}';
    }
}
