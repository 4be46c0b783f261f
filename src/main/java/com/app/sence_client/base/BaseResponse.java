/*
 * Generic envelope for server replies, with the payload typed as T. isSuccess decides success from
 * the code string alone. error carries the message that NewBaseNet passes to onFailure, and
 * sessionId is what LoginActivity stores as the user's sid.
 */
package com.app.sence_client.base;

/**
 * 服务器返回的统一结构: {code, data, message, sessionId}
 */
public class BaseResponse<T> {
    /* 成功的返回码 */
    public static final String SUCCESS_CODE = "200";

    private String code;
    private T data;
    private String error;
    private String sessionId;
    private String thirdParty;
    private boolean returnStatus;

    public boolean isSuccess() {
        // Comparing the constant to code means a missing code reads as failure rather than
        // throwing, and only the exact string "200" counts as success.
        return SUCCESS_CODE.equals(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setThirdParty(String thirdParty) {
        this.thirdParty = thirdParty;
    }

    public void setReturnStatus(boolean returnStatus) {
        this.returnStatus = returnStatus;
    }
}
