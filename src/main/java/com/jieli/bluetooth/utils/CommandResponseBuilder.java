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
        int type = AttrAndFunCode.HOST_ATTR_TYPE_SPEECH_FAST_MODE;
        if (param == null || (param.getMask() & (1 << type)) == 0) return new byte[0];
        return new AttrBean((byte) type, new byte[]{(byte) param.getFastModeFlag()}).getData();
    }
}
