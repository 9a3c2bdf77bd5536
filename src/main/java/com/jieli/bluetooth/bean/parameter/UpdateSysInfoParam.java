/*
 * Builds a system-info update payload by joining the bytes of each attribute bean in list order,
 * adding no separators or counts.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新系统信息参数
 */
public class UpdateSysInfoParam extends BaseParameter {

    private List<AttrBean> attrBeanList;
    private byte function;

    public UpdateSysInfoParam(byte function, List<AttrBean> attrBeanList) {
        setAttrBeanList(attrBeanList);
        setFunction(function);
    }

    public UpdateSysInfoParam setAttrBeanList(List<AttrBean> attrBeanList) {
        this.attrBeanList = attrBeanList;
        return this;
    }

    public List<AttrBean> getAttrBeanList() {
        return attrBeanList;
    }

    public UpdateSysInfoParam setFunction(byte function) {
        this.function = function;
        return this;
    }

    public byte getFunction() {
        return function;
    }

    @Override
    public byte[] getParamData() {
        // The first pass calls getData once per bean, keeps each array and sums their lengths, so
        // the second pass copies into an exactly sized array without calling getData again.
        int len = 0;
        byte[] tmpData;
        List<byte[]> bytes = new ArrayList<>();
        // attrBeanList must be non-null; an empty list yields an empty array.
        for (AttrBean attrBean : attrBeanList) {
            tmpData = attrBean.getData();
            bytes.add(tmpData);
            len += tmpData.length;
        }
        byte[] data = new byte[len];
        int pos = 0;
        for (byte[] tmp : bytes) {
            // Example: beans producing 3 and 5 bytes give an 8-byte array, with the second one
            // copied starting at pos 3.
            System.arraycopy(tmp, 0, data, pos, tmp.length);
            pos += tmp.length;
        }
        return data;
    }

    @Override
    public String toString() {
        return "UpdateSysInfoParam{" +
                "attrBeanList=" + attrBeanList +
                ", function=" + function +
                "} " + super.toString();
    }
}
