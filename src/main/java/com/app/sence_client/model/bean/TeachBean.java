/*
 * Pairs an int image identifier with text content; imagId starts at 0 and content starts as null
 * until set.
 */
package com.app.sence_client.model.bean;

/**
 * 描述：设备使用教程表</p>
 */
public class TeachBean {

    private int imagId;

    private String content;

    public int getImagId() {

        return imagId;
    }

    public void setImagId(int imagId) {

        this.imagId = imagId;
    }

    public String getContent() {

        return content;
    }

    public void setContent(String content) {

        this.content = content;
    }
}
