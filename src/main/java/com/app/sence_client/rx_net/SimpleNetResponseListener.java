/*
 * Gives empty bodies for all four OnNetResponseListener callbacks, so a subclass overrides only
 * the ones it needs. onSuccess gets the raw BaseResponse<String> whatever T is.
 */
package com.app.sence_client.rx_net;

import com.app.sence_client.base.BaseResponse;
import com.app.sence_client.interfaces.OnNetResponseListener;

/**
 * 子类只需选择实现哪些方法
 */
public abstract class SimpleNetResponseListener<T> implements OnNetResponseListener<T>
{
    @Override
    public void onStart()
    {

    }

    @Override
    public void onFinish()
    {

    }

    @Override
    public void onSuccess(BaseResponse<String> data)
    {

    }

    @Override
    public void onFailure(Throwable t)
    {

    }
}
