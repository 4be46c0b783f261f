/*
 * Weather endpoint paths, each passed as an action to HttpXutls and appended to BASEURL, which is
 * fixed once the class has loaded.
 */
package com.app.sence_client.xutils;

/**
 * 端口url
 */
public class UrlService {

    /* 天气接口地址, 可由系统属性 sence.weather 改指 */
    public static final String BASEURL = System.getProperty("sence.weather", "http://ali-weather.showapi.com");
    public static final String GET_TODAY_WEATHER = "/hour24";
    public static final String GET_7TODAY_WEATHER = "/area-to-weather";
    public static final String GET_15DAY_WEATHER = "/day15";
}
