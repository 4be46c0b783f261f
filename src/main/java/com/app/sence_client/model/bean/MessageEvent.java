/*
 * Carries an int type and a String value. The constructor sets both, and the public fields and the
 * accessors read and write the same storage.
 */
package com.app.sence_client.model.bean;

/**
 * Description:信息传输
 */
public class MessageEvent {

    public int type;
    public String valuse;

    public MessageEvent(int type, String valuse) {
        this.type = type;
        this.valuse = valuse;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValuse() {
        return valuse;
    }

    public void setValuse(String valuse) {
        this.valuse = valuse;
    }
}
