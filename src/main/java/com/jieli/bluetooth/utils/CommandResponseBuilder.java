package com.jieli.bluetooth.utils;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.parameter.GetHostInfoParam;
import com.jieli.rcsp.constant.AttrAndFunCode;

/**
 * 回复数据构建工具
 */
public class CommandResponseBuilder {

    /**
     * The host attributes the mask asks for (bit n: attribute n); attribute 0 is the speech fast
     * mode flag.
     */
    public static byte[] covertHostInfo(GetHostInfoParam param) {
        return param == null ? new byte[0] : covertHostInfo(param.getMask(), param.getFastModeFlag());
    }

    /**
     * The same for the RCSP stack's parameter.
     */
    public static byte[] covertHostInfo(com.jieli.rcsp.bean.parameter.GetHostInfoParam param) {
        return param == null ? new byte[0] : covertHostInfo(param.getMask(), param.getFastModeFlag());
    }

    private static byte[] covertHostInfo(int mask, int fastModeFlag) {
        int type = AttrAndFunCode.HOST_ATTR_TYPE_SPEECH_FAST_MODE;
        if ((mask & (1 << type)) == 0) return new byte[0];
        return new AttrBean((byte) type, new byte[]{(byte) fastModeFlag}).getData();
    }
}
