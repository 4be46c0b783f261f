/*
 * Result callbacks for HttpXutls requests; the first argument is the action path, and a
 * JSONException thrown from ReqSuccess is caught and printed by the caller.
 */
package com.app.sence_client.xutils;

import org.json.JSONException;
import org.json.JSONObject;

public interface XutilRequstListener {

    void ReqSuccess(String url,JSONObject jsonObject) throws JSONException;

    void ReFail(String url,String failType);
}
