/*
 * Holds the scene and effect lists of ValueBean entries as Gson reads them from keys scene and
 * effect; toString writes the object back as JSON and leaves out any list that is null.
 */
package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LedSettingsBean {

    @SerializedName("scene")
    private List<ValueBean> scenes;
    @SerializedName("effect")
    private List<ValueBean> effects;

    public List<ValueBean> getScenes() {
        return scenes;
    }

    public void setScenes(List<ValueBean> scenes) {
        this.scenes = scenes;
    }

    public List<ValueBean> getEffects() {
        return effects;
    }

    public void setEffects(List<ValueBean> effects) {
        this.effects = effects;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
