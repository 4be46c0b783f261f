/*
 * Integer codes that ApiConstants.getHost turns into server addresses; TYPE_CURRENT equals
 * TYPE_ONLINE, so it selects the online host.
 */
package com.app.sence_client.rx_net;

public class HostType {
    /**
     * 正式服务器
     */
    public static final int TYPE_ONLINE = 1;
    /**
     * 本地服务器
     */
    public static final int TYPE_LOCAL = 2;
    /**
     * 获取天气接口服务器
     */
    public static final int TYPE_WEATHER = 3;
    /**
     * 当前的服务器
     */
    public static final int TYPE_CURRENT = TYPE_ONLINE;
}
