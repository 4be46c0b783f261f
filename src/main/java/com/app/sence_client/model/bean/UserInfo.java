/*
 * Holds one user's account data as private fields, each with a getter and setter and no other
 * logic. Every setter stores its argument as given and every getter returns the stored value, so
 * nothing is validated, trimmed or converted. String fields start as null and boolean fields start
 * as false until they are set.
 */
package com.app.sence_client.model.bean;

/**
 * 描述：用户信息</p>
 */
public class UserInfo {

    /**
     * sid is the only field without a trailing underscore, so its accessors are named getSid and
     * setSid.
     */
    private String sid;
    /**
     * ProxyUsers_ starts with a capital letter, unlike the other fields; code that matches field
     * names with exact case must use this spelling.
     */
    private String ProxyUsers_;
    /**
     * UID_, id_ and code_ are separate values; nothing in this class links or derives one from
     * another.
     */
    private String UID_;
    private String code_;
    private String corpCode_;
    private String corpNo_;
    /**
     * createTime_ and updateTime_ are plain Strings, so no parsing, ordering or format check is
     * applied to them here.
     */
    private String createTime_;
    private String createUser_;
    /**
     * Boolean fields default to false, so a flag that was never set cannot be told apart from one
     * that was set to false.
     */
    private boolean diyRole_;
    private String emailAccount_;
    private boolean enabled_;
    private String hosId_;
    private String idCard_;
    private String id_;
    private String imgUrl_;
    private boolean isBlack_;
    private boolean isCheckPwd_;
    private boolean isManager_;
    private String mobile_;
    private String name_;
    private String password_;
    private String qqCode_;
    private String qq_;
    private String remark_;
    private String roleCode_;
    /**
     * superUser_ is a String, not a boolean like isManager_, so it holds whatever text was set and
     * no true or false meaning is enforced.
     */
    private String superUser_;
    private String updateTime_;
    private String updateUser_;
    private String weiboCode_;
    private String weixinCode_;

    /**
     * Getters return the stored reference directly; since Strings are immutable, callers cannot
     * change this object through the returned value.
     */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getProxyUsers_() {
        return ProxyUsers_;
    }

    public void setProxyUsers_(String ProxyUsers_) {
        this.ProxyUsers_ = ProxyUsers_;
    }

    public String getUID_() {
        return UID_;
    }

    public void setUID_(String UID_) {
        this.UID_ = UID_;
    }

    public String getCode_() {
        return code_;
    }

    public void setCode_(String code_) {
        this.code_ = code_;
    }

    public String getCorpCode_() {
        return corpCode_;
    }

    public void setCorpCode_(String corpCode_) {
        this.corpCode_ = corpCode_;
    }

    public String getCorpNo_() {
        return corpNo_;
    }

    public void setCorpNo_(String corpNo_) {
        this.corpNo_ = corpNo_;
    }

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

    /**
     * Boolean getters use the is prefix instead of get, which JavaBean naming allows for boolean
     * properties.
     */
    public boolean isDiyRole_() {
        return diyRole_;
    }

    public void setDiyRole_(boolean diyRole_) {
        this.diyRole_ = diyRole_;
    }

    public String getEmailAccount_() {
        return emailAccount_;
    }

    public void setEmailAccount_(String emailAccount_) {
        this.emailAccount_ = emailAccount_;
    }

    public boolean isEnabled_() {
        return enabled_;
    }

    public void setEnabled_(boolean enabled_) {
        this.enabled_ = enabled_;
    }

    public String getHosId_() {
        return hosId_;
    }

    public void setHosId_(String hosId_) {
        this.hosId_ = hosId_;
    }

    public String getIdCard_() {
        return idCard_;
    }

    public void setIdCard_(String idCard_) {
        this.idCard_ = idCard_;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getImgUrl_() {
        return imgUrl_;
    }

    public void setImgUrl_(String imgUrl_) {
        this.imgUrl_ = imgUrl_;
    }

    /**
     * For boolean fields whose names already start with "is", the getters become isIsBlack_,
     * isIsCheckPwd_ and isIsManager_. Under JavaBean naming these read as properties named
     * isBlack_, isCheckPwd_ and isManager_, which match the field names.
     */
    public boolean isIsBlack_() {
        return isBlack_;
    }

    public void setIsBlack_(boolean isBlack_) {
        this.isBlack_ = isBlack_;
    }

    public boolean isIsCheckPwd_() {
        return isCheckPwd_;
    }

    public void setIsCheckPwd_(boolean isCheckPwd_) {
        this.isCheckPwd_ = isCheckPwd_;
    }

    public boolean isIsManager_() {
        return isManager_;
    }

    public void setIsManager_(boolean isManager_) {
        this.isManager_ = isManager_;
    }

    public String getMobile_() {
        return mobile_;
    }

    public void setMobile_(String mobile_) {
        this.mobile_ = mobile_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public String getPassword_() {
        return password_;
    }

    public void setPassword_(String password_) {
        this.password_ = password_;
    }

    public String getQqCode_() {
        return qqCode_;
    }

    public void setQqCode_(String qqCode_) {
        this.qqCode_ = qqCode_;
    }

    public String getQq_() {
        return qq_;
    }

    public void setQq_(String qq_) {
        this.qq_ = qq_;
    }

    public String getRemark_() {
        return remark_;
    }

    public void setRemark_(String remark_) {
        this.remark_ = remark_;
    }

    public String getRoleCode_() {
        return roleCode_;
    }

    public void setRoleCode_(String roleCode_) {
        this.roleCode_ = roleCode_;
    }

    public String getSuperUser_() {
        return superUser_;
    }

    public void setSuperUser_(String superUser_) {
        this.superUser_ = superUser_;
    }

    public String getUpdateTime_() {
        return updateTime_;
    }

    public void setUpdateTime_(String updateTime_) {
        this.updateTime_ = updateTime_;
    }

    public String getUpdateUser_() {
        return updateUser_;
    }

    public void setUpdateUser_(String updateUser_) {
        this.updateUser_ = updateUser_;
    }

    public String getWeiboCode_() {
        return weiboCode_;
    }

    public void setWeiboCode_(String weiboCode_) {
        this.weiboCode_ = weiboCode_;
    }

    public String getWeixinCode_() {
        return weixinCode_;
    }

    public void setWeixinCode_(String weixinCode_) {
        this.weixinCode_ = weixinCode_;
    }
}
