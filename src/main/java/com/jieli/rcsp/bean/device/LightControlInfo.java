/*
 * Mutable holder of nine int light settings: switch state, light mode, color, twinkle mode and
 * frequency, scene mode, and hue, saturation and luminance. Each has a getter and a void setter
 * with no range checks, so any int is stored as given. toString prints color in hex and every
 * other field in decimal.
 */
package com.jieli.rcsp.bean.device;

/**
 * 灯光控制信息 (system-info attribute 7). The setters return nothing, so Kotlin callers assign them
 * as properties.
 */
public class LightControlInfo {
    private int switchState;
    private int lightMode;
    /**
     * One int for the whole color. toString shows it via Integer.toHexString, which treats the
     * value as unsigned: 0xFF0000 prints as ff0000, and 0xFFFF0000, a negative int, prints as
     * ffff0000.
     */
    private int color;
    private int twinkleMode;
    private int twinkleFreq;
    private int sceneMode;
    /**
     * Kept apart from color; setting hue, saturation or luminance does not change color, and
     * setting color does not change them.
     */
    private int hue;
    private int saturation;
    private int luminance;

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public int getLightMode() {
        return lightMode;
    }

    public void setLightMode(int lightMode) {
        this.lightMode = lightMode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getTwinkleMode() {
        return twinkleMode;
    }

    public void setTwinkleMode(int twinkleMode) {
        this.twinkleMode = twinkleMode;
    }

    public int getTwinkleFreq() {
        return twinkleFreq;
    }

    public void setTwinkleFreq(int twinkleFreq) {
        this.twinkleFreq = twinkleFreq;
    }

    public int getSceneMode() {
        return sceneMode;
    }

    public void setSceneMode(int sceneMode) {
        this.sceneMode = sceneMode;
    }

    public int getHue() {
        return hue;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public int getSaturation() {
        return saturation;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

    public int getLuminance() {
        return luminance;
    }

    public void setLuminance(int luminance) {
        this.luminance = luminance;
    }

    @Override
    public String toString() {
        return "LightControlInfo{" +
                "switchState=" + switchState +
                ", lightMode=" + lightMode +
                ", color=" + Integer.toHexString(color) +
                ", twinkleMode=" + twinkleMode +
                ", twinkleFreq=" + twinkleFreq +
                ", sceneMode=" + sceneMode +
                ", hue=" + hue +
                ", saturation=" + saturation +
                ", luminance=" + luminance +
                '}';
    }
}
