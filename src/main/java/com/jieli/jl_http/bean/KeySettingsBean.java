/*
 * Holds three lists of ValueBean entries that Gson reads from the JSON keys key_num, key_action
 * and key_function, with getters, setters and a toString that serializes the object back to JSON.
 */
package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KeySettingsBean {

    /**
     * A list is null, not empty, when its key is missing from the JSON, so check it before
     * iterating.
     */
    @SerializedName("key_num")
    private List<ValueBean> keyNums;
    @SerializedName("key_action")
    private List<ValueBean> keyActions;
    @SerializedName("key_function")
    private List<ValueBean> keyFunctions;

    public List<ValueBean> getKeyNums() {
        return keyNums;
    }

    public void setKeyNums(List<ValueBean> keyNums) {
        this.keyNums = keyNums;
    }

    public List<ValueBean> getKeyActions() {
        return keyActions;
    }

    public void setKeyActions(List<ValueBean> keyActions) {
        this.keyActions = keyActions;
    }

    public List<ValueBean> getKeyFunctions() {
        return keyFunctions;
    }

    public void setKeyFunctions(List<ValueBean> keyFunctions) {
        this.keyFunctions = keyFunctions;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
