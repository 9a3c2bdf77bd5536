/*
 * Holds three license strings that Gson reads from the short JSON keys tl, ls and db; since the
 * keys live in the annotations, renaming a field leaves parsing unchanged while editing an
 * annotation changes it.
 */
package com.jieli.jl_http.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LicenseResponse {
    @SerializedName("tl")
    private String turingLicense;
    @SerializedName("ls")
    private String oldTreeLicense;
    @SerializedName("db")
    private String deepBrainLicense;

    public String getTuringLicense() {
        return turingLicense;
    }

    public void setTuringLicense(String turingLicense) {
        this.turingLicense = turingLicense;
    }

    public String getOldTreeLicense() {
        return oldTreeLicense;
    }

    public void setOldTreeLicense(String oldTreeLicense) {
        this.oldTreeLicense = oldTreeLicense;
    }

    public String getDeepBrainLicense() {
        return deepBrainLicense;
    }

    public void setDeepBrainLicense(String deepBrainLicense) {
        this.deepBrainLicense = deepBrainLicense;
    }

    @Override
    public String toString() {
        // A plain Gson instance here has the same default settings as the GsonBuilder().create()
        // used by the other beans.
        return new Gson().toJson(this);
    }
}
