/*
 * Holds the server addresses and maps a HostType code to one of them. BASE_URL is built once from
 * the current host plus "/forms/".
 */
package com.app.sence_client.rx_net;

public class ApiConstants {

    /*天气URL*/
    public static final String WEATHER = "http://ali-weather.showapi.com/";
    /**
     * 测试服务器地址
     */
    public static final String NET_LOCAL_HOST = "http://192.168.1.211";
    /**
     * 正式服务器地址, 可由系统属性 sence.host 改指
     */
    public static final String NET_ONLINE_HOST = System.getProperty("sence.host", "http://203.0.113.10:8086");

    public static final String BASE_URL = getHost(HostType.TYPE_CURRENT) + "/forms/";

    public static String getHost(int hostType) {
        // Any unknown hostType code returns this empty string.
        String host = "";
        switch (hostType) {
            case HostType.TYPE_CURRENT:
                host = NET_ONLINE_HOST;
                break;
            case HostType.TYPE_LOCAL:
                host = NET_LOCAL_HOST;
                break;
            case HostType.TYPE_WEATHER:
                host = WEATHER;
        }
        return host;
    }

}
