/*
 * Holds one information item's creation date, image URL, title and link as Strings, each with a
 * plain getter and setter and each starting as null.
 */
package com.app.sence_client.model.bean;

/**
 * 描述：资讯</p>
 */
public class InformationBean {

    private String createDate_;
    private String imgUrl_;
    private String infoTitle_;
    /**
     * url is the only field without a trailing underscore; its accessors are getUrl and setUrl.
     */
    private String url;

    public String getCreateDate_() {
        return createDate_;
    }

    public void setCreateDate_(String createDate_) {
        this.createDate_ = createDate_;
    }

    public String getImgUrl_() {
        return imgUrl_;
    }

    public void setImgUrl_(String imgUrl_) {
        this.imgUrl_ = imgUrl_;
    }

    public String getInfoTitle_() {
        return infoTitle_;
    }

    public void setInfoTitle_(String infoTitle_) {
        this.infoTitle_ = infoTitle_;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
