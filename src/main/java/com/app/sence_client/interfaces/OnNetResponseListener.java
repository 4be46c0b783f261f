/*
 * Callbacks for the stages of a network request; the type parameter T appears in none of the
 * methods.
 */
package com.app.sence_client.interfaces;

import com.app.sence_client.base.BaseResponse;

public interface OnNetResponseListener<T> {

    void onStart();

    void onSuccess(BaseResponse<String> response);

    void onFailure(Throwable e);

    void onFinish();

}
