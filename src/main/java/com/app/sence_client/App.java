package com.app.sence_client;

import android.app.Application;

import com.app.sence_client.model.bean.UserInfo;
import com.app.sence_client.utils.ToastUitl;

import org.xutils.x;

/**
 * 应用入口: 当前登录用户, xUtils 与 Toast 的初始化
 */
public class App extends Application {

    /* 当前登录用户, 未登录为 null */
    public static UserInfo sUserInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        ToastUitl.init(this);
    }
}
