/*
 * Lists the product resource kinds, each tied to a fixed string, and maps such a string back to
 * its constant.
 */
package com.jieli.jl_http.bean;

import android.text.TextUtils;

public enum ProductModel {
    MODEL_DEVICE_LEFT_IDLE("LEFT_DEVICE_IDLE"),
    MODEL_DEVICE_LEFT_CONNECTED("LEFT_DEVICE_CONNECTED"),
    MODEL_DEVICE_RIGHT_IDLE("RIGHT_DEVICE_IDLE"),
    MODEL_DEVICE_RIGHT_CONNECTED("RIGHT_DEVICE_CONNECTED"),
    MODEL_DEVICE_CHARGING_BIN_IDLE("CHARGING_BIN_IDLE"),
    MODEL_DEVICE_CHARGING_BIN_WORKING("CHARGING_BIN_WORKING"),
    MODEL_DOUBLE_HEADSET("DOUBLE_HEADSET"),
    MODEL_PRODUCT_MESSAGE("PRODUCT_MESSAGE"),
    MODEL_PRODUCT_LOGO("PRODUCT_LOGO"),
    MODEL_PRODUCT_INSTRUCTIONS_CN("PRODUCT_INSTRUCTIONS_CN"),
    MODEL_PRODUCT_INSTRUCTIONS_EN("PRODUCT_INSTRUCTIONS_EN"),
    MODEL_PRODUCT_SOUND_CARD("PRODUCT_SOUND_CARD");

    String value;

    ProductModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Scans all constants for a case-sensitive match on value, not on the constant name, and
     * returns null for null, empty or unknown input; for example PRODUCT_LOGO gives
     * MODEL_PRODUCT_LOGO, while MODEL_PRODUCT_LOGO gives null.
     */
    public static ProductModel getProductModel(String modelStr) {
        ProductModel productModel = null;
        if (!TextUtils.isEmpty(modelStr)) {
            for (ProductModel model : ProductModel.values()) {
                if (modelStr.equals(model.value)) {
                    productModel = model;
                    break;
                }
            }
        }
        return productModel;
    }
}
