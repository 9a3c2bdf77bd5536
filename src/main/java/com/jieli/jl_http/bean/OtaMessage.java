/*
 * Holds one firmware update record as Gson maps it from JSON: descriptive text, two times, a
 * version, a download URL, a hash, several numeric ids and a status. Three fields take their key
 * from annotations (proj_id, updateid, cust_id); the rest use the field name as the key, which is
 * why create_time and update_time keep snake_case names. toString writes the record back as JSON.
 */
package com.jieli.jl_http.bean;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * Ota info object class.
 */
public class OtaMessage {

    private String explain; // 更新描述
    /**
     * Both time fields stay raw strings; no date parsing happens here.
     */
    private String create_time; // 创建时间
    private String type;
    private String uuid;
    /**
     * Numeric fields read as 0 when their key is absent, so a 0 here cannot be told apart from a
     * sent zero.
     */
    @SerializedName("proj_id")
    private int projectId; //项目ID
    private String version; //更新版本号
    private String url; //更新包下载地址
    @SerializedName("updateid")
    private int updateId; //更新id
    private String update_time;
    /**
     * sn and status have no annotation and are read from keys sn and status.
     */
    private int sn;
    @SerializedName("cust_id")
    private int customId;  //更新包客户ID
    private String hash; //更新包hash校验
    private int status; //更新包状态
    private String model;

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUpdateId(int updateId) {
        this.updateId = updateId;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExplain() {
        return explain;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public int getProjectId() {
        return projectId;
    }

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public int getUpdateId() {
        return updateId;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public int getSn() {
        return sn;
    }

    public int getCustomId() {
        return customId;
    }

    public String getHash() {
        return hash;
    }

    public int getStatus() {
        return status;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return new GsonBuilder().create().toJson(this);
    }
}
