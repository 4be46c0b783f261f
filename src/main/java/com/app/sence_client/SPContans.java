/*
 * String key constants for stored user head, user name and login state.
 */
package com.app.sence_client;

public class SPContans {
    public static final String USER_HEAD = "user_head";
    public static final String USER_NAME = "user_name";
    ////=====================================================================================     登陆相关字段
    // 登陆用户
    public static final String LOGIN_USER_KEY = "LOGIN_USER_KEY";
    // 第三方登陆用户信息
    public static final String THREEP_LOGIN_USER = "THREEP_LOGIN_USER";
    // 保存密码
    public static final String IS_SAVE_PASS_KEY = "IS_SAVE_PASS_KEY";

    ////=====================================================================================     登出相关字段
    // 上次登陆用户
    public static final String LAST_LOGIN_USER_KEY="LAST_LOGIN_USER_KEY";


}
