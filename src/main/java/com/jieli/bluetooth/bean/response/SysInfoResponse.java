/*
 * Holds a system-information reply as its function byte plus the parsed attribute list, the same
 * shape that SetSysInfoParam sends. The list is stored and returned by reference: it is null until
 * setAttrs is called and is shared with the caller afterwards.
 */
package com.jieli.bluetooth.bean.response;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.CommonResponse;

import java.util.List;

/**
 * 系统信息的回复：function(1) | attributes
 */
public class SysInfoResponse extends CommonResponse {
    private byte function;
    private List<AttrBean> attrs;

    public byte getFunction() {
        return function;
    }

    public void setFunction(byte function) {
        this.function = function;
    }

    public List<AttrBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<AttrBean> attrs) {
        this.attrs = attrs;
    }

    @Override
    public String toString() {
        return "SysInfoResponse{function=" + function + ", attrs=" + attrs + '}';
    }
}
