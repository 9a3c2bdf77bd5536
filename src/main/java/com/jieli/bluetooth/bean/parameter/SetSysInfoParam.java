/*
 * Serializes a system-information write as one function byte followed by each attribute's
 * getData() bytes in list order, with nothing added between them. Any length or type framing
 * therefore has to come from AttrBean.getData() itself.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseParameter;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 设置系统信息参数：function(1) | attributes
 */
public class SetSysInfoParam extends BaseParameter {
    private final byte function;
    private final List<AttrBean> attrBeanList;

    public SetSysInfoParam(byte function, List<AttrBean> attrBeanList) {
        this.function = function;
        this.attrBeanList = attrBeanList;
    }

    public byte getFunction() {
        return function;
    }

    public List<AttrBean> getAttrBeanList() {
        return attrBeanList;
    }

    @Override
    public byte[] getParamData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(function);
        // A null or empty list yields only the function byte, e.g. function 0x02 with no
        // attributes gives the single byte 0x02.
        if (attrBeanList != null) {
            for (AttrBean attrBean : attrBeanList) {
                byte[] data = attrBean.getData();
                out.write(data, 0, data.length);
            }
        }
        return out.toByteArray();
    }

    @Override
    public String toString() {
        return "SetSysInfoParam{function=" + function + ", attrBeanList=" + attrBeanList + '}';
    }
}
