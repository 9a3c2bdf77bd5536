/*
 * Describes a product as Gson reads it from JSON: a chip block and a device block, each a nested
 * static class. The device block holds int flags, key and LED settings objects, and ValueBean
 * lists for work modes, mic channels and in-ear check. Each level has its own toString that
 * serializes it as JSON, so printing the outer object prints the whole tree, skipping null parts.
 */
package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Product message object class.
 */
public class ProductMessage {

    /**
     * Null when the JSON lacks a chip key; the same holds for device.
     */
    private ChipBean chip;
    private DeviceBean device;

    public ChipBean getChip() {
        return chip;
    }

    public void setChip(ChipBean chip) {
        this.chip = chip;
    }

    public DeviceBean getDevice() {
        return device;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }

    /**
     * Chip name, series and a type value, read from keys name, series and type.
     */
    public static class ChipBean {

        private String name;
        /**
         * JSON key type lands in cipType; the getter and setter use that name too, so searching
         * for type will not find them.
         */
        @SerializedName("type")
        private String cipType;
        private String series;

        public String getSeries() {
            return series;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCipType() {
            return cipType;
        }

        public void setCipType(String cipType) {
            this.cipType = cipType;
        }

        @Override
        public String toString() {
            return new GsonBuilder().create().toJson(this);
        }
    }

    /**
     * Every field here has an annotation mapping a snake_case JSON key onto a camelCase field.
     */
    public static class DeviceBean {
        @SerializedName("type")
        private String devType;
        /**
         * The has_ fields are ints, not booleans, so Gson expects JSON numbers; a true or false
         * under these keys fails to parse, and a missing key leaves 0.
         */
        @SerializedName("has_tws")
        private int hasTws;
        @SerializedName("has_charging_bin")
        private int hasChargingBin;
        @SerializedName("has_ai")
        private int hasAi;
        /**
         * These nested objects carry their own annotated keys, so JSON under key_settings is read
         * using key_num, key_action and key_function.
         */
        @SerializedName("key_settings")
        private KeySettingsBean keySettings;
        @SerializedName("led_settings")
        private LedSettingsBean ledSettings;
        @SerializedName("has_ota")
        private int hasOta;
        @SerializedName("has_cancel_pair")
        private int hasCancelPair;
        /**
         * Each list is null when its key is absent and empty when the JSON holds an empty array.
         */
        @SerializedName("work_mode")
        private List<ValueBean> workModes;
        @SerializedName("mic_channel")
        private List<ValueBean> micChannels;
        @SerializedName("in_ear_check")
        private List<ValueBean> inEarCheck;

        public String getDevType() {
            return devType;
        }

        public void setDevType(String devType) {
            this.devType = devType;
        }

        public int getHasTws() {
            return hasTws;
        }

        public void setHasTws(int hasTws) {
            this.hasTws = hasTws;
        }

        public int getHasChargingBin() {
            return hasChargingBin;
        }

        public void setHasChargingBin(int hasChargingBin) {
            this.hasChargingBin = hasChargingBin;
        }

        public int getHasAi() {
            return hasAi;
        }

        public void setHasAi(int hasAi) {
            this.hasAi = hasAi;
        }

        public KeySettingsBean getKeySettings() {
            return keySettings;
        }

        public void setKeySettings(KeySettingsBean keySettings) {
            this.keySettings = keySettings;
        }

        public LedSettingsBean getLedSettings() {
            return ledSettings;
        }

        public void setLedSettings(LedSettingsBean ledSettings) {
            this.ledSettings = ledSettings;
        }

        public int getHasOta() {
            return hasOta;
        }

        public void setHasOta(int hasOta) {
            this.hasOta = hasOta;
        }

        public int getHasCancelPair() {
            return hasCancelPair;
        }

        public void setHasCancelPair(int hasCancelPair) {
            this.hasCancelPair = hasCancelPair;
        }

        public List<ValueBean> getWorkModes() {
            return workModes;
        }

        public void setWorkModes(List<ValueBean> workModes) {
            this.workModes = workModes;
        }

        public List<ValueBean> getMicChannels() {
            return micChannels;
        }

        public void setMicChannels(List<ValueBean> micChannels) {
            this.micChannels = micChannels;
        }

        public List<ValueBean> getInEarCheck() {
            return inEarCheck;
        }

        public void setInEarCheck(List<ValueBean> inEarCheck) {
            this.inEarCheck = inEarCheck;
        }

        @Override
        public String toString() {
            return new GsonBuilder().create().toJson(this);
        }

    }
}
