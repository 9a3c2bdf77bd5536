/*
 * Extends the target-info request with a fast-connection flag. It hands serialization to
 * CommandResponseBuilder.covertHostInfo instead of the parent's mask-plus-platform layout.
 */
package com.jieli.rcsp.bean.parameter;

import com.jieli.bluetooth.utils.CommandResponseBuilder;

public class GetHostInfoParam extends GetTargetInfoParam {

    /**
     * 不支持快速连接模式
     */
    public static final int FLAG_NO_SUPPORT_FAST_MODE = 0x00;

    /**
     * 支持快速连接模式
     */
    public static final int FLAG_SUPPORT_FAST_MODE = 0x01;

    /**
     * Defaults to FLAG_NO_SUPPORT_FAST_MODE until setFastModeFlag is called.
     */
    private int fastModeFlag = FLAG_NO_SUPPORT_FAST_MODE;

    /**
     * The flags value becomes the parent's mask, and the parent constructor sets the platform byte
     * to 0.
     */
    public GetHostInfoParam(int flags) {
        super(flags);
    }

    public int getFastModeFlag() {
        return fastModeFlag;
    }

    /**
     * Fast Connection Feature
     *
     * @param fastModeFlag FLAG_NO_SUPPORT_FAST_MODE
     * @return GetHostInfoParam
     */
    public GetHostInfoParam setFastModeFlag(int fastModeFlag) {
        this.fastModeFlag = fastModeFlag;
        return this;
    }

    @Override
    public byte[] getParamData() {
        return CommandResponseBuilder.covertHostInfo(this);
    }

    @Override
    public String toString() {
        // Shows mask and fast-mode flag but not the inherited platform byte.
        return "GetHostInfoParam{" +
                "mask=" + getMask() +
                ",fastModeFlag=" + fastModeFlag +
                '}';
    }
}
