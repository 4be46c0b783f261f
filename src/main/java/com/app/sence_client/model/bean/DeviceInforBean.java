/*
 * Holds one device record as six String fields, each with a plain getter and setter. Every field
 * starts as null, and the setters store their argument without any validation.
 */
package com.app.sence_client.model.bean;

/**
 * 描述：设备信息</p>
 */
public class DeviceInforBean {

    /**
     * createTime_ is kept as a String; no date parsing or format check happens here.
     */
    private String createTime_;
    private String createUser_;
    private String desc_;
    private String equipmentId_;
    private String name_;
    /**
     * userCode_ and createUser_ are independent fields; nothing in this class relates them.
     */
    private String userCode_;

    public String getCreateTime_() {
        return createTime_;
    }

    public void setCreateTime_(String createTime_) {
        this.createTime_ = createTime_;
    }

    public String getCreateUser_() {
        return createUser_;
    }

    public void setCreateUser_(String createUser_) {
        this.createUser_ = createUser_;
    }

    public String getDesc_() {
        return desc_;
    }

    public void setDesc_(String desc_) {
        this.desc_ = desc_;
    }

    public String getEquipmentId_() {
        return equipmentId_;
    }

    public void setEquipmentId_(String equipmentId_) {
        this.equipmentId_ = equipmentId_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public String getUserCode_() {
        return userCode_;
    }

    public void setUserCode_(String userCode_) {
        this.userCode_ = userCode_;
    }
}
