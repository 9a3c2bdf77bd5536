/*
 * Wraps a list of history device records so the whole collection can be rendered as JSON. Neither
 * the constructor nor setList leaves the list null, so callers can iterate it without a null
 * check.
 */
package com.jieli.rcsp.bean.history;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jieli.bluetooth.bean.history.HistoryBluetoothDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史设备数据列表
 */
public class HistoryBtDeviceList {
    private List<HistoryBluetoothDevice> list;

    public HistoryBtDeviceList() {
        this.list = new ArrayList<>();
    }

    public List<HistoryBluetoothDevice> getList() {
        return list;
    }

    public void setList(List<HistoryBluetoothDevice> list) {
        // A null argument becomes a new empty list; any other list is kept by reference, so later
        // changes to it show here.
        this.list = null == list ? new ArrayList<>() : list;
    }

    @Override
    public String toString() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
